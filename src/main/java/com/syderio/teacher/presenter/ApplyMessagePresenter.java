package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.view.RefreshListHolder;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.ui.adapter.ApplyMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages through the user's type-4 messages, 20 per page, and fetches the unread count.
 */
public class ApplyMessagePresenter extends BasePresenter2<RefreshListHolder> {

    int pageIndex = 0;
    List<MessageRecord> messageList;
    List<MessageRecord> pageData;
    ApplyMessageRecycleViewAdapter adapter;

    public ApplyMessagePresenter(BaseActivity activity) {
        super(activity);
        messageList = new ArrayList<>();
        pageData = new ArrayList<>();
    }

    private void onLoadSucess(MessageRecordResponse response) {

        int errorCode = response.code;
        if (errorCode == 200) {

            // On page 0 the lists are cleared and the unread count is requested. onCountLoadSucess
            // then closes the dialog and spinner; later pages close them here.
            if (pageIndex == 0) {
                if (messageList != null && messageList.size() > 0) {
                    messageList.clear();
                }
                if (pageData != null && pageData.size() > 0) {
                    pageData.clear();
                }
                requestUnreadCount();
            } else {
                activity.dismissTipDialog();
                if (getView() == null) {
                    return;
                }
                getView().getRefreshLayout().setRefreshing(false);


            }
            // pageData now holds this page. updateList uses pageIndex to choose between rebuilding
            // and appending.
            pageData = response.data.ListObj;
            updateList();
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }

    private void onError(Throwable t) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(t);
    }

    private void onCancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onCountLoadSucess(MessageCountResponse response) {
        int errorCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (errorCode == 200) {
            // The cast requires the activity to be ParentApplyMessageMainActivity.
            if (response.data != null && response.data.size() > 0) {
                ((ParentApplyMessageMainActivity) activity).setMedicineCount(response.data.get(0).NoReadCount);
            }
        } else {
            String errorMessage = ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.info_server_fatal_error) : response.msg);
            handleError(errorCode, errorMessage);
        }
    }

    private void onCountError(Throwable t) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(t);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Pages are zero-based, so the second page is index 1.
        pageIndex++;
        requestMessages(false);
    }

    public void refreshList() {
        // Page 0 makes onLoadSucess clear both lists before the new data arrives.
        pageIndex = 0;
        requestMessages(false);
    }

    public void updateList() {
        if (getView() == null) {
            return;
        }
        if (pageIndex == 0) {
            // An empty first page shows the layout but sets no adapter.
            if (pageData == null || pageData.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);

            } else {
                // 20 matches the requested page size. A shorter page is the last one, so load-more
                // turns off. With 45 items, pages come as 20, 20 and 5, and the third turns it
                // off.
                if (pageData.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messageList.addAll(pageData);
                    // Page 0 builds a new adapter over messageList; later pages only append to
                    // that list.
                    adapter = new ApplyMessageRecycleViewAdapter(activity, messageList);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (pageData.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messageList.addAll(pageData);
                    adapter = new ApplyMessageRecycleViewAdapter(activity, messageList);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }

        } else {

            if (pageData == null || pageData.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);

            } else {
                if (pageData.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    messageList.addAll(pageData);
                } else if (pageData.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    messageList.addAll(pageData);
                }
            }
            // Load-more is finished for every later page, empty ones included.
            getView().getRefreshRecyclerView().loadMoreComplete();

        }


    }

    public void requestMessages(boolean showLoading) {

        // The page size 20 must match the 20 checks in updateList.
        subscription = TeacherApi.getInstance()
                .getPageMessage(SPUtils.getInstance().getString("userId"),
                        4, pageIndex,
                        20,
                        -1,
                        "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadSucess(response), error -> onError(error));
        // loadNextPage and refreshList pass false, so they show no dialog.
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), dialog -> onCancelLoad(dialog));
        }

    }

    public void requestUnreadCount() {
        // This replaces subscription, so a later cancel stops the count request, not the message
        // request.
        subscription = TeacherApi.getInstance().getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCountLoadSucess(response), error -> onCountError(error));
    }
}
