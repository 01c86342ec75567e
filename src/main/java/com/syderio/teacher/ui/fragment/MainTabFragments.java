package com.syderio.teacher.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Holds the two pages of the Main tab (HomePagerAdapter): page 0
 * 首页 and page 1 校园风采. Each page is created on first request and reused afterwards.
 * getFirstFragment and getSecondFragment return what has been created so far (null before the
 * pager asked for it), which is what MainFragment.onResume checks before rebuilding its tabs.
 * It also holds the eight content tabs of 校园风采 (ContentCategoryPagerAdapter).
 */
public class MainTabFragments {

    private static MainTabFragments instance;

    private MainFragmentOld homeFragment;
    private PhotosFragment campusStyleFragment;
    private ArrayList<AlbumPhotoFragment> contentFragments;
    private SchoolActivityAllListFragment dynamicFragment;
    private SchoolActivityMineListFragment myPostFragment;

    private MainTabFragments() {
    }

    public static synchronized MainTabFragments getInstance() {
        if (instance == null) {
            instance = new MainTabFragments();
        }
        return instance;
    }

    /**
     * 首页: the home grid of MainFragmentOld.
     */
    public MainFragmentOld getHomeFragment() {
        if (FragmentFactory.gone(homeFragment)) {
            homeFragment = new MainFragmentOld();
        }
        return homeFragment;
    }

    /**
     * 校园风采
     */
    public PhotosFragment getCampusStyleFragment() {
        if (FragmentFactory.gone(campusStyleFragment)) {
            campusStyleFragment = new PhotosFragment();
        }
        return campusStyleFragment;
    }

    public Fragment getFirstFragment() {
        return homeFragment;
    }

    public Fragment getSecondFragment() {
        return campusStyleFragment;
    }

    /**
     * The content tabs of 校园风采, in the order of ContentCategoryPagerAdapter's titles (全部,
     * 智能相册, 校园视频, 家长视角, 活动, 作品集, 荣誉墙, 我的发布). Each is an AlbumPhotoFragment whose
     * "intent_int_index" argument is its position.
     */
    public ArrayList<AlbumPhotoFragment> getContentFragments() {
        if (contentFragments == null || FragmentFactory.gone(contentFragments.get(0))) {
            contentFragments = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                AlbumPhotoFragment fragment = new AlbumPhotoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("intent_int_index", i);
                fragment.setArguments(bundle);
                contentFragments.add(fragment);
            }
        }
        return contentFragments;
    }

    /**
     * Tab 0, 全部: the album list.
     */
    public AlbumPhotoFragment getAlbumFragment() {
        return getContentFragments().get(0);
    }

    /**
     * Tab 2, 校园视频: the video list.
     */
    public AlbumPhotoFragment getVideoFragment() {
        return getContentFragments().get(2);
    }

    /**
     * 校园活动 tab 0, 动态 (DynamicPagerAdapter).
     */
    public SchoolActivityAllListFragment getDynamicFragment() {
        if (FragmentFactory.gone(dynamicFragment)) {
            dynamicFragment = new SchoolActivityAllListFragment();
        }
        return dynamicFragment;
    }

    /**
     * 校园活动 tab 1, 我的发布.
     */
    public SchoolActivityMineListFragment getMyPostFragment() {
        if (FragmentFactory.gone(myPostFragment)) {
            myPostFragment = new SchoolActivityMineListFragment();
        }
        return myPostFragment;
    }
}
