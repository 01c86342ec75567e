/*
 * Shows a swipe-to-refresh list of online users handled by OnlineUsersPresenter, plus a count row
 * that opens VideoClassroomParentCountActivity. The list is set up once in initView. Outside
 * callers use updateData with a room name to reload the users through the presenter.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.OnlineUsersPresenter;
import com.syderio.teacher.view.RefreshRecyclerPairHolder;
import com.syderio.teacher.ui.activity.VideoClassroomParentCountActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

//在线用户
public class OnLineFragment extends BaseFragment<RefreshRecyclerPairHolder, OnlineUsersPresenter> implements RefreshRecyclerPairHolder {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        presenter.initList();
        ll_count.setOnClickListener(this::onCountClick);
    }

    private void onCountClick(View v) {
        launchActivity(VideoClassroomParentCountActivity.class);
    }

    public void updateData(String roomName) {
        // Calls that arrive before the presenter exists are dropped rather than queued, so no
        // users are loaded for that room name.
        if (presenter != null) {
            presenter.loadOnlineUsers(roomName);
        }

    }

    @Override
    protected OnlineUsersPresenter createPresenter() {
        // The cast to BaseActivity means the host activity must extend it.
        return new OnlineUsersPresenter((BaseActivity) getActivity());
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }
}
