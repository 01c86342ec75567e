/*
 * Lets the teacher tick students in a list and transfer the ticked ones through TeacherApi after a
 * confirmation dialog. Ticks live on each StudentDetailInfo's isChecked flag. onTransferClick
 * copies the ticked entries into selectedStudents, which doTransfer and onTransferResult then
 * read, so the confirmation step sits between them. After a successful transfer the entries are
 * removed from students, a new adapter is built, and two EventBus events notify other screens.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.CheckableListHolder;
import com.syderio.teacher.model.bean.MessageEventRemoveListUpdateTwoFragment;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.adapter.StudentStatusEditRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class StudentTransferPresenter extends BasePresenter2<CheckableListHolder> {
    /**
     * Rebuilt from students whenever the list changes rather than updated in place.
     */
    StudentStatusEditRecycleViewAdapter adapter;
    /**
     * selectedStudents is filled by onTransferClick and read by doTransfer and onTransferResult.
     */
    List<StudentDetailInfo> students = new ArrayList<>(), selectedStudents = new ArrayList<>();

    public StudentTransferPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Marks every model as checked and tells the adapter; loadMoreComplete is called on the list
     * only when the view exists.
     */
    public void selectAll() {

        for (int i = 0; i < students.size(); ++i) {
            students.get(i).isChecked = true;
        }
        adapter.selectAll();
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().loadMoreComplete();
    }

    /**
     * Uses the caller's list as the backing list, so later additions and removals act on it; the
     * adapter is built even when there is no view.
     */
    public void setStudents(List<StudentDetailInfo> students) {
        this.students = students;
        this.adapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().setAdapter(adapter);
    }

    /**
     * Appends to the current list and rebuilds the adapter with a cleared selection, while the
     * isChecked flags on the models are left as they were.
     */
    public void addStudents(List<StudentDetailInfo> students) {
        this.students.addAll(students);
        this.adapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);
        adapter.clearSelection();
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().setAdapter(adapter);
    }

    public void deselectAll() {

        for (int i = 0; i < students.size(); ++i) {
            students.get(i).isChecked = false;
        }
        adapter.clearSelection();
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().loadMoreComplete();
    }

    private void onConfirmTransfer(View v) {
        doTransfer();
    }

    private void onCancelTransfer(View v) {
        activity.dismissDialog();
    }

    public void onTransferClick() {

        // Cleared first so that entries from an earlier attempt do not carry over.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); ++i) {
            if (students.get(i).isChecked) {
                selectedStudents.add(students.get(i));
            }
        }
        // With nothing ticked, only a toast is shown and no dialog opens.
        if (selectedStudents.size() == 0) {
            activity.showToastTip("请选取学生");
            return;
        }
        activity.showTwoButtonDialog("是否确定转学？"
                , "确定"
                , "取消"
                , v -> onConfirmTransfer(v)
                , v -> onCancelTransfer(v));

    }

    /**
     * 学生转学
     */
    public void doTransfer() {
        // Closes the confirmation dialog before the request starts.
        activity.dismissDialog();
        ArrayList<String> studentIds = new ArrayList<>();
        for (int i = 0; i < selectedStudents.size(); ++i) {
            studentIds.add(selectedStudents.get(i).StudentId);
        }
        // Sends the school and class ids stored in SPUtils along with the id of each selected
        // student.
        subscription = TeacherApi.getInstance().transfer(
                SPUtils.getInstance().getString("schoolId"), SPUtils.getInstance().getString("classId"), studentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTransferResult(response), e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait)
                , dialog -> cancelTransfer(dialog));
    }

    private void onTransferResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("转学成功");
            // Removal matches by equals, so the objects that were ticked are taken out of
            // students.
            for (int i = 0; i < selectedStudents.size(); ++i) {
                students.remove(selectedStudents.get(i));
            }

            this.adapter = new StudentStatusEditRecycleViewAdapter(activity, this.students, this);

            // The events are posted before the view check so other screens refresh even when this
            // view is gone.
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
            EventBus.getDefault().post(new MessageEventRemoveListUpdateTwoFragment(0));
            if (getView() == null) {
                return;
            }
            getView().getRecyclerView().setAdapter(adapter);
            // Unchecks the view's checkbox once the rebuilt list is attached.
            getView().getCheckBox().setChecked(false);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Unsubscribes the transfer request; the dialog argument is not used.
     */
    private void cancelTransfer(LoadingDialog window) {
        subscription.unsubscribe();
    }
}
