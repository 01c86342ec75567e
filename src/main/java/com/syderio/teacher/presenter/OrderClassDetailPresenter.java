/*
 * Presenter for an order's per-class payment detail, showing unpaid and paid students on two tabs.
 * initTabs stores the order and class ids and the date range, builds the tab indicator and pager,
 * and then starts loadOrderClassDetail. The detail response enables or disables the remind button
 * and passes the student lists to the tab fragments through refreshWhenReady, which retries once
 * after a delay if the fragments are not ready yet. submitRemind sends the reminder for the same
 * order, class and dates, and disables the button when the send succeeds.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetOrderClassDetailResponse;
import com.syderio.teacher.view.IndicatorPagerHolder;
import com.syderio.teacher.ui.adapter.PaymentStatusPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;

public class OrderClassDetailPresenter extends BasePresenter2<IndicatorPagerHolder> {

    private IndicatorViewPager tabIndicator;

    private PaymentStatusPagerAdapter adapter;

    private GetOrderClassDetailResponse.GetOrderClassDetailData orderClassDetail;

    public String orderId, classId;

    public String startDate, endDate;

    /**
     * A single Runnable instance is kept so each postDelayed call schedules the same retry,
     * onRetryRefresh.
     */
    private Runnable refreshRunnable = () -> onRetryRefresh();

    /**
     * 构造函数
     * @param activity
     */
    public OrderClassDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 取消提醒加载中
     * @param cancel
     */
    private void cancelRemindLoading(LoadingDialog cancel) {
        // The detail and remind requests both use the shared subscription field, so this cancels
        // whichever request was assigned to it last.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 刷新全部学生列表
     */
    private void refreshStudentLists() {
        // Requires orderClassDetail to be set, which onDetailResponse does before calling
        // refreshWhenReady. The same startDate and endDate go to both fragments, and closing the
        // tip dialog here means the loading dialog stays open until the lists are filled.
        adapter.unpaidFragment.showStudents(orderClassDetail.UnpaidStudents, startDate, endDate);
        adapter.paidFragment.showStudents(orderClassDetail.PaidStudents, startDate, endDate);
        activity.dismissTipDialog();
    }

    /**
     * 刷新处理
     */
    public void refreshWhenReady() {
        // The fragments may not exist yet when the response arrives, so the refresh is retried
        // once after 1000 ms. The delayed retry checks again before calling refreshStudentLists.
        if (adapter == null || adapter.unpaidFragment == null || adapter.paidFragment == null) {
            BaseApp.getMainHandler().postDelayed(refreshRunnable, 1000);
        } else {
            refreshStudentLists();
        }
    }

    /**
     * 详情响应
     * @param response
     */
    private void onDetailResponse(GetOrderClassDetailResponse response) {
        // On success the view check happens before the data is stored, so with no view neither the
        // button nor the lists are updated.
        int code = response.code;

        if (code == 200) {
            if(getView() == null) {
                return;
            }
            // The button is enabled only when no reminder has been sent yet. The timed background
            // is applied only in the reminded case; the enabled case does not set a background
            // here.
            getView().getTextView().setEnabled(!response.data.IsRemind);
            if (response.data.IsRemind) {
                getView().getTextView().setBackgroundResource(R.drawable.bg_btn_timed_default);
            }
            orderClassDetail = response.data;
            refreshWhenReady();
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
        }
    }

    /**
     * 详情错误
     * @param e
     */
    private void onDetailError(Throwable e) {
        // A transport failure closes the loading dialog and hands the error to handleException.
        // The student lists are left as they were.
        activity.dismissTipDialog();
        handleException(e);
    }

    /**
     * 取消详情加载中
     * @param cancel
     */
    private void cancelDetailLoading(LoadingDialog cancel) {
        // Also cancels through the shared subscription field, which at this point holds the detail
        // request started by loadOrderClassDetail.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 延迟后重新刷新学生列表
     */
    private void onRetryRefresh() {
        // This is the second and last attempt. If the fragments are still missing, the dialog is
        // closed and the lists stay empty.
        if (adapter == null || adapter.unpaidFragment == null || adapter.paidFragment == null) {
            activity.dismissTipDialog();
            return;
        }
        refreshStudentLists();
    }

    /**
     * 提醒响应
     * @param response
     */
    private void onRemindSubmitResponse(CustomResponse3 response) {
        int code = response.code;

        if (code == 200) {
            // The success tip is shown before the view check, so it appears even when there is no
            // view.
            activity.showSuccessTip("已提醒");

            if(getView() == null) {
                activity.dismissTipDialog();
                return;
            }
            // After a successful reminder the button is disabled and gets the same timed
            // background that onDetailResponse uses for IsRemind.
            getView().getTextView().setEnabled(false);
            getView().getTextView().setBackgroundResource(R.drawable.bg_btn_timed_default);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
        }
        activity.dismissTipDialog();
    }

    /**
     * 发送提醒
     */
    public void submitRemind() {
        // Sends the reminder with the orderId, classId, startDate and endDate stored by initTabs,
        // so initTabs must run first.
        subscription = TeacherApi.getInstance()
                .orderRemind(orderId, classId, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onRemindSubmitResponse(response),
                        e -> {
                            handleException(e);
                        }
                );

        // The cancel listener unsubscribes the remind request. onRemindSubmitResponse closes the
        // dialog when a response arrives.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), cancel -> cancelRemindLoading(cancel));
    }

    /**
     * 加载班级订单详情
     */
    public void loadOrderClassDetail() {
        subscription = TeacherApi.getInstance()
                .getOrderClassDetail(orderId, classId, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onDetailResponse(response),
                        e -> onDetailError(e)
                );

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), cancel -> cancelDetailLoading(cancel));
    }

    /**
     * 初始化-tab
     * @param classId
     * @param sponsorId
     * @param remindCount
     * @param subAccountId
     * @param startDate
     * @param endDate
     */
    public void initTabs(String classId, String sponsorId, int remindCount, int subAccountId, String startDate, String endDate) {

        // Ids and dates are stored before the view check, so they are kept even when no view is
        // attached.
        this.classId = classId;
        this.orderId = sponsorId;

        this.startDate = startDate;
        this.endDate = endDate;

        if(getView() == null) {
            return;
        }

        // Selected and unselected tab text colors are set as fixed ARGB values, with a size of 13
        // for both states.
        getView().getScrollIndicatorView().setOnTransitionListener(new IndicatorStyleBuilder()
                        .setColor(0xFF3A3A3A, 0xFF424242)
                        .setSize(13, 13));

        // The slide bar under the selected tab is 37dp wide and 2dp high and sits at the bottom of
        // the indicator.
        getView().getScrollIndicatorView().setScrollBar(new SlideScrollBar(
                        activity,
                        R.color.bg_web,
                        ResourceUtils.dp2px(37),
                        ResourceUtils.dp2px(2),
                        ScrollBar.ScrollBarGravity.BOTTOM));

        // A limit of 2 keeps the neighbouring pages alive, so both tab fragments can stay created
        // while the user switches tabs.
        getView().getViewPager().setOffscreenPageLimit(2);

        // The adapter is created here. refreshWhenReady reads its unpaidFragment and paidFragment,
        // which may still be null until the pager creates them.
        adapter = new PaymentStatusPagerAdapter(activity.getSupportFragmentManager(), activity, remindCount, subAccountId, this.classId);

        tabIndicator = new IndicatorViewPager(
                getView().getScrollIndicatorView(),
                getView().getViewPager());
        tabIndicator.setAdapter(adapter);
        getView().getScrollIndicatorView().setCurrentItem(0, true);
        tabIndicator.setCurrentItem(0, true);

        tabIndicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previousPosition, int currentPosition) {
                try {
                    // Only the tab at currentPosition is flagged bold. For example, with two flags
                    // and currentPosition 1, boldFlags becomes [false, true]. The adapter is then
                    // told to redraw, and any exception from this is swallowed.
                    for (int i = 0; i < adapter.boldFlags.length; i++) {
                        adapter.boldFlags[i] = currentPosition == i;
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        });
        // The detail load starts only after the adapter exists, so the response finds at least the
        // adapter even if its fragments are not ready yet.
        loadOrderClassDetail();
    }
}
