/*
 * Turns a list of name-and-id beans into paged information type fragments, one tab per bean. The
 * constructor copies each bean's Name into titles and builds one InformationTypeFragment per bean,
 * handing it the bean's ID under "id". As a result, titles, nameIdBeans and fragments share
 * indices. Tab views are centered TextViews created in code, and each distinct title's width is
 * measured once and then reused from widthCache.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.model.bean.NameIdBean;
import com.syderio.teacher.ui.fragment.InformationTypeFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationTypePagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
	private Context context;
	public List<String> titles;
	public List<NameIdBean> nameIdBeans;
	public List<InformationTypeFragment> fragments;
	// measured tab widths, keyed by title
	public Map<String, Integer> widthCache;

	/**
	 * The list is iterated directly, so it must not be null; an empty list gives a pager with no
	 * pages.
	 */
	public InformationTypePagerAdapter(FragmentManager fm, Context context, List<NameIdBean> list) {
		super(fm);
		this.context = context;
		this.nameIdBeans = list;
		titles = new ArrayList<>();
		for (NameIdBean bean : list) {
			titles.add(bean.Name);
		}
		fragments = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			InformationTypeFragment fragment = new InformationTypeFragment();
			Bundle bundleGridView = new Bundle();
			bundleGridView.putString("id", nameIdBeans.get(i).ID);
			fragment.setArguments(bundleGridView);
			fragments.add(fragment);
		}
		widthCache = new HashMap<>();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	private int measureTextWidth(TextView textView) {
		if (textView == null) {
			return 0;
		}
		Rect bounds = new Rect(); // 一个矩形区域
		String text = textView.getText().toString();
		TextPaint paint = textView.getPaint();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int width = bounds.left + bounds.width();
		int tempPaddingWidth = ResourceUtils.dp2px(7);
		// Scaling and padding are applied here, before the value is cached. For example, 100 px of
		// text gives (int)(130 + the pixel value for 7 dp).
		width = (int) (1.3 * width + tempPaddingWidth);
		return width;
	}

	@Override
	public View getTabView(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// Created in code rather than inflated from a layout, so this adapter needs only a
			// plain Context.
			convertView = new TextView(context);
			convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((TextView) convertView).setGravity(Gravity.CENTER);
		}
		TextView textView = (TextView)convertView;
		textView.setText(titles.get(position));
		// Titles that repeat share one cache entry, since equal text measures to the same width.
		if (!widthCache.containsKey(titles.get(position))) {
			widthCache.put(titles.get(position), measureTextWidth(textView));
		}
		textView.setWidth(widthCache.get(titles.get(position)));
		return convertView;
	}
}
