/*
 * Shows a pull-to-refresh, load-more list and hands all data work to LeaveMessagePresenter. The
 * activity turns gestures into presenter calls. Through the RefreshTextCardHolder getters it gives
 * the presenter the list, the refresh layout and the empty-state tip views to fill. Records are
 * requested again on every onResume, and each onStop posts a MessageFinishedEvent on the default
 * EventBus.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.presenter.LeaveMessagePresenter;
import com.syderio.teacher.view.RefreshTextCardHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class LeaveMessageActivity extends BaseActivity<RefreshTextCardHolder, LeaveMessagePresenter> implements RefreshTextCardHolder {

    @BindView(R.id.recycle_view)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_tip)
    ImageView imageView;
    @BindView(R.id.tv_tip)
    TextView textView;


    @Override
    protected LeaveMessagePresenter createPresenter() {
        // Passes this activity as the view, so the presenter reaches its widgets through the four
        // getters below.
        return new LeaveMessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message_main;
    }


    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A swipe-down asks the presenter to refresh the records, and reaching the list end asks
        // for the next page. Both listeners go through private helpers that only forward to the
        // presenter.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        recycleView.setOnLoadMoreListener(() -> loadMore());
        recycleView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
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

    private void refreshData() {
        presenter.refreshRecords();
    }

    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.text_0406));
        // Rows stack vertically; the list needs a layout manager before it can show any rows.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than once during setup means returning from another screen
        // fetches the records again; the presenter interprets the true argument.
        presenter.loadRecords(true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Because this is posted from onStop, it is sent every time the screen leaves view, not
        // only when it is closed.
        MessageFinishedEvent event = new MessageFinishedEvent("finished");
        EventBus.getDefault().post(event);
    }


}
