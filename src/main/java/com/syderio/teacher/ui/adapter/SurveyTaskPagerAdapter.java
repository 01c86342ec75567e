/*
 * Feeds a three-tab pager in which every page is a SurveyTaskMainFragment. Each page is told its
 * tab by position and gets the class list from the constructor. getItem creates a new fragment on
 * every call instead of caching one. getView inflates the TextView tab labels and sizes them from
 * their measured text.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.SurveyTaskMainFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.io.Serializable;
import java.util.List;

public class SurveyTaskPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    private String[] titles = {"全部任务", "待审核", "未通过"};
    private Context context;
    private List<LoginResponse.TeachClass> teachClasses;
    public SurveyTaskPagerAdapter(FragmentManager fragmentManager, BaseActivity context, List<LoginResponse.TeachClass> teachClasses) {
        super(fragmentManager);
        this.context = context;
        this.teachClasses = teachClasses;
    }

    private int measureTextWidth(TextView textView) {
        if (textView == null) return 0;
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new instance is built per call, so nothing is kept between calls for the same
        // position.
        SurveyTaskMainFragment fragment = new SurveyTaskMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        // The cast needs the constructor's list to be a Serializable implementation such as
        // ArrayList, or it throws ClassCastException; a null list passes the cast as null.
        bundle.putSerializable("listClass", (Serializable) teachClasses);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // For example, 60 px of text gives 78 px plus 8 dp in pixels.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + ResourceUtils.dp2px(8));
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages keep their positions when notifyDataSetChanged is called.
        return POSITION_UNCHANGED;
    }
}
