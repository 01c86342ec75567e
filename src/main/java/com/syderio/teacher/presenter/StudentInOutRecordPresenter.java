/*
 * Shows student gate in/out records for the class whose id is read from the `SPUtils` key
 * "classId". Paging goes through `refresh`, `loadNextPage` and `requestPage`, fetching 20 rows a
 * page. `handleRecordResponse` resets both lists on page 0, and `updateList` adds each page to
 * `allRecords` and rebuilds the adapter on page 0. `search(st, et)` instead fetches up to 10000
 * rows for a date range in one request, and `handleFirstPage` builds an adapter straight from that
 * list with load-more off. Both paths share the `adapter` field and the inherited `subscription`,
 * and they toggle the empty-state icon, title and divider.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.RecordBean;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse;
import com.syderio.teacher.view.RefreshItemHolder;
import com.syderio.teacher.ui.adapter.StudentInOutRecordAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class StudentInOutRecordPresenter extends BasePresenter2<RefreshItemHolder> {
  /**
   * Replaced by a new adapter on each non-empty first page and on each search result.
   */
  StudentInOutRecordAdapter adapter;
  // 绘制出来的结果
  List<RecordBean> allRecords = new ArrayList<>();
  /**
   * Holds only the latest page; reassigned to the response list each time and merged into
   * `allRecords` by `updateList`.
   */
  List<RecordBean> pageRecords = new ArrayList<>();
  /**
   * Zero-based page number sent with a page size of 20.
   */
  int pageIndex = 0;

  public StudentInOutRecordPresenter(BaseActivity activity) {
    super(activity);
  }

  private void handleRecordResponse(GetPageGateRecordListResponse response) {
    // The tip dialog is closed before the view check and the refresh spinner stops on any code. On
    // 200, page 0 first empties both lists so rows from an earlier load do not stay. `updateList`
    // then merges the new page, and the empty state is chosen from the merged total.
    int code = response.code;
    activity.dismissTipDialog();
    if (getView() == null) return;
    getView().getRefreshLayout().setRefreshing(false);
    if (code == 200) {
      // 第一页，需要将全局变量置空
      if (pageIndex == 0) {
        if (allRecords != null && allRecords.size() > 0) {
          allRecords.clear();
        }
        if (pageRecords != null && pageRecords.size() > 0) {
          pageRecords.clear();
        }
      }
      // 设置变量
      pageRecords = response.data.ListObj;
      // 绘制页面
      updateList();
      // 更新图标
      if (allRecords.size() == 0) {
        getView().getIconView().setVisibility(View.VISIBLE);
        getView().getTitleView().setVisibility(View.VISIBLE);
        getView().getDividerView().setVisibility(View.GONE);
      } else {
        getView().getIconView().setVisibility(View.INVISIBLE);
        getView().getTitleView().setVisibility(View.INVISIBLE);
        getView().getDividerView().setVisibility(View.VISIBLE);
      }
    } else {
      int c = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  /**
   * Stops the refresh spinner so the list can be pulled again; the base class reports the failure.
   */
  private void handleRecordError(Throwable ex) {
    if (getView() == null) return;
    getView().getRefreshLayout().setRefreshing(false);
    handleException(ex);
  }

  private void onCancelLoading(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  private void handleFirstPage(GetPageGateRecordListResponse response) {
    int code = response.code;
    activity.dismissTipDialog();
    if (getView() == null) return;
    // The search result bypasses `allRecords` and gets its own adapter; load-more stays off
    // because the whole date range arrives in one request.
    if (code == 200) {
      // 设置数据
      adapter = new StudentInOutRecordAdapter(this.activity, response.data.ListObj);
      getView().getRecyclerView().setAdapter(adapter);
      // 设置上滑事件
      getView().getRecyclerView().setLoadMoreEnable(false);
      // 设置图标
      if (response.data.ListObj != null && response.data.ListObj.size() == 0) {
        getView().getIconView().setVisibility(View.VISIBLE);
        getView().getTitleView().setVisibility(View.VISIBLE);
        getView().getDividerView().setVisibility(View.GONE);
      } else {
        getView().getIconView().setVisibility(View.INVISIBLE);
        getView().getTitleView().setVisibility(View.INVISIBLE);
        getView().getDividerView().setVisibility(View.VISIBLE);
      }
    } else {
      int c = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  private void onCancelSearch(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  public void search(String st, String et) {
    // The popup closes before validation, so it is gone even when the toast appears. `st` and `et`
    // must be non-null, as `isEmpty` is called on them.
    activity.dismissPopup();
    if (st.isEmpty() || et.isEmpty()) {
      activity.showToastTip("请选择搜索日期");
      return;
    }
    subscription = TeacherApi
        .getInstance()
        .getPageStudentGateRecord(SPUtils.getInstance().getString("classId"), 0, 10000, st, et, "")
        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
            rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            response -> handleFirstPage(response),
            ex -> handleException(ex));
    activity.showLoadingDialogWithListener(
        ResourceUtils.getString(R.string.loading),
        dialog -> onCancelSearch(dialog));
  }

  public void refresh() {
    // Restarts from page 0 without a dialog; `handleRecordResponse` clears the old rows once the
    // answer arrives.
    pageIndex = 0;
    requestPage(false);
  }

  // 画到下方的列表中
  public void updateList() {
    if (pageIndex == 0) {
      if (pageRecords == null || pageRecords.size() == 0) {
        getView().getIconView().setVisibility(View.VISIBLE);
        getView().getTitleView().setVisibility(View.VISIBLE);
        getView().getRefreshLayout().setVisibility(View.GONE);
      } else if (pageRecords.size() < 20) {
        getView().getRefreshLayout().setVisibility(View.VISIBLE);
        getView().getIconView().setVisibility(View.GONE);
        getView().getTitleView().setVisibility(View.GONE);
        getView().getRecyclerView().setLoadMoreEnable(false);
        allRecords.addAll(pageRecords);
        adapter = new StudentInOutRecordAdapter(this.activity, allRecords);
        getView().getRecyclerView().setAdapter(adapter);
      } else if (pageRecords.size() == 20) {
        getView().getRefreshLayout().setVisibility(View.VISIBLE);
        getView().getIconView().setVisibility(View.GONE);
        getView().getTitleView().setVisibility(View.GONE);
        getView().getRecyclerView().setLoadMoreEnable(true);
        allRecords.addAll(pageRecords);
        adapter = new StudentInOutRecordAdapter(this.activity, allRecords);
        getView().getRecyclerView().setAdapter(adapter);
      }
    } else {
      if (pageRecords == null || pageRecords.size() == 0) {
        getView().getRecyclerView().setLoadMoreEnable(false);
      } else if (pageRecords.size() < 20) {
        getView().getRecyclerView().setLoadMoreEnable(false);
        allRecords.addAll(pageRecords);
      } else if (pageRecords.size() == 20) {
        getView().getRecyclerView().setLoadMoreEnable(true);
        allRecords.addAll(pageRecords);
      }
      getView().getRecyclerView().loadMoreComplete();
    }
  }

  @SuppressLint("SimpleDateFormat")
  public void requestPage(boolean showdialog) {
    // Page size 20 must match the thresholds in `updateList`; the date arguments are empty here,
    // unlike in `search`.
    subscription = TeacherApi
        .getInstance()
        .getPageStudentGateRecord(SPUtils.getInstance().getString("classId"), pageIndex, 20, "", "", "")
        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
            rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            response -> handleRecordResponse(response),
            ex -> handleRecordError(ex));
    if (showdialog) {
      activity.showLoadingDialogWithListener(
          ResourceUtils.getString(R.string.loading),
          dialog -> onCancelLoading(dialog));
    }
  }

  /**
   * Raised before the request, so `requestPage` sends the next page number and `updateList` takes
   * its append branch.
   */
  public void loadNextPage() {
    pageIndex++;
    requestPage(false);
  }
}
