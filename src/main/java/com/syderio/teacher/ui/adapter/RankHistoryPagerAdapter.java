/*
 * Supplies a four-tab indicator pager of rank history pages. Each new RankHistoryMainFragment gets
 * only its tab index, so that index is the one argument that differs between the four pages. Tab
 * labels come from the titles array and are rendered in reused or inflated text views sized from
 * the measured text.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.RankHistoryMainFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

public class RankHistoryPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
	private String[] titles = {"教师周榜", "教师月榜", "班级周榜", "班级月榜"};
	private Context context;

	public RankHistoryPagerAdapter(FragmentManager fm, BaseActivity context) {
		super(fm);
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = new RankHistoryMainFragment();
		Bundle bundle = new Bundle();
		// Unlike the rank detail adapters, this one passes no class-or-teacher flag; the index, 0
		// to 3, is the page's only argument.
		bundle.putInt("intent_int_index", pos);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View getTabView(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top_main, container, false);
		}
		TextView textView = (TextView)convertView;
		textView.setText(titles[position]);
		int width = measureTextWidth(textView);
		int tempPaddingWidth = ResourceUtils.dp2px(8);
		// Example: 96 px of text gives (int)(1.3 × 96) = 124, since 124.8 truncates, plus the 8 dp
		// padding.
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
