/*
 * Presenter for the teacher's overtime-request list. loadRecords fetches pages of 20 records,
 * updateList merges them into overtimeList, and they are shown through
 * OvertimeWorkRecordTeacherAdapter with a load-more footer. pageIndex is shared: loadNextPage
 * increments it, refreshRecords resets it, and the error paths step it back. A record is revoked
 * through confirmCancel, which shows a confirm dialog and then calls requestCancel; on success the
 * row's Status is set to 4 in place. The hosting activity is cast to
 * OvertimeWorkRecordTeacherActivity to receive the total count.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.WorkExtraBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.OvertimeWorkManageResponse;
import com.syderio.teacher.view.RefreshLinearListHolder;
import com.syderio.teacher.ui.activity.OvertimeWorkRecordTeacherActivity;
import com.syderio.teacher.ui.adapter.OvertimeWorkRecordTeacherAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class OvertimeWorkRecordPresenter extends BasePresenter2<RefreshLinearListHolder> {
    /**
     * Accumulates every loaded page; handleCancelResponse indexes rows in it by position.
     */
    ArrayList<WorkExtraBean> overtimeList;
    /**
     * Holds only the latest page from the server.
     */
    ArrayList<WorkExtraBean> loadedList;
    int pageIndex;
    OvertimeWorkRecordTeacherAdapter recordAdapter;

    public OvertimeWorkRecordPresenter(BaseActivity activity) {
        super(activity);
        pageIndex = 0;
        overtimeList = new ArrayList<>();
        loadedList = new ArrayList<>();
    }

    private void handleListResponse(OvertimeWorkManageResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            if (pageIndex == 0) {
                if (overtimeList != null && overtimeList.size() > 0) {
                    overtimeList.clear();
                }
                if (loadedList != null && loadedList.size() > 0) {
                    loadedList.clear();
                }
            } else {
                activity.dismissTipDialog();

            }

            ((OvertimeWorkRecordTeacherActivity) activity).updateSecondCount(response.data.Total);

            // The server total goes to the activity before the page is merged; loadedList is
            // replaced by this page, which may be null, and updateList treats null as empty.
            loadedList = response.data.ListObj;
            updateList();
        } else {
            // A failed reply undoes the increment made by loadNextPage, and page 0 stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
            int code1 = response.code;
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    private void handleListError(Throwable throwable) {
        // Rolled back before the view check, so the index is corrected even when the view has
        // gone.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    private void cancelRecordRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleCancelResponse(int pos, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessTip("撤销成功");

            // Status 4 marks the record as revoked
            overtimeList.get(pos).Status = 4;
            // Only that row is redrawn; the list is not reloaded.
            recordAdapter.notifyItemChanged(pos);

            getView().getRefreshRecyclerView().loadMoreComplete();
            if (overtimeList == null || overtimeList.size() == 0) {
                refreshRecords();
            }


        } else {
            int code1 = response.code;
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    private void handleCancelError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelRevokeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onConfirmCancel(String id, int pos, View v) {
        requestCancel(id, pos);
    }

    private void dismissDialog(View v) {
        activity.dismissDialog();
    }

    public void loadNextPage() {
        pageIndex++;
        loadRecords(false);
    }

    public void refreshRecords() {
        // Page 0 makes handleListResponse clear both lists and makes updateList build a new
        // adapter.
        pageIndex = 0;
        loadRecords(false);
    }

    public void updateList() {
        // Page 0 builds a new adapter each time, while later pages only append and toggle
        // load-more. 20 is the page size loadRecords sends: a full page enables load-more and a
        // shorter one disables it.
        if (pageIndex == 0) {
            if (loadedList == null || loadedList.size() == 0) {
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                // An empty first page shows the empty-state layout, with an adapter whose last
                // argument is null rather than this presenter.
                overtimeList = new ArrayList<>();
                recordAdapter = new OvertimeWorkRecordTeacherAdapter(activity, overtimeList,null, null);
                getView().getRefreshRecyclerView().setAdapter(recordAdapter);
            } else {
                if (loadedList.size() < 20) {
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    // Appends to overtimeList, which handleListResponse cleared for page 0, so 12
                    // records give 12 rows and no load-more.
                    overtimeList.addAll(loadedList);
                    recordAdapter = new OvertimeWorkRecordTeacherAdapter(activity, overtimeList,null, this);
                    getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                } else if (loadedList.size() == 20) {
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    overtimeList.addAll(loadedList);
                    recordAdapter = new OvertimeWorkRecordTeacherAdapter(activity, overtimeList,null, this);
                    getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                }
            }
        } else {
            if (loadedList == null || loadedList.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (loadedList.size() < 20) {

                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    overtimeList.addAll(loadedList);

                } else if (loadedList.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    overtimeList.addAll(loadedList);
                }
            }
            // Runs for every later page, including an empty one, to end the load-more indicator.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    public void requestCancel(String id, int pos) {
        // Closes the confirmation dialog before the revoke request starts.
        activity.dismissDialog();
        // Overwrites the shared subscription field, so cancelling the loading dialog stops this
        // request.
        subscription = TeacherApi.getInstance().cancelWorkExtra(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleCancelResponse(pos, response),
                        throwable -> handleCancelError(throwable)
                );

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelRevokeRequest(dialog));

    }

    public void confirmCancel(String id, int pos) {
        // Confirm calls requestCancel with the same id and position; the second button only closes
        // the dialog.
        activity.showTwoButtonDialog("是否确认撤销？", ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel), v -> onConfirmCancel(id, pos, v), v -> dismissDialog(v));
    }

    public void loadRecords(boolean b) {
        // The page size of 20 matches updateList's thresholds; the other fixed arguments are
        // passed to the API unchanged.
        subscription = TeacherApi.getInstance().getPageWorkExtra(pageIndex, 20, "", "", "", 3,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleListResponse(response),
                        throwable -> handleListError(throwable)
                );
        // Only calls with true show a cancellable dialog; loadNextPage and refreshRecords pass
        // false.
        if (b) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> cancelRecordRequest(dialog));
        }
    }
}
