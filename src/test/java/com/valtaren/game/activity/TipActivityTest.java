package com.valtaren.game.activity;

import static com.valtaren.game.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.valtaren.gameproject.rk.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QJ and ML tip lists: two tabs of tips for one topic, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Opens the tip screen of a topic, checks both tabs' lists and images, taps a row of the
	 * second tab, goes back to the first tab offline and taps a row of it, and closes the screen
	 * with the back image; returns the intents the two taps started.
	 */
	private static Intent[] walk(Class<? extends Activity> screen, String topicId, List<String> tab1, List<String> tab2,
			int[] tabImages) {
		Intent start = new Intent().putExtra("topicId", topicId);
		Activity activity = Robolectric.buildActivity(screen, start).setup().get();
		ListView first = activity.findViewById(R.id.valtaren_qiji_content_listview_sn);
		ListView second = activity.findViewById(R.id.valtaren_qiji_content_listview_gg);
		View firstTab = activity.findViewById(R.id.valtaren_sv_iv);
		View secondTab = activity.findViewById(R.id.valtaren_gg_iv);
		assertEquals(tab1, rows(first, R.id.qj_content_tx));

		secondTab.performClick();
		assertEquals(tab2, rows(second, R.id.qj_content_tx));
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(tabImages[1], background(firstTab));
		assertEquals(tabImages[2], background(secondTab));

		second.performItemClick(null, 1, 1);
		Intent tap = shadowOf(activity).getNextStartedActivity();

		// Offline, the first tab shows the rows of its first load again.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		firstTab.performClick();
		assertEquals(tab1, rows(first, R.id.qj_content_tx));
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(tabImages[0], background(firstTab));
		assertEquals(tabImages[3], background(secondTab));
		first.performItemClick(null, 0, 0);
		Intent[] taps = { tap, shadowOf(activity).getNextStartedActivity() };

		activity.findViewById(R.id.rk_come_id).performClick();
		assertTrue(activity.isFinishing());
		return taps;
	}

	private static void assertOpens(Class<?> page, String topicId, String mainId, String textId, Intent intent) {
		assertEquals(page.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList(topicId, mainId, textId), Arrays.asList(intent.getStringExtra("topicId"),
				intent.getStringExtra("mainId"), intent.getStringExtra("textId")));
	}

	@Test
	public void qjTipsSwitchTabsAndOpenTheirPage() {
		Intent[] taps = walk(QJTipActivity.class, "101", Arrays.asList("第一关怎么过", "第二关怎么过"), Arrays.asList("新手礼包", "体力恢复"),
				new int[] { R.drawable.valtaren_qj_sv_sel, R.drawable.valtaren_qj_sv_nor, R.drawable.valtaren_qj_gg_sel,
						R.drawable.valtaren_qj_gg_nor });
		assertOpens(QJTipContentActivity.class, "101", "2", "4", taps[0]);
		assertOpens(QJTipContentActivity.class, "101", "1", "1", taps[1]);
	}

	@Test
	public void mlTipsSwitchTabsAndOpenTheirPage() {
		Intent[] taps = walk(MLTipActivity.class, "202", Arrays.asList("限时活动", "活动奖励"), Arrays.asList("组队活动", "活动日历"),
				new int[] { R.drawable.valtaren_ml_s_sel, R.drawable.valtaren_ml_s_nor, R.drawable.valtaren_ml_sss_sel,
						R.drawable.valtaren_ml_sss_nor });
		assertOpens(MLTipContentActivity.class, "202", "2", "8", taps[0]);
		assertOpens(MLTipContentActivity.class, "202", "1", "5", taps[1]);
	}
}
