package com.valtaren.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row per item of list, inflated from layoutId and filled by bind.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<? extends T> list;
	private final int layoutId;

	RowAdapter(Context context, List<? extends T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	protected abstract void bind(View row, T item);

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
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		bind(convertView, list.get(position));
		return convertView;
	}
}
