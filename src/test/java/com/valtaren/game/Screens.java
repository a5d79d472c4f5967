package com.valtaren.game;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.valtaren.game.activity.MainActivity;
import com.valtaren.gameproject.rk.R;

import org.robolectric.shadows.ShadowLooper;

/** What the tests and the start share: waiting for the stub server's answers and reading lists. */
public final class Screens {
	private Screens() {
	}

	/** Runs the main looper until done holds; the app's requests run on real threads meanwhile. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the list has rows, then returns the text each row shows. */
	public static List<String> rows(ListView list, int textViewId) {
		waitFor(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = list.getAdapter().getView(i, null, list).findViewById(textViewId);
			rows.add(text.getText().toString());
		}
		return rows;
	}

	/** Switches the start screen to tab index and returns the page that tab hosts. */
	public static Fragment showTab(MainActivity activity, int index) {
		FragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(index);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) != null);
		return activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
	}

	/** The topic list of a page of the start screen. */
	public static ListView topics(Fragment page) {
		return page.getView().findViewById(R.id.valtaren_meili_listview);
	}
}
