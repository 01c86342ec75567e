/*
 * Loads a class's students page by page from TeacherApi.getClassStudentAlbum and shows them in a
 * recycler with pull-to-refresh and load-more. If the first page is empty, an image and a text are
 * shown instead. loadStudents requests the current pageIndex. loadNextPage and reloadFirstPage
 * change pageIndex and reuse the classId kept from the last loadStudents call. Responses reach
 * handleStudentsPage on the main thread, which clears the lists for page 0 and passes the page to
 * refreshStudentList. Failures move pageIndex back one so the same page is requested again.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.GetClassStudentAlbumResponse;
import com.syderio.teacher.view.RecyclerImageTextHolder;
import com.syderio.teacher.ui.adapter.AlbumAIStudentRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

public class AlbumStudentPresenter extends BasePresenter2<RecyclerImageTextHolder> {

    /**
     * Zero-based page number sent with each request. It is raised before a next-page request and
     * lowered again on any failure, so it only stays raised once its page has arrived.
     */
    private int pageIndex = 0;

    private String classId;

    AlbumAIStudentRecycleViewAdapter albumAdapter;
    /**
     * Holds every page received so far; the adapter built on page 0 is backed by this same list,
     * so later pages appended here show up after notifyDataSetChanged.
     */
    ArrayList<StudentDetailInfo> allStudents = new ArrayList<>();
    /**
     * Only the page just received; reassigned to the response's list on each success.
     */
    ArrayList<StudentDetailInfo> newPageStudents = new ArrayList<>();
    public AlbumStudentPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleStudentsPage(GetClassStudentAlbumResponse getClassStudentAlbumResponse) {

        int code = getClassStudentAlbumResponse.code;
        if (getView() == null) {
            return;
        }
        // The refresh indicator is stopped before the code is checked, so it also ends on a server
        // error.
        getView().getRefreshLayout().finishRefresh(true);
        activity.dismissTipDialog();
        if (code == 200) {
            // A page-0 response replaces the list instead of appending, so reloading does not
            // duplicate students.
            if (pageIndex == 0) {
                if (allStudents != null && allStudents.size() > 0) {
                    allStudents.clear();
                }
                if (newPageStudents != null && newPageStudents.size() > 0) {
                    newPageStudents.clear();
                }
            }
            newPageStudents = getClassStudentAlbumResponse.data.ListObj;
            refreshStudentList();
        } else {
            // Example: a failed request for page 3 leaves pageIndex at 2, so the next loadNextPage
            // asks for page 3 again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            String msg = getClassStudentAlbumResponse.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(getClassStudentAlbumResponse.code, msg != null ? msg : ResourceUtils.getString(R.string.common_request_error)));
        }
    }

    /**
     * Network or parsing failure: same page rollback as a server error, and the dialog is
     * dismissed even when the view is gone.
     */
    private void handleLoadError(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        handleException(throwable);
    }

    // 取消网络请求
    private void cancelRequest(LoadingDialog dialog) {
        requestSubscription.unsubscribe();
    }

    /**
     * Latest request only, replaced on every loadStudents call; the loading dialog's cancel
     * listener unsubscribes whatever it holds.
     */
    private Subscription requestSubscription;

    /**
     * With showLoading, the page resets to 0 and the refresh layout starts its refresh animation.
     * The page size of 20 must match the threshold used in refreshStudentList.
     */
    public void loadStudents(boolean showLoading, String className, String classId) {
        if (showLoading) {
            pageIndex = 0;
            getView().getRefreshLayout().autoRefresh();
        }
        this.classId = classId;
        requestSubscription = TeacherApi.getInstance().getClassStudentAlbum(classId, pageIndex, 20, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleStudentsPage(response)
                        , throwable -> handleLoadError(throwable));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_request_waiting), dialog -> cancelRequest(dialog));
        }
    }

    public void loadNextPage() {
        pageIndex++;
        loadStudents(false, classId, classId);
    }

    public void reloadFirstPage() {
        pageIndex = 0;
        loadStudents(false, classId, classId);
    }

    /**
     * A page shorter than 20 marks the end of the data. For example, 13 students on page 0 closes
     * load-more with no more data, while exactly 20 keeps it open. Page 0 creates a new adapter;
     * later pages only append and notify the existing one.
     */
    public void refreshStudentList() {
        if (pageIndex == 0) {
            if (newPageStudents == null || newPageStudents.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            } else {
                if (newPageStudents.size() < 20) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    allStudents.addAll(newPageStudents);
                    albumAdapter = new AlbumAIStudentRecycleViewAdapter(allStudents, classId);
                    getView().getRecyclerView().setAdapter(albumAdapter);
                } else {
                    newPageStudents.size();
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    allStudents.addAll(newPageStudents);
                    albumAdapter = new AlbumAIStudentRecycleViewAdapter(allStudents, classId);
                    getView().getRecyclerView().setAdapter(albumAdapter);
                }
            }
        } else {
            if (newPageStudents == null || newPageStudents.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (newPageStudents.size() < 20) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    allStudents.addAll(newPageStudents);
                } else {
                    getView().getRefreshLayout().finishLoadMore();
                    allStudents.addAll(newPageStudents);
                }
            }
            // The adapter exists only after a non-empty first page, so a later page arriving
            // without one updates nothing on screen.
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    }
}
