/*
 * Fetches a remote list of entries, shows it in a list view, and opens CCTipContentActivity for a
 * tapped row. onCreateView inflates the layout and wires the list, then starts LoadListTask only
 * when a connection is reported. The task shows a blocking dialog, downloads off the main thread,
 * parses the reply into the list field and hands it through the handler, which builds the adapter.
 * The list field stays null until a reply parses, and clicks index into it by position.
 */
package com.valtaren.game.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valtaren.game.adapter.ListCCAdapter;
import com.valtaren.game.bean.CCGameBean;
import com.valtaren.game.config.Config;
import com.valtaren.game.utils.HttpTool;
import com.valtaren.game.utils.NetUtils;
import com.valtaren.game.utils.ResUtils;
import com.valtaren.gameproject.rk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCFragmentPage extends Fragment {
	private ListView valtaren_meili_listview;
	private ListCCAdapter adapter;
	private List<CCGameBean> list = null;
	protected Dialog loadingDialog;
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before initView, which looks up the list view inside this inflated layout.
		view = inflater.inflate(R.layout.cc_fragment, container, false);
		initView();
		// Comes after initView so the list view exists by the time the handler sets its adapter.
		requestData();
		return view;
	}

	private void requestData() {
		if (NetUtils.checkConnected(getActivity())) {
			new LoadListTask().execute(Config.cc_main_url);
		} else {
			Toast.makeText(getActivity(), "网络无连接，请检查网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<CCGameBean> result = (List<CCGameBean>)msg.obj;
			switch (msg.what) {
			case 0:
				adapter = new ListCCAdapter(getActivity(), result);
				valtaren_meili_listview.setAdapter(adapter);
				break;

			default:
				break;
			}
		}
	};

	private void initView() {
		valtaren_meili_listview = (ListView) view
				.findViewById(R.id.valtaren_meili_listview);
		valtaren_meili_listview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		valtaren_meili_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_meili_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						CCTipContentActivity.class);
				// The row's topic id is sent under the key textId, which CCTipContentActivity
				// reads to build its page URL.
				intent.putExtra("textId", list.get(position).getTopicId());
				startActivity(intent);
			}
		});
	}

	class LoadListTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();// 显示加载进度条
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// A thrown exception leaves result null, which onPostExecute reports as a request
				// error.
				result = HttpTool.executeGet(Config.cc_main_url);
			} catch (Exception e) {
				dismissLoadingDialog();// 请求失败dialog不需要一直显示，所以当失败的时候消失掉
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// After the page left its activity, that activity's windows, the dialog among them,
			// are gone, and there is nothing left to show the result in.
			if (getActivity() == null) {
				return;
			}
			dismissLoadingDialog();// 加载完成dismissLoadingDialog
			if (null == result || result.equals("")) {
				Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jObject = new JSONObject(result);
					// getString coerces values, so a numeric rc of 0 also reads as "0"; any other
					// code shows the request error toast.
					if (jObject.getString("rc").equals("0")) {
						// content and Content are read as strings and parsed again, so each may
						// arrive as nested JSON or as JSON text; a missing key throws
						// JSONException and ends in the parse-error toast.
						String content = jObject.getString("content");
						JSONObject cJsObject = new JSONObject(content);
						String Content = cJsObject.getString("Content");
						JSONArray jsArray = new JSONArray(Content);
						JSONObject jObject1;
						// A fresh list replaces the old one; an empty array gives an empty list
						// and an empty adapter.
						list = new ArrayList<CCGameBean>();
						for (int i = 0; i < jsArray.length(); i++) {
							jObject1 = new JSONObject(jsArray.getString(i));
							CCGameBean gameBean = new CCGameBean();
							gameBean.setPicUrl(jObject1.getString("imageUrl"));
							gameBean.setTitleName(jObject1
									.getString("showText"));
							gameBean.setTopicId(jObject1.getString("topicId"));
							list.add(gameBean);
						}
						// The list goes through the handler queue, so the adapter is set on a
						// later turn of the handler's looper rather than inside this callback.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.obj = list;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(getActivity(), "请求数据错误",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "解析数据错误", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	protected void showLoadingDialog() {
		int layoutId = ResUtils.getLayout("loading_dialog", getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(layoutId, null);// 解析加载动画布局
		int MyDisclaimerDialogStyleId = ResUtils.getStyle(
				"MyDisclaimerDialogStyle", getActivity());
		// Each call makes a new dialog and overwrites the field, so dismissal acts on the most
		// recent one.
		loadingDialog = new Dialog(getActivity(), MyDisclaimerDialogStyleId);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		loadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog == null) {
			throw new NullPointerException(
					"you did not call show showLoadingDialog()");
		}
		loadingDialog.dismiss();
	}
}
