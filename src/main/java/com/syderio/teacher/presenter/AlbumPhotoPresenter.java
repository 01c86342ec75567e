/*
 * Loads an owner's album photos 40 at a time through TeacherApi and shows them in a grid adapter.
 * loadPhotos starts the request on the io scheduler and handles the result on the main thread.
 * onPageLoaded or onLoadError then runs, and renderPhotos appends the page to the shared photos
 * list and turns load-more on or off. loadNextPage raises pageIndex and sets loadingNextPage
 * before calling loadPhotos; that flag is what separates a next-page request from a refresh that
 * restarts at page 0.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.teacher.view.RefreshOnlyHolderD;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoPresenter extends BasePresenter2<RefreshOnlyHolderD> {

    SelectGridImageAdapterForAlbum adapter;

    /**
     * Every page loaded since the last successful page-0 load, kept in order.
     */
    List<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    int pageIndex = 0;
    /**
     * Only loadNextPage sets this, and the next loadPhotos call clears it, so any other call to
     * loadPhotos resets pageIndex to 0.
     */
    boolean loadingNextPage;
    /**
     * Items of the most recent response only.
     */
    List<AlbumMadePersonalPhoto> pageItems;

    /**
     * Remembered from the last loadPhotos call so loadNextPage can repeat the same request for the
     * following page.
     */
    String ownerId;
    String albumId;
    SelectGridImageAdapterForAlbum.OnAddClickListener itemListener;

    public AlbumPhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadPhotos(boolean showLoading, String ownerId, String albumId, SelectGridImageAdapterForAlbum.OnAddClickListener itemListener) {
        this.ownerId = ownerId;
        this.albumId = albumId;
        this.itemListener = itemListener;
        // A direct call is a refresh. After pages 0 and 1 have loaded, pageIndex is 1, and a plain
        // call resets it to 0 so the list is rebuilt.
        if (!loadingNextPage) {
            pageIndex = 0;
        }
        loadingNextPage = false;
        // Asks for page pageIndex with a page size of 40; renderPhotos uses the same 40 to decide
        // whether more pages may exist.
        subscription = TeacherApi.getInstance().getPageStudentFileAlbumMade(ownerId, albumId, pageIndex, 40, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetPageStudentFileAlbumMadeResponse response) -> onPageLoaded(response), e -> onLoadError(e));
        if (showLoading)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
    }

    /**
     * Passed as the loading dialog's listener; unsubscribing stops the pending response from
     * reaching onPageLoaded or onLoadError.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onPageLoaded(GetPageStudentFileAlbumMadeResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A successful page 0 is a refresh, so the accumulated photos are dropped before the
            // new page is appended.
            if (pageIndex == 0) {
                if (photos != null && photos.size() > 0) {
                    photos.clear();
                }
                if (pageItems != null && pageItems.size() > 0) {
                    pageItems.clear();
                }
            }
            pageItems = response.data.ListObj;
            renderPhotos();
        } else {
            handleError(code, ErrorMessageUtil.getMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.botakengetsendother)));
        }
    }

    private void onLoadError(Throwable e) {
        // Rolls back the increment made by loadNextPage so the next attempt asks for the same
        // page. If page 2 fails, pageIndex returns to 1 and the following loadNextPage requests 2
        // again.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void renderPhotos() {
        if (getView() == null) {
            return;
        }
        // A full page of 40 means another page may exist, so load-more is enabled; a shorter or
        // empty page disables it. Example: 95 photos arrive as pages of 40, 40 and 15, and
        // load-more is switched off after the third.
        if (pageIndex == 0) {
            if (pageItems == null || pageItems.size() == 0) {
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else if (pageItems.size() < 40) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false); // 没有更多数据了哦
                photos.addAll(pageItems);
                // Page 0 installs a fresh adapter over photos, while later pages only append to
                // photos and keep this adapter.
                adapter = new SelectGridImageAdapterForAlbum(activity);
                adapter.setPhotos(photos);
                getView().getRecyclerView().setAdapter(adapter);
            } else if (pageItems.size() == 40) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(true); // 有更多数据哦
                photos.addAll(pageItems);
                adapter = new SelectGridImageAdapterForAlbum(activity);
                adapter.setPhotos(photos);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {// 分页加载
            if (pageItems == null || pageItems.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false); // 没有更多数据了哦
            } else if (pageItems.size() < 40) {
                getView().getRecyclerView().setLoadMoreEnable(false); // 没有更多数据了哦
                photos.addAll(pageItems);
            } else if (pageItems.size() == 40) {
                getView().getRecyclerView().setLoadMoreEnable(true); // 有更多数据哦
                photos.addAll(pageItems);
            }
            // Ends the load-more state on every later page, whatever its size.
            getView().getRecyclerView().loadMoreComplete();
        }
        // The adapter is still null here only when page 0 came back empty on the first load. An
        // empty adapter is installed so the listener below has a target, and the container is made
        // visible again.
        if (adapter == null) {
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            adapter = new SelectGridImageAdapterForAlbum(activity);
            adapter.setPhotos(new ArrayList<>());
            getView().getRecyclerView().setAdapter(adapter);
        }
        adapter.setOnAddClickListener(itemListener);
    }

    public AlbumMadePersonalPhoto getSelectedPhoto() {
        return adapter.getSelectedPhoto();
    }

    /**
     * Advances the page and marks the call as a continuation so loadPhotos keeps pageIndex,
     * reusing the owner, album and listener from the previous call.
     */
    public void loadNextPage() {
        pageIndex += 1;
        loadingNextPage = true;
        loadPhotos(false, ownerId, albumId, itemListener);
    }
}
