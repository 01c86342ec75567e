/*
 * Shows a class's students in a four-column grid with pull-to-refresh and load-more. Loading and
 * paging are left to AlbumStudentPresenter, which reaches the list, refresh layout, image view and
 * text view through the RecyclerImageTextHolder getters. The first page is requested at the end of
 * initView, after the grid and listeners are configured.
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
import com.syderio.teacher.presenter.AlbumStudentPresenter;
import com.syderio.teacher.view.RecyclerImageTextHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AlbumAIStudentFragment extends BaseFragment<RecyclerImageTextHolder, AlbumStudentPresenter> implements RecyclerImageTextHolder{

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.text_view)
    TextView textView;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_ai_student;
    }

    @Override
    public void initView(View view) {
        // Without arguments, classId stays null and is passed as null to the first load.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        // Four columns; the decoration below gets the same count so its spacing lines up with the
        // grid, and 5 dp is converted to pixels for the current screen.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL,false);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, ResourceUtils.dp2px(5),true,true));
        // onRefresh reloads the first page and onLoadMore loads the next one.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // The same classId fills both of the last two arguments; the true flag goes straight to
        // the presenter.
        presenter.loadStudents(true, classId, classId);
    }

    @Override
    protected AlbumStudentPresenter createPresenter() {
        // Any BaseActivity host is accepted; a host of another type makes this cast throw.
        return new AlbumStudentPresenter((BaseActivity)getActivity());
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
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }
}
