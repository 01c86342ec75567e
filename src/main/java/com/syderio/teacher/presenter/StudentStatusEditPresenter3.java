/*
 * Lists the students of the class whose id is stored under "classId", lets the teacher check some
 * of them, pick a target class, and submit a transfer-out request. loadClassList runs first: it
 * keeps the school's classes other than the current one and then chains into loadStudentList.
 * showClassPicker takes a snapshot of the checked students and builds the picker from classes only
 * on its first call. The picker's choice becomes selectedClassId, which submitTransfer sends
 * together with the comma-joined student ids. All requests share the single subscription field, so
 * a cancel affects whichever request started last.
 */
package com.syderio.teacher.presenter;

import android.graphics.Color;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshCheckListHolder;
import com.syderio.teacher.model.bean.ClassInfoSimple;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.SchoolListResponse;
import com.syderio.teacher.model.response.StudentListResponse;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.ClassSelectDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudentStatusEditPresenter3 extends BasePresenter2<RefreshCheckListHolder> {
    /**
     * Replaced on every successful load; the adapter and the select-all methods work on this list.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * A snapshot of the students that were checked when showClassPicker was called; submitTransfer
     * sends these ids.
     */
    List<StudentDetailInfo> selectedStudents = new ArrayList<>();
    StudentStatusEditRecycleViewAdapter adapter;
    /**
     * Filled by onClassListResponse without the current class; it stays null until that response
     * arrives.
     */
    private ArrayList<ClassInfoSimple> classes;
    /**
     * Built once, from whatever classes held at the first showClassPicker call.
     */
    private SinglePicker<CustomKeyValue> classPicker;
    private String selectedClassId;   //用户选中的班级id
    private ClassSelectDialog classDialog;     //班级选择对话框
    private ClassSelectDialog.Builder dialogBuilder;     //班级选择对话框构建器

    public StudentStatusEditPresenter3(BaseActivity activity) {
        super(activity);
        dialogBuilder = new ClassSelectDialog.Builder(activity);
    }

    public void loadStudentList(String filterText,boolean showLoadingDialog) {
        String classId = SPUtils.getInstance().getString("classId");
        // Without a stored class id no request is made; only the dialog and the refresh spinner
        // are cleared.
        if (StringUtils.isEmpty(classId)) {
            activity.dismissTipDialog();
            if (getView() == null)
                return;
            getView().getRefreshLayout().setRefreshing(false);
            return;
        }
        // Loads up to 1000 students as one page 0, filtered by filterText, so there is no paging
        // here.
        subscription = TeacherApi.getInstance().getPageStudent(classId, 0, 1000, filterText, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onStudentListResponse(response),
                        throwable -> onStudentListError(throwable)
                        );

        if (showLoadingDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelStudentListRequest(loadingDialog));
        }
    }

    private void onStudentListResponse(StudentListResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // Each server item is copied into a new StudentDetailInfo with its id, name, image
            // path and sex; a null list becomes an empty one.
            if(response.data.ListObj != null){
                ArrayList<StudentDetailInfo> studentListSimples = new ArrayList<>();
                for(int i =0;i<response.data.ListObj.size();i++){
                    StudentDetailInfo studentDetailInfo = new StudentDetailInfo();
                    studentDetailInfo.StudentId = response.data.ListObj.get(i).STUDENT_ID;
                    studentDetailInfo.StudentName = response.data.ListObj.get(i).STUDENTNAME;
                    studentDetailInfo.ImgUrl = response.data.ListObj.get(i).IMGPATH;
                    studentDetailInfo.Sex = response.data.ListObj.get(i).Sex;
                    studentListSimples.add(studentDetailInfo);
                }
                students = studentListSimples;
            }else {
                students = new ArrayList<>();
            }

            adapter = new StudentStatusEditRecycleViewAdapter(activity, students,this);
            getView().getRefreshRecyclerView().setAdapter(adapter);
            // The select-all checkbox is reset so it matches the new list.
            getView().getCheckBox().setChecked(false);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.errServerError);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void onStudentListError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelStudentListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /***************切换班级***************/
    public void showClassPicker() {
        // The snapshot is rebuilt on each call. With nothing checked, a toast asks the user to
        // select students and no dialog opens.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        if(selectedStudents.size() == 0){
            activity.showToastTip("请选取学生");
            return;
        }
        // Because the picker is created only once, classes loaded later never reach it; calling
        // this before loadClassList finishes leaves the picker empty.
        if (classPicker == null) {
            ArrayList<CustomKeyValue> classesList = new ArrayList<>();

            if(classes == null) {
                classes = new ArrayList<>();
            }
            for (int i = 0; i < classes.size(); i++) {
                CustomKeyValue customKeyValue = new CustomKeyValue();
                // A null class id or name becomes an empty string.
                customKeyValue.Key = (classes.get(i).ClassId) != null ? classes.get(i).ClassId : "";
                customKeyValue.Name = (classes.get(i).ClassName) != null ? classes.get(i).ClassName : "";
                classesList.add(customKeyValue);
            }

            //创建班级选择控件
            classPicker = new SinglePicker<>(activity, classesList);
            classPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
            //监听选中的班级
            classPicker.setOnItemPickListener((position,value)->onClassPicked(position, value));
        }

        if (classDialog == null) {
            // The dialog is created once. Confirm opens the picker, cancel dismisses the dialog,
            // and submit dismisses it and calls submitTransfer.
            classDialog = dialogBuilder.create(this::onPickerConfirm, this::onPickerCancel, this::onPickerSubmit);
        }
        classDialog.show();
    }
    private void onClassPicked(int position, CustomKeyValue value) {
        // The picked key becomes the target class, and its name is shown through the builder.
        selectedClassId = value.Key;
        dialogBuilder.setClassName((value.Name != null) ? value.Name : "");
    }

    private void onPickerConfirm(View view) {
        classPicker.show();
    }

    private void onPickerCancel(View view) {
        classDialog.dismiss();
    }

    private void onPickerSubmit(View view) {
        classDialog.dismiss();
        submitTransfer();
    }

    public void submitTransfer() {
        activity.dismissDialog();
        // With no class picked, a prompt is shown through showLoadingDialog and no request is
        // sent.
        if (StringUtils.isEmpty(selectedClassId)) {
            activity.showLoadingDialog("请选择班级");
            return;
        }
        StringBuilder sbr = new StringBuilder();
        // Joins the ids with commas and no trailing separator. For example, ids a, b and c give
        // "a,b,c".
        for(int i=0;i<selectedStudents.size();i++){
            if(i == 0)
                sbr.append(selectedStudents.get(i).StudentId);
            else {
                sbr.append(",");
                sbr.append(selectedStudents.get(i).StudentId);
            }
        }

        subscription = TeacherApi.getInstance().transferOut(sbr.toString(),selectedClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        customResponse -> onTransferResponse(customResponse),
                        throwable -> handleException(throwable)
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelTransferRequest);
    }

    private void cancelTransferRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onTransferResponse(CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // On success an alert is shown and the student list is reloaded with a blank filter
            // and a loading dialog.
            activity.showAlertDialog("转出申请已提交，请等待审批", "确定", true, this::onSubmitSuccessClick);
            loadStudentList("",true);
        } else {
            String msg = customResponse.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.errServerError);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(customResponse.code, msg));
        }
    }

    private void onSubmitSuccessClick(View view) {
        activity.dismissDialog();
    }

    public void loadClassList() {
        subscription = TeacherApi.getInstance().getPrinClassList(SPUtils.getInstance().getString("schoolId"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onClassListResponse,
                        this::handleException
                        );

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelClassListRequest);
    }

    /**
     * This handler does not dismiss the loading dialog. The chained loadStudentList dismisses it,
     * either when its response arrives or at once when no class id is stored.
     */
    private void onClassListResponse(SchoolListResponse classListResponse) {
        int code = classListResponse.code;
        if (code == 200) {
            classes = new ArrayList<>();
            if(classListResponse.data != null && classListResponse.data.size()>0){
                for(ClassInfoSimple classInfoSimple : classListResponse.data){
                    // The current class is left out so students cannot be transferred into the
                    // class they are already in.
                    if(!classInfoSimple.ClassId.equals(SPUtils.getInstance().getString("classId"))){
                        classes.add(classInfoSimple);
                    }
                }
            }

            // Students load only after the class list has succeeded, and without a second loading
            // dialog.
            loadStudentList("",false);
        } else {
            String msg = classListResponse.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.errServerError);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(classListResponse.code, msg));
        }
    }

    private void cancelClassListRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void selectAllStudents() {
        // Sets the flag on every student and then tells the adapter. The adapter check allows this
        // call before the first successful load.
        for(int i =0;i<students.size();i++){
            students.get(i).isChecked = true;
        }
        if (adapter != null)
            adapter.selectAll();
        if (getView() == null)
            return;
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

    public void deselectAllStudents() {
        for(int i =0;i<students.size();i++){
            students.get(i).isChecked = false;
        }
        if (adapter != null)
            adapter.clearSelection();
        if (getView() == null)
            return;
        getView().getRefreshRecyclerView().loadMoreComplete();
    }
}
