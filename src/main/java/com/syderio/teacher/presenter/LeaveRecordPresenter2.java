/*
 * Loads teacher leave records for the school id stored in SharedPreferences, 20 per page, into a
 * refreshable recycler view, and deletes entries after a confirmation. loadLeaves requests page
 * pageIndex; handleLoadResult resets the lists on page 0, reports the total to
 * LeaveRecordTeacherActivity and hands the page to renderLeaves. renderLeaves rebuilds the adapter
 * for the first page and appends for later ones. refresh and loadNextPage move pageIndex before
 * loading, and failures step it back so the same page is requested again. A deletion removes the
 * row locally and reloads from page 0 once the list is empty.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.LeaveManage;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.LeaveManageResponse;
import com.syderio.teacher.view.RefreshContainerHolder;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.adapter.LeaveRecordTeacherAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeaveRecordPresenter2 extends BasePresenter2<RefreshContainerHolder> {

    /**
     * Rebuilt on each page-0 render. Later pages and deletions change leaves in place and depend
     * on this adapter holding that same list.
     */
    LeaveRecordTeacherAdapter adapter;
    /**
     * Rows shown by the adapter, accumulated across every page loaded so far.
     */
    ArrayList<LeaveManage> leaves = new ArrayList<>();
    /**
     * The last page returned by the server, replaced by each successful response.
     */
    ArrayList<LeaveManage> fetchedLeaves = new ArrayList<>();
    /**
     * Zero-based page number sent with the next request.
     */
    int pageIndex = 0;

    public LeaveRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Requests page pageIndex with size 20, passing the other filter arguments as empty or fixed
     * values. The new subscription replaces the previous one, and the optional dialog's cancel
     * listener unsubscribes it.
     */
    public void loadLeaves(boolean loading) {
        subscription = TeacherApi
                .getInstance()
                .getPageTeachLeave(SPUtils.getInstance().getString("schoolId"), "", "", pageIndex, 20, "", 0, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleLoadResult, this::handleLoadError);
        if (loading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    this::cancelLoad);
    }

    /**
     * Returns early if the view is detached. Otherwise it stops the refresh spinner and posts a
     * MessageFinishedEvent whether or not the request succeeded.
     */
    private void handleLoadResult(LeaveManageResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        // On success the hosting activity is cast to LeaveRecordTeacherActivity and receives the
        // server's Total. A first-page response replaces all rows, so both lists are emptied
        // before rendering.
        if (code == 200) {
            if (pageIndex == 0) {
                if (leaves != null && leaves.size() > 0) {
                    leaves.clear();
                }
                if (fetchedLeaves != null && fetchedLeaves.size() > 0) {
                    fetchedLeaves.clear();
                }
            } else {
                activity.dismissTipDialog();
            }
            ((LeaveRecordTeacherActivity) activity).setUnSureCount(response.data.Total);
            fetchedLeaves = response.data.ListObj;
            renderLeaves();
        } else {
            // Gives back a failed page. For example, a failed load of page 3 leaves pageIndex at
            // 2, so the next loadNextPage asks for page 3 again. Page 0 is never decremented.
            if (pageIndex > 0)
                pageIndex -= 1;
            getView().getRecyclerView().loadMoreComplete();
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
        }
    }

    /**
     * The page rollback comes before the view check, so the counter is corrected even if the
     * screen has detached.
     */
    private void handleLoadError(Throwable throwable) {
        if (pageIndex > 0)
            pageIndex -= 1;
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Cancels any running request so that a late response for an older page is not rendered after
     * the reset.
     */
    public void refresh() {
        if (subscription != null)
            subscription.unsubscribe();
        pageIndex = 0;
        loadLeaves(false);
    }

    public void loadNextPage() {
        pageIndex += 1;
        loadLeaves(false);
    }

    /**
     * The page size of 20 decides whether more can be loaded. On page 0, an empty result shows the
     * empty container with an empty adapter, fewer than 20 disables load-more, and exactly 20
     * enables it. Later pages only append and toggle load-more the same way. A page of more than
     * 20 items matches no branch.
     */
    public void renderLeaves() {
        if (pageIndex == 0) {
            if (fetchedLeaves == null || fetchedLeaves.size() == 0) {
                getView().getContainer().setVisibility(View.VISIBLE);
                // Uses a fresh empty list here, and the adapter gets null where the other branches
                // pass this presenter.
                leaves = new ArrayList<>();
                adapter = new LeaveRecordTeacherAdapter(activity, leaves, null, null);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (fetchedLeaves.size() < 20) {
                getView().getContainer().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                leaves.addAll(fetchedLeaves);
                adapter = new LeaveRecordTeacherAdapter(activity, leaves, this, null);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (fetchedLeaves.size() == 20) {
                getView().getContainer().setVisibility(View.GONE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                leaves.addAll(fetchedLeaves);
                adapter = new LeaveRecordTeacherAdapter(activity, leaves, this, null);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            if (fetchedLeaves == null || fetchedLeaves.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else if (fetchedLeaves.size() < 20) {
                getView().getRecyclerView().setLoadMoreEnable(false);
                leaves.addAll(fetchedLeaves);
            } else if (fetchedLeaves.size() == 20) {
                getView().getRecyclerView().setLoadMoreEnable(true);
                leaves.addAll(fetchedLeaves);
            }
            getView().getRecyclerView().loadMoreComplete();
        }
    }

    /**
     * position is the adapter index captured when the confirmation was shown; it is used again on
     * success to remove that row.
     */
    public void deleteLeave(String id, int position) {
        activity.dismissDialog();
        subscription = TeacherApi
                .getInstance()
                .deleteTeachLeave(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleDeleteResult(position, response), throwable -> handleDeleteError(throwable));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelDelete);
    }

    /**
     * After removing the row, notifyItemRangeChanged covers the shifted rows from position to the
     * end. For example, deleting index 2 of 5 leaves 4 rows and notifies 2 rows starting at index
     * 2. When the last row goes, the list reloads from page 0.
     */
    private void handleDeleteResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        if (code == 200) {
            activity.showSuccessTip("删除成功");
            leaves.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, leaves.size() - position);
            getView().getRecyclerView().loadMoreComplete();
            if (leaves == null || leaves.size() == 0) {
                refresh();
            }
        } else {
            String msg = response.msg;
            String error = ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg);
            handleError(code, error);
        }
    }

    /**
     * Only stops the refresh spinner and reports the exception; the row stays in the list.
     */
    private void handleDeleteError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The confirm button deletes with the same id and position, and the cancel button only closes
     * the dialog.
     */
    public void showDeleteConfirm(String id, int position) {
        activity.showTwoButtonDialog("是否确认删除？", ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel),
                v -> confirmDelete(id, position, v),
                v -> cancelDeleteDialog(v));
    }

    private void confirmDelete(String id, int position, View v) {
        deleteLeave(id, position);
    }

    private void cancelDeleteDialog(View v) {
        activity.dismissDialog();
    }
}
