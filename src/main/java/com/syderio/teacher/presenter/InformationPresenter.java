package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.LayoutRefreshHolder;
import com.syderio.teacher.model.bean.InformationBean;
import com.syderio.teacher.model.response.AppContentSearchResponse;
import com.syderio.teacher.model.response.GetRandomContentsResponse;
import com.syderio.teacher.ui.activity.InformationDetailActivity;
import com.syderio.teacher.ui.adapter.InformationContentAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.GravitySnapHelper;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * Drives the information list: a paged search list, or, when type is "jingxuan", a random-contents
 * list plus a horizontal strip of up to three top items. setType must run before any request,
 * because both adapters are created there.
 */
public class InformationPresenter extends BasePresenter2<LayoutRefreshHolder> {
    private InformationContentAdapter topAdapter;
    private InformationContentAdapter listAdapter;
    String type = "jx";
    /**
     * Zero-based page index. Refresh resets it to 0, and loadMore increments it before requesting,
     * so the first loadMore asks for page 1.
     */
    private int page = 0;
    private int pageSize = 20;

    /**
     * Gate for loadMore. Loading blocks overlapping requests, and End blocks further pages.
     * hideLoading sets End, so after a refresh or an error, paging stays off until handleListData
     * sees a full page and sets Complete.
     */
    private LoadMoreStatus loadState = LoadMoreStatus.Complete;

    public InformationPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载数据
     */
    public void loadMore() {
        if (loadState == LoadMoreStatus.End || loadState == LoadMoreStatus.Loading) {
            return;
        }
        loadState = LoadMoreStatus.Loading;

        if (getView() == null) {
            return;
        }

        getView().getLinearLayout().setVisibility(View.VISIBLE);
        // Pull-to-refresh is disabled while a page loads. The response and error handlers enable
        // it again, so refresh and paging do not run at the same time.
        getView().getRefreshLayout().setEnabled(false);

        page += 1;
        requestList(false, false);
    }


