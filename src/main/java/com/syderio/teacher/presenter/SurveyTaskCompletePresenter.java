/*
 * Fetches a class task's item states and lists only those with State 1. loadTaskState starts the
 * request. handleTaskState filters the items, reports their count to the activity and builds a
 * SurveyTaskCompleteDetailRecycleAdapter with the activity's task state. The presenter must be
 * created with a SurveyTaskCompleteDetailMainActivity, because the handler casts the activity to
 * it.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.ClassTaskState;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.response.GetClassTaskStateResponse;
import com.syderio.teacher.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.teacher.ui.adapter.SurveyTaskCompleteDetailRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RefreshOnlyHolder;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyTaskCompletePresenter extends BasePresenter2<RefreshOnlyHolder> {
    SurveyTaskCompleteDetailRecycleAdapter adapter;

    public SurveyTaskCompletePresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleTaskState(GetClassTaskStateResponse response) {
        int code = response.code;
        this.activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // Posted after every response that reaches an attached view, whatever its code.
        EventBus.getDefault().post(new MessageFinishedEvent("finished_survey_task_finished"));
        if (code == 200) {
            // A null data list leaves the current adapter and count unchanged.
            if (response.data != null) {
                // For example, states 1, 0, 1 give a list of two entries and setFirstCount(2).
                ArrayList<ClassTaskState> firstList = new ArrayList<>();
                for (ClassTaskState classTaskState : response.data) {
                    if (classTaskState.State == 1) {
                        firstList.add(classTaskState);
                    }
                }
                ((SurveyTaskCompleteDetailMainActivity) (activity)).setFirstCount(firstList.size());
                adapter = new SurveyTaskCompleteDetailRecycleAdapter(this.activity, firstList, ((SurveyTaskCompleteDetailMainActivity) (this.activity)).getTaskState());
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    /**
     * The loading dialog is dismissed before the view check, so it closes even when no view is
     * attached.
     */
    private void handleError(Throwable e) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * When showDialog is true, cancelling the dialog unsubscribes this request through the shared
     * subscription field.
     */
    public void loadTaskState(boolean showDialog, String classTaskId) {
        subscription = TeacherApi.getInstance().getClassTaskState(classTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTaskState, this::handleError);
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }
}
