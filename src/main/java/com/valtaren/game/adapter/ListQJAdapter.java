package com.valtaren.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valtaren.game.bean.GameTipBean;
import com.valtaren.gameproject.rk.R;

import java.util.List;

/**
 * Tip rows: each shows its showText.
 */
public class ListQJAdapter extends RowAdapter<GameTipBean> {
	public ListQJAdapter(Context context, List<GameTipBean> list) {
		super(context, list, R.layout.qj_content_listview_item);
	}

	@Override
	protected void bind(View row, GameTipBean tip) {
		((TextView) row.findViewById(R.id.qj_content_tx)).setText(tip.getShowText());
	}
}
