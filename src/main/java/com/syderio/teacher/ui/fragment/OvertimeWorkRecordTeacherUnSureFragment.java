/*
 * Shows a swipe-to-refresh list with a load-more footer and an empty-state layout, leaving loading
 * to OvertimeWorkRecordPresenter2 through the RefreshLinearTabHolder getters. initData starts the
 * first request. A pull or a MessageEvent with message 20400 calls refreshList, and reaching the
 * list end calls loadNextPage. Unlike its sibling record list, this fragment subscribes to the
 * default EventBus in initView and unsubscribes in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.OvertimeWorkRecordPresenter2;
import com.syderio.teacher.view.RefreshLinearTabHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OvertimeWorkRecordTeacherUnSureFragment extends BaseFragment<RefreshLinearTabHolder, OvertimeWorkRecordPresenter2> implements RefreshLinearTabHolder {
    @BindView(R.id.swip_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_rrv_common)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overtime_work_record_list;
    }



    @Override
    public void initData() {
        // Passes true for the first request only; later refreshes go through refreshList instead.
        presenter.requestWorkList(true);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMoreData());
        refreshRecyclerView.setFooterResource(R.layout.layout_footer_view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The check stops a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected OvertimeWorkRecordPresenter2 createPresenter() {
        // The cast requires OvertimeWorkRecordTeacherActivity as host.
        return new OvertimeWorkRecordPresenter2((OvertimeWorkRecordTeacherActivity) getContext());
    }

    private void refreshData() {
        presenter.refreshList();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }


    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration may be absent if initView never ran, which is why the check is needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other codes, such as the 20080 posted by PaymentManageStudentFragment, are ignored here.
        if (event.getMessage() == 20400) {
            presenter.refreshList();
        }
    }


}
