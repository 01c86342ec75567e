/*
 * Presenter for a paged, selectable photo grid. loadPhotos requests 40 photos per page for a class
 * and grade, and each reply flows through handleAlbumResponse into updateView, which toggles the
 * empty state, the refresh and load-more footers and the adapter. pageIndex is shared state:
 * loadNextPage increments it before requesting, reloadPhotos resets it to 0, and restorePageIndex
 * rolls it back when a request fails. reloadPhotos snapshots the selected photos first, so
 * updateView can mark photos with matching FileIds as selected in the new data. A page of fewer
 * than 40 items is treated as the last page.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.teacher.view.RecyclerTextHolder;
import com.syderio.teacher.ui.adapter.AlbumMadePictureSelectorRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumMadePhotoPresenter extends BasePresenter2<RecyclerTextHolder> {

    String subjectId;
    /**
     * Zero-based page number sent to the server; only loadNextPage, reloadPhotos and
     * restorePageIndex change it.
     */
    int pageIndex = 0;
    String gradeId;
    /**
     * Holds only the most recently received page, not the accumulated list; the adapter keeps the
     * accumulated data.
     */
    ArrayList<AlbumMadePersonalPhoto> photoList = new ArrayList<>();
    /**
     * Set by reloadPhotos and never cleared afterwards, so updateView re-marks matches on every
     * later page it handles.
     */
    private ArrayList<AlbumMadePersonalPhoto> selectedPhotos;
    AlbumMadePictureSelectorRecycleViewAdapter photoAdapter;
    String classId;

    public AlbumMadePhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleAlbumResponse(GetPageStudentFileAlbumMadeResponse response) {
        int code = response.code;
        // The dialog is dismissed before the view check, so it does not stay up after the view has
        // detached.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        // Load-more is re-enabled on every reply, success or error, before the code is checked.
        getView().getRefreshLayout().setEnableLoadMore(true);

        if (code == 200) {
            if (pageIndex == 0) {
                if (photoList != null && photoList.size() > 0) {
                    photoList.clear();
                }
            }
            // Replaces the field with the server's page; that list may be null, which updateView
            // treats as empty.
            photoList = response.data.ListObj;
            updateView();
        } else {
            int code1 = response.code;
            String msg = response.msg;
            // Falls back to the empty_error string when the server sends no message.
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg != null ? msg : ResourceUtils.getString(R.string.empty_error)));
        }
    }

    public void refreshAdapter() {
        if (photoAdapter != null) {
            photoAdapter.clearSelection();
        }
    }

    public void loadPhotos(boolean loading, String subjectId, String gradeId, String classId) {
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.classId = classId;

        // Captured so the callbacks roll back the page they asked for, not whatever pageIndex
        // holds when they run. For example, loadNextPage moves the index from 2 to 3, the request
        // fails, and restorePageIndex(3) returns it to 2.
        final int requestedPage = pageIndex;
        // The page size of 40 matches the thresholds in updateView; subjectId is stored but not
        // sent, and only goes to the adapter.
        Subscription subscription = TeacherApi.getInstance().getPageStudentFileAlbumMade(classId, gradeId, pageIndex, 40, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // A non-200 reply is rolled back here, before handleAlbumResponse
                            // shows the error.
                            if (response.code != 200) {
                                restorePageIndex(requestedPage);
                            }
                            handleAlbumResponse(response);
                        },
                        throwable -> {
                            restorePageIndex(requestedPage);
                            handleException(throwable);
                        }
                );
        if (loading) {
            // The dialog is shown only when loading is true; cancelling it unsubscribes, so
            // neither callback runs.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_tip), dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Builds a new list from the adapter's current data rather than from photoList, so selections
     * on every loaded page are included; it returns an empty list before the adapter exists.
     */
    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos() {
        ArrayList<AlbumMadePersonalPhoto> selectedList = new ArrayList<>();

        if (photoAdapter != null) {
            List<AlbumMadePersonalPhoto> photoData = photoAdapter.getData();

            for (AlbumMadePersonalPhoto photo : photoData) {
                if (photo.selected) {
                    selectedList.add(photo);
                }
            }
        }

        return selectedList;
    }

    public void loadNextPage() {
        pageIndex++;
        loadPhotos(false, subjectId, gradeId, classId);
    }

    private void restorePageIndex(int requestedPage) {
        // Decrements only if the failed page was above 0 and pageIndex still equals it. So page 0
        // never goes negative, and a reloadPhotos reset to 0 that happened in the meantime is not
        // undone.
        if (requestedPage > 0 && pageIndex == requestedPage) {
            pageIndex--;
        }
    }

    // Remembers the current selection so it can be restored after reloading
    public void reloadPhotos() {
        pageIndex = 0;
        selectedPhotos = getSelectedPhotos();
        loadPhotos(false, subjectId, gradeId, classId);
    }

    public void updateView() {

        // Matching is by FileId, so snapshot photos with a null FileId are never re-selected; the
        // nested loop costs selected × page size comparisons, e.g. 10 × 40 = 400.
        if(selectedPhotos!=null&&selectedPhotos.size()>0) {
            if(photoList!=null&&photoList.size()>0) {

                for(AlbumMadePersonalPhoto photo:selectedPhotos) {
                    for(AlbumMadePersonalPhoto photo1:photoList) {
                        if(photo.FileId!=null&& photo.FileId.equals(photo1.FileId))
                            photo1.selected=true;
                    }
                }

            }
        }

        // The first page replaces the adapter contents and later pages append; a page of exactly
        // 40 means more may follow, and a shorter page means the end.
        if (pageIndex == 0) {
            if (photoList == null || photoList.size() == 0) {
                // An empty first page shows the image and text placeholder instead of the list.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);


            } else {
                if (photoList.size() < 40) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishRefreshWithNoMoreData();
                    // The adapter is created once, on the first non-empty first page, and is
                    // reused through setNewData on later reloads.
                    if (photoAdapter == null) {
                        photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photoList,subjectId);
                        getView().getRecyclerView().setAdapter(photoAdapter);
                    } else {
                        photoAdapter.setNewData(photoList);
                    }

                } else if (photoList.size() == 40) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishRefresh();
                    if (photoAdapter == null) {
                        photoAdapter = new AlbumMadePictureSelectorRecycleViewAdapter(photoList,subjectId);
                        getView().getRecyclerView().setAdapter(photoAdapter);
                    } else {
                        photoAdapter.setNewData(photoList);
                    }
                }
            }
        } else {
            if (photoList == null || photoList.size() == 0) {
                // An empty later page ends paging without touching the adapter.
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();

            } else {
                if (photoList.size() < 40) {

                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    // Appends this page after the items already held by the adapter that was
                    // created for page 0.
                    photoAdapter.addData(photoList);
                } else if (photoList.size() == 40) {
                    getView().getRefreshLayout().finishLoadMore();
                    photoAdapter.addData(photoList);
                }
            }
        }
    }
}
