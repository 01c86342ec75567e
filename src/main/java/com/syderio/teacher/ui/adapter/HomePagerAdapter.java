/*
 * Feeds a two-tab indicator pager with the home and campus style pages from the MainTabFragments
 * singleton and renders the matching text tabs, sized from their measured text. getItemPosition
 * always answers POSITION_UNCHANGED, so notifying a data change never swaps out pages already
 * shown.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.MainTabFragments;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

public class HomePagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
	private String[] titles = {"首页", "校园风采"};
	private Context context;

	public HomePagerAdapter(FragmentManager fm, BaseActivity context) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int pos) {
		// Only position 0 yields the home fragment; every other position returns the campus style
		// fragment.
		if (pos == 0) {
			return MainTabFragments.getInstance().getHomeFragment();
		}
		return MainTabFragments.getInstance().getCampusStyleFragment();
	}

	@Override
	public View getTabView(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// A reused tab view skips inflation; either way the view is cast to TextView, so the
			// root of tab_top_main must be one.
			convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top_main, container, false);
		}
		TextView textView = (TextView)convertView;
		textView.setText(titles[position]);
		int width = measureTextWidth(textView);
		int tempPaddingWidth = ResourceUtils.dp2px(8);
		// With 92 px of measured text, (int)(1.3 × 92) = 119 because 119.6 truncates, and then the
		// 8 dp padding in pixels is added.
		width = (int) (1.3F * width) + tempPaddingWidth;
		textView.setWidth(width);
		return convertView;
	}

	private int measureTextWidth(TextView textView) {
		if (textView == null) {
			return 0;
		}
		Rect bounds = new Rect(); // 一个矩形区域
		String text = textView.getText().toString(); // 获得内容
		TextPaint paint = textView.getPaint();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.left + bounds.width();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}
}
