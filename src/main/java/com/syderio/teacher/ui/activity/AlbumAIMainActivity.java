/*
 * Shows a paged, pull-to-refresh class list whose loading is left to AlbumClassPresenter. The
 * activity supplies its layout, creates the presenter and exposes the recycler, the refresh layout
 * and a text view through the AlbumAIView getters so the presenter can fill them. initView starts
 * the first load and routes refresh and load-more gestures back to the presenter.
 */
package com.syderio.teacher.ui.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumClassPresenter;
import com.syderio.teacher.mvp.view.AlbumAIView;
import com.syderio.teacher.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AlbumAIMainActivity extends BaseActivity<com.syderio.teacher.view.RecyclerImageTextViewsH2, AlbumClassPresenter> implements AlbumAIView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_in_auto_fit)
    TextView tv_in_auto_fit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_main;
    }

    @Override
    protected AlbumClassPresenter createPresenter() {
        return new AlbumClassPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return tv_in_auto_fit;
    }

    @Override
    public void initView() {
        setToolbarTitle("智能相册");
        // Starts the first class request as soon as the view is set up, before any gesture
        // listener is attached.
        presenter.initClassList(true);
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        // Pulling down reloads the classes from the start, and reaching the bottom asks for the
        // next page, with auto load-more turned on just above.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadClasses();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }
}
