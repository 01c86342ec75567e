/*
 * Shows a paged list of fee order groups for the stored class, up to a query time, each with a
 * paid and unpaid pie chart. initView connects the adapter, pull-to-refresh and load-more.
 * refreshOrders resets pageIndex to 0, and loadNextPage raises it; both go through requestOrders,
 * which sends pageIndex, pageSize, the stored classId and queryTime. handleOrdersResponse passes
 * data to showOrderGroups, which replaces the list on page 0 and appends on later pages. A failed
 * later-page load moves pageIndex back by one. The date picker sets queryTime to the end of the
 * chosen day and reloads from page 0.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.PayMentManagerAdpaterBean;
import com.syderio.teacher.model.response.GetOrderGroupDatasResponse;
import com.syderio.teacher.ui.activity.PaymentManageStudentActivity;
import com.syderio.teacher.ui.adapter.PaymentManageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RecyclerRefreshHolder2;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收费管理页面
 *
 */
public class PaymentManagePresenter extends BasePresenter2<RecyclerRefreshHolder2> {
    /**
     * A label made in code and passed to showTimePicker, carrying the current queryTime as its
     * text.
     */
    private TextView dateLabel; // 显示时间控件
    /**
     * Set at construction, so a picker click within 500 ms of creating the presenter is ignored.
     */
    private long lastPickerClickTime;
    /**
     * Zero-based page number sent to the server. It is 0 after each refresh and rises by one per
     * load-more.
     */
    private int pageIndex;
    /**
     * Page size of 20. A page with fewer items than this marks the end of the list.
     */
    private int pageSize;

    private PaymentManageAdapter adapter;
    /**
     * Upper time bound for the query. It starts as the current time and is changed only through
     * onDateSet.
     */
    private String queryTime;

