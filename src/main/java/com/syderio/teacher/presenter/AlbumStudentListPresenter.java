/*
 * Pages through the students of one album task, 20 per request, and shows them in the holder's
 * RecyclerView under a refresh and load-more layout. requestStudentList starts an Rx request on
 * the io scheduler and delivers the reply on the main thread to onListResponse or onListError.
 * refreshPage sets pageNo to 0 and loadNextPage increments it, and both reuse the taskId and
 * showStatus saved by the last requestStudentList call, so that call must come first. A page-0
 * reply empties studentList and binds a new adapter to it, later pages append to the same list,
 * and updateItemProgress edits its rows in place.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumStudentInfo;
import com.syderio.teacher.model.response.GetPageAlbumModeStudentResponse;
import com.syderio.teacher.view.RecyclerRefreshHolder;
import com.syderio.teacher.ui.adapter.AlbumMadeClassTaskDetailMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class AlbumStudentListPresenter extends BasePresenter2<RecyclerRefreshHolder> {

    /**
     * Zero-based page index sent with each request; loadNextPage raises it before asking, and a
     * failed request lowers it again so it goes back to the last page that loaded.
     */
    int pageNo = 0;
    /**
     * Rows the adapter is bound to; emptied on a page-0 reply and appended to for later pages.
     */
    ArrayList<AlbumStudentInfo> studentList = new ArrayList<>();
    /**
     * Rows of the latest reply only; replaced by response.data.ListObj and then merged into
     * studentList by renderStudentList.
     */
    ArrayList<AlbumStudentInfo> newStudentList = new ArrayList<>();
    AlbumMadeClassTaskDetailMainRecycleViewAdapter adapter;
    private String taskId;
    private boolean showStatus;

    public AlbumStudentListPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onListResponse(String time, GetPageAlbumModeStudentResponse response) {
        int code = response.code;
        // The loading dialog is closed before the view check, so it closes even when the view is
        // already gone.
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        // Stops the pull-to-refresh spinner for success and error codes alike.
        getView().getRefreshLayout().finishRefresh(true);
        if (code == 200) {
            // A page-0 reply replaces the list instead of appending to it, so both lists are
            // emptied first.
            if (pageNo == 0) {
                if (studentList != null && studentList.size() > 0) {
                    studentList.clear();

                }
                if (newStudentList != null && newStudentList.size() > 0) {
                    newStudentList.clear();

                }
            }
            newStudentList = response.data.ListObj;
            renderStudentList(time);
        } else {
            // Undoes the increment from loadNextPage: if page 2 fails, pageNo goes back to 1 and
            // the next loadNextPage asks for page 2 again.
            if (pageNo > 0)
                pageNo--;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.common_network_data_no_response) : response.msg));
        }
    }

    /**
     * pageNo is rolled back before the view check, so the counter is corrected even when there is
     * no view to update.
     */
    private void onListError(Throwable e) {
        if (pageNo > 0)
            pageNo--;
        if (getView() == null)
            return;
        getView().getRefreshLayout().finishRefresh(true);
        handleException(e);
    }

    private void unsubscribeListRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * time is both the task id sent to the API and the value saved in taskId for paging, while tag
     * only goes on to onListResponse; each call replaces subscription.
     */
    public void requestStudentList(boolean showLoading, String time, String tag, boolean showStatus) {
        taskId = time;
        this.showStatus = showStatus;
        subscription = TeacherApi.getInstance().getPageAlbumStudent(pageNo, 20, time)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onListResponse(tag, response), e -> onListError(e));
        // The dialog listener unsubscribes whatever request subscription currently holds.
        if (showLoading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_network_data_loading), dialog -> unsubscribeListRequest(dialog));

    }

    public void loadNextPage() {
        pageNo++;
        requestStudentList(false, taskId, taskId, showStatus);
    }

    public void refreshPage() {
        pageNo = 0;
        requestStudentList(false, taskId, taskId, showStatus);
    }

    /**
     * The page size of 20 decides whether more pages exist. Fewer than 20 rows ends load-more with
     * no more data, and exactly 20 leaves it open. An empty first page hides the list and shows
     * the image and text views instead.
     */
    public void renderStudentList(String time) {
        if (pageNo == 0) {
            if (newStudentList != null && newStudentList.size() != 0) {
                if (newStudentList.size() < 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    studentList.addAll(newStudentList);
                    // A new adapter is made for each non-empty page-0 reply, bound to studentList
                    // itself, so rows appended later appear after notifyDataSetChanged.
                    adapter = new AlbumMadeClassTaskDetailMainRecycleViewAdapter(studentList, showStatus);
                    getView().getRecyclerView().setAdapter(adapter);
                } else if (newStudentList.size() == 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    studentList.addAll(newStudentList);
                    adapter = new AlbumMadeClassTaskDetailMainRecycleViewAdapter(studentList, showStatus);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            } else {
                getView().getRecyclerView().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
            }

        } else {
            if (newStudentList == null || newStudentList.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (newStudentList.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    studentList.addAll(newStudentList);
                } else if (newStudentList.size() == 20) {
                    getView().getRefreshLayout().finishLoadMore();
                    studentList.addAll(newStudentList);
                }
            }
            // adapter stays null until a page-0 reply with rows has arrived, for example when page
            // 0 was empty.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * item is the adapter position. When NeedPhotoCount minus total is 0 or less, State becomes 1:
     * with NeedPhotoCount 5, a total of 5 sets State to 1, and a total of 3 leaves it unchanged,
     * though the row is still redrawn.
     */
    public void updateItemProgress(int item, int total) {
        if (studentList.get(item).NeedPhotoCount - total <= 0) {
            studentList.get(item).State = 1;
        }
        adapter.notifyItemChanged(item);
    }
}
