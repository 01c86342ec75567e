/*
 * Loads the class's pickup-person list from TeacherApi in pages of 10 and also runs a single
 * keyword search of up to 1000 rows. refresh and loadNextPage set pageIndex and then call
 * requestFeeders. handleFeederList stores the returned page in pageFeeders, and showFeeders either
 * builds a new adapter over feeders for the first page or appends later pages to feeders. A failed
 * load moves pageIndex back, so the next load asks for the same page again. The subscription field
 * always holds the most recent request, and the cancel listeners unsubscribe it.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.Feeder;
import com.syderio.teacher.model.response.FeederListResponse;
import com.syderio.teacher.view.RefreshImageTextHolder;
import com.syderio.teacher.ui.adapter.FeederRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeederListPresenter extends BasePresenter2<RefreshImageTextHolder> {

    /**
     * Built by showFeeders on every first page; handleRefreshedFeeders builds one only when none
     * exists yet.
     */
    FeederRecycleAdapter adapter;
    /**
     * Zero-based page number sent to the API; 0 also makes handleFeederList clear both lists and
     * makes showFeeders build a fresh adapter.
     */
    int pageIndex = 0; // 起始页

    boolean loadingMore = false; // 是否正在加载更多

    /**
     * feeders accumulates every page and is the list given to the adapter; pageFeeders is the
     * latest page, taken by reference from the response, and may be null.
     */
    List<Feeder> feeders = new ArrayList<>();
    List<Feeder> pageFeeders = new ArrayList<>();

    public FeederListPresenter(BaseActivity activity) {
        super(activity);
    }

    // 刷新
    public void refresh() {
        // Because the index is 0, handleFeederList clears the old rows before the reply is shown,
        // so a refresh replaces the list rather than extending it.
        pageIndex = 0;    // 每次进行刷新操作，起始刷新页置0
        requestFeeders(false);
    }

    // 加载下一页
    public void loadNextPage() {
        // Moved forward before the request; handleFeederList or handleLoadError moves it back if
        // the request fails.
        pageIndex++;
        requestFeeders(false);
    }

    // 展示接送人信息
    public void showFeeders() {
        // The view may already be detached when a reply arrives, so nothing is touched then.
        if (getView() == null)
            return;
        // 首次刷新
        if (pageIndex == 0) {
            // 若是加载第一页且无数据展示空提示 else 展示数据
            if (pageFeeders == null || pageFeeders.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE); // 设置展示空数据界面提示图标
                getView().getTextView().setVisibility(View.VISIBLE);  // 设置展示空数据界面提示文字
                getView().getRefreshLayout().setVisibility(View.GONE);   // 设置隐藏列表
            } else if (pageFeeders.size() < 10) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                feeders.addAll(pageFeeders);
                // Each first page gets a new adapter over the same feeders list.
                adapter = new FeederRecycleAdapter(activity, feeders, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (pageFeeders.size() == 10) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                feeders.addAll(pageFeeders);
                adapter = new FeederRecycleAdapter(activity, feeders, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else { // 加载下一页
            // An empty later page happens when the previous page had exactly 10 rows and nothing
            // follows, so load-more is turned off without adding rows.
            if (pageFeeders == null || pageFeeders.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (pageFeeders.size() < 10) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                feeders.addAll(pageFeeders);
            } else if (pageFeeders.size() == 10) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                feeders.addAll(pageFeeders);
            }
            // 无论怎样避免要执行完加载事件
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    // 请求接送人信息
    public void requestFeeders(boolean force) {
        // Asks for page pageIndex with a page size of 10 and an empty keyword, for the classId
        // stored in SPUtils; the work runs on the io scheduler and replies arrive on the main
        // thread.
        subscription = TeacherApi.getInstance()
                .getPersonCheckList(SPUtils.getInstance().getString("classId"), pageIndex, 10, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFeederList, e -> handleLoadError(e));
        // The loading dialog appears only when force is true; refresh and loadNextPage both pass
        // false.
        if (force) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelLoading);
        }
    }

    private void onCancelLoading(LoadingDialog ignored) {
        // Cancels whatever request was stored last in subscription.
        subscription.unsubscribe();
    }

    private void handleFeederList(FeederListResponse response) {
        int code = response.code;
        // The dialog is dismissed before the view check, so it closes even when the view is gone.
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);

        // Posted for every reply that reaches this point, error codes included, but not for
        // exceptions, which go to handleLoadError.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (code == 200) {
            // On the first page both lists are emptied before the new page arrives; clearing
            // pageFeeders empties the list object from the previous response.
            if (pageIndex == 0) {
                if (feeders != null && feeders.size() > 0) {
                    feeders.clear();
                }
                if (pageFeeders != null && pageFeeders.size() > 0) {
                    pageFeeders.clear();
                }
            }
            pageFeeders = response.data.ListObj;
            showFeeders();
        } else {
            // Rolls back the page that failed. For example, a failed request for page 2 sets
            // pageIndex back to 1, so the next loadNextPage asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getRefreshRecyclerView().loadMoreComplete();
            }
            String msg = response.msg;
            // Falls back to the generic other_error text when the server gives no message.
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

    private void handleLoadError(Throwable e) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        // Applies the same rollback as a non-200 reply, for network or parsing exceptions.
        if (pageIndex > 0) {
            pageIndex--;
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
        handleException(e);
    }

    // 处理搜索数据
    public void searchFeeders(String searchKey) {
        activity.dismissPopup();
        // With an empty key no request is made and a prompt asking for a student or pickup-person
        // name is shown instead.
        if (searchKey.isEmpty()) {
            activity.showLoadingDialog("请输入学生/接送人姓名");
            return;
        }
        // Page 0 with size 1000 fetches all matches in one reply, so search results are not paged.
        subscription = TeacherApi.getInstance()
                .getPersonCheckList(SPUtils.getInstance().getString("classId"), 0, 1000, searchKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRefreshedFeeders, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelSearch);
    }

    private void onCancelSearch(LoadingDialog ignored) {
        subscription.unsubscribe();
    }

    // 搜索数据
    private void handleRefreshedFeeders(FeederListResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        // Load-more is turned off because a search result has no further pages.
        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
        if (code == 200) {
            // Search results replace the contents of feeders rather than being appended to them.
            if (feeders != null && feeders.size() > 0) {
                feeders.clear();
            }
            pageFeeders = response.data.ListObj;
            if (pageFeeders != null) {
                feeders.addAll(pageFeeders);
            }
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            getView().getImageView().setVisibility(View.GONE);
            getView().getTextView().setVisibility(View.GONE);
            // An adapter is created only when no page has loaded before the search.
            if (adapter == null) {
                adapter = new FeederRecycleAdapter(activity, feeders, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.other_error) : msg));
        }
    }

}
