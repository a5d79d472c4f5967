package com.valtaren.game.adapter;

import android.content.Context;

import com.valtaren.game.bean.CCGameBean;
import com.valtaren.gameproject.rk.R;

import java.util.List;

/**
 * CC topic rows, from their own row layout.
 */
public class ListCCAdapter extends ListViewAdapter {
	public ListCCAdapter(Context context, List<CCGameBean> list) {
		super(context, list, R.layout.cc_listview_item);
	}
}
