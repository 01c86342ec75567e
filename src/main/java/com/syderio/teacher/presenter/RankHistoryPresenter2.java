/*
 * Runs one tab of a paged ranking history list. `init(tabType)` stores the tab and wires the
 * RecyclerView with the shared adapter. It hooks pull-to-refresh to `onRefresh`, adapter load-more
 * to `onLoadMore`, and item clicks to `RankHistoryDetailMainActivity` with the row's `Date`.
 * `requestList` picks one of four endpoints by `tabType` (teach week, teach month, class week,
 * class month), each asking for page `pageIndex` with 10 rows. Each endpoint has its own response
 * and error handler; the four pairs share identical logic and all end in `showData` or the base
 * error handling. `pageIndex` is raised before a load-more request and lowered again when that
 * page fails, and `loading` marks a request in flight.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.RankHistoryDetailBean;
import com.syderio.teacher.model.response.GetPageRankHistoryScoreResponse;
import com.syderio.teacher.view.ListWithHeaderViews;
import com.syderio.teacher.ui.activity.RankHistoryDetailMainActivity;
import com.syderio.teacher.ui.adapter.RankHistoryMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class RankHistoryPresenter2 extends BasePresenter2<ListWithHeaderViews> {

  /**
   * 0 to 3 choose the endpoint in `requestList`; any other value sends no request. Also passed to
   * the adapter and to the detail screen.
   */
  private int tabType;
  /**
   * Zero-based page number sent to the server; page 0 replaces the list and later pages append to
   * it.
   */
  private int pageIndex = 0;
  RankHistoryMainRecycleViewAdapter adapter = new RankHistoryMainRecycleViewAdapter(new ArrayList<>());
  /**
   * Set true when `requestList` starts. Cleared by every response and error handler that finds the
   * view attached, and by cancelling the dialog. Readable outside the presenter.
   */
  public boolean loading = false;

  public RankHistoryPresenter2(BaseActivity activity) {
    super(activity);
  }

  /**
   * Page 0 and later pages take different adapter.getLoadMoreModule() calls on failure. Swipe refresh is
   * re-enabled here because onLoadMore turned it off.
   */
  private void handleTab1Error(Throwable ex) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    // A failure on page 0 leaves nothing to retry, so load-more is ended. On a later page,
    // `loadMoreFail` lets the user retry and the decrement undoes `onLoadMore`'s increment.
    // Example: page 2 fails, `pageIndex` drops back to 1, and the next load-more asks for page 2
    // again.
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      adapter.getLoadMoreModule().loadMoreFail();
      pageIndex--;
    }
    handleException(ex);
    loading = false;
  }

  private void handleTab2Response(GetPageRankHistoryScoreResponse response) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    // Same handling as `handleTab0Response`, for the class-week endpoint.
    if (response.code == 200) {
      showData(response.data);
    } else {
      // A non-200 answer on page 0 keeps the current rows and only reports the error. On later
      // pages, the increment is undone as in the error handlers.
      if (pageIndex > 0) {
        adapter.getLoadMoreModule().loadMoreFail();
        pageIndex--;
      }
      int code = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(code, msg);
      handleError(code, message);
    }
    loading = false;
  }

  private void handleTab2Error(Throwable ex) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      adapter.getLoadMoreModule().loadMoreFail();
      pageIndex--;
    }
    handleException(ex);
    loading = false;
  }

  private void handleTab3Response(GetPageRankHistoryScoreResponse response) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    // Same handling as `handleTab0Response`, for the class-month endpoint.
    if (response.code == 200) {
      showData(response.data);
    } else {
      if (pageIndex > 0) {
        adapter.getLoadMoreModule().loadMoreFail();
        pageIndex--;
      }
      int code = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(code, msg);
      handleError(code, message);
    }
    loading = false;
  }

  private void onRefresh() {
    // Load-more is marked ended before the reset, so the footer cannot ask for the next page while
    // page 0 reloads. `showData` reopens it with `loadMoreComplete` when the fresh page is full.
    adapter.getLoadMoreModule().loadMoreEnd(true);
    pageIndex = 0;
    // No dialog is shown; the swipe spinner is the only progress indicator.
    requestList(false);
  }

  private void onLoadMore() {
    if (getView() == null) return;

    // Disabled so a pull-to-refresh cannot reset `pageIndex` to 0 while the next page is loading;
    // every handler turns it back on.
    getView().getSwipeRefreshLayout().setEnabled(false);
    pageIndex++;
    requestList(false);
  }

  private void openDetail(int tabIndex, BaseQuickAdapter ad, View v, int position) {
    Intent intent = new Intent(activity, RankHistoryDetailMainActivity.class);
    // Reads the row from this presenter's adapter at `position`; it is the same adapter that
    // `init` attached, so the click's own adapter argument is not needed.
    intent.putExtra("date", ((RankHistoryDetailBean) adapter.getData().get(position)).Date);
    intent.putExtra("tabIndex", tabIndex);
    activity.startActivity(intent);
  }

  private void showData(GetPageRankHistoryScoreResponse.GetPageRankHistoryScoreData data) {
    if (getView() == null) return;

    // A null or empty page ends load-more. Only on page 0 are the rows cleared and the empty-state
    // image and text shown; on a later page the rows already loaded stay.
    if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
      if (pageIndex == 0) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getView().getImageView().setVisibility(View.VISIBLE);
        getView().getTextView().setVisibility(View.VISIBLE);
      }
      return;
    }
    getView().getImageView().setVisibility(View.GONE);
    getView().getTextView().setVisibility(View.GONE);

    // Page 0 replaces the adapter's data with the new list, while later pages append to it.
    if (pageIndex == 0) {
      adapter.setNewInstance(data.ListObj);
    } else {
      adapter.addData(data.ListObj);
    }
    // Requests always ask for 10 rows, so a shorter page is the last one. Example: 7 rows ends
    // load-more, while 10 rows calls `loadMoreComplete` and allows another page.
    if (data.ListObj.size() < 10) {   // 没有更多数据
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      adapter.getLoadMoreModule().loadMoreComplete();
    }
  }

  private void handleTab3Error(Throwable ex) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      adapter.getLoadMoreModule().loadMoreFail();
      pageIndex--;
    }
    handleException(ex);
    loading = false;
  }

  private void onCancelRequest(LoadingDialog loadingDialog) {
    // Stops the swipe spinner and clears `loading`. The request is unsubscribed only while on page
    // 0, so a later page's request keeps running and its handler still updates the list.
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      subscription.unsubscribe();
    }
    loading = false;
  }

  /**
   * On 200, `showData` decides between replacing, appending and empty state. Otherwise the server
   * message, or `error_tip` when it is null, goes through `ErrorMessageUtil` to the base error
   * handler.
   */
  private void handleTab0Response(GetPageRankHistoryScoreResponse response) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      showData(response.data);
    } else {
      if (pageIndex > 0) {
        adapter.getLoadMoreModule().loadMoreFail();
        pageIndex--;
      }
      int code = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(code, msg);
      handleError(code, message);
    }
    loading = false;
  }

  /**
   * Same rollback rules as `handleTab1Error`, for the teach-week endpoint.
   */
  private void handleTab0Error(Throwable ex) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (pageIndex == 0) {
      adapter.getLoadMoreModule().loadMoreEnd(true);
    } else {
      adapter.getLoadMoreModule().loadMoreFail();
      pageIndex--;
    }
    handleException(ex);
    loading = false;
  }

  /**
   * Same handling as `handleTab0Response`, for the teach-month endpoint.
   */
  private void handleTab1Response(GetPageRankHistoryScoreResponse response) {
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    getView().getSwipeRefreshLayout().setEnabled(true);
    if (response.code == 200) {
      showData(response.data);
    } else {
      if (pageIndex > 0) {
        adapter.getLoadMoreModule().loadMoreFail();
        pageIndex--;
      }
      int code = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(code, msg);
      handleError(code, message);
    }
    loading = false;
  }

  /**
   * `showdialog` only controls the cancellable loading dialog; refresh and load-more pass false.
   * The subscription replaces any previous handle in the shared field.
   */
  public void requestList(boolean showdialog) {
    loading = true;
    switch (tabType) {
      case 0: {
        // The page size of 10 here and in the other cases must match the threshold in `showData`.
        subscription = TeacherApi.getInstance().getTeachWeekHistory(pageIndex, 10)
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> handleTab0Response(response),
                ex -> handleTab0Error(ex));
        break;
      }
      case 1: {
        subscription = TeacherApi.getInstance().getTeachMonthHistory(pageIndex, 10)
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> handleTab1Response(response),
                ex -> handleTab1Error(ex));
        break;
      }
      case 2: {
        subscription = TeacherApi.getInstance().getClassWeekHistory(pageIndex, 10)
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> handleTab2Response(response),
                ex -> handleTab2Error(ex));
        break;
      }
      case 3: {
        subscription = TeacherApi.getInstance().getClassMonthHistory(pageIndex, 10)
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                response -> handleTab3Response(response),
                ex -> handleTab3Error(ex));
        break;
      }
    }
    if (showdialog) {
      activity.showLoadingDialogWithListener(
          ResourceUtils.getString(R.string.loading), dialog -> onCancelRequest(dialog));
    }
  }

  public void init(int tabType) {
    // The adapter gets the tab before the view check, so it knows its tab even when no view is
    // attached; the view wiring below needs an attached view. `init` itself sends no request, so
    // the first page comes from `requestList` or a pull-to-refresh.
    this.tabType = tabType;
    adapter.setTabType(tabType);
    if (getView() == null) return;
    // 下拉控件颜色
    getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary3);
    // 设置布局
    getView()
        .getRecyclerView()
        .setLayoutManager(new LinearLayoutManager(activity));
    // 设置数据适配器
    getView().getRecyclerView().setAdapter(adapter);
    // 下拉刷新事件
    getView()
        .getSwipeRefreshLayout()
        .setOnRefreshListener(() -> onRefresh());
    // 上啦加载事件
    adapter
        .getLoadMoreModule()
        .setOnLoadMoreListener(() -> onLoadMore());

    // The lambda captures `init`'s `tabType` argument, which is passed to the detail screen as
    // `tabIndex`.
    adapter.setOnItemClickListener((ad, v, position) -> openDetail(tabType, ad, v, position));
  }

}
