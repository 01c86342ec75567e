/*
 * Drives a paged list of prospective-parent records and a header of summary counts, using the
 * holder's swipe refresh layout, recycler view and text views. initViews installs the adapter and
 * the refresh, load-more and child-click listeners. reload resets pageIndex to 0 and calls
 * loadPage, which on page 0 also requests the counts, then fetches one page of pageSize rows on an
 * IO thread. Results arrive on the main thread: onPageLoaded hands successful data to
 * handleListData, which maps beans with convertToItems and either replaces or appends the list.
 * pageIndex is shared state: onLoadMore advances it before fetching, and both failure paths step
 * it back so the next load-more asks for the same page again.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.GetPageIntendBean;
import com.syderio.teacher.model.bean.IntentParentAdapterBean;
import com.syderio.teacher.model.response.GetIntendCountsResponse;
import com.syderio.teacher.model.response.GetPageIntendResponse;
import com.syderio.teacher.view.TextRecyclerHolder;
import com.syderio.teacher.ui.activity.IntentParentDetailActivity;
import com.syderio.teacher.ui.adapter.IntentParentAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter - 意向家长
 *
 */
public class IntentParentPresenter extends BasePresenter2<TextRecyclerHolder> {

    /**
     * Zero-based page sent to getPageIntend. At 0 a load replaces the list and refreshes the
     * counts; any higher value appends.
     */
    private int pageIndex = 0;
    /**
     * Rows requested per page. A page that returns fewer rows than this is treated as the last
     * one.
     */
    private int pageSize = 20;

    /**
     * Created once with an empty list. handleListData replaces or appends its data, so the
     * adapter's list holds every loaded row.
     */
    IntentParentAdapter adapter = new IntentParentAdapter(new ArrayList<>());

    public IntentParentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Error path of the page request: it closes the dialog, re-enables pull-to-refresh and settles
     * the load-more footer. On page 0 paging is ended with the footer hidden. On a later page
     * pageIndex is rolled back first, so a failed request for page 3 leaves pageIndex at 2 and
     * shows the load-more failure state, and a retry asks for page 3 again.
     */
    private void onLoadFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if(null == getView()){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if(pageIndex == 0){
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }else{
            pageIndex -= 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
    }

    /**
     * Cancel listener of the loading dialog: it stops the spinner and unsubscribes the stored page
     * request so that neither page callback runs for it. The counts request is not held in
     * subscription, so it goes on.
     */
    private void cancelLoading(LoadingDialog dialog) {
        if(null == getView()){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Handles taps on the two child ids registered in initViews. The phone view opens the dialer
     * filled with "tel:" plus the number; the call is not placed. An empty number shows the
     * no-contact text through the activity's loading dialog instead. The row container opens the
     * detail screen with the record id for a result, using request code 20095. Any exception, such
     * as a failed cast of the item, is caught and the tap does nothing.
     */
    private void onChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        try {
            IntentParentAdapterBean item = (IntentParentAdapterBean) adapter.getItem(position);
            if (view.getId() == R.id.stip_tv_tele) {//拨打电话
                if (TextUtils.isEmpty(item.phone)) {
                    activity.showLoadingDialog("没有相关的联系方式");
                    return;
                }
                Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.phone);
                intentPhone.setData(data);
                activity.launchIntent(intentPhone);
            } else if (view.getId() == R.id.linear) {//单个意向家长详情
                Intent intentIntentParentsDetail = new Intent(activity, IntentParentDetailActivity.class);
                intentIntentParentsDetail.putExtra("id", item.id);
                activity.startActivityForResult(intentIntentParentsDetail, 20095);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ends the load-more footer first so no scroll-triggered page load starts while page 0
     * reloads. It passes false because the refresh spinner already shows progress.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }


    /**
     * Disables pull-to-refresh while a further page loads so the two cannot change pageIndex at
     * the same time. onPageLoaded or onLoadFailed turns it back on.
     */
    private void onLoadMore() {
        if(null == getView()){
            return;
        }
        getView().getRefreshLayout().setEnabled(false);
        pageIndex += 1;
        loadPage(false);
    }

    /**
     * Non-empty data hides the empty-state layout, then replaces the list on page 0 or appends to
     * it. With pageSize 20, a page of 13 rows calls loadMoreEnd(false), which ends paging with the
     * footer shown, while exactly 20 rows calls loadMoreComplete so another page can be requested.
     * Null or empty data ends paging with the footer hidden.
     */
    private void handleListData(GetPageIntendResponse.GetPageIntendData data) {
        if(null == getView()){
            return;
        }
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getLinearLayout().setVisibility(View.GONE);
            if (pageIndex == 0) {
                adapter.setList(convertToItems(data.ListObj));
            } else {
                adapter.addData(convertToItems(data.ListObj));
            }
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            return;
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // Clears the list in place and redraws, so rows from an earlier load don't stay on
                // screen beside the empty-state layout.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getLinearLayout().setVisibility(View.GONE);
            }
        }

    }

    /**
     * TimeUtils.string2Millis returns -1 when the server string cannot be parsed. That case, and
     * any thrown exception, both give "未知".
     */
    private String formatTime(String time) {
        try {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            long longTime = TimeUtils.string2Millis(time);
            if (longTime == -1) {
                return "未知";
            }
            return TimeUtils.millis2String(longTime, simpleDate);
        } catch (Exception e) {
            return "未知";
        }
    }

    /**
     * A blank or null birthday gives an empty string, so the subtitle simply leaves the age out.
     */
    private String formatAge(String birthday) {
        String age = "";
        if(!TextUtils.isEmpty(birthday)) {
            age = DateUtils3.getAge(birthday) + "岁";
        }
        return age;
    }

    /**
     * The subscription is not stored, so cancelLoading cannot stop it. Failures go straight to
     * handleException rather than onLoadFailed, so they leave pageIndex and the footer unchanged.
     */
    private void loadCounts() {
        TeacherApi.getInstance().getIntendCounts()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCountsLoaded, this::handleException);
    }

