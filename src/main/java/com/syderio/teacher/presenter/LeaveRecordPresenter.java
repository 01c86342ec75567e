/*
 * Pages through the leave records of the class stored under "classId", 20 per page. loadLeaves
 * requests page pageIndex; loadNextPage increments it first, and refreshLeaves cancels any pending
 * request and restarts at 0. handleLeaveResponse clears both lists on page 0, passes the Total to
 * the hosting LeaveRecordActivity, stores the page in newRecords and calls showLeaves. showLeaves
 * builds a new adapter for page 0, appends later pages, and enables load-more only after a full
 * page of 20. Error codes and exceptions step pageIndex back so the same page is requested next
 * time.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.view.RefreshWithHeaderHolder;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.adapter.LeaveNewRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class LeaveRecordPresenter extends BasePresenter2<RefreshWithHeaderHolder> {
    /**
     * Built over records itself, so later pages appended to records share that same list.
     */
    LeaveNewRecordRecycleAdapter leaveAdapter;
    /**
     * Zero-based page number sent to the server; it changes only through loadNextPage,
     * refreshLeaves and the rollbacks on failure.
     */
    int pageIndex = 0;
    ArrayList<LeaveManage> records = new ArrayList<>();
    /**
     * Holds only the most recently received page, which showLeaves decides how to merge.
     */
    ArrayList<LeaveManage> newRecords = new ArrayList<>();

    public LeaveRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    // 请假记录回调
    private void handleLeaveResponse(LeaveManageResponse response) {
        int statusCode = response.code;
        activity.dismissTipDialog();

        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (statusCode == 200) {
            // A first page replaces everything, so both lists are emptied before the new page is
            // stored.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            } else {
                activity.dismissTipDialog();
                getView().getRefreshLayout().setRefreshing(false);
            }
            ((LeaveRecordActivity)activity).setSureCount(response.data.Total);
            // The page list is assigned directly and may be null; showLeaves treats null like an
            // empty page.
            newRecords = response.data.ListObj;

            showLeaves();

        } else {
            // Rolls back the increment made by loadNextPage so that the next load-more retries the
            // same page.
            if (pageIndex > 0) {
                pageIndex--;
            }
            // Ends the load-more indicator on error codes for every page.
            getView().getRecyclerView().loadMoreComplete();
            handleError(statusCode, ErrorMessageUtil.getMessage(response.code,
                    response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    // 请求失败回调
    private void onRequestFailed(Throwable e) {
        // The rollback happens before the view check, so pageIndex stays consistent even if the
        // view is gone.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().loadMoreComplete();

        handleException(e);
    }

    // 取消请求回调
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    ///
    /// 公有方法
    ///

    // 加载直属班级请假记录
    public void loadLeaves(boolean showTip) {
        // Requests page pageIndex with a page size of 20, empty strings for the other string
        // parameters, the stored class id, and 3 as the last argument.
        subscription = TeacherApi.getInstance()
                .getPageLeaveStudent("", "", pageIndex, 20, "",
                        SPUtils.getInstance().getString("classId"), 3)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleLeaveResponse(response),
                        e -> onRequestFailed(e));

        // Only loads that ask for the tip show the dialog; next-page and refresh loads pass false.
        if (showTip) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    this::cancelRequest);
        }
    }

    // 加载下一页
    public void loadNextPage() {
        // Increments before requesting; a failed response undoes this.
        pageIndex ++;
        loadLeaves(false);
    }

    // 刷新请假记录
    public void refreshLeaves() {
        // Cancels any pending request so a late response cannot land after pageIndex has been
        // reset to 0.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadLeaves(false);
    }

    // 显示请假记录
    public void showLeaves() {
        // On page 0, an empty result shows the header container over an empty adapter. Fewer than
        // 20 records means there is no further page, so load-more is turned off; exactly 20 turns
        // it on.
        if (pageIndex == 0) {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getHeaderContainer().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                // The empty-list adapter is given null where the non-empty branches pass this
                // presenter.
                leaveAdapter = new LeaveNewRecordRecycleAdapter(activity, records,null,null);
                getView().getRecyclerView().setAdapter(leaveAdapter);

            } else {
                if (newRecords.size() < 20) {
                    getView().getHeaderContainer().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    leaveAdapter = new LeaveNewRecordRecycleAdapter(activity, records,null,this);
                    getView().getRecyclerView().setAdapter(leaveAdapter);
                } else if (newRecords.size() == 20) {
                    getView().getHeaderContainer().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    leaveAdapter = new LeaveNewRecordRecycleAdapter(activity, records,null, this);
                    getView().getRecyclerView().setAdapter(leaveAdapter);
                }
            }
        } else {
            // On later pages, an empty page ends load-more and a short page ends it after
            // appending; records is the list the current adapter was built over.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            }
            // Clears the load-more indicator after every later page, whatever its size.
            getView().getRecyclerView().loadMoreComplete();
        }
    }
}
