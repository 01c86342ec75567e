/*
 * Shows the school's patrol records as a paged list with swipe-to-refresh and load-more, covering
 * startDate up to today, and opens a detail screen when a row is tapped. setupViews connects the
 * adapter and listeners. Refresh and reload reset pageNo to 0, load-more raises it, and all of
 * them go through loadData. onLoadMore turns swipe refresh off while a next page is loading, and
 * the response and error handlers turn it back on and step pageNo back when a later page fails.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.SchoolInspectionBean;
import com.syderio.teacher.model.response.GetPagePatrolRecordResponse;
import com.syderio.teacher.view.ScrollLayoutViews;
import com.syderio.teacher.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.teacher.ui.adapter.SchoolInspectiontListAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;


import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 学校巡检
 */
public class SchoolInspectionPresenter extends BasePresenter2<ScrollLayoutViews> {
    /**
     * Zero-based page index sent with each request.
     */
    private int pageNo = 0;
    /**
     * Records per request; a page shorter than this marks the end of the list in showData.
     */
    private int pageSize = 20;
    /**
     * Single adapter that holds every loaded page; setupViews attaches it, and showData replaces
     * or appends its data.
     */
    public SchoolInspectiontListAdapter inspectionAdapter = new SchoolInspectiontListAdapter(new ArrayList<>());
    /**
     * Set once when the presenter is created, so a presenter kept past midnight still queries only
     * up to the earlier day.
     */
    private String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
    //巡检日期开始日期
    private String startDate = "2021-01-01";
    public SchoolInspectionPresenter(BaseActivity activity) {
        super(activity);
    }
    /**
     * Opens the detail screen with the tapped record as the "data" extra. Any exception thrown
     * while reading the item or launching the intent is caught, and the tap then does nothing.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            SchoolInspectionBean item = (SchoolInspectionBean)adapter.getItem(position);
            Intent intent = new Intent(activity, SchoolInspectionDetailActivity.class);
            intent.putExtra("data", item);
            activity.launchIntent(intent);

        }catch (Exception e){

        }
    }
    /**
     * An empty or missing page ends load-more; on page 0 it also clears the list and shows the
     * empty-state layout. A non-empty page hides that layout, replaces the data on page 0 or
     * appends it otherwise. Load-more ends when fewer than pageSize records came back: 20 records
     * keep it open, 13 close it.
     */
    private void showData(GetPagePatrolRecordResponse.GetPagePatrolRecordData data){
        if (getView() == null) return;
        if (data == null || data.ListObj == null || data.ListObj.size() == 0){
            inspectionAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageNo == 0){
                inspectionAdapter.getData().clear();
                inspectionAdapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            }else {
                getView().getLinearLayout().setVisibility(View.GONE);
            }
            return;
        }
        getView().getLinearLayout().setVisibility(View.GONE);
        if (pageNo==0){
            inspectionAdapter.setNewInstance(data.ListObj);
        }else {
            inspectionAdapter.addData(data.ListObj);
        }

        if (data.ListObj.size()<pageSize){
            inspectionAdapter.getLoadMoreModule().loadMoreEnd(false);
        }else {
            inspectionAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }
    /**
     * Requests the current page for the startDate to today range on the IO scheduler and handles
     * the result on the main thread. Cancelling the optional loading dialog unsubscribes the
     * request.
     */
    private void loadData(boolean showLoading){
        subscription= TeacherApi.getInstance().getPagePatrolRecord(pageNo,pageSize,startDate,today)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(r-> onDataResponse(r), e-> onLoadError(e));
        if (showLoading){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_loading), dialog->onLoadingCancel(dialog));
        }
    }
    /**
     * A failure on a later page rolls pageNo back and marks load-more as failed, so the same page
     * is requested on retry; a failure on page 0 only reports the error. The tip dialog is
     * dismissed last, and this step is skipped if the view is already gone.
     */
    private void onDataResponse(GetPagePatrolRecordResponse response){
        int code = response.code;
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (code == 200){
            showData(response.data);
        }else {
            if (pageNo > 0){
                pageNo--;
                inspectionAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg==null?ResourceUtils.getString(R.string.request_failed):response.msg));
        }
        activity.dismissTipDialog();
    }
    /**
     * On page 0 load-more is ended rather than failed, because there is no earlier page to keep;
     * on later pages pageNo is rolled back so the retry asks for the same page.
     */
    private void onLoadError(Throwable e){
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageNo == 0){
            inspectionAdapter.getLoadMoreModule().loadMoreEnd(true);
        }else {
            pageNo--;
            inspectionAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(e);

    }
    /**
     * Stops the refresh spinner and turns swipe refresh back on before unsubscribing, so the list
     * is not left locked after a cancel.
     */
    private void onLoadingCancel(LoadingDialog loadingDialog){
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        subscription.unsubscribe();

    }



    /**
     * Ends load-more first so that a pending load-more trigger does not fire during the reload.
     */
    private void onRefresh() {
        inspectionAdapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }
    /**
     * Turns swipe refresh off so a refresh cannot reset pageNo while the next page is loading.
     */
    private void onLoadMore(){
        getView().getSwipeRefreshLayout().setEnabled(false);
        pageNo++;
        loadData(false);
    }
    /**
     * Scrolls to the top only when a layout manager is set, then restarts from page 0.
     */
    public void reload(boolean showLoading){
        if (getView() == null) return;
        if (getView() != null
                && getView().getRecyclerView() != null
                && getView().getRecyclerView().getLayoutManager() != null){
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageNo = 0;
        this.loadData(showLoading);
    }
    /**
     * Must be called before reload so the adapter and its load-more listener are on the recycler
     * view. Taps on rows are received through the child view with id linear_item.
     */
    public void setupViews() {
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(inspectionAdapter);
        getView().getSwipeRefreshLayout().setOnRefreshListener(()-> onRefresh());
        inspectionAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> onLoadMore());
        inspectionAdapter.addChildClickViewIds(R.id.linear_item);
        inspectionAdapter.setOnItemChildClickListener((adapter,view,position)-> onItemChildClick(adapter,view,position));
    }
}
