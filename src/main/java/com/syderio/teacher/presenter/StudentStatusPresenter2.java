/*
 * Requests getTodayStudentArrive for the class id stored in SharedPreferences and shows only the
 * records whose State is 0, in a four-column grid. loadStatus subscribes on the IO scheduler and
 * passes the reply to handleStatusResponse, or the error to handleStatusError, on the main thread;
 * both stop the swipe spinner. On success the activity gets the filtered count and is asked to
 * refresh it, and a new adapter is built for each reply.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StudentStatusBean;
import com.syderio.teacher.model.response.GetStudentStatusResponse;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.mvp.view.UnReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.adapter.StudentInOutStatusRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class StudentStatusPresenter2 extends BasePresenter2<UnReachedRefreshView> {
    /**
     * One grid manager with 4 spans is created up front and set on the recycler again after every
     * successful reply.
     */
    GridLayoutManager gridLayoutManager ;
    StudentInOutStatusRecycleViewAdapter studentAdapter;

    public StudentStatusPresenter2(BaseActivity activity) {
        super(activity);
        gridLayoutManager = new GridLayoutManager(activity, 4);
    }

    private void handleStatusResponse(GetStudentStatusResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
            if (code == 200) {
                getView().getRefreshRecyclerView().setLayoutManager(gridLayoutManager);
                ArrayList<StudentStatusBean> items = new ArrayList<>();

                // Only State 0 is kept; for example, 30 records of which 4 have State 0 give a
                // grid of 4 items and a count of 4.
                for (StudentStatusBean responseData : response.data) {
                    if (responseData.State==0)
                        items.add(responseData);
                }

                ((StudentInOutStatusMainActivity)activity).setUnreachedCount(items.size());
                ((StudentInOutStatusMainActivity)activity).refreshCount();
                studentAdapter=new StudentInOutStatusRecycleViewAdapter(activity,items);
                getView().getRefreshRecyclerView().setAdapter(studentAdapter);

            } else {
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                        ? ResourceUtils.getString(R.string.request_failed)
                        : response.msg));
            }
        }
    }

    /**
     * Cancel listener for the loading dialog shown by loadStatus.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Acts only while a view is attached; otherwise the error is dropped.
     */
    private void handleStatusError(Throwable e) {
        if (getView() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
            handleException(e);
        }
    }

    public void loadStatus(boolean showLoading) {
        subscription = TeacherApi.getInstance().getTodayStudentArrive(
                        SPUtils.getInstance().getString("classId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleStatusResponse(response),  e -> {
                            handleStatusError(e);
                        }
                );
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelRequest);
        }
    }

    /**
     * Reloads without the loading dialog; the response handlers stop the swipe spinner.
     */
    public void refresh() {
        loadStatus(false);
    }
}
