package com.valtaren.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaren.game.bean.GameTipBean;
import com.valtaren.gameproject.rk.R;

import java.util.List;

/**
 * Tip rows: each shows its showText.
 */
public class ListQJAdapter extends BaseAdapter {
	private final Context context;
	private final List<GameTipBean> list;

	public ListQJAdapter(Context context, List<GameTipBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qj_content_listview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.qj_content_tx)).setText(list.get(position).getShowText());
		return convertView;
	}
}
