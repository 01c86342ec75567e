/*
 * Loads one appointment's task states from TeacherApi, lists only those with State 0, and reports
 * how many there are to the host activity. loadTaskState keeps the Rx subscription so the optional
 * loading dialog can cancel it. The success handler casts activity to
 * SurveyTaskCompleteDetailMainActivity to pass that count and to read its task state for the
 * adapter, so the presenter must belong to that activity.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.ClassTaskState;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.response.GetClassTaskStateResponse;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.adapter.SurveyTaskCompleteDetailRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RefreshOnlyHolderC;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TaskCompleteDetailPresenter extends BasePresenter2<RefreshOnlyHolderC> {
    SurveyTaskCompleteDetailRecycleAdapter adapter;

    public TaskCompleteDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadTaskState(boolean showLoading, String appointmentId) {
        subscription = TeacherApi.getInstance()
                .getClassTaskState(appointmentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTaskStateLoaded, this::onLoadError);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Posts MessageFinishedEvent "finished_appointment_record" for every response that reaches a
     * live view, before the code is checked. Example: ten states with four at State 0 give
     * setSecondCount(4) and a four-row adapter. A 200 with null data leaves the previous adapter
     * in place.
     */
    private void onTaskStateLoaded(GetClassTaskStateResponse response) {
        int appCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
        if (appCode == 200) {
            if (response.data != null) {
                ArrayList<ClassTaskState> list = new ArrayList<>();
                for (ClassTaskState classTaskState : response.data) {
                    if (classTaskState.State == 0){
                        list.add(classTaskState);
                    }
                }
                ((SurveyTaskCompleteDetailMainActivity)activity).setSecondCount(list.size());
                // Each load installs a new adapter, built with the activity's current task state.
                adapter = new SurveyTaskCompleteDetailRecycleAdapter(activity,list,((SurveyTaskCompleteDetailMainActivity)activity).getTaskState());
                getView().getRecyclerView().setAdapter(adapter);
            }
        }
        else {
            final String msg = (response.msg != null) ? response.msg : ResourceUtils.getString(R.string.unknown_error);
            handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * Dismisses the tip dialog even when the view is gone, then stops the spinner and passes the
     * throwable to handleException.
     */
    private void onLoadError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }
}
