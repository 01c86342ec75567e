/*
 * Loads a teacher's message records from TeacherApi in pages of 20 and shows them in the list,
 * empty-state image and text, and load-more footer of a RecyclerRefreshImageViews view.
 * requestRecords, or requestRecordsByType for unconfirmed notices, stores its filters and
 * subscribes on the io scheduler. On the main thread it puts the server's page into pageRecords
 * and calls renderRecords. renderRecords looks at page: page 0 rebuilds records and the adapter,
 * while later pages append to records and notify the existing adapter. loadNextPage and
 * refreshRecords change page and re-run requestRecords with the stored filters, so a request
 * method has to have run first to set them.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.view.RecyclerRefreshImageViews;
import com.syderio.teacher.ui.adapter.SchoolNoticeFragmentRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.R;

import rx.Subscription;

import java.util.ArrayList;

public class MessageRecordPresenter2 extends BasePresenter2<RecyclerRefreshImageViews> {
    /**
     * Zero-based page index sent to the server; 0 also selects the first-page branch of
     * renderRecords and makes a successful response clear the old rows.
     */
    private int page = 0;
    int receiverType = 0;
    /**
     * Every row shown so far, across pages; this list is handed to the adapter when the adapter is
     * created.
     */
    ArrayList<MessageRecord> records = new ArrayList<>();
    /**
     * Rows from the latest successful response only.
     */
    ArrayList<MessageRecord> pageRecords = new ArrayList<>();
    SchoolNoticeFragmentRecycleAdapter adapter;
    /**
     * Kept so the loading dialog's cancel listener can unsubscribe the request in flight.
     */
    private Subscription listSubscription;
    int classId;
    int gradeId;
    private String searchName;
    private String keyword;
    private int type;

    public MessageRecordPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Advances page before the request so the server returns the next block of 20, using the
     * filters stored by the previous request.
     */
    public void loadNextPage() {
        page++;
        requestRecords(false, receiverType, keyword, classId, searchName, gradeId, type);
    }

    /**
     * Back to page 0, so the success callback clears records and renderRecords builds a new
     * adapter instead of appending.
     */
    public void refreshRecords() {
        page = 0;
        requestRecords(false, receiverType, keyword, classId, searchName, gradeId, type);
    }

    /**
     * Example: page 0 returns 20 rows, so the footer stays ready to load more. loadNextPage then
     * fetches page 1, which returns 7 rows, so records grows to 27 and the footer switches to no
     * more data.
     */
    public void renderRecords() {
        if (getView() == null) {
            return;
        }
        // First page: an empty result shows the image and text in place of the list; otherwise a
        // new adapter is built over records.
        if (page == 0) {
            if (pageRecords == null || pageRecords.size() == 0) {//页面没有更多数据了，没有数据页面
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {//页面有数据
                if (pageRecords.size() < 20) {//有数据，但不满20条， 就显示Footer
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(pageRecords);
                    adapter = new SchoolNoticeFragmentRecycleAdapter(activity, records, receiverType, this, type);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (pageRecords.size() == 20) {//有数据，且满20条，就显示上拉加载更多
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getLoadMoreFooter().finishLoadMore();
                    records.addAll(pageRecords);
                    adapter = new SchoolNoticeFragmentRecycleAdapter(activity, records, receiverType, this, type);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }
        } else {//非第一页，上拉加载
            if (pageRecords == null || pageRecords.size() == 0) {//页面没有更多数据了，显示Footer
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
            } else {//页面有数据
                if (pageRecords.size() < 20) {//有数据，但不满20条， 就显示Footer
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    records.addAll(pageRecords);
                } else if (pageRecords.size() == 20) {//有数据，且满20条，就显示上拉加载更多
                    getView().getLoadMoreFooter().finishLoadMore();
                    records.addAll(pageRecords);
                }
            }
            // Later pages reuse the adapter set on the first page and only ask it to redraw;
            // adapter stays null until a non-empty first page has been rendered.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the new IsConfirm into the row at layoutPosition and redraws only that row, so
     * layoutPosition must be a valid index into records.
     */
    public void updateConfirmState(int layoutPosition, int IsConfirm) {
        records.get(layoutPosition).IsConfirm = IsConfirm;
        adapter.notifyItemChanged(layoutPosition);
    }

    /**
     * Stores every filter in fields so loadNextPage and refreshRecords can repeat the query, then
     * asks for the current page with size 20.
     */
    public void requestRecords(boolean showSubmitDialog, int receiverType, String keyword, int classId, String searchName, int gradeId, int type) {
        this.receiverType = receiverType;
        this.classId = classId;
        this.gradeId = gradeId;
        this.searchName = searchName;
        this.keyword = keyword;
        this.type = type;
        listSubscription = TeacherApi.getInstance()
                .getPageMessageV2(receiverType, page, 20, classId, keyword, searchName, gradeId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int errorCode = response.code;
                    if (getView() == null) {
                        return;
                    }
                    // Ends the pull-to-refresh state for both success and error codes.
                    getView().getLoadMoreFooter().finishRefresh(true);
                    activity.dismissTipDialog();
                    if (errorCode == 200) {
                        // Clearing only once the first page has arrived keeps the old rows in
                        // records until then.
                        if (page == 0) {
                            if (records != null && records.size() > 0) {
                                records.clear();
                            }
                            if (pageRecords != null && pageRecords.size() > 0) {
                                pageRecords.clear();
                            }
                        }
                        pageRecords = response.data.ListObj;
                        renderRecords();
                    } else {
                        // Non-200 codes go to handleError, which falls back to the error_query
                        // string when the server sends no msg.
                        handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_query) : response.msg));
                    }
                }, throwable -> {
                    activity.dismissTipDialog();
                    if (getView() == null) {
                        return;
                    }
                    getView().getLoadMoreFooter().finishRefresh(true);
                    handleException(throwable);
                });
        // The dialog opens after subscribe has returned, so listSubscription already holds this
        // request when the cancel listener can run.
        if (showSubmitDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.wait_loading), dialog -> listSubscription.unsubscribe());
        }
    }

    /**
     * Same flow as requestRecords, but it fetches unconfirmed notices using only page, size 20 and
     * receiverType; classId, keyword, searchName and gradeId keep their earlier values.
     */
    public void requestRecordsByType(boolean show, int receiverType, int type) {
        this.type = type;
        this.receiverType = receiverType;
        listSubscription = TeacherApi.getInstance().getUnConfirmNotices(page, 20, this.receiverType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    int errorCode = response.code;
                    if (getView() == null) {
                        return;
                    }
                    getView().getLoadMoreFooter().finishRefresh(true);
                    activity.dismissTipDialog();
                    if (errorCode == 200) {
                        if (page == 0) {
                            if (records != null && records.size() > 0) {
                                records.clear();
                            }
                            if (pageRecords != null && pageRecords.size() > 0) {
                                pageRecords.clear();
                            }
                        }
                        pageRecords = response.data.ListObj;
                        renderRecords();
                    } else {
                        handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_query) : response.msg));
                    }
                }, throwable -> {
                    activity.dismissTipDialog();
                    if (getView() == null) {
                        return;
                    }
                    getView().getLoadMoreFooter().finishRefresh(true);
                    handleException(throwable);
                });
        if (show) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.wait_loading), dialog -> listSubscription.unsubscribe());
        }
    }
}
