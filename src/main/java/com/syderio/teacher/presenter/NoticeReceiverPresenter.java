/*
 * Pages through notice receivers, twenty per page, with a search key and a notice type, and fills
 * a refreshable list with load-more. loadReceivers stores the key and type so loadNextPage and
 * refreshReceivers can repeat the query, and it derives the two sort arguments from the type.
 * Every response, successful or not, posts a MessageEventMessageLoadNextFragment(0) on the default
 * EventBus. A successful response updates the tab count on NoticeReceiveMainActivity. pageIndex
 * moves forward in loadNextPage, back on failure, and to 0 on refresh, and updateListView decides
 * from it whether to rebuild the adapter or append.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.view.RefreshPlainHolder;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.model.response.GetNoticeReceiversResponse;
import com.syderio.teacher.ui.activity.NoticeReceiveMainActivity;
import com.syderio.teacher.ui.adapter.NoticeReceiveRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeReceiverPresenter extends BasePresenter2<RefreshPlainHolder> {


    /**
     * Zero-based page index shared by every load path.
     */
    int pageIndex = 0;
    NoticeReceiveRecycleAdapter adapter;
    List<GetNoticeReceiversResponse.NoticeReceiver> receivers = new ArrayList<>(); //收件人列表
    List<GetNoticeReceiversResponse.NoticeReceiver> fetchedReceivers = new ArrayList<>(); //从服务器获取的收件人列表
    private String searchKey;  //搜索关键字
    int noticeType;   //公告类型
    /**
     * sortType and sortOrder are set only by the switch in loadReceivers and keep their last
     * values between calls.
     */
    int sortType;
    int sortOrder;

    public NoticeReceiverPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadReceivers(boolean showLoading,String searchKey,int noticeType) {
        this.searchKey = searchKey;
        this.noticeType = noticeType;

        // Type 0 gives sortType 0 and sortOrder -1; types 1 and 2 give -1 and 0. Any other type
        // leaves the previous values, which are 0 and 0 before the first call.
        switch (noticeType) {
            case 0:
                this.sortType = 0;
                this.sortOrder = -1;
                break;
            case 1:
            case 2:
                this.sortType = -1;
                this.sortOrder = 0;
                break;
        }

        // The page size of 20 matches the thresholds in updateListView.
        subscription = TeacherApi.getInstance().getNoticeReceivers(pageIndex, 20,searchKey,sortType,sortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onReceiversLoaded,
                        this::onReceiversError
                );
        if(showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelReceiversRequest);
        }
    }

    private void onReceiversLoaded(GetNoticeReceiversResponse receiversResponse) {
        int code = receiversResponse.code;
        activity.dismissTipDialog();
        if(getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);

        // Posted before the code check, so listeners are notified on server failures too. The
        // throwable path in onReceiversError posts nothing.
        EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));

        if(code == 200) {
            GetNoticeReceiversResponse.NoticeReceiveDatas noticeReceiveDatas = receiversResponse.data;
            // A code-200 response with null data updates nothing and does not roll back pageIndex.
            if(noticeReceiveDatas != null) {
                //更新tab数量
                ((NoticeReceiveMainActivity) activity).setFirstCount(noticeReceiveDatas.Total);

                if(pageIndex == 0) {
                    if(receivers != null && receivers.size() > 0) {
                        receivers.clear();
                    }
                    if(fetchedReceivers != null && fetchedReceivers.size() > 0) {
                        fetchedReceivers.clear();
                    }
                }

                fetchedReceivers = receiversResponse.data.ListObj;
                updateListView();
            }
        } else {
            // The rollback means the same page is requested again on the next loadNextPage.
            if(pageIndex > 0)
                pageIndex--;
            getView().getRefreshRecyclerView().loadMoreComplete();
            String msg = receiversResponse.msg;
            if(msg == null)
                msg = ResourceUtils.getString(R.string.errServerError);
            handleError(code,ErrorMessageUtil.getErrorMessage(receiversResponse.code,msg));
        }
    }

    private void onReceiversError(Throwable throwable) {
        // Unlike the success path, the dialog is dismissed before the page rollback and the view
        // check.
        activity.dismissTipDialog();
        if(pageIndex > 0)
            pageIndex--;
        if(getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();

        handleException(throwable);
    }

    private void cancelReceiversRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * pageIndex moves forward before the request and moves back if the request fails.
     */
    public void loadNextPage() {
        pageIndex++;
        loadReceivers(false,searchKey,noticeType);
    }

    public void refreshReceivers() {
        // A pending request is dropped so it cannot append its results after the reset to page 0.
        if(subscription != null)
            subscription.unsubscribe();
        pageIndex = 0;
        loadReceivers(false,searchKey,noticeType);
    }
    /**
     * 将获取到的收件人列表更新到列表
     */
    public void updateListView() {
        if (pageIndex == 0) {
            //initial load
            if (fetchedReceivers == null || fetchedReceivers.size() == 0) {
                //hide the list when there is nothing to show
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else {
                // For example, 20 results enable load-more and 7 disable it. A page larger than 20
                // matches neither branch and is not shown.
                if (fetchedReceivers.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    receivers.addAll(fetchedReceivers);
                    adapter = new NoticeReceiveRecycleAdapter(activity, receivers,noticeType);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (fetchedReceivers.size() == 20) {
                    //enable loading more by scroll
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    receivers.addAll(fetchedReceivers);
                    adapter = new NoticeReceiveRecycleAdapter(activity, receivers,noticeType);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            //more loading: no need to recreate adapter
            if (fetchedReceivers == null || fetchedReceivers.size() == 0) {
                //disable loading more by scroll
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (fetchedReceivers.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    receivers.addAll(fetchedReceivers);
                } else if (fetchedReceivers.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    receivers.addAll(fetchedReceivers);
                }
            }
            // Later pages always end the load-more spinner, even when nothing was added.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }
}
