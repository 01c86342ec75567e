/*
 * Shows a paged list of person capture records, filtered by an end time. loadData first calls
 * terminalExisted(1): true loads records and hides the scroll view, false shows the scroll view
 * instead. requestRecords sends the shared pageIndex, pageSize, the constant 3, startTime and
 * endTime. Refresh and reload reset to page 0 with endTime set to now, load-more advances
 * pageIndex, and a failed later page rolls it back. showVisitorData either replaces or appends
 * rows and decides whether load-more continues, and a date picked in the time picker becomes the
 * new endTime for a fresh search.
 */
package com.syderio.teacher.presenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.GetPagePersonRecordBean;
import com.syderio.teacher.model.bean.WarnManageAdapterBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPagePersonRecordResponse;
import com.syderio.teacher.view.ScrollRefreshHolder;
import com.syderio.teacher.ui.adapter.WarnManageAdapter;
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

public class WarnManagePresenter extends BasePresenter2<ScrollRefreshHolder> {
    /**
     * Starts at construction time, so picker clicks within 500 ms of creating the presenter are
     * also ignored.
     */
    private long lastPickerClickTime = System.currentTimeMillis();
    /**
     * Created lazily and passed to activity.showTimePicker carrying the current endTime text.
     */
    private TextView pickerAnchor;

