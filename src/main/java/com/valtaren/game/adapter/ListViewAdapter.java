package com.valtaren.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtaren.game.bean.GameBean;
import com.valtaren.gameproject.rk.R;

import java.util.List;

/**
 * Topic rows: the picture at picUrl and the title.
 */
public class ListViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<? extends GameBean> list;
	private final int layoutId;

	public ListViewAdapter(Context context, List<GameBean> list) {
		this(context, list, R.layout.listview_item);
	}

	protected ListViewAdapter(Context context, List<? extends GameBean> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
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
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		GameBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.text)).setText(bean.getTitleName());
		ImageLoader.getInstance().displayImage(bean.getPicUrl(), (ImageView) convertView.findViewById(R.id.story_pig_iv));
		return convertView;
	}
}
