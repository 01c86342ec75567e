/*
 * Shows a pull-to-refresh list of help records. The view fields are filled by
 * HelpRecordMainFragment_ViewBinding, and the presenter built in createPresenter does the loading.
 * That presenter reaches the list and refresh widgets through getRecyclerView and
 * getRefreshLayout, which this fragment provides by implementing RecyclerAndRefreshHolder.
 * initData asks for the first load, a pull-down asks for a refresh, and the load-more gesture is
 * switched off.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.HelpListPresenter;
import com.syderio.teacher.view.RecyclerAndRefreshHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HelpRecordMainFragment extends BaseFragment<RecyclerAndRefreshHolder,HelpListPresenter> implements RecyclerAndRefreshHolder{



    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.text)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_record_main;
    }

    @Override
    protected HelpListPresenter createPresenter() {
        // The cast requires the host activity to be a BaseActivity; any other host makes this
        // throw ClassCastException.
        return new HelpListPresenter((BaseActivity) getActivity());
    }

    //开始刷新
    @Override
    public void initData() {
        presenter.loadHelpList(true);
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This disables the load-more gesture, so the empty onLoadMore below has nothing to handle
        // while the flag stays false.
        swipeRefreshLayout.setEnableLoadMore(false);
        // 下拉时刷新列表，加载更多不做处理
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down goes to refreshHelpList, while the first load in initData goes
                // through loadHelpList(true) instead.
                presenter.refreshHelpList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
}
