/*
 * Shows the tip entries of one topic in two tabbed lists, fetched over HTTP each time a tab is
 * chosen. The topic id comes in through the intent extras. Each tab button sets btn_flag and
 * mainId and calls requestData. LoadListTask shows a loading dialog, downloads and parses the JSON
 * into GameTipBean rows, then posts them to the handler. The handler's message code picks which
 * ListView gets a new ListQJAdapter. Tapping a row opens MLTipContentActivity with topicId, mainId
 * and the row's textId.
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

public class MLTipActivity extends Activity {
	private ImageView valtaren_sv_iv;

	private ImageView valtaren_gg_iv;

	private ImageView rk_comeback_iv;
	private ListView valtaren_ml_content_listview_s;
	private ListView valtaren_ml_content_listview_sss;
	private List<GameTipBean> svlist = null;

	private ListQJAdapter adapter;

	/**
	 * "1" selects the first tab's URL and list, and any other value selects the second.
	 * LoadListTask reads it again while running, not only when it is started.
	 */
	private String btn_flag = "1";
	private String topicId = "0";
	/**
	 * Kept equal to btn_flag by the tab handlers; it is passed on as the "mainId" extra.
	 */
	private String mainId = "1";
	private String textId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the starting intent must carry extras, and the
		// topic id is taken as sent.
		topicId = this.getIntent().getExtras().getString("topicId");
		// The layout must be set before initView looks up views, and initView must run before
		// requestData so the handler finds both lists.
		setContentView(R.layout.ml_ti_activity_layout);
		initView();
		requestData();
	}

	private void initView() {
		valtaren_ml_content_listview_s = (ListView) this.findViewById(R.id.valtaren_qiji_content_listview_sn);
		valtaren_ml_content_listview_s.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// A transparent selector hides the press highlight on rows.
		valtaren_ml_content_listview_s.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_ml_content_listview_s.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the tapped list's own adapter, so it is one that this list
				// shows.
				textId = ((GameTipBean) parent.getItemAtPosition(position)).getTextId();
				Intent intent = new Intent(MLTipActivity.this, MLTipContentActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("mainId", mainId);
				intent.putExtra("textId", textId);
				MLTipActivity.this.startActivity(intent);
			}
		});

		valtaren_ml_content_listview_sss = (ListView) this.findViewById(R.id.valtaren_qiji_content_listview_gg);
		valtaren_ml_content_listview_sss.setOverScrollMode(View.OVER_SCROLL_NEVER);
		valtaren_ml_content_listview_sss.setSelector(new ColorDrawable(Color.TRANSPARENT));
		valtaren_ml_content_listview_sss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// textId is read from the tapped row, so the extras always describe a row of the
				// list that was tapped.
				textId = ((GameTipBean) parent.getItemAtPosition(position)).getTextId();
				Intent intent = new Intent(MLTipActivity.this, MLTipContentActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("mainId", mainId);
				intent.putExtra("textId", textId);
				MLTipActivity.this.startActivity(intent);
			}
		});

		valtaren_sv_iv = (ImageView) this.findViewById(R.id.valtaren_sv_iv);
		valtaren_sv_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only one list is visible at a time; swapping visibility, tab images and flags
				// together keeps the shown list and the list that the next response fills the
				// same.
				valtaren_ml_content_listview_sss.setVisibility(View.GONE);
				valtaren_ml_content_listview_s.setVisibility(View.VISIBLE);
				valtaren_sv_iv.setBackgroundResource(R.drawable.valtaren_ml_s_sel);
				valtaren_gg_iv.setBackgroundResource(R.drawable.valtaren_ml_sss_nor);
				btn_flag = "1";
				mainId = "1";
				// Tapping the tab that is already selected fetches its list again.
				requestData();
			}
		});
		valtaren_gg_iv = (ImageView) this.findViewById(R.id.valtaren_gg_iv);
		valtaren_gg_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				valtaren_ml_content_listview_sss.setVisibility(View.VISIBLE);
				valtaren_ml_content_listview_s.setVisibility(View.GONE);
				valtaren_sv_iv.setBackgroundResource(R.drawable.valtaren_ml_s_nor);
				valtaren_gg_iv.setBackgroundResource(R.drawable.valtaren_ml_sss_sel);
				btn_flag = "2";
				mainId = "2";
				requestData();
			}
		});

		rk_comeback_iv = (ImageView) this.findViewById(R.id.rk_come_id);
		rk_comeback_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MLTipActivity.this.finish();
			}
		});
	}

	private void requestData() {
		// With no connection a toast is shown and both lists keep whatever rows they already had.
		if (NetUtils.checkConnected(MLTipActivity.this)) {
			if (btn_flag.equals("1")) {
				// The topic id is appended as a query parameter, e.g. topicId "7" adds
				// "&topicId=7" to the base URL.
				new LoadListTask().execute(Config.ml_content_url + "&topicId=" + topicId);
			} else {
				new LoadListTask().execute(Config.ml_content_url2 + "&topicId=" + topicId);
			}
		} else {
			Toast.makeText(MLTipActivity.this, "网络无连接，请检查网络!", Toast.LENGTH_SHORT).show();
		}

	}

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
				// The URL is rebuilt here from btn_flag and topicId; the string passed to
				// execute() is not read.
				if (btn_flag.equals("1")) {
					result = HttpTool.executeGet(Config.ml_content_url + "&topicId=" + topicId);
				} else {
					result = HttpTool.executeGet(Config.ml_content_url2 + "&topicId=" + topicId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any parsing, so it goes away on success, server error
			// and parse error alike.
			dismissLoadingDialog();
			if (result != null && !result.equals("")) {
				try {
					JSONObject jObject = new JSONObject(result);
					// The expected shape is an object whose "rc" is "0" and whose "content" holds
					// an object with a "Content" array. The nested values are read as strings and
					// parsed again. Any other rc gives the request-error toast.
					if (jObject.getString("rc").equals("0")) {
						String content = jObject.getString("content");
						JSONObject contentObject = new JSONObject(content);
						String Content = contentObject.getString("Content");
						JSONArray jsArray = new JSONArray(Content);
						svlist = new ArrayList<GameTipBean>();
						for (int i = 0; i < jsArray.length(); i++) {
							// Each element must have showText, textId and topicId. One missing key
							// throws JSONException, which shows the parse-error toast, and no list
							// is changed.
							JSONObject jObject1 = new JSONObject(jsArray.getString(i));
							GameTipBean gameTipBean = new GameTipBean();
							gameTipBean.setShowText(jObject1.getString("showText"));
							gameTipBean.setTextId(jObject1.getString("textId"));
							gameTipBean.setTopicId(jObject1.getString("topicId"));
							svlist.add(gameTipBean);
						}
						Message msg = handler.obtainMessage();
						// btn_flag is read again here, so the rows go to the list of the tab
						// selected when the response arrives.
						if (btn_flag.equals("1")) {
							msg.what = 0;
						} else {
							msg.what = 1;
						}
						msg.obj = svlist;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(MLTipActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MLTipActivity.this, "解析数据错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MLTipActivity.this, "请求数据错误", Toast.LENGTH_SHORT).show();
			}

		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// msg.obj is always the list built in onPostExecute, so the unchecked cast holds.
			@SuppressWarnings("unchecked") final List<GameTipBean> result = (List<GameTipBean>) msg.obj;
			switch (msg.what) {
				case 0:
					// A new adapter replaces the old one on every load, and the field keeps only
					// the most recent.
					adapter = new ListQJAdapter(MLTipActivity.this, result);
					valtaren_ml_content_listview_s.setAdapter(adapter);
					break;
				case 1:
					adapter = new ListQJAdapter(MLTipActivity.this, result);
					valtaren_ml_content_listview_sss.setAdapter(adapter);
					break;
			}
		};
	};

	protected void showLoadingDialog() {
		int layoutId = ResUtils.getLayout("loading_dialog", MLTipActivity.this);
		View view = LayoutInflater.from(MLTipActivity.this).inflate(layoutId, null);
		int MyDisclaimerDialogStyleId = ResUtils.getStyle("MyDisclaimerDialogStyle", MLTipActivity.this);
		loadingDialog = new Dialog(MLTipActivity.this, MyDisclaimerDialogStyleId);
		// Not cancelable, so the back key cannot close it while a request is running.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		loadingDialog.show();
	}

	protected Dialog loadingDialog;

	protected void dismissLoadingDialog() {
		if (loadingDialog == null) {
			// Guards the case where dismissal runs before any dialog was created.
			throw new NullPointerException("you did not call show showLoadingDialog()");
		}
		loadingDialog.dismiss();
	}

}
