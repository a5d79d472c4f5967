package com.valtaren.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.valtaren.game.config.Config;
import com.valtaren.game.utils.HttpTool;
import com.valtaren.gameproject.rk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The three tip pages: each loads its page from the stub server in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class TipContentActivityTest {

	/**
	 * Opens the page screen, checks the URL its WebView loads and that the server answers it with
	 * the tip, follows a link inside the WebView, walks back with the back key and closes the
	 * screen with the back image.
	 */
	private static void walk(Class<? extends Activity> screen, Intent start, String url, String text) throws Exception {
		Activity activity = Robolectric.buildActivity(screen, start).setup().get();
		WebView web = activity.findViewById(R.id.rk_content_webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(Config.baseUrl + url, shadow.getLastLoadedUrl());
		assertTrue(HttpTool.executeGet(shadow.getLastLoadedUrl()).contains(text));

		String link = Config.baseUrl + "images/qj.png";
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadow.getLastLoadedUrl());
		// The history a WebView keeps as both pages load: back goes to the first, then no further.
		shadow.pushEntryToHistory(Config.baseUrl + url);
		shadow.pushEntryToHistory(link);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadow.getGoBackInvocations());

		activity.findViewById(R.id.rk_come_id).performClick();
		assertTrue(activity.isFinishing());
	}

	private static Intent tip(String topicId, String mainId, String textId) {
		return new Intent().putExtra("topicId", topicId).putExtra("mainId", mainId).putExtra("textId", textId);
	}

	@Test
	public void qjPageLoadsTheTip() throws Exception {
		walk(QJTipContentActivity.class, tip("101", "2", "4"), "nuannuan/details?topicId=101&mainId=2&textId=4", "体力每五分钟恢复一点");
	}

	@Test
	public void mlPageLoadsTheTip() throws Exception {
		walk(MLTipContentActivity.class, tip("201", "1", "2"), "meili/details?topicId=201&mainId=1&textId=2", "完成每日任务");
	}

	@Test
	public void ccPageLoadsTheTopic() throws Exception {
		walk(CCTipContentActivity.class, new Intent().putExtra("textId", "301"), "caicai/details?topicId=3&textId=301",
				"第三关的衣柜");
	}
}
