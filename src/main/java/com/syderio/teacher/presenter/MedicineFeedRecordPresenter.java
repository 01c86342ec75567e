/*
 * Pages through medicine-feeding records for the class id stored in SPUtils, 20 per request, and
 * shows them in the holder's refreshable list. loadNextPage and reloadFirstPage set pageIndex and
 * call loadRecords. loadRecords runs its RxJava request on the io scheduler and delivers the reply
 * to handleRecordsResponse or handleLoadError on the main thread. On success the page goes into
 * newRecords, and refreshList appends it to records, the list the adapter shows. On failure
 * pageIndex is stepped back so the same page is requested again, which means every callback relies
 * on pageIndex still matching the page that was asked for.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MedicineFeedRecord;
import com.syderio.teacher.model.response.MedicineFeedRecordResponse;
import com.syderio.teacher.view.RefreshLinearHolder;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.adapter.MedicineFeedRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MedicineFeedRecordPresenter extends BasePresenter2<RefreshLinearHolder> {
    /**
     * Zero-based page number sent to the server; refreshList treats 0 as "rebuild the adapter" and
     * any other value as "append".
     */
    int pageIndex = 0;
    /**
     * Accumulated rows handed to the adapter; each later page is appended to this same list.
     */
    List<MedicineFeedRecord> records = new ArrayList<>();
    /**
     * Holds only the latest page; it is replaced, not merged, on each successful reply.
     */
    List<MedicineFeedRecord> newRecords = new ArrayList<>();
    MedicineFeedRecordRecycleAdapter adapter;
    public MedicineFeedRecordPresenter(BaseActivity activity) {
        super(activity);
    }
    public void loadNextPage() {
        // Incremented before the request so the response handlers see the page being fetched; both
        // failure paths undo it.
        pageIndex++;
        loadRecords(false);
    }
    public void reloadFirstPage() {
        // Drops a request still in flight so a late reply for an old page cannot arrive after
        // pageIndex has gone back to 0.
        if (subscription != null) subscription.unsubscribe();
        pageIndex = 0;
        loadRecords(false);
    }
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleRecordsResponse(MedicineFeedRecordResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            //清除datas
            if (pageIndex == 0) {
                // On the first page the old rows are cleared before the new ones are added, so a
                // reload replaces the list instead of extending it.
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
            ((MedicineFeedRecordActivity) activity).setSureCount(response.data.Total);
            // The Total count is handed to the activity before refreshList runs; newRecords now
            // refers to this page's rows only.
            newRecords = response.data.ListObj;

            refreshList();
        } else {
            // Undoes the increment from loadNextPage, e.g. a failed request for page 3 leaves
            // pageIndex at 2, so the next load-more asks for page 3 again.
            if (pageIndex > 0) pageIndex--;
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshRecyclerView().loadMoreComplete();

            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg!=null?response.msg:ResourceUtils.getString(R.string.error_connection_exception_toast)));
        }
    }

    private void handleLoadError(Throwable throwable) {
        if (pageIndex > 0) pageIndex--;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(throwable);
    }

    public void loadRecords(boolean show) {
        // The page size 20 passed here is the same number refreshList compares against to decide
        // whether more pages may exist.
        subscription = TeacherApi.getInstance().getPageFeedMedicine(
                        SPUtils.getInstance().getString("classId")
                        , "", "", 1, pageIndex, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRecordsResponse, this::handleLoadError);
        // The loading dialog appears only when show is true, and both paging methods pass false;
        // the dialog's cancel listener unsubscribes the request.
        if (show)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }



    public void refreshList() {
        if (pageIndex == 0) {
            // An empty first page shows the linear layout and installs an adapter over a fresh
            // empty list, so rows from an earlier load leave the screen.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                records = new ArrayList<>();
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records,null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
                return;
            }
            // A first page shorter than 20 is taken as the whole set and load-more is switched
            // off, while exactly 20 keeps it on. For example, 7 rows turn load-more off, and 20
            // rows let the next scroll ask for page 1.
            if (newRecords.size() < 20) {
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(newRecords);
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records,null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else if (newRecords.size() == 20) {
                getView().getLinearLayout().setVisibility(View.GONE);

                getView().getRefreshRecyclerView().setLoadMoreEnable(true);

                records.addAll(newRecords);
                adapter = new MedicineFeedRecordRecycleAdapter(activity, records,null);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            }
        } else {
            // Later pages are appended to records, which the current adapter already holds, and
            // load-more is switched off once a page comes back empty or short.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else if (newRecords.size() < 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                records.addAll(newRecords);
            } else if (newRecords.size() == 20) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                records.addAll(newRecords);
            }
            // Ends the load-more indicator in every later-page case.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }
}
