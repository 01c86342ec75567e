/*
 * Drives a four-tab pager of video, danmu, like and online-count fragments, built once by
 * getFragments in title order. getView styles each TextView tab: the last tab shows messageCount
 * and has its own width, and the tab marked in tabSelected is drawn bold. selectTab and
 * updateMessageCount change this public state and then call notifyDataSetChanged so that the
 * labels are redrawn.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.fragment.DanmuFragment;
import com.syderio.teacher.ui.fragment.OnLineFragment;
import com.syderio.teacher.ui.fragment.VideoClassroomLikeFragment;
import com.syderio.teacher.ui.fragment.VideoClassroomListFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;

import java.util.ArrayList;

public class VideoClassroomPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {

    private String[] titles = {"视频区", "弹幕区", "点赞区", "在线人数"};
    private Context context;
    public ArrayList<BaseFragment> fragments;
    public VideoClassroomListFragment videoListFragment;
    public DanmuFragment danmuFragment;
    public VideoClassroomLikeFragment likeFragment;
    public OnLineFragment onlineFragment;

    /**
     * At most one entry is true once selectTab has run, and an index outside 0 to 3 leaves every
     * entry false.
     */
    public Boolean[] tabSelected = new Boolean[]{true, false, false, false};//标识哪个tab选中
    public int messageCount = 0; // 在线人数
    /**
     * Both starting values are replaced in the constructor.
     */
    public int tabWidth = 100;
    public int onlineTabWidth = 200;

    public VideoClassroomPagerAdapter(FragmentManager fragmentManager, BaseActivity context) {
        super(fragmentManager);
        this.context = context;

        // The online tab gets a fixed 130 dp, and the other three share the rest of the screen
        // width equally; for example, if dp2px(130) is 390 on a 1080 px screen, each tab gets
        // (1080 - 390) / 3 = 230 px.
        onlineTabWidth = ResourceUtils.dp2px(130);
        tabWidth = (ResourceUtils.getScreenWidth() - onlineTabWidth) / 3;
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragments().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.layout_tabwidget, container, false);
        }

        TextView textView = (TextView) convertView;
        // Only tab 3 appends messageCount in parentheses after its title.
        textView.setText(titles[position] + ((position == 3) ? "(" + messageCount + "人)" : ""));
        // Position 3 uses the fixed online width, and every other tab uses the computed share.
        textView.setWidth((position == 3) ? onlineTabWidth : tabWidth);

        // Reads the flag that selectTab keeps; a reused view has its typeface reset either way.
        if (tabSelected[position]) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return convertView;
    }

    /**
     * Clears every flag except index, then triggers a redraw so that the bold tab follows the
     * selection.
     */
    public void selectTab(int index) {
        for (int i = 0; i < tabSelected.length; i++) {
            tabSelected[i] = (index == i);
        }
        notifyDataSetChanged();
    }


    public ArrayList<BaseFragment> getFragments() {
        // Creates the four fragments without arguments on the first call and keeps them in the
        // public fields.
        if (fragments == null) {
            fragments = new ArrayList<>();
            videoListFragment = new VideoClassroomListFragment();
            danmuFragment = new DanmuFragment();
            likeFragment = new VideoClassroomLikeFragment();
            onlineFragment = new OnLineFragment();

            fragments.add(videoListFragment);
            fragments.add(danmuFragment);
            fragments.add(likeFragment);
            fragments.add(onlineFragment);

        }
        return fragments;
    }

    /**
     * Redraws the tab labels, so tab 3 shows the current messageCount.
     */
    public void updateMessageCount() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeping every position unchanged lets selectTab and updateMessageCount call
        // notifyDataSetChanged while the fragments stay in place.
        return POSITION_UNCHANGED;
    }

}