    /**
     * Pattern given to the time picker.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display pattern yyyy.MM.dd for the fee and creation dates on each row.
     */
    private SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public PaymentManagePresenter(BaseActivity activity) {
        super(activity);
        lastPickerClickTime = System.currentTimeMillis();
        pageIndex = 0;
        pageSize = 20;
        adapter = new PaymentManageAdapter(new ArrayList<>());
        queryTime = TimeUtils.getNowString();
    }
    // 上拉 加载更多
    private void loadNextPage() {
        if(getView() == null) return;
        // Pull-to-refresh is disabled while a further page loads, so a refresh cannot reset
        // pageIndex mid-request. Both response handlers and the cancel listener turn it back on.
        getView().getRefreshLayout().setEnabled(false);
        // If this request fails, the handlers decrement pageIndex so the next load-more asks for
        // the same page again.
        pageIndex++;
        requestOrders(false);
    }
    /**
     * 时间选择器
     * @param date 数据
     * @param v 保留未使用
     */
    private void onDateSet(Date date,View v) {
        // 查询时间取所选日期的 23:59:59
        Calendar calendar = Calendar.getInstance();
        // Keeps the chosen day and moves the time to 23:59:59, so orders from the whole selected
        // day fall within the query.
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND, 59);

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);


        queryTime = TimeUtils.millis2String(calendar.getTimeInMillis());


        // Reloads from page 0 with a loading dialog, because the old pages used the previous
        // queryTime.
        refreshOrders(true);

    }
    // 显示订单
    private void showOrderGroups(GetOrderGroupDatasResponse.GetOrderGroupDatas resopnse){
        if(getView() == null) return;
        // For an empty or null result, loadMoreEnd(true) ends paging. On page 0 the list is
        // cleared and the empty layout shown; on later pages the rows already loaded stay visible.
        if(resopnse == null || resopnse.ListObj == null || resopnse.ListObj.size() == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if(pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getLinearLayout().setVisibility(View.GONE);
            }
            return;
        }
        getView().getLinearLayout().setVisibility(View.GONE);
        // 显示收费信息
        if(pageIndex == 0){
            // Page 0 replaces the adapter data and later pages append to it.
            adapter.setList(toPaymentBeans(resopnse.ListObj));
        } else {
            adapter.addData(toPaymentBeans(resopnse.ListObj));
        }
        // For example, 20 items (equal to pageSize) calls loadMoreComplete so another page can be
        // requested, while 7 items ends paging.
        if (resopnse.ListObj.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
    // 上传查询时间,服务器返回收费订单组列表
    private void requestOrders(boolean isShowDialog){
        // The classId is read from preferences on each call, so a class changed elsewhere is
        // picked up by the next request.
        subscription = TeacherApi.getInstance().getOrderGroupDatas(
                pageIndex,
                pageSize,
                SPUtils.getInstance().getString("classId"),
                queryTime
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                this::handleOrdersResponse,
                this::handleOrdersError
        );
        // Only a shown dialog gets the cancel listener; pull-to-refresh and load-more pass false
        // and rely on their own indicators.
        if(isShowDialog){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg), this::cancelOrdersRequest);
        }
    }
    /**
     * Turns server order groups into adapter rows. A null or empty list gives an empty list.
     */
    private List<PayMentManagerAdpaterBean> toPaymentBeans(List<GetOrderGroupDatasResponse.ListObjBean> orderbeans) {
        List<PayMentManagerAdpaterBean> classInfos = new ArrayList<>();
        if (orderbeans != null && orderbeans.size() > 0) {
            for (GetOrderGroupDatasResponse.ListObjBean classInfo : orderbeans) {
                PayMentManagerAdpaterBean payMentManagerAdpaterBean = new PayMentManagerAdpaterBean();
                // The group Name serves as both the label and the id, and that id is passed to the
                // student screen on click.
                payMentManagerAdpaterBean.name = payMentManagerAdpaterBean.id = classInfo.Name;
                payMentManagerAdpaterBean.noPayCount = classInfo.UnpaidCount;
                payMentManagerAdpaterBean.isPaycount = classInfo.PaidCount;
                payMentManagerAdpaterBean.orderBeginDate = classInfo.BeginDate;
                payMentManagerAdpaterBean.orderEndDate = classInfo.EndDate;
                // BeginDate and EndDate are parsed with TimeUtils' default pattern and shown as
                // yyyy.MM.dd, joined by "-".
                payMentManagerAdpaterBean.showTime = "收费时间："
                        +
                        TimeUtils.millis2String(TimeUtils.string2Millis(classInfo.BeginDate),dotDateFormat)
                +"-"+
                        TimeUtils.millis2String(TimeUtils.string2Millis(classInfo.EndDate),dotDateFormat);

                payMentManagerAdpaterBean.creatTime = "创建时间："+TimeUtils.millis2String(TimeUtils.string2Millis(classInfo.CreatedTime),dotDateFormat);

                // 饼图数据
                List<PieEntry> resultDatas = new ArrayList();
                // The paid count is the first slice and the unpaid count the second. The colours
                // below follow the same order, so paid uses orange_e and unpaid uses orange.
                resultDatas.add(new PieEntry(payMentManagerAdpaterBean.isPaycount, ""));
                resultDatas.add(new PieEntry(payMentManagerAdpaterBean.noPayCount, ""));
                // 设置颜色
                ArrayList<Integer> colors = new ArrayList<>();

                colors.add(activity.getResources().getColor(R.color.orange_e));
                colors.add(activity.getResources().getColor(R.color.orange));
                PieDataSet resultdDataSet = new PieDataSet(resultDatas,"");
                resultdDataSet.setColors(colors);
                // Values and icons are hidden on the slices; only the coloured proportions show,
                // with a 1-unit gap between slices.
                resultdDataSet.setDrawValues(false);
                resultdDataSet.setDrawIcons(false);

                // 设置扇区之间的间距
                resultdDataSet.setSliceSpace(1f);

                PieData resultData = new  PieData(resultdDataSet);

                payMentManagerAdpaterBean.piedata = resultData;
                // 饼图数据结束
                classInfos.add(payMentManagerAdpaterBean);
            }
        }

        return classInfos;
    }
    // 处理返回数据
    private void handleOrdersResponse(GetOrderGroupDatasResponse classListResponse){
        int c = classListResponse.code;

        // Returns before any UI work if the view is gone.
        if(getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // Only a 200 shows data. For other codes on a later page, pageIndex is rolled back and
        // load-more is marked failed, so the footer offers a retry.
        if(c == 200){
            showOrderGroups(classListResponse.data);
        }else{
            if(pageIndex > 0){
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(c,
                    ErrorMessageUtil.getErrorMessage(classListResponse.code, classListResponse.msg != null ? classListResponse.msg : ResourceUtils.getString(R.string.api_error)));
        }
        activity.dismissTipDialog();
    }
    // 处理异常
    private void handleOrdersError(Throwable e) {
        // The dialog is closed before the view check, so it is closed even when the view is gone.
        activity.dismissTipDialog();
        if(getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // A failure on page 0 only ends paging. On later pages pageIndex is rolled back, as in
        // handleOrdersResponse.
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(e);

    }
    // 取消网络请求
    private void cancelOrdersRequest(LoadingDialog dialog){
        // Stops the refresh spinner, turns refreshing back on and unsubscribes only if the request
        // is still active.
        if(getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

    }
    // 点击item
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception, from the cast or from a missing item at this position, is caught here and
        // the click does nothing.
        try {
            PayMentManagerAdpaterBean payMentManagerAdpaterBean = (PayMentManagerAdpaterBean)  adapter.getItem(position);
            Intent intent = new Intent(activity, PaymentManageStudentActivity.class);
            // The student screen gets the group id and date range from the row, the paid and
            // unpaid counts, and the class id and name from preferences.
            intent.putExtra("id",payMentManagerAdpaterBean.id);
            intent.putExtra("className", SPUtils.getInstance().getString("className"));
            intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
            intent.putExtra("orderBeginDate", payMentManagerAdpaterBean.orderBeginDate);
            intent.putExtra("orderEndDate", payMentManagerAdpaterBean.orderEndDate);
            intent.putExtra("isPay", payMentManagerAdpaterBean.isPaycount);
            intent.putExtra("noPay", payMentManagerAdpaterBean.noPayCount);
            activity.launchIntent(intent);
        } catch (Exception e) {
        }
    }
    // 下拉刷新
    private void onRefresh() {
        // Ends load-more before reloading, so a pending load-more does not append to the list
        // being refreshed. No dialog is shown because the swipe indicator shows progress.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        refreshOrders(false);
    }
    public void refreshOrders(boolean isShowDialog) {
        // Scrolls to the top only when the view, list and layout manager exist. Otherwise only the
        // page reset and request happen.
        if (getView()!=null&&getView().getRecyclerView()!=null&&getView().getRecyclerView().getLayoutManager()!=null){
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        requestOrders(isShowDialog);
    }
    // 显示时间选择器
    public void showDatePicker() {
        // The label is created on first use and reused; its text is set to queryTime on every
        // call.
        if(dateLabel == null){
            dateLabel = new TextView(activity);
        }
        dateLabel.setText(queryTime);
        long now = System.currentTimeMillis();
        // Clicks less than 500 ms apart, or made while a picker is already showing, open nothing.
        // The picker spans from 2000-01-01 to now, and the flag array enables only year, month and
        // day.
        if(now - lastPickerClickTime > 500) {
            // 防止两次点击，出现两次时间选择器问题
            if (!(activity.timePicker != null && activity.timePicker.isShowing())) {
                lastPickerClickTime = now;
                activity.showTimePicker(dateLabel ,(date, v) -> onDateSet(date, v), DateUtils2.parseDate("2000-01-01"), Calendar.getInstance(), dateTimeFormat, new boolean[]{true, true, true,false, false, false});
            }
        }
    }
    // 初始化view
    public void initView(){
        if(getView() == null) return;
        // Must run before any load, because the adapter, refresh listener and load-more listener
        // are attached here.
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_empty_feed);
        // Row taps go to onItemClick, pull-down goes to onRefresh, and reaching the end of the
        // list goes to loadNextPage.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
    }
}
