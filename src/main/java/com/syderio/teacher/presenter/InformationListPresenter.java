/*
 * Drives a paged, pull-to-refresh list of content items inside a SwipeContainerRecyclerHolder
 * view. setCategory wires the adapter and the refresh, load-more and item-click listeners, and
 * refresh then requests page 0, while load-more requests the next page through the same loadData
 * call. Each request is kept in the inherited subscription field and answered on the main thread
 * by onResponse or onError, which pass data to showResult and enable the refresh layout again. The
 * shared pageIndex field decides whether a result replaces the list or extends it. Clicking an
 * item opens its detail screen.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.InformationBean;
import com.syderio.teacher.model.response.AppContentSearchResponse;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.SwipeContainerRecyclerHolder;
import com.syderio.teacher.ui.activity.InformationDetailActivity;
import com.syderio.teacher.ui.adapter.InformationContentAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class InformationListPresenter extends BasePresenter2<SwipeContainerRecyclerHolder> {
    /**
     * Zero-based number of the page last requested. refresh resets it to 0, onLoadMore raises it,
     * and onError lowers it again when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * Sent to the server as the page size, and also used as the threshold for deciding whether
     * more pages may exist.
     */
    private int pageSize = 20;
    private InformationContentAdapter adapter = new InformationContentAdapter(R.layout.item_information, new ArrayList<>(), false);
    /**
     * Chosen list filter. It is null until setCategory runs and is read by loadData on every
     * request.
     */
    private String category;

    public InformationListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        if(getView() == null) return;

        // Pull-to-refresh stays disabled while the next page loads; onResponse and onError enable
        // it again.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex += 1;
        loadData(false);
    }

    private void showResult(AppContentSearchResponse.AppContentSearchData data){
        if(getView() == null) return;

        // A null or empty page ends paging. On page 0 the list is cleared and the container is
        // shown; on a later page the loaded items stay and the container is hidden.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if(pageIndex == 0){
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
            }
        } else {
            getView().getContainer().setVisibility(View.GONE);
            // Page 0 replaces the adapter data, and later pages append to it.
            if (pageIndex == 0) {
                adapter.setNewInstance(data.ListObj);
            } else {
                adapter.addData(data.ListObj);
            }
            // A short page ends paging with the end footer shown, while a full page keeps
            // load-more active. Example: 45 items arrive as pages of 20, 20 and 5, and the third
            // page ends paging; with exactly 40 items, a third request returns empty and ends it
            // instead.
            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * 加载列表数据
     * @param showLoading
     */
    private void loadData(boolean showLoading) {
        int appType = LeaveTypeUtils.getClientType(activity);
        // "jingxuan" is sent as a recommended flag of 1 with no type. Any other category,
        // including null, is sent as the type with no flag.
        Integer isRecom = "jingxuan".equals(category) ? 1 : null;
        String type = "jingxuan".equals(category) ? null : category;
        // Subscribing on io and observing on the main thread lets onResponse and onError touch
        // views directly.
        subscription = TeacherApi.getInstance().appContentSearch(pageIndex, pageSize, appType, isRecom, type, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, this::onError);
        // The dialog is shown after subscribing, and cancelling it runs onLoadCancelled.
        if(showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> onLoadCancelled(a));
        }
    }

    /**
     * 收到返回结果
     * @param response
     */
    private void onResponse(AppContentSearchResponse response) {
        int code = response.code;
        // Only code 200 counts as success. Any other code goes to handleError with the server
        // message, or with the unknown-error string when the server sends none.
        if (code == 200) {
            showResult(response.data);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.unknown_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(errorCode, msg));
        }
        // The refresh reset below runs after both branches, but only while a view is attached.
        if(getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        activity.dismissTipDialog();
    }

    /**
     * 出现异常
     * @param e
     */
    private void onError(Throwable e) {
        handleException(e);
        // A failed first page ends paging. A failed later page rolls pageIndex back so the retry
        // asks for the same page. Example: pages 0 and 1 are loaded, load-more sets 2, that
        // request fails, pageIndex returns to 1, and the next load-more asks for 2 again.
        if(pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex -= 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        if(getView() == null) return;

        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
    }

    /**
     * 等待框取消时
     * @param customLoadingDialog
     */
    private void onLoadCancelled(LoadingDialog customLoadingDialog) {
        if(getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        // The request is unsubscribed only when the list already holds items. On an empty list it
        // keeps running, and its result is still shown.
        if (subscription != null && adapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * 列表项点击事件
     * @param adapter
     * @param v
     * @param position
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Any exception while reading the item or starting the activity is caught, and the click
        // then does nothing.
        try {
            InformationBean item = this.adapter.getItem(position);
            Intent intent = new Intent(activity, InformationDetailActivity.class);
            // The detail screen receives the item's ID, description and preview image path under
            // the keys "id", "desc" and "cover".
            intent.putExtra("id", item.ID);
            intent.putExtra("desc", item.Description);
            intent.putExtra("cover", item.PreviewImgPath);
            activity.launchIntent(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 下拉刷新时
     */
    private void onRefresh() {
        // Paging is ended before the page-0 request. showResult restores it with loadMoreComplete
        // when the new first page is full.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        refresh(false);
    }

    /**
     * 开始刷新
     * @param showLoading
     */
    public void refresh(boolean showLoading) {
        // Scrolling to the top is skipped when the view, its RecyclerView or its layout manager is
        // missing.
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        loadData(showLoading);
    }

    /**
     * 切换分类
     * @param category
     */
    public void setCategory(String category) {
        // Without an attached view, nothing is stored or wired, so the category also stays
        // unchanged.
        if(getView() == null) {
            return;
        }
        // Every call creates a new layout manager and registers the listeners again on the same
        // adapter. Switching category requests no data by itself; a following refresh call does
        // that.
        this.category = category;
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, p) -> onItemClick(a, v, p));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }
}
