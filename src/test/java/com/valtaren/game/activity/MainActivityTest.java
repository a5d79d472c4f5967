package com.valtaren.game.activity;

import static com.valtaren.game.Screens.rows;
import static com.valtaren.game.Screens.showTab;
import static com.valtaren.game.Screens.topics;
import static com.valtaren.game.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtaren.gameproject.rk.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start and the three topic lists, each in its tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);

	@Test
	public void startShowsThreeTabsHostingTheThreePages() {
		String[] titles = new String[3];
		Class<?>[] pages = new Class<?>[3];
		for (int i = 0; i < 3; i++) {
			pages[i] = showTab(activity, i).getClass();
			titles[i] = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel();
		}
		assertEquals(Arrays.asList("QJ", "ML", "CC"), Arrays.asList(titles));
		assertEquals(Arrays.asList(QJFragmentPage.class, MLFragmentPage.class, CCFragmentPage.class), Arrays.asList(pages));
	}

	@Test
	public void qjTopicsLoadBehindADialogShowPicturesAndOpenTheirTips() {
		ListView list = topics(showTab(activity, 0));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(ShadowDialog.getShownDialogs().contains(loading));
		assertEquals(Arrays.asList("新手入门", "进阶搭配"), rows(list, R.id.text));
		assertFalse(loading.isShowing());

		ImageView picture = list.getAdapter().getView(0, null, list).findViewById(R.id.story_pig_iv);
		waitFor(() -> picture.getDrawable() != null);

		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(QJTipActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("102", intent.getStringExtra("topicId"));
	}

	@Test
	public void mlTopicsOpenTheirTips() {
		ListView list = topics(showTab(activity, 1));
		assertEquals(Arrays.asList("魅力提升", "魅力活动"), rows(list, R.id.text));
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MLTipActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("201", intent.getStringExtra("topicId"));
	}

	@Test
	public void ccTopicsOpenTheirPageUnderTextId() {
		ListView list = topics(showTab(activity, 2));
		assertEquals(Arrays.asList("每日猜猜", "周末猜猜"), rows(list, R.id.text));
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CCTipContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("302", intent.getStringExtra("textId"));
	}
}
