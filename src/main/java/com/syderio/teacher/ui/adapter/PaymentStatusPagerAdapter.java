/*
 * Drives a two-tab pager that splits students into paid and unpaid lists for one id. The
 * constructor bakes the paid and unpaid counts into the tab titles. getFragments lazily builds
 * both PaymentManageStudentFragments, which getItem returns by position. getTabView sizes each tab
 * from its text and sets its weight from boldFlags.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.PaymentManageStudentFragment;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class PaymentStatusPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

	private final String id;
	private String [] titles = null;
	/**
	 * Indexed by tab position, so it must hold as many entries as titles. getTabView reads it on
	 * every call, so the current values apply whenever tabs are rebuilt.
	 */
	public Boolean [] boldFlags = {true, false};
	private Context context;
	public PaymentStatusPagerAdapter(FragmentManager fm,BaseActivity context, int paidCount, int unpaidCount, String id) {
		super(fm);
		this.id = id;

		this.context = context;
        // For example, counts 5 and 12 give the labels 已缴费（5） and 未缴费（12）; the tabs show only the
        // counts known at construction.
        titles =new String[]{
        		"已缴费（"+paidCount+"）", "未缴费（"+unpaidCount+"）"
		};

	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int pos) {
		return	getFragments().get(pos);
	}

	@Override
	public View getTabView(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.tab_top_main, container, false);
		}
		TextView textView = (TextView)convertView;
		textView.setText(titles[position]);
		int width = measureTextWidth(textView);
		// No padding here, only a 1.31 factor: 150 px of text becomes 196, since the float product
		// falls just under 196.5 and truncates.
		width = (int) (1.31F * width);
		textView.setWidth(width);
		if (boldFlags[position]) {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// Fake bold is set or cleared together with the typeface, so a reused view that switches
		// from a bold tab to a normal one drops both.
		textView.getPaint().setFakeBoldText(boldFlags[position]);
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

	/**
	 * Both stay null until getFragments first runs.
	 */
	public PaymentManageStudentFragment paidFragment;
	public PaymentManageStudentFragment unpaidFragment;
	public ArrayList<PaymentManageStudentFragment>	fragments;
	public ArrayList<PaymentManageStudentFragment>	getFragments() {
		if (fragments==null){
			fragments =new ArrayList<>();
			 paidFragment =new PaymentManageStudentFragment();
			Bundle bundle = new Bundle();
			// Only the PMSF value differs between the two pages; both receive the same id.
			bundle.putInt("PMSF",1);
			bundle.putString("id", id);
			paidFragment.setArguments(bundle);
			 unpaidFragment = new PaymentManageStudentFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("PMSF",2);
			bundle1.putString("id", id);
			unpaidFragment.setArguments(bundle1);
			fragments.add(paidFragment);
			fragments.add(unpaidFragment);
		}
		return fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}
}
