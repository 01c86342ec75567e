/*
 * Shows the photos of one album in a five-column grid, with pull-to-refresh reloading the list and
 * load-more switched off. initView reads the album id, origin path and origin pid from the
 * arguments, and initData passes them to the presenter for the first fetch. The presenter then
 * fills the grid and the empty-state image and text through the getters.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumPhotoReplacePresenter;
import com.syderio.teacher.view.RefreshListWithHeaderViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Objects;

public class AlbumReplacePictureSelectorFragment
        extends BaseFragment<RefreshListWithHeaderViews, AlbumPhotoReplacePresenter>implements RefreshListWithHeaderViews {

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    /**
     * Each defaults to an empty string when its argument is absent, and stays null when there are
     * no arguments at all.
     */
    private String albumId;
    private String originPath;
    private String originPid;

    @Override
    public void initData() {
        // Uses the three values read in initView, so it has to run after initView.
        presenter.fetchAlbumPhotos(true, originPath, originPid, albumId);
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            originPath = getArguments().getString("originPath", "");
            originPid = getArguments().getString("originPid", "");
            albumId = getArguments().getString("albumId", "");
        }

        // requireNonNull throws if the fragment has no activity; spacing is 10dp in pixels without
        // outer edges, and the span count 5 matches the layout manager's.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(5,
                DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10), false));
        recycleView.setLayoutManager(
                new GridLayoutManager(getContext(), 5));
        // Only pull-down is enabled, so the listener's onLoadMore body is left empty.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadAlbumPhotos();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_selector;
    }

    @Override
    protected AlbumPhotoReplacePresenter createPresenter() {
        // The cast requires the host activity to be a BaseActivity.
        return new AlbumPhotoReplacePresenter((BaseActivity) getActivity());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getLoadMoreFooter() {
        // The refresh layout itself is handed out as the load-more footer the view contract asks
        // for.
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }
}
