/*
 * Pages through an album's pages, one detail fragment per page. Every fragment is built up front
 * in the constructor with the same template name, date, student and task values, and kept in a
 * list that getItem returns by position. getItemPosition always answers POSITION_NONE, so each
 * data-set change makes the pager treat all pages as changed.
 */
package com.syderio.teacher.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.teacher.model.bean.AlbumMadePage;
import com.syderio.teacher.ui.fragment.AlbumMadePhotoDetailFragment;

import java.util.ArrayList;

public class AlbumMadePhotoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<AlbumMadePage> pages;
    /**
     * Holds the same instances getItem hands out; built from pages, so it has one entry per page
     * when the constructor finishes.
     */
    private ArrayList<AlbumMadePhotoDetailFragment> fragments;
    private FragmentManager fragmentManager;

    public AlbumMadePhotoPagerAdapter(FragmentManager fm, ArrayList<AlbumMadePage> pages, String modeName,
                                      String modeDate,
                                      String studentId,
                                      String studentName, String taskId) {
        super(fm);
        this.pages = pages;
        this.fragmentManager = fm;
        fragments = new ArrayList<>();
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            fragments.add(AlbumMadePhotoDetailFragment.newInstance(pages.get(i), modeName, modeDate, studentId, studentName, taskId));
        }
        setFragments(fragments);
    }

    /**
     * Removes any fragments held in the field from the manager and commits, then stores the given
     * list and notifies the pager; in the constructor the field and the argument are the same
     * list.
     */
    private void setFragments(ArrayList<AlbumMadePhotoDetailFragment> fragments) {

        if (this.fragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (AlbumMadePhotoDetailFragment f : this.fragments) {
                transaction.remove(f);
            }
            transaction.commit();
            // Runs the removal at once, so it completes before notifyDataSetChanged makes the
            // pager ask for items again.
            fragmentManager.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public AlbumMadePhotoDetailFragment getItem(int position) {
        return fragments.get(position);
    }

}
