/*
 * Shows a student's health records in a paged list with pull-to-refresh and load-more. bindStudent
 * stores the student and wires the view. refresh resets to page 0, and requestRecords fetches
 * pageIndex on an io thread, from a fixed start date to today. Replies come back on the main
 * thread to handleRecordData or the failure paths. These replace or append rows, set the load-more
 * state and roll pageIndex back on failure. The refresh layout is disabled while a load-more runs,
 * and enabled again when that load answers, fails or is cancelled.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.view.ContainerRecyclerHolder;
import com.syderio.teacher.model.bean.StedentHealthBean;
import com.syderio.teacher.model.response.GetStudentHealthRecordResponse;
import com.syderio.teacher.ui.adapter.StudentHealthAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DialogShowStudentHealthPhoto;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import com.syderio.teacher.api.TeacherApi;


import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StudentHealthPresenter2 extends BasePresenter2<ContainerRecyclerHolder> {

    /**
     * Zero-based page number sent to the server. A returned page shorter than pageSize means there
     * are no more pages.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    private String studentId;
    private DialogShowStudentHealthPhoto dialog_photo;

    public StudentHealthAdapter adapter = new StudentHealthAdapter(new ArrayList<>());
    /**
     * Computed once when the presenter is built, so a presenter kept past midnight still asks only
     * up to the earlier day.
     */
    private String endDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    private String startDate = "2021-01-01";

    public StudentHealthPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Cancels a photo dialog that is still showing before opening one for the tapped row, so at
     * most one is on screen.
     */
    private void showPhotoDialog(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        try {
            StedentHealthBean data = (StedentHealthBean) baseQuickAdapter.getItem(i);

            if (dialog_photo != null && dialog_photo.isShowing()) {
                dialog_photo.cancel();
            }
            dialog_photo = new DialogShowStudentHealthPhoto(activity, data);
            dialog_photo.show();

        } catch (Exception ex) {
        }
    }


    /**
     * With pageSize 20, a first page of 20 rows replaces the data and allows another load. A later
     * page of 7 is appended and ends loading with the end view shown. An empty or null result on
     * page 0 clears the rows and shows the container as the empty state. On a later page it only
     * ends loading.
     */
    private void handleRecordData(GetStudentHealthRecordResponse.GetStudentHealthRecordData data) {

        if (getView() == null) {
            return;
        }
        if (data != null && data.ListObj!=null && data.ListObj.size()!=0) {
            getView().getContainer().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setNewInstance(data.ListObj);
            } else {
                adapter.addData(data.ListObj);
            }
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {

                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
            }
        }

    }


    /**
     * The request is kept in subscription so that onLoadingCancelled can stop it. The popup
     * appears only when the caller asks for it, not for pull or load-more.
     */
    private void requestRecords(boolean showLoadingPopup) {
        subscription = TeacherApi.getInstance().getStudentHealthRecord(studentId, pageIndex, pageSize,startDate,endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsResponse, this::onRecordsError);
        if (showLoadingPopup) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onLoadingCancelled);
        }
    }

    /**
     * Returns before dismissing the tip dialog when no view is attached. On a non-200 code, page 0
     * just ends loading, while a later page is marked failed and pageIndex rolls back. So if page
     * 3 fails, pageIndex returns to 2 and the next load-more requests 3 again.
     */
    private void onRecordsResponse(GetStudentHealthRecordResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView()
                .getRefreshLayout()
                .setRefreshing(false);

        getView().getRefreshLayout().setEnabled(true);

        if (code == 200) {
            handleRecordData(response.data);
        } else {
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreFail();
                --pageIndex;
            }
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
        activity.dismissTipDialog();
    }

    /**
     * Dismisses the dialog before the view check. It then handles pageIndex the same way as a bad
     * code in onRecordsResponse.
     */
    private void onRecordsError(Throwable e) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView()
                .getRefreshLayout()
                .setRefreshing(false);

        getView().getRefreshLayout().setEnabled(true);

        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
            --pageIndex;
        }
        handleException(e);
    }

    private void onLoadingCancelled(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }
        getView()
                .getRefreshLayout()
                .setRefreshing(false);

        getView().getRefreshLayout().setEnabled(true);

        subscription.unsubscribe();
    }

    /**
     * Ends any load-more first, then reloads page 0 without the popup, since the refresh spinner
     * is already showing.
     */
    private void onRefreshRequested() {

        adapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }


    private void onLoadMoreRequested() {
        // Refresh is disabled so a pull cannot reset pageIndex while this page is loading.
        getView().getRefreshLayout().setEnabled(false);
        ++pageIndex;
        requestRecords(false);
    }

    public void refresh(boolean showLoadingPopup) {

        if (getView()==null){
            return;
        }
        if (getView() != null) {
            if (getView().getRecyclerView() != null) {
                // The scroll is skipped when no layout manager is set, as is the case before
                // bindStudent has run.
                if (getView().getRecyclerView().getLayoutManager() != null) {
                    getView().getRecyclerView().scrollToPosition(0);
                }
            }
        }
        pageIndex = 0;
        requestRecords(showLoadingPopup);
    }

    /**
     * The id is stored even when no view is attached, but the list and listeners are wired only
     * when one is. Call this before refresh so requests carry the student id.
     */
    public void bindStudent(String studentId) {
        this.studentId = studentId;
        if (getView()==null){
            return;
        }
        getView()
                .getRefreshLayout()
                .setColorSchemeResources(R.color.colorPrimary);

        getView()
                .getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(activity));
        getView()
                .getRecyclerView()
                .setAdapter(adapter);

        getView()
                .getRefreshLayout()
                .setOnRefreshListener(this::onRefreshRequested);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMoreRequested);
        adapter.addChildClickViewIds(R.id.tv_photo);

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // item 的子控件点击回调

            showPhotoDialog(baseQuickAdapter,view,i);

        });


    }


}
