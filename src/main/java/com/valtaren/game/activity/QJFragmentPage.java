/*
 * Fragment page that lists topics fetched from Config.qj_main_url. onCreateView inflates the
 * layout, wires the list and starts LoadListTask. The task shows a loading dialog, downloads and
 * parses the JSON into GameBean rows, stores them in the list field and posts them to the handler,
 * which sets a ListViewAdapter. Tapping a row opens QJTipActivity with that row's topic id. The
 * click listener reads the same list field the adapter was built from, so positions match.
 */
package com.valtaren.game.activity;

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

import com.valtaren.game.adapter.ListViewAdapter;
import com.valtaren.game.bean.GameBean;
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

public class QJFragmentPage extends Fragment {

	private ListView valtaren_meili_listview;

	private ListViewAdapter adapter;

	/**
	 * Null until the first successful parse and replaced on every later one. The click handler
	 * indexes into it by row position.
	 */
	private List<GameBean> list = null;

	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view must be assigned before initView, which looks up the list inside it.
		view = inflater.inflate(R.layout.qj_fragment, container, false);
		initView();
		requestData();
		return view;
	}

	private void requestData() {
		if (NetUtils.checkConnected(getActivity())) {
			new LoadListTask().execute(Config.qj_main_url);
		} else {
			Toast.makeText(getActivity(), "网络无连接，请检查网络!", Toast.LENGTH_SHORT).show();
		}

	}

	private void initView() {
		valtaren_meili_listview = (ListView) view.findViewById(R.id.valtaren_meili_listview);
		valtaren_meili_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		valtaren_meili_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_meili_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), QJTipActivity.class);
				// position indexes list, which holds the rows the adapter was built from; rows
				// exist only after a successful load, so list is set by then.
				intent.putExtra("topicId", list.get(position).getTopicId());
				startActivity(intent);
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked") final List<GameBean> result = (List<GameBean>) msg.obj;
			switch (msg.what) {
				case 0:
					adapter = new ListViewAdapter(getActivity(), result);
					valtaren_meili_listview.setAdapter(adapter);
					break;
			}
		};
	};

	class LoadListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws; onPostExecute then shows the request-error
			// toast.
			String result = null;
			try {
				result = HttpTool.executeGet(Config.qj_main_url);
			} catch (Exception e) {
				dismissLoadingDialog();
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
			dismissLoadingDialog();
			if (result != null && !result.equals("")) {
				try {
					JSONObject jObject = new JSONObject(result);
					// The response must have "rc" equal to "0" and a "content" object holding a
					// "Content" array. Nested values are read as strings and parsed again.
					if (jObject.getString("rc").equals("0")) {
						String content = jObject.getString("content");
						JSONObject contentObject = new JSONObject(content);
						String Content = contentObject.getString("Content");
						JSONArray jsArray = new JSONArray(Content);
						list = new ArrayList<GameBean>();
						for (int i = 0; i < jsArray.length(); i++) {
							// Each element needs imageUrl, showText and topicId. One missing key
							// throws JSONException, which shows the parse-error toast and leaves
							// the shown list as it was.
							JSONObject jObject1 = new JSONObject(jsArray.getString(i));
							GameBean gameBean = new GameBean();
							gameBean.setPicUrl(jObject1.getString("imageUrl"));
							gameBean.setTitleName(jObject1.getString("showText"));
							gameBean.setTopicId(jObject1.getString("topicId"));
							list.add(gameBean);
						}
						Message msg = handler.obtainMessage();
						// Code 0 is the only case the handler acts on.
						msg.what = 0;
						msg.obj = list;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "解析数据错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), "请求数据错误", Toast.LENGTH_SHORT).show();
			}

		}

	}

	protected void showLoadingDialog() {
		int layoutId = ResUtils.getLayout("loading_dialog", getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
		int MyDisclaimerDialogStyleId = ResUtils.getStyle("MyDisclaimerDialogStyle", getActivity());
		loadingDialog = new Dialog(getActivity(), MyDisclaimerDialogStyleId);
		// Not cancelable, so the back key cannot close it while the request runs.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		loadingDialog.show();
	}

	protected Dialog loadingDialog;

	protected void dismissLoadingDialog() {
		if (loadingDialog == null) {
			// Guards against dismissing before showLoadingDialog has created a dialog.
			throw new NullPointerException("you did not call show showLoadingDialog()");
		}
		loadingDialog.dismiss();
	}

}
