/*
 * Drives a three-tab indicator pager of lesson plan pages for one class. The first getItem call
 * builds all three LessonPlanMainFragments together, each carrying its index and the class id.
 * They are kept in a list that later getItem calls and getFragments return. Tab views are inflated
 * through the hosting LessonPlanMainActivity, which is the type the constructor takes.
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
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.fragment.LessonPlanMainFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class LessonPlanPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
	private String[] titles = {"上一周", "本周", "下一周"};
	private Context context;
	private String classId;

	public LessonPlanPagerAdapter(FragmentManager fm, LessonPlanMainActivity context, String classId) {
		super(fm);
		this.context = context;
		this.classId = classId;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * Stays null until getItem has been called once, so getFragments returns null before the pager
	 * asks for any page.
	 */
	private ArrayList<LessonPlanMainFragment> fragments;

	@Override
	public Fragment getItem(int pos) {
		if (fragments == null) {
			fragments = new ArrayList<>();
			// The bound 3 must match the three titles, because getCount comes from titles while
			// get(pos) indexes this list.
			for (int i = 0; i < 3; i++) {
				Fragment fragment = new LessonPlanMainFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("intent_int_index", i);
				bundle.putString("classId", classId);
				fragment.setArguments(bundle);
				fragments.add((LessonPlanMainFragment) fragment);
			}
		}
		return fragments.get(pos);
	}

	@Override
	public View getTabView(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = ((LessonPlanMainActivity) context).getLayoutInflater().inflate(R.layout.tab_top_main, container, false);
		}
		TextView textView = (TextView)convertView;
		textView.setText(titles[position]);
		int width = measureTextWidth(textView);
		// The padding here is 3 dp instead of 8. For example, 72 px of text gives (int)(1.3 × 72)
		// = 93, since 93.6 truncates, plus that padding.
		int tempPaddingWidth = ResourceUtils.dp2px(3);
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

	public ArrayList<LessonPlanMainFragment> getFragments() {
		return fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}
}
