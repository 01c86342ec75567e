/*
 * Pages visitor records for the stored school id, 20 per page, between a fixed start time and an
 * end time the user can pick, optionally filtered by a keyword. loadPendingCount first asks
 * terminalExisted(3) whether the feature is available; if it is, reload fetches page 0, and if
 * not, the scroll view is shown. requestVisitors is the only call that fetches visitor pages:
 * search, reload and onLoadMore set pageIndex, keyword and endTime before calling it, and
 * onRefresh does so through reload. handleVisitorResponse passes the data to renderVisitors, which
 * replaces or appends adapter rows. setupViews binds the adapter and wires refresh, load-more and
 * avatar taps.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.GetPageVisitorBean;
import com.syderio.teacher.model.bean.VisitorInfoAdapterBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageVisitorResponse;
import com.syderio.teacher.view.ScrollableFormHolder;
import com.syderio.teacher.ui.adapter.VisitorInfoAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitorRecordPresenter extends BasePresenter2<ScrollableFormHolder> {
    private TextView dateTextView;
    /**
     * One formatter serves endTime, the date picker and the values sent to the API.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Lower bound of every query; nothing here changes it.
     */
    private String startTime = "2000-01-01 00:00:00";
    /**
     * Upper bound, set to now when the presenter is built and again on each reload or on a search
     * without a date.
     */
    private String endTime = TimeUtils.getNowString(dateFormat);
    /**
     * Null after reload or after a search with no condition, and sent to the API as is.
     */
    private String keyword;
    private int pageIndex = 0;
    private int pageSize = 20;
    private VisitorInfoAdapter visitorAdapter = new VisitorInfoAdapter(new ArrayList<>());
    /**
     * Set when the presenter is built, so showDatePicker ignores taps in the first 500 ms.
     */
    private long lastPickerTime = System.currentTimeMillis();

    public VisitorRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Stops the spinner and enables pull-to-refresh again before cancelling, because onLoadMore
     * disables pulling while a page loads.
     */
    private void cancelRefresh(LoadingDialog dialog) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    /**
     * Only the avatar is registered as a child click id; a tap opens the visitor's image URL as a
     * one-item preview. Any exception, such as from the cast or the position, is caught and
     * ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            VisitorInfoAdapterBean visitor = (VisitorInfoAdapterBean) adapter.getItem(position);
            if (view.getId() == R.id.iv_avatar) {
                // 单击头像放大查看
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(visitor.headImg, 0));
                selectList.add(localMedia);
                ImagePreviewHelper.preview(activity, 0, selectList, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks load-more as ended before reloading; renderVisitors opens it again when a full page 0
     * comes back.
     */
    private void onRefresh() {
        visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
        getView().getInputEdit().setText("");
        reload(false);
    }

    /**
     * Pull-to-refresh stays disabled until a response or error handler enables it, so page 0
     * cannot be reloaded while a later page is in flight.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        requestVisitors(false);
    }

    /**
     * Moves the chosen day to 23:59:59 so records from any time on that day fall before endTime;
     * the keyword is dropped.
     */
    private void onDateSelected(Date date, View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        search(null, TimeUtils.millis2String(calendar.getTimeInMillis(), dateFormat));
    }

    /**
     * 查询
     *
     * @param condition 查询条件
     * @param dateTime  截止时间
     */
    public void search(String condition, String dateTime) {
        // Cancels any running request so a late reply for the old criteria cannot render, then
        // restarts from page 0. A null condition also clears the input box, and a null dateTime
        // means now.
        if (getView() != null)
            if (getView().getRecyclerView() != null)
                if (getView().getRecyclerView().getLayoutManager() != null)
                    getView().getRecyclerView().scrollToPosition(0);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        if (condition == null) {
            getView().getInputEdit().setText("");
        }
        keyword = condition;
        endTime = dateTime == null ? TimeUtils.getNowString(dateFormat) : dateTime;
        requestVisitors(true);
    }

    /**
     * 重新加载记录项
     *
     * @param showLoading 是否显示加载状态框
     */
    private void reload(boolean showLoading) {
        if (getView() != null)
            if (getView().getRecyclerView() != null)
                if (getView().getRecyclerView().getLayoutManager() != null)
                    getView().getRecyclerView().scrollToPosition(0);
        // Resets all three query inputs, so the list shows every visitor up to now.
        pageIndex = 0;
        keyword = null;
        endTime = TimeUtils.getNowString(dateFormat);
        requestVisitors(showLoading);
    }

    /**
     * A full page of 20 rows leaves load-more open; a short page, for example 7 rows, ends it with
     * the end footer visible. An empty reply ends load-more with the footer hidden, and on page 0
     * it also empties the list and shows the container.
     */
    private void renderVisitors(GetPageVisitorResponse.GetPageVisitorData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getContainer().setVisibility(View.GONE);
            if (pageIndex == 0) {
                visitorAdapter.setList(toVisitorItems(data.ListObj));
            } else {
                visitorAdapter.addData(toVisitorItems(data.ListObj));
            }
            if (data.ListObj.size() < pageSize) {
                visitorAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                visitorAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // The adapter's backing list is cleared directly, so a full notifyDataSetChanged
                // follows.
                visitorAdapter.getData().clear();
                visitorAdapter.notifyDataSetChanged();
                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载访客列表
     *
     * @param showLoading 是否显示加载框
     */
    private void requestVisitors(boolean showLoading) {
        // pageIndex, keyword and endTime are read at call time; the school id comes from
        // SharedPreferences.
        subscription = TeacherApi.getInstance().getPageVisitor(SPUtils.getInstance().getString("schoolId"), pageIndex,
                        pageSize, startTime, endTime, keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleVisitorResponse(response), e -> {
                            handleVisitorError(e);
                        }
                );
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelRefresh);
        }
    }

    /**
     * CID keeps its first and last quarter around a **** mask: an 18-character value keeps 4
     * characters at each end (18/4 = 4); empty values or values under 6 characters become ****
     * alone. Sex 0 maps to one label and any other value to the other.
     */
    private List<VisitorInfoAdapterBean> toVisitorItems(ArrayList<GetPageVisitorBean> items) {
        List<VisitorInfoAdapterBean> msgItems = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (GetPageVisitorBean msg : items) {
                VisitorInfoAdapterBean item = new VisitorInfoAdapterBean();
                item.id = msg.Id;
                item.number= TextUtils.isEmpty(msg.CID)?"****":(msg.CID.length() < 6  ?"****":msg.CID.substring(0,(msg.CID.length()/4))+"****"+msg.CID.substring(msg.CID.length()-(msg.CID.length()/4), msg.CID.length()))  ;
                item.name = msg.Name;
                item.headImg = msg.ImgPath;
                item.sex = msg.Sex == 0 ? "\u5973" : "\u7537";
                // Each row gets a new formatter, and CreateTime is rewritten as year/month/day
                // hour:minute by DateUtils3.
                item.time = DateUtils3.formatTime(msg.CreateTime, new SimpleDateFormat("yyyy/MM/dd HH:mm"));  ;
                msgItems.add(item);
            }
        }
        return msgItems;
    }

    /**
     * 查询访客留言功能状态
     */
    public void loadPendingCount() {
        // Stored in the shared subscription, so the dialog's cancel listener cancels this check.
        subscription = TeacherApi.getInstance().terminalExisted(3)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleToggleResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelLoad);
    }

    /**
     * When the feature is available, reload(true) starts with its own loading dialog before the
     * scroll view is hidden; otherwise only the scroll view is shown.
     */
    private void handleToggleResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code != 200) {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_failed)
                    : response.msg));
        } else {
            boolean available = response.data;
            if (available) {
                reload(true);
                if (getView() == null) return;
                getView().getScrollView().setVisibility(View.GONE);
            } else {
                if (getView() == null) return;
                // 显示不可用原因
                getView().getScrollView().setVisibility(View.VISIBLE);
            }
        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 处理加载的访客留言
     *
     * @param response 留言响应数据
     */
    private void handleVisitorResponse(GetPageVisitorResponse response) {
        // Enables refresh again after onLoadMore disabled it, whatever the code.
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            renderVisitors(response.data);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_failed)
                    : response.msg));
        }
    }

    /**
     * A failed later page is rolled back so the next load-more retries it, and the footer shows
     * the failure state; a failed page 0 only ends load-more.
     */
    private void handleVisitorError(Throwable e) {
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            visitorAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            visitorAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(e);
    }

    /**
     * 显示日期列表选择器
     */
    public void showDatePicker() {
        // The TextView is created once and reused to pass the current endTime to the picker.
        if (dateTextView == null) {
            dateTextView = new TextView(activity);
        }
        dateTextView.setText(endTime);
        long now = System.currentTimeMillis();
        // Opens only when more than 500 ms have passed since the last opening and no picker is
        // showing; the selectable range ends today.
        if (now - lastPickerTime > 500 && (activity.timePicker == null || !activity.timePicker.isShowing())) {
            lastPickerTime = now;
            activity.showTimePicker(dateTextView, this::onDateSelected, DateUtils2.parseDate("2018-01-01"), Calendar
                    .getInstance(), dateFormat, new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * Must run before any load so the adapter is bound and the refresh, load-more and avatar
     * listeners are set.
     */
    public void setupViews() {
        if (getView() == null) return;
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(visitorAdapter);
        visitorAdapter.addChildClickViewIds(R.id.iv_avatar);
        visitorAdapter.setOnItemChildClickListener(this::onItemChildClick);
        visitorAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                VisitorInfoAdapterBean visitor = (VisitorInfoAdapterBean) adapter.getItem(position);
            } catch (Exception e) {

            }
        });
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        visitorAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }
}
