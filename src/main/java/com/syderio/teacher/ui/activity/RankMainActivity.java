/*
 * Runs the ranking screen, which holds a teacher board and a class board, each a tabbed pager,
 * with a third indicator switching between them. Intent extras choose the first board (index 2
 * opens the class board) and carry the class list, and tabIndex then tracks which board is
 * visible. Page and board changes post MessageEvent codes on EventBus, and replies come back as
 * MessageEventRank: type 20074 fills the top-three podium and 20079 fills the user's own row. The
 * screen is subscribed from initView or onStart until onStop, and the floating button forwards the
 * kept own score and the class list to RankTaskMainActivity.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventRank;
import com.syderio.teacher.model.response.GetScoreResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.adapter.ClassRankPagerAdapter;
import com.syderio.teacher.ui.adapter.RankBoardPagerAdapter;
import com.syderio.teacher.ui.adapter.TeacherRankPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideBar;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
public class RankMainActivity extends BaseActivity {


    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    /**
     * 排行榜规则
     */
    @BindView(R.id.tv_rank_rule)
    TextView tv_rank_rule;
    /**
     * 历史
     */
    @BindView(R.id.tv_history)
    TextView tv_history;
    /**
     * 返回
     */
    @BindView(R.id.tv_back)
    TextView tv_back;
    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * 教师排行榜
     */
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    /**
     * 班级排行榜
     */
    @BindView(R.id.tab_indicator2)
    ScrollIndicatorView tab_indicator2;
    /**
     * 教师/班级排行榜切换
     */
    @BindView(R.id.tab_indicator3)
    ScrollIndicatorView tab_indicator3;
    /**
     * 教师排行榜
     */
    @BindView(R.id.viewPager)
    ViewPager tab_viewPager;
    /**
     * 班级排行榜
     */
    @BindView(R.id.tab_viewPager2)
    ViewPager tab_viewPager2;
    /**
     * 教师/班级排行榜切换
     */
    @BindView(R.id.tab_viewPager3)
    ViewPager tab_viewPager3;
    /**
     * 悬浮按钮
     */
    @BindView(R.id.fab)
    DragFloatActionButton fab;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.roundedImageView01)
    RoundedImageView roundedImageView01;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.roundedImageView02)
    RoundedImageView roundedImageView02;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.roundedImageView03)
    RoundedImageView roundedImageView03;

    /**
     * 仅展示排名前三
     */
    @BindView(R.id.iv_top_01)
    ImageView iv_top_01;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.iv_top_02)
    ImageView iv_top_02;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.iv_top_03)
    ImageView iv_top_03;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    /**
     * 仅展示排名前三
     */
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;

    /**
     * 仅展示自己
     */
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    /**
     * 仅展示自己
     */
    @BindView(R.id.iv_rank_top)
    ImageView iv_rank_top;
    /**
     * 仅展示自己
     */
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    /**
     * 仅展示自己
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * 仅展示自己
     */
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * 空排行榜
     */
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    /**
     * 仅展示自己
     */
    @BindView(R.id.rl_mine)
    RelativeLayout rl_mine;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Each pairs an indicator with its pager: the teacher board (tab_indicator with
     * tab_viewPager), the class board (tab_indicator2 with tab_viewPager2) and the board switcher
     * (tab_indicator3 with tab_viewPager3).
     */
    private IndicatorViewPager teacherIndicatorPager, classIndicatorPager, mineIndicatorPager;


    /**
     * teacherPagerAdapter, a ClassRankPagerAdapter, backs tab_viewPager, and classPagerAdapter, a
     * TeacherRankPagerAdapter, backs tab_viewPager2.
     */
    private ClassRankPagerAdapter teacherPagerAdapter;
    private TeacherRankPagerAdapter classPagerAdapter;
    private RankBoardPagerAdapter minePagerAdapter;
    /**
     * Visible board: 1 for the teacher board, 2 for the class board. It starts at 1, may be
     * replaced by the intent extra "index" and is reset on each switcher click; the event handler
     * reads it to pick placeholders, the fallback name and whether to keep scoreData.
     */
    private int tabIndex = 1;
    /**
     * Taken from the intent extra "classes" and null when that extra is absent; returned by
     * getClasses and forwarded to RankTaskMainActivity.
     */
    private List<LoginResponse.TeachClass> classes;
    /**
     * Last non-null own score that arrived while the teacher board was visible; while it is null
     * the task screen gets no name, head, rank or score extras.
     */
    private GetScoreResponse.GetScoreData scoreData;

    /**
     * Styles the three indicators, binds each to its pager and adapter and hooks the page
     * listeners. It must run after tabIndex is known, because it ends by moving the switcher to
     * its second page when tabIndex is 2.
     */
    private void initTabs() {
        tab_indicator.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, 0xFFAAAAAA)
                .setSize(15, 15));

        SlideBar slideBar = new SlideBar(this, tab_indicator, R.drawable.ic_076d, ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        tab_indicator.setScrollBar(slideBar);

        tab_indicator2.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, 0xFFAAAAAA)
                .setSize(15, 15));

        SlideBar slideBar2 = new SlideBar(this, tab_indicator2, R.drawable.ic_076d, ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM);
        tab_indicator2.setScrollBar(slideBar2);

        // The switcher differs from the two board indicators only in a larger selected size (17
        // rather than 15) and a centred slide bar instead of a bottom one.
        tab_indicator3.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, 0xFFAAAAAA)
                .setSize(17, 15));

        SlideBar slideBar3 = new SlideBar(this, tab_indicator3, R.drawable.ic_076d, ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.CENTENT);
        tab_indicator3.setScrollBar(slideBar3);

        // Only the switcher gets a click listener; a click calls onIndicatorItemSelected, which
        // swaps which board is shown.
        tab_indicator3.setOnIndicatorItemClickListener((indicatorView, itemPosition) -> onIndicatorItemSelected(indicatorView, itemPosition));

        // Pages within two of the current one are kept alive, so paging inside a board does not
        // rebuild its other page; the switcher pager keeps the default limit.
        tab_viewPager.setOffscreenPageLimit(2);
        tab_viewPager2.setOffscreenPageLimit(2);
        teacherIndicatorPager = new IndicatorViewPager(tab_indicator, tab_viewPager);
        classIndicatorPager = new IndicatorViewPager(tab_indicator2, tab_viewPager2);
        mineIndicatorPager = new IndicatorViewPager(tab_indicator3, tab_viewPager3);

        teacherPagerAdapter = new ClassRankPagerAdapter(getSupportFragmentManager(), this);
        classPagerAdapter = new TeacherRankPagerAdapter(getSupportFragmentManager(), this);
        minePagerAdapter = new RankBoardPagerAdapter(getSupportFragmentManager(), this);

        teacherIndicatorPager.setAdapter(teacherPagerAdapter);
        // Paging within the teacher board posts 20070 for page 0 and 20071 for page 1; any other
        // position posts nothing.
        teacherIndicatorPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20070));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20071));
            }
        });

        classIndicatorPager.setAdapter(classPagerAdapter);
        // Same scheme for the class board, with 20072 and 20073.
        classIndicatorPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20072));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20073));
            }
        });

        mineIndicatorPager.setAdapter(minePagerAdapter);

        // When opened on the class board, the switcher is moved to its second page with animation,
        // matching the visibility that initView has already set.
        if (tabIndex == 2) mineIndicatorPager.setCurrentItem(1, true);

    }


    /**
     * Opens the task screen. The own-score extras are added only once scoreData is set, while
     * classes is always added, as null when the intent carried none; the cast holds because the
     * list came out of a Bundle through getSerializable.
     */
    private void openTaskMain(View view) {
        Intent i = new Intent(this, RankTaskMainActivity.class);
        if (scoreData != null) {
            i.putExtra("name", scoreData.Name);
            i.putExtra("headUrl", scoreData.HeadImg);
            i.putExtra("rank", scoreData.OrderIndex);
            i.putExtra("score", scoreData.Score);
        }
        Bundle b = new Bundle();
        b.putSerializable("classes", (Serializable) classes);
        i.putExtras(b);
        startActivity(i);
    }

    private void openRuleMain(View view) {
        launchActivity(RankRuleMainActivity.class);
    }

    private void openHistory(View view) {
        launchActivity(RankHistoryMainActivity.class);
    }

    /**
     * The text and icon back controls both just close the screen.
     */
    private void onBackTextClick(View view) {
        finish();
    }

    private void onBackIconClick(View view) {
        finish();
    }

    /**
     * Switcher click handler: position 1 shows the class board, any other position the teacher
     * board. Because switching boards fires no page-change listener, it posts the code of the new
     * board's current page itself (20072/20073 or 20070/20071), then sets the title, the floating
     * button and the own row. It returns false for every position.
     */
    private boolean onIndicatorItemSelected(View itemView, int position) {
        if (position == 1) {
            tab_viewPager2.setVisibility(View.VISIBLE);
            tab_indicator2.setVisibility(View.VISIBLE);
            tab_viewPager.setVisibility(View.GONE);
            tab_indicator.setVisibility(View.GONE);
            tabIndex = 2;
            if (tab_viewPager2.getCurrentItem() == 0) {
                EventBus.getDefault().post(new MessageEvent(20072));
            } else if (tab_viewPager2.getCurrentItem() == 1) {
                EventBus.getDefault().post(new MessageEvent(20073));
            }
            tv_back.setText("班级排行榜");
            fab.setVisibility(View.GONE);

            // hasClass comes from SPUtils preferences, where a missing key reads as false and so
            // hides the own row; only switching back to the teacher board shows the row again.
            boolean hasClass = SPUtils.getInstance().getBoolean("hasClass");
            if (!hasClass) rl_mine.setVisibility(View.GONE);
        } else {
            tab_viewPager2.setVisibility(View.GONE);
            tab_indicator2.setVisibility(View.GONE);
            tab_viewPager.setVisibility(View.VISIBLE);
            tab_indicator.setVisibility(View.VISIBLE);
            tabIndex = 1;
            if (tab_viewPager.getCurrentItem() == 0) {
                EventBus.getDefault().post(new MessageEvent(20070));
            } else if (tab_viewPager.getCurrentItem() == 1) {
                EventBus.getDefault().post(new MessageEvent(20071));
            }
            tv_back.setText("教师排行榜");
            // The floating button belongs to the teacher board only, and the own row is always
            // restored here, undoing a hide from the class branch.
            fab.setVisibility(View.VISIBLE);
            rl_mine.setVisibility(View.VISIBLE);
        }
        return false;
    }


    /**
     * Returns the stored list itself, possibly null, so callers share it with this activity.
     */
    public List<LoginResponse.TeachClass> getClasses() {
        return classes;
    }

    @Override
    public void afterInitView() {

        // Click wiring runs here, after the views are bound: the floating button opens the task
        // screen, the rule and history texts open their screens, and both back controls finish.
        fab.setOnClickListener(this::openTaskMain);
        tv_rank_rule.setOnClickListener(this::openRuleMain);
        tv_history.setOnClickListener(this::openHistory);
        tv_back.setOnClickListener(this::onBackTextClick);
        iv_back.setOnClickListener(this::onBackIconClick);
    }

    /**
     * Reads the intent extras before calling initTabs, so tabIndex and the class-board layout are
     * already in place when the tabs are built.
     */
    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        // Registered here, before onStart; the isRegistered check in onStart then stops a second
        // register call, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // A missing "index" gives 1 (the teacher board); only 2 selects the class board,
                // and any other value keeps the teacher layout.
                tabIndex = b.getInt("index", 1);
                classes = (List<LoginResponse.TeachClass>) b.getSerializable("classes");
                if (tabIndex == 2) {
                    tab_viewPager2.setVisibility(View.VISIBLE);
                    tab_indicator2.setVisibility(View.VISIBLE);
                    tab_viewPager.setVisibility(View.GONE);
                    tab_indicator.setVisibility(View.GONE);
                    // initTabs repeats this selection on mineIndicatorPager once the adapter is
                    // attached.
                    tab_viewPager3.setCurrentItem(1);
                    tab_indicator3.setCurrentItem(1);
                    // No page has been chosen in the class pager at this point, so it reports 0
                    // and 20072 is posted.
                    if (tab_viewPager2.getCurrentItem() == 0) {
                        EventBus.getDefault().post(new MessageEvent(20072));
                    } else if (tab_viewPager2.getCurrentItem() == 1) {
                        EventBus.getDefault().post(new MessageEvent(20073));
                    }

                    boolean hasClass = SPUtils.getInstance().getBoolean("hasClass");
                    if (!hasClass) rl_mine.setVisibility(View.GONE);
                    tv_back.setText("班级排行榜");
                    fab.setVisibility(View.GONE);
                }

            }
        }
        initTabs();
    }

    /**
     * The layout must contain every view id that RankMainActivity_ViewBinding looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_main;
    }

    /**
     * Delivered on the main thread because it changes views; only types 20074 and 20079 are
     * handled and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRank eventMsg) {
        if (eventMsg.getMessageType() == 20074) {
            // A null list leaves the podium as it was.
            if (eventMsg.getArrayList() == null) return;
            // The list size picks how many podium places show, filled by the first entries in
            // order. Sizes above 3 match no case and change nothing, and 0 hides the podium and
            // shows the empty view. Example: a list of 2 shows places one and two and hides place
            // three and the empty view.
            switch (eventMsg.getArrayList().size()) {
                case 3:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.VISIBLE);
                    roundedImageView03.setVisibility(View.VISIBLE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.VISIBLE);
                    tv_03_name.setVisibility(View.VISIBLE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.VISIBLE);
                    iv_top_03.setVisibility(View.VISIBLE);
                    rl_null.setVisibility(View.GONE);
                    // The placeholder follows the visible board: ic_050e on the class board
                    // (tabIndex 2), ic_04c4 otherwise.
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_01_name.setText(eventMsg.getArrayList().get(0).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(1).HeadImg, 0), 1, 0, roundedImageView02, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_02_name.setText(eventMsg.getArrayList().get(1).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(2).HeadImg, 0), 1, 0, roundedImageView03, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_03_name.setText(eventMsg.getArrayList().get(2).Name);
                    break;
                case 2:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.VISIBLE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.VISIBLE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.VISIBLE);
                    iv_top_03.setVisibility(View.GONE);
                    rl_null.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_01_name.setText(eventMsg.getArrayList().get(0).Name);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(1).HeadImg, 0), 1, 0, roundedImageView02, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_02_name.setText(eventMsg.getArrayList().get(1).Name);
                    break;
                case 1:
                    roundedImageView01.setVisibility(View.VISIBLE);
                    roundedImageView02.setVisibility(View.GONE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.VISIBLE);
                    tv_02_name.setVisibility(View.GONE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.VISIBLE);
                    iv_top_02.setVisibility(View.GONE);
                    iv_top_03.setVisibility(View.GONE);
                    rl_null.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getArrayList().get(0).HeadImg, 0), 1, 0, roundedImageView01, tabIndex == 2 ? R.drawable.ic_050e : R.drawable.ic_04c4);
                    tv_01_name.setText(eventMsg.getArrayList().get(0).Name);
                    break;
                case 0:
                    roundedImageView01.setVisibility(View.GONE);
                    roundedImageView02.setVisibility(View.GONE);
                    roundedImageView03.setVisibility(View.GONE);
                    tv_01_name.setVisibility(View.GONE);
                    tv_02_name.setVisibility(View.GONE);
                    tv_03_name.setVisibility(View.GONE);
                    iv_top_01.setVisibility(View.GONE);
                    iv_top_02.setVisibility(View.GONE);
                    iv_top_03.setVisibility(View.GONE);
                    rl_null.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (eventMsg.getMessageType() == 20079) {
            // With no own score, the row falls back to saved preferences: trueName and the saved
            // head image on the teacher board, or className with an empty image URL on the class
            // board, plus a hidden medal and a count of 0. tv_rank is emptied but its visibility
            // is left as it was.
            if (eventMsg.getData() == null) {
                tv_rank.setText("");
                tv_name.setText(tabIndex == 1 ? SPUtils.getInstance().getString("trueName") : SPUtils.getInstance().getString("className"));
                ImageLoader.getInstance().loadImage(this, tabIndex == 1 ? ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0) : "", 1, 0, roundedImageView, tabIndex == 1 ? R.drawable.ic_04c4 : R.drawable.ic_050e);
                iv_rank_top.setVisibility(View.GONE);
                tv_count.setText(" x " + 0);
                return;
            }
            if (eventMsg.getData() != null) {
                // Only scores that arrive while the teacher board is visible are kept, so
                // class-board scores never reach the task screen.
                if (tabIndex == 1) {
                    scoreData = eventMsg.getData();
                }
                tv_name.setText(eventMsg.getData().Name);
                tv_count.setText(" x " + eventMsg.getData().Score);
            }

            // OrderIndex 1 to 3 shows a medal image in place of the number, 0 shows "-", and any
            // other value is printed as is, e.g. 7 shows "7".
            if (eventMsg.getData().OrderIndex == 1) {
                iv_rank_top.setVisibility(View.VISIBLE);
                iv_rank_top.setBackgroundResource(R.drawable.ic_06a6);
                tv_rank.setVisibility(View.GONE);
            } else if (eventMsg.getData().OrderIndex == 2) {
                iv_rank_top.setVisibility(View.VISIBLE);
                iv_rank_top.setBackgroundResource(R.drawable.ic_06a7);
                tv_rank.setVisibility(View.GONE);
            } else if (eventMsg.getData().OrderIndex == 3) {
                iv_rank_top.setVisibility(View.VISIBLE);
                iv_rank_top.setBackgroundResource(R.drawable.ic_06a8);
                tv_rank.setVisibility(View.GONE);
            } else if (eventMsg.getData().OrderIndex == 0) {
                iv_rank_top.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText("-");
            } else {
                iv_rank_top.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText(String.valueOf(eventMsg.getData().OrderIndex));
            }

            // The avatar is reloaded for every non-null score, using the visible board's
            // placeholder.
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(eventMsg.getData().HeadImg, 0), 1, 0, roundedImageView, tabIndex == 1 ? R.drawable.ic_04c4 : R.drawable.ic_050e);
        }
    }

    /**
     * Re-registers after onStop; the check skips the first start, when initView has already
     * registered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // While stopped, the screen receives no rank events, so updates posted in that time are
        // not applied to it.
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No presenter: data reaches this screen only through EventBus and intent extras.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