    /**
     * Counts are refreshed only with page 0, so paging further doesn't reload the header. The page
     * subscription is kept for cancelLoading, and the dialog is opened after the request has been
     * subscribed.
     */
    private void loadPage(boolean showLoading) {
        if (pageIndex == 0) {
            loadCounts();
        }
        subscription = TeacherApi.getInstance().getPageIntend(pageIndex, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onLoadFailed);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_loading), this::cancelLoading);
        }
    }

    /**
     * Keeps the beans' order. The subtitle is built only when sex or birthday is present. Sex 1
     * with an age of 8 gives "（男 8岁）", sex 0 alone gives "（女）", and a birthday alone gives "（8岁）".
     * When sex is null or -1 and there is no birthday, the subtitle stays unset.
     */
    private List<IntentParentAdapterBean> convertToItems(List<GetPageIntendBean> beans) {
        List<IntentParentAdapterBean> items = new ArrayList<>();
        for (GetPageIntendBean bean : beans) {
            IntentParentAdapterBean item = new IntentParentAdapterBean();
            boolean showBracket = false;
            boolean showGap = false;
            item.id = bean.Id;
            item.phone = bean.Cellphone;
            item.name = bean.StudentName;
            // -1 counts as no sex here, the same as null, matching the gap check below.
            if (bean.Sex != null && bean.Sex != -1) {
                showBracket = true;
            }
            if (!TextUtils.isEmpty(bean.Birthday)) {
                showBracket = true;
            }
            if ((bean.Sex != null && bean.Sex != -1) && !TextUtils.isEmpty(bean.Birthday)) {
                showGap = true;
            }

            if (showBracket) {
                item.subname = "（" + genderText(bean.Sex) + (showGap ? " " : "") +
                        formatAge(bean.Birthday) + "）";
            }
            // Type 1 is labelled as teacher-added; every other value, including unknown ones, is
            // labelled as parent-registered.
            item.soure = bean.Type == 1 ?
                    "来源：教师添加" : "来源：家长报名";
            // The same State value picks the label and its colour, so both switches must keep the
            // same cases 0 to 3.
            item.statu = statusText(bean.State);
            item.colore = statusColor(bean.State);
            item.time = "报名时间：" + formatTime(bean.CreateTime);
            items.add(item);
        }
        return items;
    }

    /**
     * Any value other than 0 or 1, or null, gives an empty string. For a value such as 2 the
     * brackets are still drawn.
     */
    private String genderText(Integer sex) {
        String gender = "";
        if(sex != null) {
            if (sex == 0) {
                gender = "女";
            } else if (sex == 1) {
                gender = "男";
            }
        }
        return gender;
    }

    /**
     * On code 200 the three counts are written as numbers and EnrolledRate as received, then the
     * header is stamped "截止" plus today's date as yyyy-MM-dd. Any other code becomes a message
     * from ErrorMessageUtil, which falls back to R.string.error_server when msg is null.
     */
    private void onCountsLoaded(GetIntendCountsResponse response) {
        if (response.code == 200) {//请求成功
            if(null == getView()){
                return;
            }
            getView().getTextView5().setText(String.valueOf(response.data.ViewCount));
            getView().getTextView3().setText(String.valueOf(response.data.IntendCount));
            getView().getTextView().setText(String.valueOf(response.data.NotVisitCount));
            getView().getTextView2().setText(response.data.EnrolledRate);
            String nowTime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            getView().getTextView4().setText("截止" + nowTime);
        } else {
            int errorCode = response.code;
            String errorMessage = ErrorMessageUtil.getMessage(errorCode,
                    response.msg == null ? ResourceUtils.getString(R.string.error_server) : response.msg);
            handleError(response.code, errorMessage);
        }
    }

    /**
     * Resets the refresh controls before checking the code. A non-200 code on a later page rolls
     * pageIndex back and fails the footer, as onLoadFailed does; on page 0 it only reports the
     * error. The dialog is dismissed last, and only when a view is attached, because the early
     * return skips it.
     */
    private void onPageLoaded(GetPageIntendResponse response) {
        int returnCode = response.code;

        if(null == getView()){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (returnCode == 200) {//请求成功
            handleListData(response.data);
        } else {
            if (pageIndex != 0) {
                pageIndex -= 1;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            int errorCode = response.code;
            String errorMessage = ErrorMessageUtil.getMessage(errorCode,
                    response.msg == null ? ResourceUtils.getString(R.string.error_server) : response.msg);
            handleError(response.code, errorMessage);
        }
        activity.dismissTipDialog();
    }

    /**
     * Entry point for a fresh load, also used by pull-to-refresh. The scroll is skipped until a
     * layout manager exists, i.e. before initViews has run.
     */
    public void reload(boolean showLoading) {
        if(getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadPage(showLoading);
    }

    /**
     * Must run after the view is attached and before reload, because the adapter and listeners it
     * installs are what the other methods rely on. Only the two ids registered here reach
     * onChildClick.
     */
    public void initViews() {
        if(null == getView()){
            return;
        }
        getView().getRefreshLayout().setColorSchemeResources(R.color.theme_color);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.stip_tv_tele, R.id.linear);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * Labels states 0 to 3; any other value shows "未知".
     */
    private String statusText(int state) {
        String statusText;
        switch (state) {
            case 0://待回访
                statusText = "待回访";
                break;
            case 1://回访中
                statusText = "回访中";
                break;
            case 2://已缴费
                statusText = "已缴费";
                break;
            case 3://已放弃
                statusText = "已放弃";
                break;
            default:
                statusText = "未知";
                break;
        }
        return statusText;
    }

    /**
     * Colour resource for states 0 to 3; any other value keeps R.color.colorAccent.
     */
    private int statusColor(int state) {
        int statusColor = R.color.colorAccent;
        switch (state) {
            case 0://待回访
                statusColor = R.color.development;
                break;
            case 1://回访中
                statusColor = R.color.check_in;
                break;
            case 2://已缴费
                statusColor = R.color.leave;
                break;
            case 3://已放弃
                statusColor = R.color.absenteeism;
                break;
            default:
                break;
        }
        return statusColor;
    }
}
