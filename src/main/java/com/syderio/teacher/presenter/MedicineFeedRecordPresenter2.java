/*
 * Lists medicine-feeding records for the class id stored in shared preferences, 20 per page, and
 * lets the user confirm a feeding. loadRecords fetches a page. onRecordsLoaded clears the lists on
 * page 0, passes the server total to the hosting activity, and hands the page to renderRecords,
 * which toggles an empty-state panel and load-more. confirmFeed shows a two-button dialog whose
 * confirm path calls feedMedicine. A successful feed removes that row, decrements the activity's
 * count and posts a finished event on EventBus. The activity must be a MedicineFeedRecordActivity,
 * because results are cast to it.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.data.MedicineFeedRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.MedicineFeedRecordResponse;
import com.syderio.teacher.view.RefreshLinearPanelHolder;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.adapter.MedicineFeedRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicineFeedRecordPresenter2 extends BasePresenter2<RefreshLinearPanelHolder> {
    /**
     * Rows loaded so far; adapter positions index into this list.
     */
    List<MedicineFeedRecord> records = new ArrayList<>();
    List<MedicineFeedRecord> newRecords = new ArrayList<>();
    MedicineFeedRecordRecycleAdapter adapter;
    /**
     * Zero-based page number. When it is 0, the list is rebuilt.
     */
    int pageIndex = 0;

    public MedicineFeedRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Confirm path of the dialog from confirmFeed: it closes the dialog and sends the feed request
     * for that row.
     */
    private void onFeedConfirmed(int position, View v) {
        activity.dismissDialog();
        feedMedicine(position);
    }

    private void onFeedCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * On success the row is removed locally instead of reloading the page, and the rows after it
     * are rebound. The activity's unconfirmed count then drops by one. The list and adapter are
     * updated before the view check, so they stay in step even without a view.
     */
    private void onFeedResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("喂药成功");
            EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
            records.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, records.size() - position);
            if (getView() == null) {
                return;
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
            ((MedicineFeedRecordActivity) activity).decrementUnSureCount();
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    private void onFeedCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The finished event is posted on every response that arrives while the view exists, whether
     * or not it succeeded.
     */
    private void onRecordsLoaded(MedicineFeedRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));

        // On success the response's Total is passed to the activity as the unconfirmed count
        // before the page is rendered.
        if (code == 200) {
            // Page 0 clears both lists, so a refresh replaces the rows instead of appending.
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            } else {
                activity.dismissTipDialog();
                getView().getRefreshLayout().setRefreshing(false);
            }
            ((MedicineFeedRecordActivity) activity).setUnSureCount(response.data.Total);
            newRecords = response.data.ListObj;
            renderRecords();
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            // Undoes the increment from loadNextPage so a retry requests the same page.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    /**
     * The rollback and the dialog dismissal happen before the view check, so paging state stays
     * consistent even without a view.
     */
    private void onRecordsError(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    private void onLoadCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Increments before loading. A failed response or error steps the page back.
     */
    public void loadNextPage() {
        pageIndex++;
        loadRecords(false);
    }

    /**
     * Stops any request held in the shared subscription before reloading from page 0, so an older
     * page response cannot arrive after the refresh.
     */
    public void refreshRecords() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        pageIndex = 0;
        loadRecords(false);
    }

    /**
     * An empty first page shows the empty-state panel and installs an empty adapter whose third
     * argument is null. Otherwise a page of 20 rows keeps load-more enabled and fewer disables it.
     * Later pages append to records without creating a new adapter and then finish the load-more
     * state.
     */
    public void renderRecords() {
        if (pageIndex == 0) {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records, null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else {
                if (newRecords.size() < 20) {
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                    adapter = new MedicineFeedRecordRecycleAdapter(activity, records, this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getLinearLayout().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                    adapter = new MedicineFeedRecordRecycleAdapter(activity, records, this);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }


        } else {
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newRecords.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    records.addAll(newRecords);
                }
            }

            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    /**
     * The request id is read from the row at position when the call is made. The same position is
     * captured so the result removes that index.
     */
    public void feedMedicine(int position) {
        subscription = TeacherApi.getInstance().confirmFeedMedicine(records.get(position).FeedMedicineId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onFeedResult(position, response);
                }, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), (dialog) -> {
            onFeedCancel(dialog);
        });
    }

    /**
     * The class id is read from shared preferences on every call. The other filter arguments are
     * fixed as empty strings and 0, and the page size of 20 matches the threshold in
     * renderRecords. isStudent only controls the cancellable loading dialog.
     */
    public void loadRecords(boolean isStudent) {
        subscription = TeacherApi.getInstance()
                .getPageFeedMedicine(SPUtils.getInstance().getString("classId"), "", "", 0, pageIndex, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onRecordsLoaded(response);
                }, (throwable) -> {
                    onRecordsError(throwable);
                });

        if (isStudent) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), (dialog) -> {
                onLoadCancel(dialog);
            });
        }
    }

    /**
     * Nothing is sent until the user taps the confirm button.
     */
    public void confirmFeed(int position) {
        activity.showTwoButtonDialog("您确定已完成喂药？", "确定", "取消",
                (v) -> {
                    onFeedConfirmed(position, v);
                },
                (v) -> {
                    onFeedCancelled(v);
                });
    }
}
