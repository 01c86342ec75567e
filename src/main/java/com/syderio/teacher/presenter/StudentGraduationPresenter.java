/*
 * Lets the user tick students in a list and mark them as graduated. The owner supplies the list
 * through setStudents or addStudents. Each student's isChecked flag holds the selection, and
 * selectAll and deselectAll set it in bulk. confirmGraduation copies the ticked students into
 * selectedStudents and asks for confirmation. submitGraduation then sends their ids, and on
 * success handleGraduateResponse removes them from the list and posts two EventBus events.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventGraduationListUpdateTwoFragment;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.view.CheckableRefreshViews;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentGraduationPresenter extends BasePresenter2<CheckableRefreshViews> {
    List<StudentDetailInfo> students = new ArrayList<>();
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    StudentStatusEditRecycleViewAdapter adapter;
    /**
     * Read from SPUtils when the presenter is built and replaced by setStudents. submitGraduation
     * sends this value, while schoolId is read from SPUtils afresh on each submit.
     */
    private String classId=SPUtils.getInstance().getString("classId");
    public StudentGraduationPresenter(BaseActivity activity) {
        super(activity);
    }

  public void setStudents(List<StudentDetailInfo> students,String classId) {
        // With no view attached, nothing is stored, neither the list nor the class id.
        if (getView() == null) return;
        // The caller's list object itself is kept, so additions and removals made here also change
        // that list.
        this.students = students;
        this.classId=classId;
        adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
    getView().getRefreshRecyclerView().setAdapter(adapter);
    }
    public void addStudents(List<StudentDetailInfo> students) {
        if (getView() == null) return;
        this.students.addAll(students);
        // The grown list is wrapped in a new adapter instead of being appended to the old one.
        this.adapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);
        adapter.clearSelection();
        getView().getRefreshRecyclerView().setAdapter(adapter);
    }

    public void selectAll() {
        // The flags are set on the data first, and then the adapter updates its own selection.
        // adapter must already exist, which requires an earlier setStudents or addStudents call
        // with a view attached.
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = true;
        }
        adapter.selectAll();
        if (getView() == null) return;
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    public void deselectAll() {
        for (int i = 0; i < students.size(); i++) {
            students.get(i).isChecked = false;
        }
        adapter.clearSelection();
        if (getView() == null) return;
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    public void confirmGraduation() {
        // Cleared on every call, so only the students ticked right now are collected; for example,
        // 3 ticked out of 10 gives 3 entries.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }

        // When nothing is ticked, a toast is shown and no dialog opens.
        if (selectedStudents.size() == 0) {
            activity.showToastTip("请选取学生");
            return;
        }

        activity.showTwoButtonDialog(
                "是否确定毕业？",
                "确定",
                "取消", this::onGraduateConfirmed,
                this::onGraduateCancelled);

    }

    private void onGraduateConfirmed(View v) {
        // The dialog is dismissed inside submitGraduation rather than here.
        submitGraduation();
    }

    private void onGraduateCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * Sends the school id, the list's class id and the ids of the students collected at
     * confirmation.
     */
    public void submitGraduation() {
        activity.dismissDialog();

        ArrayList<String> studentIds = new ArrayList<>();
        // Only StudentId is sent for each selected student.
        for(int i=0;i<selectedStudents.size();i++){
            studentIds.add(selectedStudents.get(i).StudentId);
        }
        subscription=TeacherApi.getInstance().graduation(
                SPUtils.getInstance().getString("schoolId")
                ,classId
                ,studentIds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleGraduateResponse, this::handleException);


        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }

    private void handleGraduateResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {

            activity.showSuccessTip("设置成功");
            //更新list

            for(int i=0;i<selectedStudents.size();i++){
                // List.remove(Object) removes the first matching element; the selected entries
                // were taken from this same list.
                students.remove(selectedStudents.get(i));
            }
            adapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            if (getView() == null) return;
            getView().getRefreshRecyclerView().setAdapter(adapter);
            // The checkbox is unticked once the graduated students are gone from the list.
            getView().getCheckBox().setChecked(false);
            // Both events are posted with 0, after the list and adapter have been updated.
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            EventBus.getDefault().post(new MessageEventGraduationListUpdateTwoFragment(0));
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
