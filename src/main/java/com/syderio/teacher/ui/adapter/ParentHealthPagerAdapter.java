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
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.StudentHealthFragment;
import com.syderio.teacher.ui.fragment.StudentParentFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

/**
 * Backs a two-tab pager for one student: a StudentParentFragment page and a StudentHealthFragment
 * page. The constructor stores the student id, name and parentFaceType, and getItem passes these
 * values to each new page as arguments. No fragment is cached here, so each getItem call builds a
 * fresh instance. getView supplies the TextView tab labels.
 */
public class ParentHealthPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
    private String[] titles = {"家长", "学生健康"};
    private Context context;

    private  String studentId;
    private  String studentName;
    private  int parentFaceType;

    public ParentHealthPagerAdapter(FragmentManager fragmentManager, BaseActivity context, String studentId,String studentName,int parentFaceType) {
        super(fragmentManager);
        this.context = context;
        this.studentId = studentId;
        this.studentName = studentName;
        this.parentFaceType = parentFaceType;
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
        // Position 0 gives the parent page, and any other position gives the health page.
        if (position == 0) {
            Fragment fragment = new StudentParentFragment();
            Bundle bundle = new Bundle();
            // Both pages receive the id under the key "id", but only the parent page also gets the
            // name and "ParentFaceType".
            bundle.putString("id", studentId);
            bundle.putString("studentName", studentName);
            bundle.putInt("ParentFaceType",parentFaceType);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            Fragment fragment = new StudentHealthFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", studentId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Padding here is 8 dp instead of 3; for example, 40 px of text becomes (int) 52.0 = 52 px
        // plus 8 dp in pixels.
        textView.setWidth((int) (measureTextWidth(textView) * 1.3f) + ResourceUtils.dp2px(8));
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED: all pages are kept when the data set changes.
        return POSITION_UNCHANGED;
    }
}
