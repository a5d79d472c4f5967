/*
 * Shows one entry's web page in a WebView, keeping followed links inside the view and letting the
 * back key step through its history before leaving.
 */
package com.valtaren.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.valtaren.game.config.Config;
import com.valtaren.gameproject.rk.R;

public class CCTipContentActivity extends Activity {
	private WebView rk_content_webview;
	private ImageView rk_come_id;
	private String  textId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cctip_content_activity);
		Bundle bundle = getIntent().getExtras();
		// Read from the textId extra set by CCFragmentPage, which carries the tapped row's topic
		// id.
		textId = bundle.getString("textId");
		initView();
	}

	private void initView() {
		rk_content_webview = (WebView) findViewById(R.id.rk_content_webview);
		// The topicId parameter is fixed at 3 and the passed id goes into textId; for textId "17"
		// the query ends in topicId=3&textId=17.
		String url = Config.cc_contentinfo_url+"topicId="+3+"&"+"textId="+textId;
		WebSettings settings = rk_content_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		rk_content_webview.loadUrl(url);
		// 设置Web视图
		rk_content_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(CCTipContentActivity.this, "请求页面出错!",
						Toast.LENGTH_SHORT).show();
			}
		});
		rk_come_id = (ImageView) findViewById(R.id.rk_come_id);
		rk_come_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back in the page only when it has history; otherwise the default handling
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& rk_content_webview.canGoBack()) {
			rk_content_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
