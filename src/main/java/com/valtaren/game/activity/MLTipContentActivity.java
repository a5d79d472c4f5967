/*
 * Shows one tip as a web page. The URL is built from the topicId, mainId and textId extras, e.g.
 * 7, 2 and 15 give the base URL followed by "topicId=7&mainId=2&textId=15". The base is joined
 * directly to "topicId=" with no separator added. Links open inside the same WebView, and the back
 * key steps back through its history before closing the activity.
 */
package com.valtaren.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.valtaren.game.config.Config;
import com.valtaren.gameproject.rk.R;

public class MLTipContentActivity extends Activity {
	private WebView rk_content_webview;
	private ImageView rk_come_id;

	private String topicId = "0";
	private String mainId = "1";
	private String textId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mltip_content_activity);
		// getExtras() is dereferenced directly, so the intent must carry extras.
		topicId = this.getIntent().getExtras().getString("topicId");
		mainId = this.getIntent().getExtras().getString("mainId");
		textId = this.getIntent().getExtras().getString("textId");
		initView();
	}

	private void initView() {
		rk_content_webview = (WebView) this.findViewById(R.id.rk_content_webview);
		String url = Config.ml_contentinfo_url + "topicId=" + topicId + "&" + "mainId=" + mainId + "&" + "textId=" + textId;
		rk_content_webview.getSettings().setJavaScriptEnabled(true);
		rk_content_webview.getSettings().setBuiltInZoomControls(true);
		rk_content_webview.loadUrl(url);
		rk_content_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this view and returning true keeps navigation inside the
				// WebView, so canGoBack can walk back through it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(MLTipContentActivity.this, "请求页面出错!", Toast.LENGTH_SHORT).show();
			}
		});

		rk_come_id = (ImageView) this.findViewById(R.id.rk_come_id);
		rk_come_id.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MLTipContentActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when there is no earlier page does the back key fall through and close the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && rk_content_webview.canGoBack()) {
			rk_content_webview.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
