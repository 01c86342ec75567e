/*
 * Shows the teacher's overtime work records in pages of 20 and lets rows be deleted.
 * requestWorkList asks for the current pageNo with fixed filters, and refreshList and loadNextPage
 * set pageNo before calling it. onListResponse hands the reply to updateListView, which rebuilds
 * the adapter on page 0 and appends rows on later pages. Each list reply that finds a view posts a
 * MessageFinishedEvent, and on success passes Total to the host OvertimeWorkRecordTeacherActivity,
 * so the presenter must be built with that activity. Deletion goes showDeleteConfirm,
 * confirmDelete, deleteWork, onDeleteResponse, which removes the row locally and reloads page 0
 * when the list becomes empty.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.bean.WorkExtraBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.OvertimeWorkManageResponse;
import com.syderio.teacher.view.RefreshLinearTabHolder;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.adapter.OvertimeWorkRecordTeacherAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OvertimeWorkRecordPresenter2 extends BasePresenter2<RefreshLinearTabHolder> {

    /**
     * Zero-based page, lowered again after a failed load-more.
     */
    int pageNo = 0;
    /**
     * Rows bound to the adapter; an empty page 0 replaces it with a new empty list.
     */
    ArrayList<WorkExtraBean> workList = new ArrayList<>();
    ArrayList<WorkExtraBean> newWorkList = new ArrayList<>();
    OvertimeWorkRecordTeacherAdapter adapter;

    public OvertimeWorkRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    private void onListResponse(OvertimeWorkManageResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;

        getView().getRefreshLayout().setRefreshing(false);

        // Posted before the code is checked, so listeners hear of it on error codes too, but not
        // when the view is gone.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            if (pageNo == 0) {
                if (workList != null && workList.size() > 0) {
                    workList.clear();

                }
                if (newWorkList != null && newWorkList.size() > 0) {
                    newWorkList.clear();

                }
            } else {
               activity.dismissTipDialog();
            }

            ((OvertimeWorkRecordTeacherActivity) activity).updateFirstCount(response.data.Total);
            newWorkList = response.data.ListObj;
            updateListView();
        } else {
            if (pageNo > 0)
                pageNo--;
            // Ends the load-more footer even on an error code.
            getView().getRefreshRecyclerView().loadMoreComplete();
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    private void onListError(Throwable e) {
        if (pageNo > 0)
            pageNo--;
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(e);
    }

    private void unsubscribeList(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * pos is the position given at confirmation. With 5 rows and pos 1, the row is removed,
     * notifyItemRemoved(1) runs, and notifyItemRangeChanged(1, 3) rebinds the 3 rows that moved
     * up.
     */
    private void onDeleteResponse(int pos, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;

        if (code == 200) {
            activity.showSuccessTip("删除成功");
            workList.remove(pos);
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, workList.size() - pos);
            getView().getRefreshRecyclerView().loadMoreComplete();
            // After the last row is deleted, page 0 is reloaded so the empty view can show.
            if (workList == null || workList.size() == 0) {
                refreshList();
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    private void onDeleteError(Throwable e) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void unsubscribeDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * deleteWork closes the confirmation dialog before sending the request.
     */
    private void confirmDelete(String messageId, int position, View v) {
        deleteWork(messageId, position);

    }

    private void cancelDelete(View v) {
        activity.dismissDialog();
    }


    public void loadNextPage() {
        pageNo++;
        requestWorkList(false);
    }

    public void refreshList() {
        pageNo = 0;
        requestWorkList(false);
    }

    /**
     * Exactly 20 rows keeps load-more on and fewer turns it off; for example, 13 rows switches it
     * off. An empty page 0 shows the LinearLayout and binds a new adapter, given null where the
     * presenter is otherwise passed, to a fresh empty list.
     */
    public void updateListView() {
        if (pageNo == 0) {
            if (newWorkList != null && newWorkList.size() != 0) {
                    if (newWorkList.size() < 20) {
                        getView().getLinearLayout().setVisibility(View.GONE);
                        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                        workList.addAll(newWorkList);
                        adapter = new OvertimeWorkRecordTeacherAdapter(activity, workList, this,null);
                        getView().getRefreshRecyclerView().setAdapter(adapter);
                    } else if (newWorkList.size() == 20) {
                        getView().getLinearLayout().setVisibility(View.GONE);
                        getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                        workList.addAll(newWorkList);
                        adapter = new OvertimeWorkRecordTeacherAdapter(activity, workList, this,null);
                        getView().getRefreshRecyclerView().setAdapter(adapter);
                    }

            } else {
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                // workList is replaced, so later appends go into the list the new adapter holds.
                workList = new ArrayList<>();
                adapter = new OvertimeWorkRecordTeacherAdapter(activity, workList, null,null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }

        } else {
            if (newWorkList == null || newWorkList.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newWorkList.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    workList.addAll(newWorkList);
                } else if (newWorkList.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    workList.addAll(newWorkList);
                }
            }
            // Ends the load-more footer after each later page, whatever its size.
            getView().getRefreshRecyclerView().loadMoreComplete();

        }
    }

    public void deleteWork(String messageId, int pos) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deleteWorkExtra(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(pos, response), e -> onDeleteError(e));

        // The loading dialog's listener cancels the delete request held in subscription.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeDelete(dialog));

    }

    public void showDeleteConfirm(String messageId, int position) {
        activity.showTwoButtonDialog("是否确认删除？",
                ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel),
                v -> confirmDelete(messageId, position, v),
                v -> cancelDelete(v));
    }

    public void requestWorkList(boolean showLoading) {
        // Only pageNo changes between requests; the other arguments are the same fixed values each
        // time.
        subscription = TeacherApi.getInstance().getPageWorkExtra(pageNo, 20,"","","",0,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onListResponse(response), e -> onListError(e));
        if (showLoading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeList(dialog));
    }
}
