/*
 * Shows one page of a shared icon-and-name list in a grid. page and pageSize select a window of
 * items, and getCount, getItem, getItemId and getView all offset the grid position by page ×
 * pageSize. Views are recycled through a ViewHolder stored in each view's tag.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MainNewBean;

import java.util.List;

public class MainGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MainNewBean> items;
	private int pageSize;
	private int page;

	public MainGridAdapter(Context context, List<MainNewBean> items, int page, int pageSize) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// the last page only shows the remaining items
		if (items.size() <= (page + 1)*pageSize) {
			// With 20 items, pageSize 8 and page 2, 20 <= 24 holds, so the count is 20 − 16 = 4;
			// page 0 of the same list gives 8.
			return items.size() - page * pageSize;
		} else {
			return pageSize;
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position + page * pageSize);
	}

	@Override
	public long getItemId(int position) {
		return position + page * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_main_gridview, parent, false);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.tv_title);
			holder.icon = convertView.findViewById(R.id.item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Position 3 on page 2 with pageSize 8 reads item 19.
		int index = position + page * pageSize;
		holder.title.setText(items.get(index).name);
		holder.icon.setImageResource(items.get(index).iconRes);
		return convertView;
	}
	
	/**
	 * Holds the views found once so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		public ImageView icon;
		public TextView title;
	}
}
