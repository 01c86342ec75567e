/*
 * Shows a pull-to-refresh, load-more list whose data the presenter manages. Swipe gestures and
 * load-more callbacks from the list go to the presenter's refresh and loadMore. The presenter
 * reaches the two views through the getters. From initListener until onDestroy the fragment also
 * listens on the default EventBus, so a posted event can trigger a reload.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ApproveMessagePresenter2;
import com.syderio.teacher.mvp.view.RefreshOnlyViews;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.ui.activity.ApproveMessageMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveStudentMessageFragment extends BaseFragment<RefreshOnlyViews, ApproveMessagePresenter2>
implements RefreshOnlyViews {

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycleView)
  RefreshRecyclerView refreshRecyclerView;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_student_approve_message_main;
  }

  /**
   * Swipe callback; the presenter does the reload.
   */
  private void refreshMessages() {
    presenter.refresh();
  }

  /**
   * Load-more callback from the list; it forwards to the presenter.
   */
  private void loadMoreMessages() {
    presenter.loadMore();
  }

  @Override public void initListener() {
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::refreshMessages);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshRecyclerView.setOnLoadMoreListener(this::loadMoreMessages);
    refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
    // Registering here rather than earlier means events only arrive after the views are wired;
    // onDestroy undoes it.
    EventBus.getDefault().register(this);
  }

  @Override protected ApproveMessagePresenter2 createPresenter() {
    // The cast requires the host to be ApproveMessageMainActivity; any other host throws
    // ClassCastException when the presenter is created.
    return new ApproveMessagePresenter2((ApproveMessageMainActivity) getContext());
  }

  @Override public RefreshRecyclerView getRefreshRecyclerView() {
    return refreshRecyclerView;
  }

  @Override public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The check lets onDestroy run cleanly even when initListener never registered this fragment.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread, so the presenter may touch views. Only a message of 0 triggers
   * requestRecords(false); any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(
      MessageEventMessageLoadNextFragment event) {
    if (event.getMessage() == 0) {
      presenter.requestRecords(false);
    }
  }
}
