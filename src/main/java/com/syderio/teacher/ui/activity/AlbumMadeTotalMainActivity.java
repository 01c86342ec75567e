/*
 * Shows album-customisation totals (classes, students, made and bought counts) with
 * pull-to-refresh, and links to the school settings screen. The presenter loads the counts through
 * loadAlbumCount: with true for the first load and with false when the user pulls to refresh. The
 * count TextViews and the list are exposed to the presenter through RefreshTextHolder getters. The
 * activity registers with EventBus during view setup and unregisters in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumMadePresenter;
import com.syderio.teacher.view.RefreshTextHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.DragFloatActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumMadeTotalMainActivity extends BaseActivity<RefreshTextHolder, AlbumMadePresenter> implements RefreshTextHolder {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_class_count)
    TextView tv_class_count;
    @BindView(R.id.tv_student_count)
    TextView tv_student_count;
    @BindView(R.id.tv_made_count)
    TextView tv_made_count;
    @BindView(R.id.tv_buy_count)
    TextView tv_buy_count;
    @BindView(R.id.tv_school_set)
    TextView tv_school_set;
    @BindView(R.id.iv_school_set)
    ImageView iv_school_set;
    @BindView(R.id.fab)
    DragFloatActionButton fab;

    @Override
    protected AlbumMadePresenter createPresenter() {
        return new AlbumMadePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_total_main;
    }

    @Override
    public void afterInitView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTab);
        // A pull calls refreshData, which reloads the counts with false instead of the true used
        // by initData.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        tv_school_set.setOnClickListener(this::onSchoolSetTextClick);
        iv_school_set.setOnClickListener(this::onSchoolSetIconClick);
        fab.setOnClickListener(this::onFabClick);
    }

    private void refreshData() {
        presenter.loadAlbumCount(false);
    }

    private void onSchoolSetTextClick(View view) {
        // The text and icon handlers open the same settings screen.
        launchActivity(AlbumMadeSchoolSetMainActivity.class);
    }

    private void onSchoolSetIconClick(View view) {
        launchActivity(AlbumMadeSchoolSetMainActivity.class);
    }

    private void onFabClick(View view) {
        presenter.loadSchoolConfig();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public void initData() {
        presenter.loadAlbumCount(true);
    }

    @Override
    public void initView() {
        setToolbarTitle("相册定制");
        // EventBus throws when the same subscriber is registered twice, so the isRegistered check
        // keeps a repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * The numbering differs from field order: the first TextView is the student count and the
     * second is the class count.
     */
    @Override
    public TextView getFirstTextView() {
        return tv_student_count;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_class_count;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_made_count;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_buy_count;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further main-thread events from reaching this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent ms) {
        ms.getMessage();
    }
}
