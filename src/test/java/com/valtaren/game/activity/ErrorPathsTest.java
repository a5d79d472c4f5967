package com.valtaren.game.activity;

import static com.valtaren.game.Screens.rows;
import static com.valtaren.game.Screens.showTab;
import static com.valtaren.game.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.valtaren.game.config.Config;
import com.valtaren.gameproject.rk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The error toasts of the lists and pages, and the loading dialog around a failed request. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {
	private final String[] urls = { Config.qj_main_url, Config.ml_main_url, Config.cc_main_url, Config.qj_content_url };

	@After
	public void restoreConfig() {
		Config.qj_main_url = urls[0];
		Config.ml_main_url = urls[1];
		Config.cc_main_url = urls[2];
		Config.qj_content_url = urls[3];
	}

	/** Opens the screen and returns the toast it shows. */
	private static String toastOf(Class<? extends Activity> screen, Intent start) {
		int before = ShadowToast.shownToastCount();
		Robolectric.buildActivity(screen, start).setup();
		waitFor(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the topic lists with the QJ list at url and returns the QJ list's toast. */
	private static String qjTopicsToast(String url) {
		Config.qj_main_url = url;
		String toast = toastOf(MainActivity.class, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return toast;
	}

	@Test
	public void offlineScreensOnlyToast() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("网络无连接，请检查网络!", toastOf(MainActivity.class, null));
		assertEquals("网络无连接，请检查网络!", toastOf(QJTipActivity.class, new Intent().putExtra("topicId", "101")));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void anRcOtherThanZeroIsARequestError() {
		assertEquals("请求数据错误", qjTopicsToast(Config.baseUrl + "topics?topicId=9"));
		assertEquals("请求数据错误", toastOf(MLTipActivity.class, new Intent().putExtra("topicId", "999")));
	}

	@Test
	public void aFailedRequestIsARequestError() {
		assertEquals("请求数据错误", qjTopicsToast(Config.baseUrl + "no/such/list"));
	}

	@Test
	public void anIncompleteItemIsAParseError() {
		// Tips carry no imageUrl, which every topic needs.
		assertEquals("解析数据错误", qjTopicsToast(Config.qj_content_url + "&topicId=101"));
	}

	@Test
	public void aFailureAfterLeavingTheTopicsShowsNothing() {
		// The three pages' requests are held until the screen is gone, and then fail.
		List<Runnable> requests = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		showTab(controller.get(), 1);
		showTab(controller.get(), 2);
		Config.qj_main_url = Config.ml_main_url = Config.cc_main_url = Config.baseUrl + "no/such/list";
		controller.pause().stop().destroy();
		requests.forEach(Runnable::run);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aRejectedReloadKeepsTheShownTipsOpenable() {
		Activity activity = Robolectric.buildActivity(QJTipActivity.class, new Intent().putExtra("topicId", "101"))
				.setup().get();
		ListView first = activity.findViewById(R.id.valtaren_qiji_content_listview_sn);
		rows(first, R.id.qj_content_tx);
		Config.qj_content_url = Config.baseUrl + "nuannuan/contents?mainId=9";
		activity.findViewById(R.id.valtaren_sv_iv).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("请求数据错误", ShadowToast.getTextOfLatestToast());
		first.performItemClick(null, 1, 1);
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("textId"));
	}

	@Test
	public void aFailingPageIsAPageError() {
		Activity activity = Robolectric.buildActivity(CCTipContentActivity.class, new Intent().putExtra("textId", "999"))
				.setup().get();
		WebView web = activity.findViewById(R.id.rk_content_webview);
		// What the WebView reports when the server answers this page with 404.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, "Not Found",
				shadowOf(web).getLastLoadedUrl());
		assertEquals("请求页面出错!", ShadowToast.getTextOfLatestToast());
	}
}
