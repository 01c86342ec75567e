/*
 * Loads the current user's message records twenty at a time into a pull-to-refresh list with
 * load-more paging. loadRecords requests page pageIndex. onRecordsLoaded resets the accumulated
 * records on page 0, stores the page in newRecords and calls renderRecords. renderRecords builds a
 * new adapter for page 0 and appends later pages to records. loadNextPage and refreshRecords set
 * pageIndex before requesting, and both failure paths step it back by one when it is above zero.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshTextCardHolder;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.adapter.LeaveMessageRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaveMessagePresenter extends BasePresenter2<RefreshTextCardHolder> {

    /**
     * All pages shown so far; each page-0 render builds the adapter over this list.
     */
    List<MessageRecord> records = new ArrayList<>();
    /**
     * Most recent page from the server, replaced on every successful response.
     */
    List<MessageRecord> newRecords = new ArrayList<>();
    LeaveMessageRecycleAdapter recordAdapter;
    /**
     * Zero-based page number of the last request.
     */
    int pageIndex = 0;

    public LeaveMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    private void onRecordsLoaded(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // Posted for every response that arrives while the view exists, whether the code is
        // success or error.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            // A page-0 result replaces everything accumulated before.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }
            newRecords = response.data.ListObj;
            renderRecords();
        } else {
            // Steps back the page that failed, so the next loadNextPage asks for it again; page 0
            // stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * The rollback comes before the view check, so the page counter is corrected even when the
     * view is gone.
     */
    private void onRecordsError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(e);
    }

    /**
     * Unsubscribes whatever request subscription holds, which is the one loadRecords just started.
     */
    private void cancelRecordLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadRecords(boolean showLoading) {
        // The user id comes from SPUtils storage, and the page size is 20, the size renderRecords
        // compares against to decide whether more pages exist.
        subscription = TeacherApi.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"), 6, pageIndex, 20,-1,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((MessageRecordResponse response) -> onRecordsLoaded(response), (Throwable e) -> onRecordsError(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> cancelRecordLoad(dialog));
        }
    }

    public void loadNextPage() {
        // pageIndex advances before the request and is rolled back if the request fails.
        pageIndex++;
        loadRecords(false);
    }

    public void refreshRecords() {
        // Cancels a pending request first, so a late result from an earlier page cannot arrive
        // after pageIndex is reset.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadRecords(false);
    }

    /**
     * A full page of 20 enables load-more, and a shorter page disables it. Sizes above 20 match
     * neither branch, so such a page is neither added nor shown.
     */
    public void renderRecords() {
        if (getView() == null) {
            return;
        }
        if (pageIndex == 0) {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    // A fresh adapter is built over records on each page-0 render.
                    recordAdapter = new LeaveMessageRecycleAdapter(activity, records);
                    getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                } else if (newRecords.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    recordAdapter = new LeaveMessageRecycleAdapter(activity, records);
                    getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                }
            } else {
                // An empty first page shows the image and text placeholder instead of the list.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            if (newRecords != null && newRecords.size() != 0) {
                if (newRecords.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    // Later pages are appended to records, the list the adapter was created with.
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            } else {
                // An empty later page turns load-more off.
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            // Ends the load-more state on every later-page render.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }

    }
}
