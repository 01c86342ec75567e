/*
 * Lists the students of one group returned by a transfer query and lets the teacher accept or
 * reject a checked subset of them. loadStudents fetches up to 1000 entries in a single request for
 * the stored groupId and rebuilds the adapter. Selection lives in each student's isChecked flag,
 * which selectAll and deselectAll set on the list and pass on to the adapter. showConfirmDialog
 * gathers the checked students into selectedStudents, and confirming calls submitStudentStatus,
 * which sends their ids with the status; after a successful update, the alert's button reloads the
 * list.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageTransferStudentResponse;
import com.syderio.teacher.view.RefreshCheckPageHolder;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class StudentStatusEditPresenter2 extends BasePresenter2<RefreshCheckPageHolder> {
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Filled by showConfirmDialog and read by submitStudentStatus, so it holds the selection made
     * when the dialog was last shown.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();

    StudentStatusEditRecycleViewAdapter adapter;

    /**
     * Kept so onReload can reload the same group after an update.
     */
    private String groupId;

    public StudentStatusEditPresenter2(BaseActivity act) {
        super(act);
    }

    private void onReload(View v) {
        activity.dismissDialog();
        // The reload clears any name filter by passing an empty string.
        loadStudents("", true, groupId);
    }

    // 更新学生状态后的回调
    private void onUpdateStatusResponse(int status, CustomResponse response) {
        int codeVal = response.code;
        activity.dismissTipDialog();

        if (codeVal == 200) {
            String content;
            // Status 1 picks the accept message, and any other value picks the reject message.
            if (status == 1) {
                content = "接收成功";
            } else {
                content = "拒绝成功";
            }
            // The success alert's button reloads the list through onReload.
            activity.showAlertDialog(content, "确定", true, this::onReload);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(response.code, msg);
            handleError(codeVal, errorMsg);
        }
    }

    private void cancelUpdate(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    // 加载学生后的回调
    private void onStudentsLoaded(GetPageTransferStudentResponse response) {
        int codeVal = response.code;
        activity.dismissTipDialog();
        // Without a view the response is dropped, and the student list is not updated.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (codeVal == 200) {
            // A null ListObj becomes an empty list, but a null data object is not checked.
            if (response.data.ListObj != null) {
                this.students = response.data.ListObj;
            } else {
                this.students = new ArrayList<>();
            }
            // ImgUrl is set from ImgPath on each student before the adapter is built.
            for (StudentDetailInfo student : students) {
                student.ImgUrl = student.ImgPath;
            }
            // A new adapter is built for each load and given this presenter along with the list.
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRefreshRecyclerView().setAdapter(adapter);
            // The select-all checkbox is cleared after every reload.
            getView().getCheckBox().setChecked(false);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(response.code, msg);
            handleError(codeVal, errorMsg);
        }
    }

    // 加载学生异常后的回调
    private void onStudentsError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void confirmUpdate(int status, View v) {
        submitStudentStatus(status);
    }

    private void cancelConfirm(View v) {
        activity.dismissDialog();
    }

    public void showConfirmDialog(int status) {
        selectedStudents.clear();
        // Only students whose isChecked flag is set at this moment are sent; an empty selection
        // shows a toast and no dialog.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        if (selectedStudents.size() == 0) {
            activity.showToastTip("请选取学生");
            return;
        }
        String text;
        if (status == 1) {
            text = "确定接收选中学生吗？";
        } else {
            text = "确定拒绝选中学生吗？";
        }
        // Confirming runs submitStudentStatus with the same status, and cancelling just closes the
        // dialog.
        activity.showTwoButtonDialog(text, "确定", "取消", v -> confirmUpdate(status, v), v -> cancelConfirm(v));
    }

    public void submitStudentStatus(int status) {
        activity.dismissDialog();
        StringBuilder sb = new StringBuilder();

        // Ids are joined with commas and no trailing separator, so three students with ids a, b
        // and c give "a,b,c".
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (i == 0) {
                sb.append(selectedStudents.get(i).StudentId);
            } else {
                sb.append(",");
                sb.append(selectedStudents.get(i).StudentId);
            }
        }
        String students = sb.toString();
        subscription = TeacherApi.getInstance().transferInt(students, status)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onUpdateStatusResponse(status, responseEntity), this::handleException);
        // Dismissing the loading dialog cancels the update request through cancelUpdate.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelUpdate(dialog));
    }

    public void selectAll() {
        // The flags on the list are changed as well as the adapter, because showConfirmDialog
        // reads the list.
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        if (adapter != null) {
            adapter.selectAll();
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    public void deselectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        if (adapter != null) {
            adapter.clearSelection();
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    // 加载学生
    public void loadStudents(String name, boolean showDialog, String groupId) {
        // groupId is stored even when it is empty, so onReload later repeats the same early
        // return.
        this.groupId = groupId;

        // With no group, no request is made; any loading and refresh indicators are just stopped.
        if (StringUtils.isEmpty(groupId)) {
            activity.dismissTipDialog();
            if (getView() == null) {
                return;
            }
            getView().getRefreshLayout().setRefreshing(false);
            return;
        }
        // Asks for page 0 with a page size of 1000, so a group with more entries shows only the
        // first 1000.
        subscription = TeacherApi.getInstance().getPageTransferStudent(groupId, 0, 1000, 1, 0, name)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onStudentsLoaded(responseEntity), throwable -> onStudentsError(throwable));


        if (showDialog) {
            // The loading dialog is shown only when asked for, so pull-to-refresh reloads run
            // without it.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelLoad(dialog));
        }
    }
}
