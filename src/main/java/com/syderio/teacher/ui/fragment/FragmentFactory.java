package com.syderio.teacher.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * Holds the three bottom-tab pages of MainActivity. Each page is created on first request and the
 * same instance is returned afterwards, so MainActivity can reach the page it put into its pager
 * (for example refreshFragment on the Me page). A page whose MainActivity was destroyed (after a
 * logout and a new login) is replaced by a new one.
 */
public class FragmentFactory {

    private static FragmentFactory instance;

    private MessageFragment messageFragment;
    private MainFragment mainFragment;
    private MineFragment mineFragment;

    private FragmentFactory() {
    }

    public static synchronized FragmentFactory getInstance() {
        if (instance == null) {
            instance = new FragmentFactory();
        }
        return instance;
    }

    /**
     * 消息
     */
    public MessageFragment messageFragment() {
        if (gone(messageFragment)) {
            messageFragment = new MessageFragment();
        }
        return messageFragment;
    }

    /**
     * 首页
     */
    public MainFragment mainFragment() {
        if (gone(mainFragment)) {
            mainFragment = new MainFragment();
        }
        return mainFragment;
    }

    /**
     * 我的
     */
    public MineFragment meFragment() {
        if (gone(mineFragment)) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    static boolean gone(Fragment page) {
        return page == null || page.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