    /**
     * Zero-based page number shared by the request, response and error handlers. At 0 the list is
     * replaced, and above 0 rows are appended.
     */
    private int pageIndex = 0;
    /**
     * Also the end-of-data threshold: a page with fewer rows than this stops load-more.
     */
    private int pageSize = 20;
    private WarnManageAdapter adapter = new WarnManageAdapter(new ArrayList<>());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String endTime = TimeUtils.getNowString(dateFormat);
    /**
     * Not changed anywhere in this class, so every query starts from this fixed lower bound.
     */
    private String startTime = "2000-01-01 00:00:00";
    public WarnManagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Does nothing if no view is attached, so it must run after the view exists and before records
     * load.
     */
    public void initView() {
        if (getView() == null) return;
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        // Registers the head image so its taps reach onChildClick rather than only the item click
        // listener.
        adapter.addChildClickViewIds(R.id.iv_head);
        adapter.setOnItemChildClickListener(this::onChildClick);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                WarnManageAdapterBean bean = ((WarnManageAdapter) adapter).getItem(position);
            } catch (Exception ignored) {
            }
        });
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);

    }

    /**
     * Previews the row's head image as a one-item list, with its URL built by ImageLoader using 0.
     * Any exception from the item lookup or the preview is ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            WarnManageAdapterBean bean = ((WarnManageAdapter) adapter).getItem(position);
            if (view.getId() == R.id.iv_head) {
                ArrayList<LocalMedia> data = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(bean.headImg, 0));
                data.add(localMedia);
                ImagePreviewHelper.preview(activity, 0, data, false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends load-more before reloading page 0 without the loading dialog. showVisitorData
     * re-enables load-more when a full page arrives.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    /**
     * Pull-to-refresh stays disabled while the next page loads. Both query handlers re-enable it.
     */
    private void onLoadMore() {
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        requestRecords(false);
    }

    /**
     * Whatever day is picked, the time is set to 23:59:59, giving "yyyy-MM-dd 23:59:59", so
     * records from the whole chosen day are included. Milliseconds are left as they are, but
     * dateFormat drops them.
     */
    private void onTimeSelected(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        search(TimeUtils.millis2String(calendar.getTimeInMillis(),dateFormat));
    }

    /**
     * Unlike search, this moves endTime to the current time, so records newer than a previously
     * picked date show up again.
     */
    private void reload(boolean showLoading) {
        if (getView()!=null&&
                getView().getRecyclerView()!=null &&
                getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        endTime = TimeUtils.getNowString(dateFormat);
        requestRecords(showLoading);
    }

    private void showVisitorData(GetPagePersonRecordResponse.GetPageVisitorData data) {
        // On an empty or null page, load-more ends. On page 0 the list is cleared and the
        // container is shown as the empty state; on a later page the existing rows stay and the
        // container is hidden.
        if (data ==null || data.ListObj == null || data.ListObj.size()==0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex ==0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                if (getView() == null) return;
                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                if (getView() == null) return;
                getView().getContainer().setVisibility(View.GONE);
            }
            return;
        }
        if (getView() == null) return;
        getView().getContainer().setVisibility(View.GONE);
        if (pageIndex==0) {
            // 第一页，替换数据
            adapter.setList(convertToAdapterBeans(data.ListObj));
        } else {
            // 非第一页，加到后面
            adapter.addData(convertToAdapterBeans(data.ListObj));
        }
        // For example, 20 rows calls loadMoreComplete and allows another page, while 7 rows calls
        // loadMoreEnd and stops.
        if (data.ListObj.size()<pageSize) {
            // 该页小于每页数量，停止加载
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void requestRecords(boolean showLoading) {
        subscription = TeacherApi.getInstance().getPagePersonRecord(
                        SPUtils.getInstance().getString("schoolId"),
                        pageIndex, pageSize, 3, startTime,endTime)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleQueryResponse, this::handleQueryError);
        // Only loadData (through reload) and search pass true. Refresh and load-more rely on the
        // refresh spinner and the load-more footer instead.
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onLoadingCancel);
        }
    }

    /**
     * Besides cancelling the request, this restores the refresh layout, which onLoadMore may have
     * disabled.
     */
    private void onLoadingCancel(LoadingDialog dialog) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }

    /**
     * Null or empty input gives an empty list. CatchTime is formatted through DateUtils3.
     */
    private List<WarnManageAdapterBean> convertToAdapterBeans(ArrayList<GetPagePersonRecordBean> data) {
        List<WarnManageAdapterBean> list = new ArrayList<>();
        if (data != null && data.size()>0) {
            for (GetPagePersonRecordBean bean: data) {
                WarnManageAdapterBean adapterBean = new WarnManageAdapterBean();
                adapterBean.id = bean.PersonId;
                adapterBean.device = bean.CameraName;
                adapterBean.name = bean.PersonName;
                adapterBean.headImg = bean.ImagePath;
                adapterBean.time = DateUtils3.formatTime(bean.CatchTime);
                list.add(adapterBean);
            }
        }
        return list;
    }

    public void loadData() {
        subscription = TeacherApi.getInstance().terminalExisted(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleBooleanResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelRequest);
    }

    private void handleBooleanResponse(CustomResponse booleanCustomResponse) {
        int code = booleanCustomResponse.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Records are requested only when the server answers true.
            if (booleanCustomResponse.data) {
                reload(true);
                if (getView() == null) return;
                getView().getScrollView().setVisibility(View.GONE);
            } else {
                if (getView() == null) return;
                getView().getScrollView().setVisibility(View.VISIBLE);
            }
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(booleanCustomResponse.code, booleanCustomResponse.msg == null? ResourceUtils.getString(R.string.error_message_default) : booleanCustomResponse.msg);
            handleError(code, errorMessage);
        }
    }

    private void onCancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleQueryResponse(GetPagePersonRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        // Returns without touching the adapter if the view is gone, so the load-more state is left
        // as it was.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (code == 200) {
            showVisitorData(response.data);
        } else {
            // A failed later page rolls back the increment so a retry asks for the same page: for
            // example, a failure on page 2 leaves pageIndex at 1, and the next load-more requests
            // 2 again.
            if (pageIndex > 0) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null? ResourceUtils.getString(R.string.error_message_default) : response.msg);
            handleError(code, errorMessage);
        }
    }

    private void handleQueryError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // A network error on the first page simply ends load-more, since there is no earlier page
        // to fall back to.
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
    }

    /**
     * A null time means now. Any in-flight request is cancelled first because pageIndex and
     * endTime are about to be reset.
     */
    public void search(String time) {
        if (getView()!=null&&
                getView().getRecyclerView()!=null &&
                getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        endTime = time == null ? TimeUtils.getNowString(dateFormat) : time;
        requestRecords(true);
    }
    public void showTimePicker() {
        if (pickerAnchor == null) {
            pickerAnchor = new TextView(activity);
        }
        pickerAnchor.setText(endTime);
        long time = System.currentTimeMillis();
        // Debounces clicks to 500 ms and skips if a picker is already showing. The range runs from
        // 2018-01-01 to now, with only the year, month and day columns enabled.
        if (time - lastPickerClickTime > 500 && (activity.timePicker == null || !activity.timePicker.isShowing())) {
            lastPickerClickTime = time;
            activity.showTimePicker(pickerAnchor, this::onTimeSelected, DateUtils2.parseDate("2018-01-01"), Calendar.getInstance(), dateFormat, new boolean[]{true,true,true,false,false,false});
        }
    }
}
