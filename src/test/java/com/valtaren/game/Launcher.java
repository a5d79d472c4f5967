package com.valtaren.game;

import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;

import com.valtaren.game.activity.MainActivity;
import com.valtaren.gameproject.rk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start (README): plays the host's part for the app under Robolectric. It builds the launcher
 * activity, lets each tab's list load from the server and prints what the screen shows. Surefire
 * runs it only when asked: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
		System.out.println(activity.getString(R.string.app_name));
		for (int i = 0; i < 3; i++) {
			ListView list = Screens.topics(Screens.showTab(activity, i));
			System.out.println("[" + Shadows.shadowOf(Shadows.shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel() + "]");
			for (String row : Screens.rows(list, R.id.text)) {
				System.out.println("  " + row);
			}
		}
	}
}
