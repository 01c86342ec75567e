/*
 * Loads the teacher's appointment records twenty at a time and shows them in the view's
 * refreshable list. loadNextPage and reloadAppointments set pageIndex and then call
 * loadAppointments, which asks for that page; onAppointmentResponse or onAppointmentError handle
 * the result on the main thread. A successful page is stored in pageAppointments and handed to
 * refreshAppointmentView, which appends it to appointments and decides whether more pages may be
 * loaded. A failure steps pageIndex back so the same page is asked for again. All three fields are
 * shared by these calls, so a second request started before the first returns acts on the same
 * pageIndex.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.Appointment;
import com.syderio.teacher.model.response.GetPageTeachAppointmentResponse;
import com.syderio.teacher.view.RefreshListLinearViews;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class AppointmentPresenter extends BasePresenter2<RefreshListLinearViews> {

    /**
     * Rebuilt on each first-page result. Later pages only append to appointments and do not
     * replace the adapter.
     */
    AppointmentRecordRecycleAdapter appointmentAdapter;

    /**
     * Zero-based page number sent to the server. A value of 0 means the list is being rebuilt from
     * the top.
     */
    int pageIndex=0;

    /**
     * Every appointment loaded so far, across all pages.
     */
    ArrayList<Appointment> appointments=new ArrayList<>();

    /**
     * Only the items of the most recent page, replaced on each successful response.
     */
    ArrayList<Appointment> pageAppointments=new ArrayList<>();

    public AppointmentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载预约回调
     * @param response
     */
    private void onAppointmentResponse(GetPageTeachAppointmentResponse response) {

        int statusCode=response.code;

        // Undoes the increment made by loadNextPage so the failed page is asked for again next
        // time. Page 0 is never taken below zero.
        if(statusCode!=200&&pageIndex>0){
            pageIndex--;
        }

        activity.dismissTipDialog();

        // The view may be detached by the time the response arrives, and every branch below reads
        // it.
        if(getView()==null){
            return;
        }

        if(getView()!=null&&getView().getSwipeRefreshLayout()!=null){
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }

        if(statusCode==200){

            // A first-page result replaces the whole list, so both lists are emptied before the
            // new page is appended.
            if(pageIndex==0){
                if(appointments!=null&&appointments.size()>0){
                    appointments.clear();
                }

                if(pageAppointments!=null&&pageAppointments.size()>0){
                    pageAppointments.clear();
                }

            }else {

                activity.dismissTipDialog();

                if(getView()!=null&&getView().getSwipeRefreshLayout()!=null){
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                }

            }

            ((AppointmentApproveMainActivity)activity).setSureCount(response.data.Total);

            // The new page replaces pageAppointments outright; the earlier pages are already in
            // appointments.
            pageAppointments=response.data.ListObj;

            refreshAppointmentView();

        }else {

            if(getView()!=null&&getView().getSwipeRefreshLayout()!=null){
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }

            // Uses the generic request-failed text when the server sent no message, then lets
            // ErrorMessageUtil adjust it by code.
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);

        }
    }


    private void onAppointmentError(Throwable throwable) {

        // Same rollback as for a non-200 response. For example, a network failure while loading
        // page 2 sets pageIndex back to 1.
        if(pageIndex>0){
            pageIndex--;
        }

        activity.dismissTipDialog();

        if(getView()==null){
            return;
        }

        if(getView()!=null&&getView().getSwipeRefreshLayout()!=null){
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }

        handleException(throwable);
    }

    private void cancelAppointmentRequest(LoadingDialog loadingDialog) {
        // Runs when the user cancels the loading dialog and stops whatever request is stored in
        // subscription.
        subscription.unsubscribe();
    }

    public void loadAppointments(boolean showLogingDialog) {

        // Asks for page pageIndex with 20 items; that 20 must match the page-size checks in
        // refreshAppointmentView.
        subscription=TeacherApi.getInstance()
                .getPageTeachAppointment(pageIndex,20,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAppointmentResponse(response),
                        throwable -> onAppointmentError(throwable));

        // Only explicit loads show the cancellable loading dialog. Paging and pull-to-refresh rely
        // on the list's own indicators.
        if(showLogingDialog){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> cancelAppointmentRequest(dialog));
        }
    }

    /**
     * 加载下一页数据
     * */
    public void loadNextPage() {

        // Advanced before the request is sent; a failed response moves it back.
        pageIndex++;
        loadAppointments(false);
    }

    /**
     * 刷新列表重新加载数据
     * */
    public void reloadAppointments() {

        // Resetting to 0 makes the next successful response clear both lists.
        pageIndex=0;
        loadAppointments(false);
    }

    /**
     * 更新预约数据记录
     * */
    public void refreshAppointmentView() {

        // Nothing is drawn unless the view, its recycler and its swipe layout all exist.
        if(getView()==null||getView().getRefreshRecyclerView()==null
                ||getView().getSwipeRefreshLayout()==null){
            return;
        }

        /*若是第一页，则显示空页面*/
        if(pageIndex==0){

            // An empty first page shows the empty-state layout and binds an adapter over a fresh
            // empty list.
            if(pageAppointments==null||pageAppointments.size()==0){

                getView().getLinearLayout().setVisibility(View.VISIBLE);

                appointments=new ArrayList<>();

                appointmentAdapter=new AppointmentRecordRecycleAdapter(activity,
                        appointments,
                        null);

                getView().getRefreshRecyclerView().setAdapter(appointmentAdapter);
            } else{

                // A first page shorter than 20 means there is nothing more to load. For example,
                // 13 items turn load-more off and the adapter shows 13 rows.
                if(pageAppointments.size()<20){

                    // 隐藏空视图
                    getView().getLinearLayout().setVisibility(View.GONE);

                    //不允许加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);

                    appointments.addAll(pageAppointments);

                    appointmentAdapter=new AppointmentRecordRecycleAdapter(activity,
                            appointments,
                            null);

                    getView().getRefreshRecyclerView().setAdapter(appointmentAdapter);
                } else if(pageAppointments.size()==20){
                    // 隐藏空视图
                    getView().getLinearLayout().setVisibility(View.GONE);

                    //允许加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    // A full page of exactly 20 may be followed by more, so load-more stays on. A
                    // page of more than 20 items matches neither branch, so nothing is added.
                    appointments.addAll(pageAppointments);

                    appointmentAdapter=new AppointmentRecordRecycleAdapter(activity,
                            appointments,
                            null);

                    getView().getRefreshRecyclerView().setAdapter(appointmentAdapter);
                }
            }
        }else {

            // Pages after the first never rebuild the adapter; they only append to appointments
            // and toggle load-more.
            if(pageAppointments==null||pageAppointments.size()==0){
                //不允许加载更多
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }else {

                // Example: 45 appointments arrive as pages of 20, 20 and 5. The third page has
                // fewer than 20 items, so load-more is turned off with 45 items in appointments.
                if(pageAppointments.size()<20){

                    //不允许加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    appointments.addAll(pageAppointments);
                } else if(pageAppointments.size()==20){

                    //允许加载更多
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    appointments.addAll(pageAppointments);
                }

            }

            // Ends the load-more indicator whatever the page held.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }
}
