/*
 * Pages a class's album tasks from TeacherApi.getPageClassAlbum in 20-item pages into a
 * RecyclerView, and lets the teacher select and delete tasks. loadAlbums stores the class and
 * starts a request. handleAlbumResponse or handleError then feeds refreshList, which chooses
 * between the empty state, a new adapter on page 0, or appending on later pages. Deletion runs
 * through onDeleteClick, confirmDelete, deleteTasks, handleDeleteResponse and removeTasks, which
 * also leaves manage mode. Every request reassigns the shared subscription field, so each cancel
 * listener stops only the latest request.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumMadeInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageClassAlbumModeResponse;
import com.syderio.teacher.model.response.GetSchoolConfigResponse;
import com.syderio.teacher.ui.adapter.AlbumMadeClassTaskMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.ItemDetailHolder;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadeClassTaskPresenter extends BasePresenter2<ItemDetailHolder> {
    /**
     * Zero-based page requested next. loadNextPage raises it before the request and the failure
     * paths lower it back, so a failed page is asked for again on the next load.
     */
    int pageIndex = 0;
    AlbumMadeClassTaskMainRecycleViewAdapter adapter;
    private String classId, className;
    private boolean manageMode = false;
    /**
     * Rows backing the adapter; a page-0 response clears it and every successful page is appended
     * to it.
     */
    ArrayList<AlbumMadeInfo> dataList = new ArrayList<>();
    /**
     * Latest page as returned by the server; refreshList reads it to decide the list state.
     */
    ArrayList<AlbumMadeInfo> newDataList = new ArrayList<>();

    public AlbumMadeClassTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The refresh indicator is finished before the code check, so a pull-to-refresh stops on both
     * success and server error. On page 0 both lists are emptied first, so a reload replaces the
     * rows instead of adding to them.
     */
    private void handleAlbumResponse(GetPageClassAlbumModeResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            if (pageIndex == 0) {
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                }
                if (newDataList != null && newDataList.size() > 0) {
                    newDataList.clear();
                }
            }
            newDataList = response.data.ListObj;
            refreshList();
        } else {
            // Undoes the increment made by loadNextPage so the same page is retried; a failure
            // while loading page 3 returns pageIndex to 2.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRefreshLayout().finishLoadMore();
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    /**
     * Network or parsing failures take this path; pageIndex is rolled back before the view check
     * so paging stays consistent even when the view is gone.
     */
    private void handleError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        getView().getRefreshLayout().finishLoadMore();
        handleException(e);
    }

    /**
     * Stops whichever request currently holds the shared subscription when the loading dialog is
     * cancelled.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Requires loadAlbums to have run once, since the stored classId and className are reused and
     * no loading dialog is shown.
     */
    public void loadNextPage() {
        pageIndex++;
        loadAlbums(false, classId, className);
    }

    public void reloadFirstPage() {
        pageIndex = 0;
        loadAlbums(false, classId, className);
    }

    /**
     * taskIdStr is the comma-joined id list that deleteTasks received. For each id the adapter
     * rows are scanned from the end and the first match is removed from dataList, then a range
     * change makes shifted rows rebind; removing index 3 of 10 rows notifies 6 changed rows
     * starting at 3. Ids with no match are skipped.
     */
    public void removeTasks(String taskIdStr) {
        String[] arr = taskIdStr.split(",");
        for (String taskId : arr) {
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                if (taskId.equals(adapter.getData().get(i).TaskId)) {
                    dataList.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, dataList.size() - i);
                    break;
                }
            }
        }
        // Forcing manageMode to true makes the following toggle end in normal mode, turning edit
        // mode off and hiding the footer after a delete.
        manageMode = true;
        toggleManageMode();
    }

    /**
     * Does nothing until refreshList has created an adapter; each call flips manageMode and keeps
     * the adapter's edit mode, footer visibility and title text in step with it.
     */
    public void toggleManageMode() {
        if (adapter == null) {
            return;
        }
        if (manageMode) {
            manageMode = false;
            adapter.setEditMode(false);
            getView().getFooterView().setVisibility(View.GONE);
            getView().getTitleView().setText("管理");
        } else {
            manageMode = true;
            adapter.setEditMode(true);
            getView().getFooterView().setVisibility(View.VISIBLE);
            getView().getTitleView().setText("完成");
        }
    }

    /**
     * A page holds up to 20 rows: fewer than 20 tells the refresh layout there is no more data,
     * exactly 20 leaves load-more enabled. Page 0 wraps dataList in a new adapter; later pages are
     * appended, the adapter sets up check states for the new rows, then the list is fully redrawn.
     */
    public void refreshList() {
        if (pageIndex == 0) {
            if (newDataList == null || newDataList.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getSubtitleView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                if (newDataList.size() < 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getSubtitleView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    dataList.addAll(newDataList);
                    adapter = new AlbumMadeClassTaskMainRecycleViewAdapter(dataList, className);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newDataList.size() == 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getSubtitleView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    dataList.addAll(newDataList);
                    adapter = new AlbumMadeClassTaskMainRecycleViewAdapter(dataList, className);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (newDataList == null || newDataList.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (newDataList.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    dataList.addAll(newDataList);
                    adapter.initCheckStates(newDataList);
                } else if (newDataList.size() == 20) {
                    getView().getRefreshLayout().finishLoadMore();
                    dataList.addAll(newDataList);
                    adapter.initCheckStates(newDataList);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The class arguments are stored so later paging calls target the same class. The dialog is
     * shown after subscribing so its cancel listener has a subscription to stop.
     */
    public void loadAlbums(boolean showDialog, String classId, String className) {
        this.classId = classId;
        this.className = className;
        subscription = TeacherApi.getInstance().getPageClassAlbum(pageIndex, 20, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAlbumResponse, this::handleError);
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    /**
     * currentClassId carries the comma-joined TaskIds built by confirmDelete and is handed to
     * removeTasks after success. Failures go straight to handleException, leaving the list
     * untouched.
     */
    public void deleteTasks(String currentClassId) {
        subscription = TeacherApi.getInstance().deleteTask(currentClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> handleDeleteResponse(currentClassId, t), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelDeleteRequest);
    }

    private void handleDeleteResponse(String currentClassId, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        // On success the deleted rows are removed locally instead of reloading the page.
        if (code == 200) {
            activity.showSuccessTip("删除成功");
            removeTasks(currentClassId);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void cancelDeleteRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Relies on the adapter created by refreshList. With no checked tasks nothing happens;
     * otherwise the confirmation dialog routes to confirmDelete or onCancelDelete.
     */
    public void onDeleteClick() {
        ArrayList<AlbumMadeInfo> checkedTasks = adapter.getCheckedTasks();
        if (checkedTasks != null && checkedTasks.size() > 0) {
            activity.showTwoButtonDialog("确定删除吗？", "确定", "取消", view -> confirmDelete(checkedTasks, view), this::onCancelDelete);
        }
    }

    private void confirmDelete(ArrayList<AlbumMadeInfo> checkedTasks, View view) {
        activity.dismissDialog();
        // Commas go only between entries, so TaskIds 11 and 12 become "11,12".
        StringBuilder stringBuilder = new StringBuilder();
        for (AlbumMadeInfo albumMadeInfo : checkedTasks) {
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append(albumMadeInfo.TaskId);
            } else {
                stringBuilder.append(",").append(albumMadeInfo.TaskId);
            }
        }

        deleteTasks(stringBuilder.toString());
    }

    private void onCancelDelete(View view) {
        activity.dismissDialog();
    }

    // 检查园所配置是否完成
    public void checkSchoolConfig(ActivityResultLauncher<String> launcher, String uuid) {
        // schoolId is read from SPUtils preferences; launcher and uuid are carried through to the
        // response handler.
        subscription = TeacherApi.getInstance().getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSchoolConfigResponse(launcher, uuid, response), this::handleSchoolConfigError);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelSchoolConfigRequest);
    }

    private void handleSchoolConfigResponse(ActivityResultLauncher<String> launcher, String uuid, GetSchoolConfigResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        // A 200 response with data starts the launcher with uuid; a 200 without data only shows a
        // message through the loading dialog, so nothing is launched.
        if (code == 200) {
            if (response.data != null) {
                launcher.launch(uuid);
            } else {
                activity.showLoadingDialog("请先完成园所设置");
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void handleSchoolConfigError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleException(e);
    }

    private void cancelSchoolConfigRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

}
