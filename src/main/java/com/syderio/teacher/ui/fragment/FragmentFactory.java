package com.syderio.teacher.ui.fragment;

/**
 * Stand-in (class was missing): holds the three bottom-tab pages of MainActivity. Each page is
 * created on first request and the same instance is returned afterwards, so MainActivity can reach
 * the page it put into its pager (for example refreshFragment on the Me page).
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
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        return messageFragment;
    }

    /**
     * 首页
     */
    public MainFragment mainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        return mainFragment;
    }

    /**
     * 我的
     */
    public MineFragment meFragment() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }
}
