/*
 * Shows the signed-in user's type-5 message records in a refreshable list, 20 per page, with an
 * empty-state image and text. setActive and refreshData reset pageIndex to 0, and loadMoreData
 * advances it. All three call load, which requests that page on the io thread and hands the result
 * to onPageLoaded, or the failure to onPageError, on the main thread. The records list is shared
 * by every page: page 0 replaces its contents and later pages append to it. The callbacks read
 * pageIndex as it is when they run, not as it was when the request was sent.
 */
package com.syderio.teacher.mvp.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.adapter.FeederMessageRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RefreshTextImageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送人审核消息列表：本人的消息（类型 5）每页 20 条；页面回到前台时从第一页重新加载。
 */
public class FeederMessagePresenter extends BasePresenter2<RefreshTextImageHolder> {
    private static final int PAGE_SIZE = 20;
    private final List<MessageRecord> records = new ArrayList<>();
    private FeederMessageRecycleAdapter adapter;
    private int pageIndex = 0;
    private boolean active;

    public FeederMessagePresenter(BaseActivity activity) {
        super(activity);
    }

    /** Becoming active loads the first page (with the loading dialog only the first time). */
    public void setActive(boolean active) {
        // This is read before any state changes. adapter stays null until a page has been shown,
        // so the loading dialog appears on each activation until the first successful page.
        boolean first = adapter == null;
        this.active = active;
        if (active) {
            pageIndex = 0;
            load(first);
        }
    }

    public void refreshData() {
        pageIndex = 0;
        load(false);
    }

    public void loadMoreData() {
        pageIndex++;
        load(false);
    }

    private void load(boolean showLoading) {
        subscription = TeacherApi.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"), 5, pageIndex, PAGE_SIZE, -1, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPageLoaded, this::onPageError);
        // The dialog is opened after subscribing, so cancelling it unsubscribes the request that
        // was just stored in subscription.
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000),
                    dialog -> subscription.unsubscribe());
        }
    }

    private void onPageLoaded(MessageRecordResponse response) {
        // The dialog is closed before the checks below, so a detached or inactive page still loses
        // the dialog that load(true) opened.
        activity.dismissTipDialog();
        if (getView() == null || !active) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (response.code != 200) {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            return;
        }
        List<MessageRecord> page = response.data == null ? null : response.data.ListObj;
        // Page 0 clears the list and later pages append. Example: page 0 returns 20 rows, giving
        // 20 records; page 1 returns 7, giving 27 records, and load-more turns off because 7 < 20.
        if (pageIndex == 0) {
            records.clear();
        }
        if (page != null) {
            records.addAll(page);
        }
        // A short page is the last one.
        getView().getRefreshRecyclerView().setLoadMoreEnable(page != null && page.size() >= PAGE_SIZE);
        boolean empty = records.isEmpty();
        getView().getImageView().setVisibility(empty ? View.VISIBLE : View.GONE);
        getView().getTextView().setVisibility(empty ? View.VISIBLE : View.GONE);
        getView().getRefreshLayout().setVisibility(empty ? View.GONE : View.VISIBLE);
        // A page-0 load builds a new adapter over the records list. A later page keeps the adapter
        // already built on that same list and only ends the load-more state.
        if (adapter == null || pageIndex == 0) {
            adapter = new FeederMessageRecycleAdapter(activity, records);
            getView().getRefreshRecyclerView().setAdapter(adapter);
        } else {
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    private void onPageError(Throwable e) {
        // The index is stepped back so that the next loadMoreData asks for the failed page again.
        // A failed page 0 stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }
}
