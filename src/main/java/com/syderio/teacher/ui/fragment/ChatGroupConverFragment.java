/*
 * Shows a refreshable list of chat-group conversations driven by ChatGroupConversationPresenter.
 * initView lets the presenter set up the refresh layout and list through the getters. onStart asks
 * the presenter to schedule a refresh each time the fragment starts.
 */
package com.syderio.teacher.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ChatGroupConversationPresenter;
import com.syderio.teacher.mvp.view.RefreshRecyclerPairViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

public class ChatGroupConverFragment extends BaseFragment<RefreshRecyclerPairViews, ChatGroupConversationPresenter>
    implements RefreshRecyclerPairViews {

  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refresh;
  @BindView(R.id.list)
  RecyclerView list;

  @Override protected int getLayoutId() {
    return R.layout.fragment_chat_group_list2;
  }

  /**
   * The cast requires the host activity to be a BaseActivity.
   */
  @Override protected ChatGroupConversationPresenter createPresenter() {
    return new ChatGroupConversationPresenter(((BaseActivity) getActivity()));
  }

  /**
   * Adds nothing beyond the inherited behaviour.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void initView(View rootView) {
    super.initView(rootView);
    presenter.initViews();
  }

  @Override public void onStart() {
    super.onStart();
    // Runs on every start, not only the first, so returning to the screen schedules another
    // refresh.
    presenter.scheduleRefresh();
  }

  @Override public SwipeRefreshLayout getSwipeRefreshLayout() {
    return refresh;
  }

  @Override public RecyclerView getRecyclerView() {
    return list;
  }
}
