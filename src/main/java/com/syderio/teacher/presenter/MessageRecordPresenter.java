/*
 * Loads a paged message list for the account stored under "userId" and shows it in a swipe-refresh
 * list, with an image and text as the empty state. loadMessages requests page pageIndex with 20
 * rows; refresh resets to page 0 and loadNextPage advances one page. Each successful reply lands
 * in newMessages, and showMessages either builds a new adapter over the accumulated messages (page
 * 0) or appends to them. Load-more stays enabled only while full pages of 20 arrive, and failures
 * step pageIndex back so a retry asks for the same page.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.view.RefreshImageTextViews;
import com.syderio.teacher.ui.adapter.MedicineMessageRecycleAdapter;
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

public class MessageRecordPresenter extends BasePresenter2<RefreshImageTextViews> {

    public MessageRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * messages accumulates every loaded page and is the list given to each new adapter;
     * newMessages holds only the latest page.
     */
    List<MessageRecord> messages = new ArrayList<>();
    MedicineMessageRecycleAdapter messageAdapter;
    int pageIndex = 0;
    List<MessageRecord> newMessages = new ArrayList<>();

    /**
     * The rollback happens before the view check, so the page counter stays consistent even when
     * the view is gone.
     */
    private void onMessagesResponse(MessageRecordResponse response) {
        int code = response.code;
        if (code != 200 && pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        // Posted for every response that reaches an attached view, whether or not its code is 200.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));

        if (code == 200) {
            // On a first page both lists are emptied so a refresh replaces the rows instead of
            // appending to them.
            if (pageIndex == 0) {
                if (messages != null && messages.size() > 0) {
                    messages.clear();
                }
                if (newMessages != null && newMessages.size() > 0) {
                    newMessages.clear();
                }
            }
            // The server list replaces newMessages; a null list is treated by showMessages like an
            // empty one.
            newMessages = response.data.ListObj;
            showMessages();
        } else {
            getView().getRefreshRecyclerView().loadMoreComplete();
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }
    }

    /**
     * Unlike the response path, no MessageFinishedEvent is posted here.
     */
    private void onMessagesError(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    /**
     * Reached only from the dialog that loadMessages opens after assigning subscription, so
     * subscription is set here.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadMessages(boolean needLoadingDialog) {
        String accountId = SPUtils.getInstance().getString("userId");
        // The page size of 20 here matches the thresholds in showMessages; the remaining literal
        // arguments are passed through unchanged.
        subscription = TeacherApi.getInstance().getPageMessage(accountId, 4, pageIndex, 20, -1, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMessagesResponse(response), throwable -> onMessagesError(throwable));

        if (needLoadingDialog) {
            this.activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelRequest(dialog));
        }
    }

    public void loadNextPage() {
        pageIndex++;
        loadMessages(false);
    }

    public void refresh() {
        // Cancelling first keeps an in-flight later page from arriving after the reset to page 0.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadMessages(false);
    }

    /**
     * There is no view null check here; it relies on onMessagesResponse having checked first.
     * Example: a first page of 20 enables load-more; if the next page brings 7, they are appended
     * and load-more is switched off. A page larger than 20 matches no branch and leaves the list
     * unchanged.
     */
    public void showMessages() {
        if (pageIndex == 0) {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            } else if (newMessages.size() < 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
                // Each first page gets a new adapter over messages, so a refresh discards the
                // previous adapter.
                messageAdapter = new MedicineMessageRecycleAdapter(activity, messages);
                getView().getRefreshRecyclerView().setAdapter(messageAdapter);
            } else if (newMessages.size() == 20) {
                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
                messageAdapter = new MedicineMessageRecycleAdapter(activity, messages);
                getView().getRefreshRecyclerView().setAdapter(messageAdapter);
            }
        } else {
            if (newMessages == null || newMessages.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newMessages.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                messages.addAll(newMessages);
            } else if (newMessages.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                messages.addAll(newMessages);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }


    }
}
