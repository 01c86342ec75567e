/*
 * Fetches today's student status list for the saved classId and shows only the entries with State
 * == 1 in a four-column grid. The number of shown entries is also passed to the hosting activity,
 * which the code casts to StudentLeaveStatusMainActivity, so the presenter only works with that
 * activity. loadStatus(true) shows a cancellable loading dialog, while refresh() reloads silently
 * and relies on the swipe layout's spinner, which is stopped in both result paths.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentStatusBean;
import com.syderio.teacher.model.response.GetStudentStatusResponse;
import com.syderio.teacher.mvp.view.UnReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentLeaveStatusMainActivity;
import com.syderio.teacher.ui.adapter.StudentInOutStatusRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class StudentLeaveStatusPresenter extends BasePresenter2<UnReachedRefreshView> {

    /**
     * Created once in the constructor with 4 columns and set on the RecyclerView again after each
     * successful load.
     */
    GridLayoutManager layoutManager;
    StudentInOutStatusRecycleViewAdapter adapter;

    public StudentLeaveStatusPresenter(BaseActivity bd) {
        super(bd);
        layoutManager = new GridLayoutManager(bd, 4);
    }

    public void loadStatus(boolean isShow) {
        // The request is kept in the shared subscription field, which the loading dialog's cancel
        // listener unsubscribes.
        subscription = TeacherApi.getInstance().getTodayStudentLeave(SPUtils.getInstance().getString("classId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusResponse, this::onStatusError);
        if (isShow)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> onLoadingCancel(dialog));
    }

    public void refresh() {
        loadStatus(false);
    }

    private void onStatusResponse(GetStudentStatusResponse customResponse) {
        int type = customResponse.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (type == 200) {
            getView().getRefreshRecyclerView().setLayoutManager(layoutManager);
            ArrayList<StudentStatusBean> studentStatusBeans = new ArrayList<>();
            // Keeps only State == 1 entries. For example, 30 returned entries with 24 at State 1
            // give a count of 24 and 24 grid cells.
            for (StudentStatusBean bean : customResponse.data) {
                if (bean.State == 1)
                    studentStatusBeans.add(bean);
            }
            ((StudentLeaveStatusMainActivity) activity).setInSchoolCount(studentStatusBeans.size());
            ((StudentLeaveStatusMainActivity) activity).refreshCount();
            // Each successful load builds a new adapter instead of updating the old one.
            adapter = new StudentInOutStatusRecycleViewAdapter(activity, studentStatusBeans);
            getView().getRefreshRecyclerView().setAdapter(adapter);
        } else {
            int errorCode = customResponse.code;
            String errorMessage = customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }

    /**
     * Network failures stop the spinner, then handleException reports the error.
     */
    private void onStatusError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void onLoadingCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
