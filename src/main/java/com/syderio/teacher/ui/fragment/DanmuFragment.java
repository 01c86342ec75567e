/*
 * Hosts a scrolling danmu list whose data the presenter owns, plus a send button that asks the
 * presenter to load chat content. While the fragment is started, refreshRunnable runs every 500 ms
 * on the main handler: each run lets the presenter schedule the next item and then posts itself
 * again, and onStop removes it. The public methods let the host pass a camera id, read the
 * presenter's lists, request a reload or set the visible flag. Each of them does nothing, or
 * returns null, until the presenter exists.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetScreenChatLogsResponse;
import com.syderio.teacher.presenter.DanmuPresenter;
import com.syderio.teacher.view.RecyclerOnlyHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.List;

public class DanmuFragment extends BaseFragment<RecyclerOnlyHolder, DanmuPresenter>
    implements RecyclerOnlyHolder {

  @BindView(R.id.rv_list) RecyclerView rv_list;
  @BindView(R.id.tv_send) TextView tv_send;
  /**
   * Kept in a field so that removeCallbacks in onStop removes the same instance that was posted.
   */
  private Runnable refreshRunnable = this::refreshChat;

  @Override protected int getLayoutId() {
    return R.layout.fragment_danmu;
  }

  @Override protected DanmuPresenter createPresenter() {
    return new DanmuPresenter((BaseActivity) getActivity());
  }

  @Override public void initView(View view) {
    super.initView(view);
    presenter.initDanmuList();
    tv_send.setOnClickListener(this::onSendClicked);
  }

  private void onSendClicked(View view) {
    presenter.loadChatContent();
  }

  private void refreshChat() {
    if (presenter != null) {
      presenter.scheduleNextDanmu();
    }
    // The loop is rescheduled even without a presenter, so it keeps running until onStop removes
    // it.
    scheduleRefresh();
  }

  private void scheduleRefresh() {
    BaseApp.getMainHandler().postDelayed(refreshRunnable, 500);
  }

  public void setCameraId(String cameraId) {
    if (presenter != null) {
      presenter.loadChatLogs(cameraId);
    }
  }

  public List<GetScreenChatLogsResponse.GetScreenChatLogsData> getChatLogs() {
    if (presenter != null) {
      return presenter.allDanmuList;
    } else {
      return null;
    }
  }

  public List<String> getUserNames() {
    if (presenter != null) {
      return presenter.chatContentList;
    } else {
      return null;
    }
  }

  public void reloadChat() {
    if (presenter != null) {
      presenter.loadChatLogsIfIdle();
    }
  }

  public void setPaused(boolean paused) {
    if (presenter != null) {
      presenter.setVisibleFlag(paused);
    }
  }

  @Override public RecyclerView getRecyclerView() {
    return rv_list;
  }

  @Override public void onStart() {
    super.onStart();
    scheduleRefresh();
  }

  @Override public void onStop() {
    super.onStop();
    BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
  }
}
