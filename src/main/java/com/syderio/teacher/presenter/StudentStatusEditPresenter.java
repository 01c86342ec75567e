/*
 * Shows the class's history students as a checkable list and revokes the ticked ones in one batch.
 * loadStudents fetches up to 10000 history records for the stored schoolId and classId, copies
 * each into a StudentDetailInfo and puts them in a new adapter. selectAll and deselectAll set
 * isChecked on every row. revokeSelected collects the ticked rows and asks for confirmation, and
 * submitRevoke then sends their ids as one comma-separated string to cancelDeleteStudent. On
 * success the revoked rows are removed, the list is rebuilt and EventBus events are posted so
 * other screens can update.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventGraduationListUpdateFragment;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageHistoryStudentResponse;
import com.syderio.teacher.view.CheckableRefreshListViews;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentStatusEditPresenter extends BasePresenter2<CheckableRefreshListViews> {

    StudentStatusEditRecycleViewAdapter adapter;
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Rows ticked at the last revokeSelected call; submitRevoke and onRevokeResponse both read
     * this list, so it must be filled before a submit.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<StudentDetailInfo>();
    private String classId;

    public StudentStatusEditPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadStudents(String status){
        // Both lists are cleared first, so a reload replaces the rows and drops any earlier
        // selection.
        students.clear();
        selectedStudents.clear();
        classId = SPUtils.getInstance().getString("classId");

        // Requests page 0 with a size of 10000 for the stored schoolId and the classId just read.
        subscription = TeacherApi.getInstance()
                .getPageHistoryStudent(SPUtils.getInstance().getString("schoolId"), 0,10000, "", "",1, classId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> this.onHistoryLoaded(response), e -> this.handleException(e));
    }

    /**
     * 把返回的学生放入到列表里面
     */
    private void onHistoryLoaded(GetPageHistoryStudentResponse response) {
        int code = response.code;

        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A null list still builds an adapter over the empty students list, so the view shows
            // no rows.
            if (response.data.ListObj != null) {
                for (int i = 0; i < response.data.ListObj.size(); i++) {
                    // Only id, name, sex and image path are copied, so each row starts unticked.
                    StudentDetailInfo studentDetailInfo = new StudentDetailInfo();
                    studentDetailInfo.StudentId = response.data.ListObj.get(i).STUDENT_ID;
                    studentDetailInfo.StudentName = response.data.ListObj.get(i).STUDENTNAME;
                    studentDetailInfo.Sex = response.data.ListObj.get(i).Sex;
                    studentDetailInfo.ImgUrl = response.data.ListObj.get(i).IMGPATH;
                    students.add(studentDetailInfo);
                }
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, StudentStatusEditPresenter.this);
            getView().getRefreshRecyclerView().setAdapter(adapter);

            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.load_failed) : response.msg));
        }
    }

    /**
     * 全选
     */
    public void selectAll(){
        // 更新数据集, 更新所有条目的勾选状态
        for (int i = 0; i < students.size(); i++) {
            // The adapter is created only after a load or revoke succeeds, so it may still be
            // null here. The check flags are set even when the view is already gone.
            students.get(i).isChecked = true;
        }

        // 通知 RecyclerView 刷新
        if (adapter != null) {
            adapter.selectAll();
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    public void revokeSelected() {
        // 检查是否有选中的条目
        selectedStudents.clear();
        // Ticked rows are collected afresh on every call; with none ticked, a toast is shown and
        // no dialog opens.
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        if(selectedStudents.size()==0){
            activity.showToastTip("请选取学生");
            return;
        }

        activity.showTwoButtonDialog("是否确定撤销？", "确定", "取消", this::onConfirmRevoke, this::onCancelRevoke);
    }

    private void onConfirmRevoke(View view) {
        submitRevoke();
    }

    private void onCancelRevoke(View view) {
        activity.dismissDialog();
    }

    /**
     * 提交撤销
     */
    public void submitRevoke(){
        // The confirmation dialog is closed before the request starts.
        activity.dismissDialog();

        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<selectedStudents.size();i++){
            // No comma follows the last id. For example, ids 5, 8 and 13 give "5,8,13", and a
            // single id 5 gives "5".
            if (i == selectedStudents.size() - 1) {
                stringBuilder.append(selectedStudents.get(i).StudentId);
            }else {
                stringBuilder.append(selectedStudents.get(i).StudentId);
                stringBuilder.append(",");
            }
        }

        subscription = TeacherApi.getInstance()
                .cancelDeleteStudent(
                        stringBuilder.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> this.onRevokeResponse(response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.request_wait), this::onRevokeLoadingCancel);
    }

    /**
     * 撤销之后的
     */
    private void onRevokeResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);


        if (code == 200) {
            activity.showSuccessTip("撤销成功");

            // 根据 isChecked 删除 students 列表中的对应项
            for (int i = 0; i < selectedStudents.size(); i++) {
                // remove(Object) finds each row because selectedStudents holds the same instances
                // taken from students.
                students.remove(selectedStudents.get(i));
            }

            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, StudentStatusEditPresenter.this);
            getView().getRefreshRecyclerView().setAdapter(adapter);
            // The select-all box is cleared, since no ticked rows remain.
            getView().getCheckBox().setChecked(false);

            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            // The event carries the selectedStudents list of revoked rows.
            MessageEventGraduationListUpdateFragment messageEventGraduationListUpdateFragment = new MessageEventGraduationListUpdateFragment(0,selectedStudents);
            EventBus.getDefault().post(messageEventGraduationListUpdateFragment);

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.load_failed) : response.msg));
        }
    }

    private void onRevokeLoadingCancel(LoadingDialog dialog) {
        // Unsubscribing stops onRevokeResponse from running after the user cancels the dialog.
        subscription.unsubscribe();
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // 更新所有条目的勾选状态为 false
        for (StudentDetailInfo item : students) {
            // Flags are reset even when no adapter exists yet, so a later load or revoke starts
            // from these values.
            item.isChecked = false;
        }
        // 通知适配器数据已更新
        if (adapter != null) {
            adapter.clearSelection();
        }
        if (getView() == null) {
            return;
        }
        // Reached only while the view is still attached.
        getView().getRefreshRecyclerView().loadMoreComplete();
    }
}
