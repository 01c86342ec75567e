/*
 * Presenter for a checkable list of the stored class's students fetched from the
 * page-history-student endpoint. loadStudents maps each returned row into a StudentDetailInfo and
 * shows them all. confirmRevoke gathers the checked students and asks for confirmation, and
 * revokeSelected sends their ids, joined by commas, to cancelDeleteStudent. On success those
 * students are removed locally, the adapter is rebuilt, the select-all box is unchecked, and two
 * events are posted on the default EventBus. Selection lives in each student's isChecked flag,
 * which selectAll and deselectAll set before telling the adapter.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventRemoveListUpdateFragment;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageHistoryStudentResponse;
import com.syderio.teacher.view.CheckableRefreshHolder;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentRevokePresenter extends BasePresenter2<CheckableRefreshHolder> {

    /**
     * Backing list for the adapter; the isChecked flag on each entry is what confirmRevoke reads
     * as the selection.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Filled only by confirmRevoke and read by revokeSelected and onRevokeResult; this same list
     * object is posted in MessageEventRemoveListUpdateFragment.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    StudentStatusEditRecycleViewAdapter studentAdapter;
    public StudentRevokePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 清空所有学生，重新加载。
     */
    public void loadStudents(){
        // Both lists are emptied before the request, so a reload replaces the students instead of
        // appending to them.
        students.clear();
        selectedStudents.clear();
        // One request for page 0 with a page size of 10000, so the whole class is expected in one
        // response and no further pages are fetched.
        subscription = TeacherApi.getInstance().getPageHistoryStudent(SPUtils.getInstance().getString("schoolId"),
                0,
                10000,
                "",
                "",
                2,
                SPUtils.getInstance().getString("classId"))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(res -> onStudentsLoaded(res),
                        e -> handleException(e));
    }

    /**
     * Only revokeSelected attaches this to a loading dialog; loadStudents shows none.
     */
    private void cancelRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    private void onStudentsLoaded(GetPageHistoryStudentResponse res){
        int status = res.code;
        // The tip dialog is dismissed before the view check, so it closes even if the view has
        // gone.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (status == 200 ){
            if (res.data.ListObj != null) {
                // Copies the id, name, image path and sex of each row into a new
                // StudentDetailInfo.
                for (int i = 0; i < res.data.ListObj.size(); i++) {
                    StudentDetailInfo studentDetailInfo = new StudentDetailInfo();
                    studentDetailInfo.StudentId = res.data.ListObj.get(i).STUDENT_ID;
                    studentDetailInfo.StudentName = res.data.ListObj.get(i).STUDENTNAME;
                    studentDetailInfo.ImgUrl = res.data.ListObj.get(i).IMGPATH;
                    studentDetailInfo.Sex = res.data.ListObj.get(i).Sex;
                    students.add(studentDetailInfo);
                }
            }
            // The adapter is rebuilt even when ListObj is null, which shows an empty list; the
            // update event is posted after every successful load.
            studentAdapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(studentAdapter);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        }else {
            handleError(status, ErrorMessageUtil.getErrorMessage(res.code, res.msg == null ?
                    ResourceUtils.getString(R.string.request_failed) : res.msg));
        }
    }

    private void revokeConfirmedAction(View view){
        revokeSelected();
    }

    public void revokeSelected(){
        // Works from whatever selectedStudents holds, so confirmRevoke must have filled it first.
        activity.dismissDialog();
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas and no trailing comma; e.g. ids 5 and 8 give "5,8".
        for (int i=0; i<selectedStudents.size(); i++){
            if (i == selectedStudents.size() - 1){
                builder.append(selectedStudents.get(i).StudentId);
            }else {
                builder.append(selectedStudents.get(i).StudentId).append(",");
            }
        }
        subscription = TeacherApi.getInstance().cancelDeleteStudent(builder.toString())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(res -> onRevokeResult(res),
                        e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelRequest(dialog));
    }

    private void onRevokeCancelled(View view){
        activity.dismissDialog();
    }

    /**
     * 第一步确认操作，二次确认操作是否是否有效
     */
    public void confirmRevoke(){
        // Rebuilt from the isChecked flags on every call, so an earlier selection never carries
        // over.
        selectedStudents.clear();
        for (int i=0; i<students.size(); i++){
            if (students.get(i).isChecked){
                selectedStudents.add(students.get(i));
            }
        }
        // With nothing checked, only a toast appears and no dialog is opened.
        if (selectedStudents.size() == 0){
            activity.showToastTip("请选取学生");
        }else {
            activity.showTwoButtonDialog("是否确定撤销？", "确定", "取消",
                    v-> revokeConfirmedAction(v), v-> onRevokeCancelled(v));
        }
    }

    private void onRevokeResult(CustomResponse res){
        int status = res.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (status == 200){
            activity.showSuccessTip("撤销成功");
            // Each selected entry is the same object taken from students, so remove finds and
            // drops it.
            for (int i=0; i<selectedStudents.size(); i++){
                students.remove(selectedStudents.get(i));
            }
            studentAdapter = new StudentStatusEditRecycleViewAdapter(activity, students, this);
            getView().getRecyclerView().setAdapter(studentAdapter);
            // The select-all box is cleared because the checked students are no longer in the
            // list.
            getView().getCheckBox().setChecked(false);
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            // Posts the removed students so other listeners can update their lists.
            EventBus.getDefault().post(new MessageEventRemoveListUpdateFragment(
                    0, selectedStudents));
        }else {
            handleError(status, ErrorMessageUtil.getErrorMessage(res.code, res.msg == null ?
                    ResourceUtils.getString(R.string.request_failed) : res.msg));
        }
    }

    public void selectAll(){
        // Flags are set on the data before the adapter is told. studentAdapter exists only after a
        // successful load, so it may still be null here.
        for (int i=0; i<students.size(); i++){
            students.get(i).isChecked = true;
        }
        if (studentAdapter != null) {
            studentAdapter.selectAll();
        }
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().loadMoreComplete();
    }

    public void deselectAll(){
        // Clears the flags on the data first so that a later confirmRevoke finds nothing selected,
        // even if the adapter is still null.
        for (int i=0; i<students.size(); i++){
            students.get(i).isChecked = false;
        }
        if (studentAdapter != null) {
            studentAdapter.clearSelection();
        }
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().loadMoreComplete();
    }
}
