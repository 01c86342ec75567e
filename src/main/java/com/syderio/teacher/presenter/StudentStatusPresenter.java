/*
 * Loads today's arrival status for the class stored under "classId" and shows only the students
 * whose State is 1, in a four-column grid. fetchStatusList starts the request on an IO thread and
 * handles the reply on the main thread. onStatusLoaded filters the list, passes the count to the
 * host activity and builds a new adapter. reloadStatus repeats the request without a dialog.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentStatusBean;
import com.syderio.teacher.model.response.GetStudentStatusResponse;
import com.syderio.teacher.mvp.view.ReachedRefreshView;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.adapter.StudentInOutStatusRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class StudentStatusPresenter extends BasePresenter2<ReachedRefreshView> {
    /**
     * Created once in the constructor and set on the list again after each successful reply.
     */
    GridLayoutManager gridLayout;
    StudentInOutStatusRecycleViewAdapter statusAdapter;

    private void onStatusLoaded(GetStudentStatusResponse response) {
        int respCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (respCode == 200) {
            getView().getRefreshRecyclerView().setLayoutManager(gridLayout);
            ArrayList<StudentStatusBean> statusBeans = new ArrayList<>();
            // An empty list gives a count of 0 and an empty grid. Iterating a null data list
            // throws a NullPointerException.
            for (StudentStatusBean statusBean : response.data) {
                if (statusBean.State == 1) {
                    statusBeans.add(statusBean);
                }
            }
            ((StudentInOutStatusMainActivity) activity).setReachedCount(statusBeans.size());
            ((StudentInOutStatusMainActivity) activity).refreshCount();
            statusAdapter = new StudentInOutStatusRecycleViewAdapter(activity, statusBeans);
            getView().getRefreshRecyclerView().setAdapter(statusAdapter);

        } else {
            handleError(respCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * The view check comes first, so with no view attached the exception is not reported.
     */
    private void onStatusFailed(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    public StudentStatusPresenter(BaseActivity activity) {
        super(activity);
        gridLayout = new GridLayoutManager(activity, 4);
    }

    /**
     * Stops the request that fetchStatusList stored in the inherited subscription just before it
     * showed this dialog.
     */
    private void onStatusCancelled(LoadingDialog dialogFragment) {
        subscription.unsubscribe();
    }

    /**
     * retry only decides whether the cancellable loading dialog is shown; reloadStatus passes
     * false.
     */
    public void fetchStatusList(boolean retry) {
        String classId = SPUtils.getInstance().getString("classId");
        subscription = TeacherApi.getInstance().getTodayStudentArrive(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onStatusLoaded, this::onStatusFailed);
        if (retry) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onStatusCancelled);
        }
    }

    public void reloadStatus() {
        fetchStatusList(false);
    }
}
