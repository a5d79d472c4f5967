package com.valtaren.game.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.valtaren.gameproject.rk.R;

/**
 * The start: the QJ, ML and CC topic lists in three tabs.
 */
public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.addTab(tabHost.newTabSpec("qj").setIndicator(getString(R.string.qj_title)), QJFragmentPage.class, null);
		tabHost.addTab(tabHost.newTabSpec("ml").setIndicator(getString(R.string.ml_title)), MLFragmentPage.class, null);
		tabHost.addTab(tabHost.newTabSpec("cc").setIndicator(getString(R.string.cc_title)), CCFragmentPage.class, null);
	}
}
