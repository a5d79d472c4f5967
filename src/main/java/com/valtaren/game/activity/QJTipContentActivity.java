/*
 * Shows one tip's page in a WebView, using the topicId, mainId and textId extras passed by the tip
 * list screen. Tapped links load in the same WebView, and the back key steps back through its
 * history before it leaves the screen.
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

public class QJTipContentActivity extends Activity {
	private WebView rk_content_webview;
	private String topicId = "0";
	private String mainId = "1";
	private String textId = "0";
	private ImageView rk_come_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qjtip_content_activity);
		// All three extras are read without null checks, and their values are joined into the URL
		// without encoding.
		topicId = this.getIntent().getExtras().getString("topicId");
		mainId = this.getIntent().getExtras().getString("mainId");
		textId = this.getIntent().getExtras().getString("textId");
		initView();
	}

	private void initView() {
		rk_content_webview = (WebView) findViewById(R.id.rk_content_webview);
		// For example, topicId "5", mainId "2" and textId "9" give qj_contentinfo_url followed by
		// "topicId=5&mainId=2&textId=9".
		String url = Config.qj_contentinfo_url + "topicId=" + topicId + "&" + "mainId=" + mainId + "&" + "textId=" + textId;
		rk_content_webview.getSettings().setJavaScriptEnabled(true);
		rk_content_webview.getSettings().setBuiltInZoomControls(true);
		rk_content_webview.loadUrl(url);
		rk_content_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps the navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(QJTipContentActivity.this, "请求页面出错!", Toast.LENGTH_SHORT).show();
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
		// Goes back a page while there is history; otherwise the default handling closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && rk_content_webview.canGoBack()) {
			rk_content_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
