/*
 * Pages a list of local media with one PhotoDetailFragment per entry, each built from the whole
 * list and its own index. setMediaList rebuilds every page fragment. replaceFragments removes the
 * previous fragments from the FragmentManager and completes that removal before the new list is
 * swapped in and the pager is notified. Because getItemPosition always returns POSITION_NONE, each
 * notify makes the pager discard its pages and request them again through getItem.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.syderio.teacher.ui.fragment.PhotoDetailFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<LocalMedia> mediaList;
    private FragmentManager fragmentManager;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<LocalMedia> mediaList) {
        super(fm);
        this.mediaList = mediaList;
        fragmentManager = fm;
        fragments = new ArrayList<>();
        // One fragment per media entry; an empty list yields no pages.
        for(int i = 0, len = mediaList.size(); i < len; i++) {
            fragments.add(PhotoDetailFragment.newInstance(mediaList,i));
        }
        replaceFragments(fragments);
    }

    private void replaceFragments(ArrayList<Fragment> newFragments) {
        if(this.fragments != null) {
            // Removes all old fragments in one transaction and runs it at once.
            // FragmentPagerAdapter looks fragments up by tag before calling getItem, and a
            // leftover fragment would be reattached instead of the new one.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment oldFragment:this.fragments) {
                ft.remove(oldFragment);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = newFragments;
        notifyDataSetChanged();
    }

    public void setMediaList(ArrayList<LocalMedia> mediaList) {

        this.mediaList = mediaList;
        ArrayList<Fragment> newFragments = new ArrayList<>();
        for(int i = 0, len = mediaList.size(); i < len; i++) {
            mediaList.get(i).toString();
            newFragments.add(PhotoDetailFragment.newInstance(mediaList,i));
        }
        replaceFragments(newFragments);
    }

    @Override
    public int getCount() {
        // The count comes from mediaList, which is replaced together with fragments, so getItem's
        // index stays in range.
        return mediaList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds all pages rather than
        // keeping the cached ones.
        return  POSITION_NONE;
    }
}
