package com.valtaren.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtaren.game.bean.GameBean;
import com.valtaren.gameproject.rk.R;

import java.util.List;

/**
 * Topic rows: the picture at picUrl and the title.
 */
public class ListViewAdapter extends RowAdapter<GameBean> {
	public ListViewAdapter(Context context, List<GameBean> list) {
		this(context, list, R.layout.listview_item);
	}

	protected ListViewAdapter(Context context, List<? extends GameBean> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	protected void bind(View row, GameBean bean) {
		((TextView) row.findViewById(R.id.text)).setText(bean.getTitleName());
		ImageLoader.getInstance().displayImage(bean.getPicUrl(), (ImageView) row.findViewById(R.id.story_pig_iv));
	}
}
