/*
 * Shows the tips of one topic as two lists, chosen by two tab images, and opens a tip's detail
 * page when a row is tapped. Each tab tap sets btn_flag and mainId, swaps which list is visible
 * and calls requestData, which starts a LoadListTask. The task shows a modal loading dialog,
 * fetches the URL for the current tab off the UI thread, parses the JSON into GameTipBean rows and
 * posts them to the handler. The handler uses the message code to pick the list that gets the
 * rows. onCreate reads topicId before the first request because both URLs append it.
 */
package com.valtaren.game.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valtaren.game.adapter.ListQJAdapter;
import com.valtaren.game.bean.GameTipBean;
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

public class QJTipActivity extends Activity {
	private ListView valtaren_qiji_content_listview_sn, valtaren_qiji_content_listview_gg;
	private ImageView valtaren_sv_iv, valtaren_gg_iv;
	private ImageView rk_comeback_iv;
	/**
	 * Holds the rows of the most recent successful response, which the handler gives to the list
	 * they were loaded for. Set to null when a response is rejected.
	 */
	private List<GameTipBean> svlist = null;
	/**
	 * "1" selects the first list and URL, "2" the second; requestData, doInBackground and
	 * onPostExecute each read it, so it decides both which URL is fetched and which list receives
	 * the rows.
	 */
	private String btn_flag = "1";
	private String topicId = "0";
	/**
	 * Kept in step with btn_flag and passed to the detail screen.
	 */
	private String mainId = "1";
	private String textId = "0";
	protected Dialog loadingDialog;
	private ListQJAdapter adapter;
	/**
	 * what 0 fills the first list and 1 the second, each time with a new adapter over msg.obj; any
	 * other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			List<GameTipBean> result = (List<GameTipBean>) msg.obj;
			switch (msg.what) {
			case 0:
				adapter = new ListQJAdapter(QJTipActivity.this, result);
				valtaren_qiji_content_listview_sn.setAdapter(adapter);
				break;
			case 1:
				adapter = new ListQJAdapter(QJTipActivity.this, result);
				valtaren_qiji_content_listview_gg.setAdapter(adapter);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_ti_activity_layout);
		// getExtras() is used without a null check, so the starting Intent must carry a topicId
		// extra.
		topicId = this.getIntent().getExtras().getString("topicId");
		initView();
		requestData();
	}

	private void initView() {
		valtaren_qiji_content_listview_sn = (ListView) findViewById(R.id.valtaren_qiji_content_listview_sn);
		valtaren_qiji_content_listview_sn.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// A transparent selector means pressed rows show no highlight.
		valtaren_qiji_content_listview_sn.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_qiji_content_listview_sn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the tapped list's own adapter, so it is one that this list
				// shows.
				textId = ((GameTipBean) parent.getItemAtPosition(position)).getTextId();
				Intent intent = new Intent(QJTipActivity.this, QJTipContentActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("mainId", mainId);
				intent.putExtra("textId", textId);
				QJTipActivity.this.startActivity(intent);
			}
		});

		// Set up like the first list, opening the same detail screen.
		valtaren_qiji_content_listview_gg = (ListView) findViewById(R.id.valtaren_qiji_content_listview_gg);
		valtaren_qiji_content_listview_gg.setOverScrollMode(View.OVER_SCROLL_NEVER);
		valtaren_qiji_content_listview_gg.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_qiji_content_listview_gg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textId = ((GameTipBean) parent.getItemAtPosition(position)).getTextId();
				Intent intent = new Intent(QJTipActivity.this, QJTipContentActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("mainId", mainId);
				intent.putExtra("textId", textId);
				QJTipActivity.this.startActivity(intent);
			}
		});

		// The flags are set before requestData so that the new task fetches and fills the first
		// list.
		valtaren_sv_iv = (ImageView) findViewById(R.id.valtaren_sv_iv);
		valtaren_sv_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				valtaren_qiji_content_listview_gg.setVisibility(View.GONE);
				valtaren_qiji_content_listview_sn.setVisibility(View.VISIBLE);
				valtaren_sv_iv.setBackgroundResource(R.drawable.valtaren_qj_sv_sel);
				valtaren_gg_iv.setBackgroundResource(R.drawable.valtaren_qj_gg_nor);
				btn_flag = "1";
				mainId = "1";
				requestData();
			}
		});

		// Mirrors the first tab with "2": the second list is shown and loaded.
		valtaren_gg_iv = (ImageView) findViewById(R.id.valtaren_gg_iv);
		valtaren_gg_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				valtaren_qiji_content_listview_gg.setVisibility(View.VISIBLE);
				valtaren_qiji_content_listview_sn.setVisibility(View.GONE);
				valtaren_sv_iv.setBackgroundResource(R.drawable.valtaren_qj_sv_nor);
				valtaren_gg_iv.setBackgroundResource(R.drawable.valtaren_qj_gg_sel);
				btn_flag = "2";
				mainId = "2";
				requestData();
			}
		});

		rk_comeback_iv = (ImageView) findViewById(R.id.rk_come_id);
		rk_comeback_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * With no connection only a toast is shown, and both lists keep their earlier rows.
	 */
	private void requestData() {
		if (NetUtils.checkConnected(this)) {

			if (btn_flag.equals("1")) {
				// doInBackground builds its URL again from btn_flag and topicId rather than
				// reading this argument.
				new LoadListTask().execute(Config.qj_content_url + "&topicId=" + topicId);
			} else {
				new LoadListTask().execute(Config.qj_content_url2 + "&topicId=" + topicId);
			}
		} else {
			Toast.makeText(QJTipActivity.this, "网络无连接，请检查网络!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around the background fetch, and every
	 * requestData call starts a new task with its own dialog.
	 */
	class LoadListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// Any exception from the fetch is logged and null is returned, which onPostExecute
			// reports as a request error.
			String result = null;
			try {
				if (btn_flag.equals("1")) {
					result = HttpTool.executeGet(Config.qj_content_url + "&topicId=" + topicId);
				} else {
					result = HttpTool.executeGet(Config.qj_content_url2 + "&topicId=" + topicId);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before any checks, so no outcome leaves the dialog open.
			dismissLoadingDialog();
			if (result != null && !result.equals("")) {
				try {
					JSONObject jObject = new JSONObject(result);
					// The body must be an object whose rc is "0" and whose content holds a Content
					// array of objects with showText, textId and topicId; a missing key throws
					// JSONException and shows the parse error toast.
					if (jObject.getString("rc").equals("0")) {
						String content = jObject.getString("content");
						JSONObject jChild = new JSONObject(content);
						String Content = jChild.getString("Content");
						JSONArray jsArray = new JSONArray(Content);
						svlist = null;
						svlist = new ArrayList<GameTipBean>();
						// An empty array gives an empty list, which is still posted and so clears
						// the list on screen.
						for (int i = 0; i < jsArray.length(); i++) {
							JSONObject jObject1 = new JSONObject(jsArray.getString(i));
							GameTipBean gameTipBean = new GameTipBean();
							gameTipBean.setShowText(jObject1.getString("showText"));
							gameTipBean.setTextId(jObject1.getString("textId"));
							gameTipBean.setTopicId(jObject1.getString("topicId"));
							svlist.add(gameTipBean);
						}
						Message msg = handler.obtainMessage();
						// For example, btn_flag "2" sends code 1, so the rows go to the second
						// list.
						if (btn_flag.equals("1")) {
							msg.what = 0;
						} else {
							msg.what = 1;
						}
						msg.obj = svlist;
						handler.sendMessage(msg);
					} else {
						svlist = null;
						Toast.makeText(QJTipActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					svlist = null;
					Toast.makeText(QJTipActivity.this, "解析数据错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null or empty body, including one from a failed fetch, ends here.
				Toast.makeText(QJTipActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The layout and style are looked up by name; setCancelable(false) keeps the back key from
	 * closing it, so only dismissLoadingDialog ends it.
	 */
	protected void showLoadingDialog() {
		int layoutId = ResUtils.getLayout("loading_dialog", this);
		View progressView = LayoutInflater.from(this).inflate(layoutId, null);
		int MyDisclaimerDialogStyleId = ResUtils.getStyle("MyDisclaimerDialogStyle", this);
		loadingDialog = new Dialog(this, MyDisclaimerDialogStyleId);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(progressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loadingDialog.show();
	}

	/**
	 * Throws if no dialog was ever shown; otherwise it dismisses the dialog made by the latest
	 * showLoadingDialog call.
	 */
	protected void dismissLoadingDialog() {
		if (loadingDialog == null)
			throw new NullPointerException("you did not call show showLoadingDialog()");
		loadingDialog.dismiss();
	}

}