    public void requestList(boolean showDialog, boolean showCache) {
        // With showCache set and items already in the list, no request is sent and the current
        // items stay.
        if (showCache && listAdapter.getData().size() > 0) {
            return;
        }
        // In "jingxuan" mode the list comes from a single random-contents response, with no page
        // or pageSize. This request is not stored in subscription, so onCancelDialog cannot
        // unsubscribe it.
        if ("jingxuan".equals(type)) {
            TeacherApi.getInstance()
                    .getRandomContents(LeaveTypeUtils.getClientType(activity))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onRandomResponse, this::onRandomError);
        } else {
            subscription = TeacherApi.getInstance()
                    .appContentSearch(page, pageSize, LeaveTypeUtils.getClientType(activity), "jingxuan".equals(type) ? 1 : null, "jingxuan".equals(type) ? null : type, null)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onListResponse, this::onListError);
        }


        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_text), this::onCancelDialog);
        }
    }


    /**
     * Fetches page 0 with size 3 for the top strip. It is only called in "jingxuan" mode, the only
     * mode in which topAdapter is created.
     */
    public void requestTopList() {
        TeacherApi.getInstance()
                .appContentSearch(0, 3, LeaveTypeUtils.getClientType(activity), 1, null, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTopResponse, this::onTopError);


    }

    /**
     * Builds new layout managers and adapters on every call, so items shown for a previous type
     * are dropped. If the layout is gone, nothing changes, not even type.
     */
    public void setType(String type) {
        if (getView() == null) {
            return;
        }

        this.type = type;


        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));

        listAdapter = new InformationContentAdapter(R.layout.item_information_item_layout, new ArrayList<>(), false);
        getView().getRecyclerView().setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::onListItemClick);

        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        if ("jingxuan".equals(type)) {
            getView().getShadowLayout().setVisibility(View.VISIBLE);
            getView().getRelativeLayout().setVisibility(View.VISIBLE);
            getView().getRecyclerView2().setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            topAdapter = new InformationContentAdapter(R.layout.item_information_top_layout, new ArrayList<>(), true);
            getView().getRecyclerView2().setAdapter(topAdapter);
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.setMaxFlingSizeFraction(0.3F);
            gravitySnapHelper.setScrollMsPerInch(30);
            gravitySnapHelper.attachToRecyclerView(getView().getRecyclerView2());
            topAdapter.setOnItemClickListener(this::onTopItemClick);
        } else {
            getView().getShadowLayout().setVisibility(View.GONE);
            getView().getRelativeLayout().setVisibility(View.GONE);
        }

    }

    /**
     * Restarts from the first page. hideLoading marks paging End, so a loadMore during the refresh
     * is ignored.
     */
    private void onRefresh() {
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        hideLoading();
        page = 0;

        requestList(false, false);
        if ("jingxuan".equals(type)) {
            requestTopList();
        }
    }

    private void hideLoading() {
        if (getView() == null) {
            return;
        }
        getView().getLinearLayout().setVisibility(View.GONE);

        loadState = LoadMoreStatus.End;
    }

    private void onTopResponse(AppContentSearchResponse response) {
        if (response.code == 200) {
            topAdapter.setNewInstance(response.data.ListObj);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * Item data is passed under the keys "id", "desc" and "cover". Renaming a key changes what the
     * detail screen receives.
     */
    private void openDetail(InformationBean item) {
        Intent intent = new Intent(activity, InformationDetailActivity.class);
        intent.putExtra("id", item.ID);
        intent.putExtra("desc", item.Description);
        intent.putExtra("cover", item.PreviewImgPath);
        activity.launchIntent(intent);
    }

    private void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception from the item lookup or the cast is swallowed, so a click at a stale
        // position does nothing.
        try {
            InformationBean item = (InformationBean) adapter.getItem(position);
            openDetail(item);
        } catch (Exception ignored) {

        }
    }

    private void onTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            InformationBean item = (InformationBean) adapter.getItem(position);
            openDetail(item);
        } catch (Exception ignored) {

        }
    }


    /**
     * Cancels only when the list already holds items, so the first load cannot be cancelled from
     * the dialog.
     */
    private void onCancelDialog(LoadingDialog dialog) {
        if (subscription != null) {
            if (listAdapter.getData().size() > 0) {
                subscription.unsubscribe();
            }
        }
    }

    private void onListResponse(AppContentSearchResponse response) {
        if (response.code == 200) {
            AppContentSearchResponse.AppContentSearchData data = response.data;
            handleListData(data);
        } else {
            // A failed response also ends paging until the next refresh.
            hideLoading();
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        activity.dismissTipDialog();
    }

    private void onRandomResponse(GetRandomContentsResponse response) {
        if (response.code == 200) {
            listAdapter.setNewInstance(response.data);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoading();
        activity.dismissTipDialog();
    }

    private void handleListData(AppContentSearchResponse.AppContentSearchData data) {
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            listAdapter.getLoadMoreModule().loadMoreEnd(true);
            loadState = LoadMoreStatus.End;

            // An empty first page clears the old items. An empty later page leaves the loaded
            // items in place.
            if (page == 0) {
                listAdapter.getData().clear();
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (page == 0) {
                listAdapter.setNewInstance(data.ListObj);
            } else {
                listAdapter.addData(data.ListObj);
            }

            // A short page is taken as the last one. With pageSize 20, a page of 20 items keeps
            // paging Complete, while a page of 13 sets End.
            if (data.ListObj.size() < pageSize) {
                listAdapter.getLoadMoreModule().loadMoreEnd(true);
                loadState = LoadMoreStatus.End;
            } else {
                listAdapter.getLoadMoreModule().loadMoreComplete();
                loadState = LoadMoreStatus.Complete;
            }
        }

        if (getView() == null) {
            return;
        }
        getView().getLinearLayout().setVisibility(View.GONE);
    }

    private void onTopError(Throwable e) {
        activity.showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }


    private void onListError(Throwable e) {
        handleException(e);
        // page keeps its incremented value. hideLoading below sets End, so another page is tried
        // only after a refresh resets page to 0.
        if (page == 0) {
            listAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            listAdapter.getLoadMoreModule().loadMoreFail();
        }

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoading();
    }


    private void onRandomError(Throwable e) {
        activity.showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
        listAdapter.getLoadMoreModule().loadMoreEnd(true);
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setEnabled(true);
        getView().getRefreshLayout().setRefreshing(false);
        hideLoading();
        activity.dismissTipDialog();
    }
}
