package com.valtaren.game.utils;

import android.content.Context;

public class ResUtils {
	public static int getLayout(String name, Context context) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getStyle(String name, Context context) {
		return context.getResources().getIdentifier(name, "style", context.getPackageName());
	}
}
