/*
 * Pages survey tasks for the class stored under "classId" into a recycler list with
 * pull-to-refresh and load-more, and sends reminders for single tasks. bindView creates the
 * adapter and wires refresh and load-more, which both call loadSurveyTasks after adjusting
 * pageIndex. onSurveyTasksResponse and showSurveyTasks then replace or append rows and set the
 * load-more state. pageIndex and status are shared by these calls, so a refresh or load-more
 * reuses the status of the last explicit load. bindView must run before any load, since the error
 * path reads adapter without a check.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.request.AddSurveyTaskRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageSurveyTaskResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.MediaListHolder;
import com.syderio.teacher.ui.adapter.SurveyTaskMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SurveyTaskPresenter extends BasePresenter2<MediaListHolder> {

    /**
     * Zero-based page number sent with each request. onLoadMore raises it before loading, and
     * onSurveyTasksError lowers it back when a later page fails.
     */
    private int pageIndex = 0;
    private int status;
    SurveyTaskMainRecycleViewAdapter adapter;

    public SurveyTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Uses the shared subscription field, which cancelRemindRequest unsubscribes. Request errors
     * go straight to handleException and do not pass through onRemindResponse.
     */
    public void sendRemind(String id,int position){
        subscription = TeacherApi.getInstance()
                .remindTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread ())
                .subscribe (response -> {

                    onRemindResponse(position,
                            response
                    );
                }, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                this::cancelRemindRequest);
    }

    private void onRemindResponse(int position, CustomResponse response){
        final int code = response.code;
        activity.dismissTipDialog ();

        // On success the row is marked as reminded locally with the current time, without
        // reloading the list.
        if (code == 200) {
            markRemindedAt(position);
            activity.showSuccessTip("提醒成功！\n30分钟后可再次提醒");
        } else {
            handleError(code,ErrorMessageUtil.getErrorMessage (response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void cancelRemindRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * The adapter holds AddSurveyTaskRequest rows. LastRemindTime gets TimeUtils's current time
     * string, and only that row is redrawn.
     */
    public void markRemindedAt(int position){
        AddSurveyTaskRequest request = adapter.getData().get(position);
        request.LastRemindTime = TimeUtils.getNowString();
        adapter.notifyItemChanged(position);
    }

    /**
     * The row of the task with this id, or -1 when this list does not hold it.
     */
    public int indexOfTask(String taskId){
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Because equals is called on taskId, rows with a null SurveyTaskId simply do not
            // match.
            if (taskId.equals(adapter.getData().get(i).SurveyTaskId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * After the removal the rows below shift up, so notifyItemRangeChanged rebinds them. With 5
     * rows, removing position 1 leaves 4 and rebinds positions 1 to 3.
     */
    public void removeItem(int position){
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position,adapter.getData().size()-position);
    }

    /**
     * Requests 20 tasks for the current pageIndex. The subscription is a local variable captured
     * by the dialog listener and is not stored in the shared field, so this load and sendRemind do
     * not cancel each other.
     */
    public void loadSurveyTasks(boolean showLoading,int status) {
        this.status = status;
        Subscription subscription = TeacherApi.getInstance ()
                .getPageSurveyTask (pageIndex, 20, SPUtils.getInstance().getString("classId"),-1,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread ())
                .subscribe (response -> {

                    onSurveyTasksResponse (response);

                }, error -> {
                    onSurveyTasksError (error);
                });

        if (showLoading) {
            activity.showLoadingDialogWithListener (ResourceUtils.getString(R.string.please_wait),
                    dialog -> {
                        cancelLoading (subscription, dialog);
                    });
        }
    }

    /**
     * The adapter is created on the first call only and then kept, so teachClasses is used once.
     * It is created even when the view is gone, so later callbacks that touch adapter can still
     * run.
     */
    public void bindView(List<LoginResponse.TeachClass> teachClasses){

        if (adapter == null){
            adapter = new SurveyTaskMainRecycleViewAdapter(new ArrayList<>(), this,teachClasses);
        }
        if (getView() == null) return;
        // init view
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        getView().getRefreshLayout().setOnRefreshListener(
                this::onRefresh);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Restores the refresh layout, but unsubscribes only when pageIndex is 0; for a later page the
     * request keeps running.
     */
    private void cancelLoading(Subscription subscription,LoadingDialog dialog){
        if (getView()!=null&&getView().getRefreshLayout()!=null){
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        if (pageIndex == 0){
            subscription.unsubscribe();
        }

    }

    private void onSurveyTasksResponse(GetPageSurveyTaskResponse response){
        activity.dismissTipDialog ();

        if (getView () == null) return;

        // Stopping the spinner and enabling refresh here undoes the disable done in onLoadMore.
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        final int code = response.code;
        if (code == 200) {
            showSurveyTasks(response.data);
        }
        else {
            handleError(code,ErrorMessageUtil.getErrorMessage (code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void onSurveyTasksError(Throwable e){
        activity.dismissTipDialog ();

        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        // A failed first page ends load-more. A failed later page steps pageIndex back, so the
        // next load-more asks for the same page again, and the load is marked as failed.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(e);
    }

    private void showSurveyTasks(GetPageSurveyTaskResponse.SurveyTask surveyTask) {

        if (getView () == null) return;
        // A non-empty page hides the empty-state image and title, then replaces the rows on page 0
        // and appends them on any later page.
        if (surveyTask != null && surveyTask.ListObj != null && surveyTask.ListObj.size () != 0) {
            getView().getImageView().setVisibility(View.GONE);
            getView().getTitleView().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setNewInstance(surveyTask.ListObj);
            }
            else {
                adapter.addData(surveyTask.ListObj);
            }
            // The threshold is 10, while loadSurveyTasks asks for 20 per page. A page of 15 items
            // therefore takes the loadMoreEnd(true) branch.
            if (surveyTask.ListObj.size () < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        else {
            // An empty or missing list ends load-more. On page 0 the rows are cleared and the
            // empty-state image and title are shown; an empty later page keeps the rows already
            // loaded.
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks load-more as ended, resets to page 0 and reloads without the wait dialog;
     * showSurveyTasks sets the load-more state again from the new first page.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadSurveyTasks(false,status);
    }

    private void onLoadMore() {
        // Refresh is disabled while the next page loads; the response or error handler enables it
        // again.
        getView ().getRefreshLayout ().setEnabled (false);
        pageIndex++;
        loadSurveyTasks(false,status);
    }
}
