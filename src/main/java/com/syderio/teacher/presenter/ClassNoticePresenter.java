/*
 * Loads a paged list of message records, 20 per page, into a RecyclerView with a load-more footer
 * and an empty state. refreshRecords resets pageIndex to 0 and loadNextPage advances it. Both call
 * loadRecords with the filters remembered from the previous call, and the response flows through
 * onRecordsLoaded into renderRecords. Rows from every page accumulate in records, while newRecords
 * holds only the latest page. A page of exactly 20 rows keeps load-more open and a shorter page
 * ends it. A failed load steps pageIndex back so the same page is requested again.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.view.RecyclerImageTextViews;
import com.syderio.teacher.ui.adapter.ClassNoticeFragmentRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

public class ClassNoticePresenter extends BasePresenter2<RecyclerImageTextViews> {

    /**
     * All rows loaded so far across pages. Positions passed to the row-level methods index into
     * this list.
     */
    ArrayList<MessageRecord> records = new ArrayList<>();
    /**
     * Only the most recent page from the server; it is replaced on each successful response.
     */
    ArrayList<MessageRecord> newRecords = new ArrayList<>();
    ClassNoticeFragmentRecycleAdapter adapter;
    int recordType = 0;
    /**
     * Zero-based page number sent to the server. When it is 0, the list is rebuilt from scratch.
     */
    private int pageIndex = 0;
    /**
     * Kept apart from the inherited subscription, so a page load and a remind request can each be
     * cancelled on their own.
     */
    private Subscription pageSubscription;
    private String lastKeyword;
    private String studentName;
    int statusFilter;
    int classId;
    private int noticeType;

    public ClassNoticePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Relies on pageSubscription having been set in loadRecords before the dialog that calls this
     * is shown.
     */
    private void onCancelLoading(LoadingDialog dialog) {
        pageSubscription.unsubscribe();
    }

    /**
     * Increments before loading. If the request fails, onRecordsLoaded or onRecordsError steps the
     * page back. Passing false means paging shows no loading dialog.
     */
    public void loadNextPage() {
        pageIndex++;
        loadRecords(false, recordType, lastKeyword, classId, studentName, statusFilter, noticeType);
    }

    public void refreshRecords() {
        pageIndex = 0;
        loadRecords(false, recordType, lastKeyword, classId, studentName, statusFilter, noticeType);
    }

    /**
     * On page 0 the adapter is recreated over the accumulated rows; on later pages rows are
     * appended and the existing adapter is notified. A page of 20 rows leaves load-more open,
     * while fewer marks no more data. For example, a first page of 7 shows the list and ends
     * load-more. First and second pages of 20 and then 3 leave 23 rows with load-more ended.
     */
    public void renderRecords() {
        if (getView() == null) {
            return;
        }
        if (pageIndex == 0) {
            // An empty first page shows the empty-state image and text and hides the list.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                if (newRecords.size() < 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);
                    adapter = new ClassNoticeFragmentRecycleAdapter(activity, records, recordType, this, noticeType);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newRecords.size() == 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().finishLoadMore();
                    records.addAll(newRecords);
                    adapter = new ClassNoticeFragmentRecycleAdapter(activity, records, recordType, this, noticeType);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            // An empty later page only ends load-more; the rows already shown remain.
            if (newRecords == null || newRecords.size() == 0) {
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
            } else {
                if (newRecords.size() < 20) {
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(newRecords);
                } else if (newRecords.size() == 20) {
                    getView().getLoadMoreFooter().finishLoadMore();
                    records.addAll(newRecords);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stamps the row with the current time string and redraws only that row.
     */
    public void updateRemindTime(int position) {
        records.get(position).LastRemindTime = TimeUtils.getNowString();
        adapter.notifyItemChanged(position);
    }

    public void updateConfirmState(int position, int isConfirm) {
        records.get(position).IsConfirm = isConfirm;
        adapter.notifyItemChanged(position);
    }

    /**
     * Uses the inherited subscription, so onRemindCancel stops this request. The position is
     * captured so that the result updates the matching row.
     */
    public void remindStudent(String addresseeId, int position) {
        subscription = TeacherApi.getInstance().remindUnreadPersons(addresseeId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onRemindResult(position, response);
                }, (throwable) -> {
                    handleRemindError(throwable);
                });
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), (dialog) -> {
            onRemindCancel(dialog);
        });
    }

    /**
     * On success the row's LastRemindTime is updated the same way updateRemindTime does it.
     */
    private void onRemindResult(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            records.get(position).LastRemindTime = TimeUtils.getNowString();
            adapter.notifyItemChanged(position);
            activity.showSuccessTip("提醒成功");
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    private void handleRemindError(Throwable throwable) {
        handleException(throwable);
    }

    /**
     * After the removal, rows from position to the end are rebound so they pick up their new
     * positions. Removing row 2 from 10 rows leaves 9, so 7 rows starting at index 2 are notified.
     */
    public void removeRecord(int position) {
        records.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, records.size() - position);
    }

    private void onRemindCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Stores every filter so later paging and refresh calls reuse them. The isStudent flag is not
     * stored; it only decides whether a cancellable loading dialog is shown.
     */
    public void loadRecords(boolean isStudent, int type, String lastKeyword, int classId, String studentName, int statusFilter, int noticeType) {
        this.recordType = type;
        this.classId = classId;
        this.statusFilter = statusFilter;
        this.studentName = studentName;
        this.lastKeyword = lastKeyword;
        this.noticeType = noticeType;

        // Requests page pageIndex with a fixed size of 20, the same threshold that renderRecords
        // uses.
        pageSubscription = TeacherApi.getInstance().getPageMessageV2(type, pageIndex, 20, classId, lastKeyword, studentName, statusFilter)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onRecordsLoaded(response);
                }, (throwable) -> {
                    onRecordsError(throwable);
                });

        if (isStudent) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), (dialog) -> {
                onCancelLoading(dialog);
            });
        }
    }

    /**
     * On page 0 both lists are cleared before the new page is taken, so a refresh replaces the
     * rows instead of appending to them.
     */
    private void onRecordsLoaded(MessageRecordResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getLoadMoreFooter().finishRefresh(true);
        activity.dismissTipDialog();
        if (code == 200) {
            if (pageIndex == 0) {
                if (records != null && records.size() > 0) {
                    records.clear();
                }
                if (newRecords != null && newRecords.size() > 0) {
                    newRecords.clear();
                }
            }
            // newRecords is replaced by the response list rather than filled from it.
            newRecords = response.data.ListObj;
            renderRecords();
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.external_system_error);
            }
            // Undoes the increment from loadNextPage so the next attempt asks for the same page.
            // Page 0 never goes below zero.
            if (pageIndex > 0) { pageIndex--; }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    /**
     * The page rollback and the dialog dismissal run before the view check, so paging state stays
     * consistent even without a view.
     */
    private void onRecordsError(Throwable throwable) {
        if (pageIndex > 0) { pageIndex--; }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getLoadMoreFooter().finishRefresh(true);
        handleException(throwable);
    }
}
