/*
 * Supplies a two-page pager. Page 0 is a FragmentFoodClassifyOne, and page 1 is a
 * FragmentFoodDetailTwo built with the cookbook list. Each fragment is created once in getItem and
 * returned again on later calls, and getDetailFragment exposes the page-1 instance. fragmentCache
 * holds the fragments currently instantiated, adding them in instantiateItem and dropping them in
 * destroyItem.
 */
package com.syderio.teacher.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.ui.fragment.FragmentFoodClassifyOne;
import com.syderio.teacher.ui.fragment.FragmentFoodDetailTwo;

import java.util.ArrayList;

public class FoodClassifyDetailRecycleViewAdapter extends FragmentStatePagerAdapter {


    private FragmentFoodClassifyOne classifyFragment;
    private FragmentFoodDetailTwo detailFragment;
    private ArrayList<CookBookModel> cookBooks;

    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public FoodClassifyDetailRecycleViewAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<CookBookModel> cookBooks) {
        super(fm, behavior);
        this.cookBooks = cookBooks;
    }

    /**
     * Returns null until getItem has been called for a position other than 0.
     */
    public FragmentFoodDetailTwo getDetailFragment() {
        return detailFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the cache entry before the base class removes the fragment, so the cache never
        // holds a destroyed page.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the detail fragment; with getCount fixed at 2, that is
        // only position 1.
        if (position == 0) {
            if (classifyFragment == null)
                classifyFragment = new FragmentFoodClassifyOne();
            return classifyFragment;
        } else {
            if (detailFragment == null)
                detailFragment = new FragmentFoodDetailTwo(cookBooks);
            return detailFragment;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whatever the base class returned for this position, so the cache matches the
        // fragment actually in the pager.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
