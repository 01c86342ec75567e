package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.mvp.view.RecyclerImageTextViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.adapter.SchoolNotificationRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for a paged list of messages of one messageType. records is the list the adapter shows
 * and grows page by page. fetchedRecords holds only the latest page. pageIndex 0 means the first
 * page. readFilter is sent unchanged to getPageMessageV2: it is -1 at start and 0 after
 * toggleReadFilter.
 */
public class SchoolNotificationPresenter extends BasePresenter2<RecyclerImageTextViews> {
    int pageIndex = 0;
    int readFilter = -1;
    SchoolNotificationRecycleAdapter adapter;
    List<MessageRecord> records = new ArrayList<>();
    List<MessageRecord> fetchedRecords = new ArrayList<>();
    int messageType;

    public SchoolNotificationPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Increments before querying, so the request asks for the page after the last one loaded.
     * Because pageIndex is no longer 0, onQueryResponse appends instead of clearing.
     */
    public void loadNextPage() {
        pageIndex++;
        queryMessages(false, this.messageType);
    }

    /**
     * Resetting pageIndex to 0 makes onQueryResponse clear records and makes refreshList build a
     * new adapter.
     */
    public void refresh() {
        pageIndex = 0;
        queryMessages(false, this.messageType);
    }

    /**
     * position must be a current index into records. The range change rebinds the rows that
     * shifted up. Example: removing index 2 from 10 rows leaves 9 and rebinds 7 rows, indices 2 to
     * 8.
     */
    public void removeItem(int position) {
        records.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, records.size() - position);
    }

    // A page of 20 records means more may follow; fewer means the end was reached.
    public void refreshList() {
        if (pageIndex == 0) {
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView2().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                if (fetchedRecords.size() < 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView2().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(fetchedRecords);
                    // Every first-page load sets a new adapter. Later pages reuse it and rely on
                    // notifyDataSetChanged below.
                    adapter = new SchoolNotificationRecycleAdapter(activity, records, messageType, this);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (fetchedRecords.size() == 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView2().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().resetNoMoreData();
                    records.addAll(fetchedRecords);
                    adapter = new SchoolNotificationRecycleAdapter(activity, records, messageType, this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // Later pages keep the rows already shown. An empty page only marks the footer as
            // having no more data.
            if (fetchedRecords == null || fetchedRecords.size() == 0) {
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
            } else {
                if (fetchedRecords.size() < 20) {
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(fetchedRecords);
                } else if (fetchedRecords.size() == 20) {
                    getView().getLoadMoreFooter().resetNoMoreData();
                    records.addAll(fetchedRecords);
                }
            }
            // adapter stays null until a non-empty first page has been shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void remindMessage(String messageId, int position) {
        // The subscription is kept in the shared field so the dialog's cancel listener can
        // unsubscribe it. It replaces any earlier request held there.
        subscription = TeacherApi.getInstance().remindUnreadPersons(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        it -> onRemindResponse(position, it),
                        it -> onRemindError(it)
                );
        // Cancelling this dialog unsubscribes, so onRemindResponse never runs for that request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelRemindRequest(dialog));
    }

    /**
     * position is the index into records at request time. On 200 the row gets the device's current
     * time as LastRemindTime, not a server value. A null msg falls back to a resource string.
     */
    private void onRemindResponse(int position, CustomResponse resp) {
        int code = resp.code;
        activity.dismissTipDialog();
        if (code == 200) {
            records.get(position).LastRemindTime = TimeUtils.getNowString();
            adapter.notifyItemChanged(position);
            activity.showSuccessTip("提醒成功");
        } else {
            int statusCode = resp.code;
            String msg = resp.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(statusCode, msg));
        }
    }

    private void onRemindError(Throwable throwable) {
        handleException(throwable);
    }

    private void cancelRemindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Switches readFilter between -1 and 0. The label names the mode the next tap switches to. Any
     * value other than 0 is treated like -1. The list then reloads from page 0.
     */
    public void toggleReadFilter() {
        if (getView() == null) {
            return;
        }
        if (readFilter == 0) {
            getView().getTextView().setText("只看未读");
            readFilter = -1;
        } else {
            getView().getTextView().setText("查看全部");
            readFilter = 0;
        }
        refresh();
    }

    /**
     * pos is read again with records.get only after the user confirms.
     */
    public void confirmDelete(int pos) {
        activity.showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deleteMessage(pos, v), v -> onDeleteCancelled(v));
    }

    private void deleteMessage(int pos, View v) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deleteNotice(records.get(pos).MESSAGE_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(res
                        -> onDeleteResponse(pos, res),
                        this::handleException
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelDeleteRequest(dialog));
    }

    /**
     * On success the row is dropped locally through removeItem, without reloading.
     */
    private void onDeleteResponse(int pos, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("删除成功");
            removeItem(pos);
        } else {
            int statusCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(statusCode, msg));
        }
    }

    private void onDeleteCancelled(View v) {
        activity.dismissDialog();
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * messageType is stored so loadNextPage and refresh reuse it. The page size of 20 must match
     * the 20 that refreshList compares against. With showProgress false no dialog appears, so the
     * request cannot be cancelled.
     */
    public void queryMessages(boolean showProgress, int messageType) {
        this.messageType = messageType;
        subscription = TeacherApi.getInstance().getPageMessageV2(messageType, pageIndex, 20, readFilter, "", "", -1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        it -> onQueryResponse(it),
                        it -> onQueryError(it)
                );
        if (showProgress) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> cancelQueryRequest(dialog));
        }
    }

    /**
     * The footer stops loading before the code is checked, so it also stops on error codes.
     * Returns early when no view is attached.
     */
    private void onQueryResponse(MessageRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getLoadMoreFooter().finishRefresh(true);
        if (code == 200) {
            // The first page clears both lists before the new page is added, so a refresh never
            // keeps old rows.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (fetchedRecords != null && fetchedRecords.size() > 0) {
                    fetchedRecords.clear();
                }
            }
            // The response list replaces fetchedRecords; refreshList handles null and empty.
            fetchedRecords = response.data.ListObj;
            // Posted after every successful load, on the first page and on later ones.
            EventBus.getDefault().post(new MessageEvent(20004));
            refreshList();
        } else {
            int statusCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(statusCode, msg));
        }
    }

    /**
     * Same early return and footer stop as onQueryResponse.
     */
    private void onQueryError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getLoadMoreFooter().finishRefresh(true);
        handleException(throwable);
    }

    private void cancelQueryRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
