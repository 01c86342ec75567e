package com.syderio.teacher.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syderio.teacher.ui.base.BaseFragment;

import java.util.List;

/**
 * Pager of the bottom tabs of MainActivity. It hands out the
 * fragments in the order MainActivity added them, so page 0 is Message, 1 Main and 2 Me.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
