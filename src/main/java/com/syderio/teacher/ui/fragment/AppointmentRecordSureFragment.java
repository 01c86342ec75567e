/*
 * Shows a paged, vertical list of appointment records with pull-to-refresh and scroll-to-end
 * loading, both handled by the presenter, which fills the list and the no-data layout through the
 * getters. It also reloads when a MessageFinishedEvent with "finished_appointment_record" arrives
 * on the main thread; the subscription is made in initListener and dropped in onDestroy. The
 * presenter is built from the host context cast to AppointmentApproveMainActivity, so that
 * activity must host the fragment.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AppointmentPresenter;
import com.syderio.teacher.view.RefreshListLinearViews;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentRecordSureFragment extends BaseFragment<RefreshListLinearViews,AppointmentPresenter>implements RefreshListLinearViews {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private void refreshData(){
        // Pull-to-refresh and the finished event both reload through the same presenter call.
        presenter.reloadAppointments();
    }

    private void loadMoreData(){
       presenter.loadNextPage();
    }

    @Override
    public void initListener() {

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.setFooterResource(R.layout.layout_loading_data);
        // Registered without a check, so initListener must run only once per instance; EventBus
        // throws on a second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approve_record_file;
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter((AppointmentApproveMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_no_data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent event) {
        // Exact string match, so any other finished message is ignored; getMessage() must not be
        // null or equals throws.
        if (event.getMessage().equals("finished_appointment_record")) {
            presenter.reloadAppointments();
        }
    }
}
