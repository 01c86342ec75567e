/*
 * Shows the teacher leave records of the school whose id is stored under "schoolId", twenty per
 * page, in a list with pull-to-refresh and load-more, and lets the user revoke a record. pageIndex
 * is shared state: loadNextPage increments it before the request, failures step it back, and
 * refreshLeaveList resets it to 0. onLeaveListLoaded clears both lists for page 0 and hands the
 * new page to updateListView. updateListView rebuilds the adapter on page 0 and only appends on
 * later pages, enabling load-more only when a full page of 20 arrived. The list request and the
 * revoke request share the single subscription field, so whichever started last is the one a
 * cancel unsubscribes.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.view.RefreshWithContainerHolder;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.adapter.LeaveRecordTeacherAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class LeaveRecordTeacherPresenter extends BasePresenter2<RefreshWithContainerHolder> {

    /**
     * Zero-based page number sent as the request's page index.
     */
    int pageIndex = 0;
    ArrayList<LeaveManage> leaveRecords = new ArrayList<>();       //请假记录列表
    ArrayList<LeaveManage> fetchedRecords = new ArrayList<>();     //从服务器获取的请假记录列表
    /**
     * Rebuilt in updateListView whenever page 0 loads; revoke updates use it to redraw single
     * rows.
     */
    LeaveRecordTeacherAdapter adapter;

    public LeaveRecordTeacherPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadLeaveList(boolean showLoadingDialog) {
        // The page size is 20, and updateListView's thresholds depend on that number. The other
        // literal arguments are passed through unchanged.
        subscription = TeacherApi.getInstance().getPageTeachLeave(SPUtils.getInstance().getString("schoolId"), "", "", pageIndex, 20, "", 3, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLeaveListLoaded,
                        this::onLeaveListError
                );
        // With false the request still runs, but no blocking dialog is shown and there is nothing
        // to cancel it from.
        if (showLoadingDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelLeaveListRequest);
        }
    }

    private void onLeaveListLoaded(LeaveManageResponse leaveManageResponse) {

        int code = leaveManageResponse.code;
        activity.dismissTipDialog();
        // The view can be gone by the time the response arrives, so nothing below touches it in
        // that case.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {

            // Page 0 replaces the content: both lists are emptied before the new page is appended.
            if (pageIndex == 0) {
                if (leaveRecords != null && leaveRecords.size() > 0) {
                    leaveRecords.clear();
                }
                if (fetchedRecords != null && fetchedRecords.size() > 0) {
                    fetchedRecords.clear();
                }

            } else {
                activity.dismissTipDialog();
            }

            ((LeaveRecordTeacherActivity) activity).setSureCount(leaveManageResponse.data.Total);

            // Assigns the response list by reference; updateListView then appends it to
            // leaveRecords.
            fetchedRecords = leaveManageResponse.data.ListObj;
            updateListView();

        } else {
            // A failed page is rolled back so the next loadNextPage asks for it again. For
            // example, a failure on page 2 sets pageIndex back to 1, and the next scroll requests
            // 2 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRecyclerView().loadMoreComplete();
            String msg = leaveManageResponse.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.errServerError);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(leaveManageResponse.code, msg));
        }
    }

    private void onLeaveListError(Throwable throwable) {
        // The rollback happens before the view check, so the index stays consistent even when no
        // view is attached.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    private void cancelLeaveListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadNextPage() {
        // pageIndex moves forward before the request and steps back if the request fails.
        pageIndex++;
        loadLeaveList(false);
    }

    public void refreshLeaveList() {
        // Unsubscribing first keeps a late response for an older page from being appended after
        // the reset.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadLeaveList(false);
    }

    public void updateListView() {
        // A full page (exactly 20) enables load-more and a shorter page disables it. For example,
        // 20 records enable it and 12 disable it. A page larger than 20 matches neither branch and
        // is not added.
        if (pageIndex == 0) {
            // An empty first page shows the container view and attaches an adapter over a new
            // empty list, with no presenter passed in.
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                //display existing empty view instead
                getView().getContainer().setVisibility(View.VISIBLE);
                leaveRecords = new ArrayList<>();
                adapter = new LeaveRecordTeacherAdapter(activity, leaveRecords, null, null);
                getView().getRecyclerView().setAdapter(adapter);
            } else {
                if (fetchedRecords.size() < 20) {
                    getView().getContainer().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    leaveRecords.addAll(fetchedRecords);
                    // Only a non-empty first page passes this presenter into the adapter.
                    adapter = new LeaveRecordTeacherAdapter(activity, leaveRecords, null, this);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (fetchedRecords.size() == 20) {
                    getView().getContainer().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    leaveRecords.addAll(fetchedRecords);
                    adapter = new LeaveRecordTeacherAdapter(activity, leaveRecords, null, this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {

            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (fetchedRecords.size() < 20) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    leaveRecords.addAll(fetchedRecords);
                } else if (fetchedRecords.size() == 20) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    leaveRecords.addAll(fetchedRecords);
                }
            }
            // Later pages always end the load-more spinner, whatever the page size.
            getView().getRecyclerView().loadMoreComplete();
        }
    }

    public void confirmRevoke(String id, int position) {
        //弹出对话框
        activity.showTwoButtonDialog(
                "是否确认撤销？",
                ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel),
                (view) -> onRevokeConfirmed(id, position, view),
                this::onRevokeCancelled

        );
    }

    private void onRevokeConfirmed(String id, int position, View view) {
        revokeLeave(id, position);
    }

    private void onRevokeCancelled(View view) {
        activity.dismissDialog();
    }

    public void revokeLeave(String id,int position) {
        // The confirmation dialog is closed before the loading dialog is shown.
        activity.dismissDialog();
        // Overwrites the shared subscription, so any list request still pending can no longer be
        // cancelled through it.
        subscription = TeacherApi.getInstance().cancelTeachLeave(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        customResponse -> onRevokeResponse(position,customResponse),
                        this::onRevokeError
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRevokeRequest);
    }

    private void onRevokeResponse(int position,CustomResponse customResponse) {

        int code = customResponse.code;
        activity.dismissTipDialog();
        if(getView() == null) {
            return;
        }
        if(code == 200) {
            activity.showSuccessTip("撤回成功");
            // The row is marked locally with status 4 and only that position is redrawn, with no
            // reload. position must still point at the same record, so a refresh in between would
            // make it point elsewhere.
            leaveRecords.get(position).status = 4;
            adapter.notifyItemChanged(position);
            getView().getRecyclerView().loadMoreComplete();

            // If the list is empty here, the whole list is reloaded from page 0.
            if(leaveRecords == null || leaveRecords.size() == 0) {
                refreshLeaveList();
            }
        } else {
            String msg = customResponse.msg;
            if(msg == null)
                msg = ResourceUtils.getString(R.string.errServerError);
            handleError(code, ErrorMessageUtil.getErrorMessage(customResponse.code, msg));
        }
    }

    private void onRevokeError(Throwable throwable) {
        if(getView() == null)
            return;
        // Stops the refresh spinner and passes the error to handleException; leaveRecords is not
        // changed.
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelRevokeRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

}
