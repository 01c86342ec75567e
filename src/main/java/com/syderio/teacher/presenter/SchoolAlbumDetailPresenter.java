/*
 * Loads an album's details and its photos forty at a time into a grid whose adapter also shows the
 * album header. It also handles selection, downloading, hiding and the counters shown in that
 * header. loadAlbum fetches the album, and onAlbumLoaded stores its title, remark, counts and
 * ownership, then starts loadPhotos. The photo result goes through onPhotosLoaded to
 * refreshPhotoGrid and, once, may open the comment view through loadComments. Several methods cast
 * the activity to SchoolActivityAlbumDetailActivity, so the presenter needs that activity.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshImageHeaderViews;
import com.syderio.teacher.download.DownloadListener2;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.EnterCommentDetailResponse;
import com.syderio.teacher.model.response.GetClassAlbumResponse;
import com.syderio.teacher.model.response.GetPageAlbumPhotoResponse;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.adapter.SchoolActivityAlbumDetailRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.widget.loading.LoadingDialog;
import com.syderio.teacher.widget.album.util.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolAlbumDetailPresenter extends BasePresenter2<RefreshImageHeaderViews> {

    /**
     * Whether the user has liked the album; set from the album data and by setLikeCount, and
     * passed to each new adapter.
     */
    boolean isPointed;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private AlbumBean album;
    /**
     * Photos accumulated across pages; the adapter is built over this list.
     */
    List<StudentFileBean> fileItems = new ArrayList<>();
    SchoolActivityAlbumDetailRecycleViewAdapter albumAdapter;
    String albumId;
    /**
     * Zero-based page of the last photo request; loadAlbum resets it.
     */
    int pageIndex = 0;
    /**
     * Latest page returned by the server.
     */
    List<StudentFileBean> loadedFiles;
    /**
     * True when the stored user id equals the album's CreatorId.
     */
    boolean isOwner;
    /**
     * When set, the first successful photo page opens the comment view, and then it is cleared.
     */
    boolean loadComments;
    /**
     * Photos the user has checked, in the order they were checked.
     */
    private List<StudentFileBean> selectedFiles = new ArrayList<>();
    /**
     * Handed to the comment view; when null, comments open at page 0 without a request.
     */
    String pageToken;
    String albumTitle;
    String albumRemark;


    public SchoolAlbumDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * On success, writes isHide into the given album and posts event 20054 on EventBus carrying
     * that album, the position and the count.
     */
    private void onLikeResult(AlbumBean album, int isHide, int messagePosition, int messageCount, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            album.IsHide = isHide;
            MessageEvent event = new MessageEvent(20054, album);
            event.setMessagePosition(messagePosition);
            event.setMessageCount(messageCount);
            EventBus.getDefault().post(event);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void onLikeError(Throwable e) {
        handleException(e);
    }

    private void onCommentDetailLoaded(EnterCommentDetailResponse response) {
        int code = response.code;

        activity.dismissTipDialog();
        if (code == 200) {
            if (getView() == null) {
                return;
            }
            // The comment view opens at the page index reported by the server for the token.
            getView().getStatusHelper().showComments(400, albumId, null, true, response.data.CommentPageData.PageIndex, pageToken);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void onPhotosLoaded(GetPageAlbumPhotoResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // Page 0 clears earlier photos, so a reload starts from an empty grid.
            if (pageIndex == 0) {
                if (fileItems != null && fileItems.size() > 0) {
                    fileItems.clear();
                }
                if (loadedFiles != null && loadedFiles.size() > 0) {
                    loadedFiles.clear();
                }
            }
            loadedFiles = response.data.ListObj;
            refreshPhotoGrid();
            // loadComments is cleared once comments are opened, so later pages do not open
            // comments again. In that case the comment path dismisses the dialog.
            if (loadComments) {
                loadComments = false;
                loadComments();
            } else {
                activity.dismissTipDialog();
            }
        } else {
            // Rolls back the failed page so nextPage asks for it again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * The dialog is dismissed and the page rolled back before the view check, so both happen even
     * without a view.
     */
    private void onPhotosError(Throwable e) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(e);
    }

    /**
     * Unsubscribes whatever request subscription currently holds.
     */
    private void cancelPhotosLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onAlbumLoaded(GetClassAlbumResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data == null) {
                activity.dismissTipDialog();
                return;
            }
            album = response.data;
            albumTitle = album.Title;
            albumRemark = album.Remark;
            String userId = SPUtils.getInstance().getString("userId");
            String creatorId = response.data.CreatorId;
            // A null CreatorId is compared as an empty string.
            isOwner = userId.equals(creatorId == null ? "" : creatorId);
            likeCount = response.data.LikeCount;
            commentCount = response.data.CommentCount;
            shareCount = response.data.ShareTimes;
            isPointed = response.data.Pointed;
            // The dialog from loadAlbum is still open, and the photo request now replaces
            // subscription, so cancelling that dialog stops the photo load.
            loadPhotos(false);
            ((SchoolActivityAlbumDetailActivity) activity).showAlbumInfo(response.data);
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    private void onAlbumError(Throwable e) {
        activity.dismissTipDialog();
        handleException(e);
    }

    private void cancelAlbumLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Page size 40: exactly 40 enables load-more, fewer disables it, and a larger page matches
     * neither branch. Page 0 builds a new adapter with the album metadata stored by onAlbumLoaded.
     */
    private void refreshPhotoGrid() {
        if (getView() == null) {
            return;
        }
        if (pageIndex == 0) {
            if (loadedFiles != null && loadedFiles.size() != 0) {
                if (loadedFiles.size() < 40) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    fileItems.addAll(loadedFiles);
                    albumAdapter = new SchoolActivityAlbumDetailRecycleViewAdapter(activity, fileItems, this, albumTitle, albumRemark, albumId, isOwner, likeCount, commentCount, shareCount, isPointed);
                    getView().getRefreshRecyclerView().setAdapter(albumAdapter);
                } else if (loadedFiles.size() == 40) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    fileItems.addAll(loadedFiles);
                    albumAdapter = new SchoolActivityAlbumDetailRecycleViewAdapter(activity, fileItems, this, albumTitle, albumRemark, albumId, isOwner, likeCount, commentCount, shareCount, isPointed);
                    getView().getRefreshRecyclerView().setAdapter(albumAdapter);
                }
            } else {
                // An empty first page shows the placeholder image and text instead of the grid.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            }
        } else {
            if (loadedFiles != null && loadedFiles.size() != 0) {
                if (loadedFiles.size() < 40) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    fileItems.addAll(loadedFiles);
                } else if (loadedFiles.size() == 40) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    fileItems.addAll(loadedFiles);
                }
            } else {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            // Ends the load-more state on every later-page render.
            getView().getRefreshRecyclerView().loadMoreComplete();
        }

    }

    private void onShareResult(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Success posts event 20017 with no payload.
            EventBus.getDefault().post(new MessageEvent(20017));
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * Advances before requesting; onPhotosLoaded and onPhotosError step it back on failure.
     */
    public void nextPage() {
        pageIndex++;
        loadPhotos(false);
    }

    /**
     * Notifies the removal and a change for every later position so their indices rebind. Removing
     * index 3 from 10 items leaves 9 and marks positions 3 to 8 as changed.
     */
    public void removePhoto(int adapterPosition) {
        fileItems.remove(adapterPosition);
        albumAdapter.notifyItemRemoved(adapterPosition);
        albumAdapter.notifyItemRangeChanged(adapterPosition, fileItems.size() - adapterPosition);
    }

    /**
     * Also marks the album as liked, so an adapter rebuilt on a page-0 reload keeps that state.
     * Requires the adapter built by the first photo page.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        this.isPointed = true;
        albumAdapter.setTotal(likeCount);
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        albumAdapter.setTotalReply(commentCount);
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
        albumAdapter.setTotalShare(shareCount);
    }

    /**
     * Adds or removes by the item's current isChecked flag, then reports the new count to the
     * activity.
     */
    public void onPhotoChecked(StudentFileBean item) {
        if (item.isChecked) {
            selectedFiles.add(item);
        } else {
            selectedFiles.remove(item);
        }
        ((SchoolActivityAlbumDetailActivity) activity).updateSelectedCount(selectedFiles.size());
    }

    /**
     * Calls likeAlbum for albumId and reports through onShareResult.
     */
    public void loadAlbumStatus() {
        subscription = TeacherApi.getInstance()
                .likeAlbum(1, albumId, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onShareResult, this::handleException);
    }

    /**
     * The parameters shadow the albumId and album fields; the album passed in is the one updated
     * on success.
     */
    public void hidePhoto(String albumId, int isHide, AlbumBean album, int messageCount, int messagePosition) {
        subscription = TeacherApi.getInstance()
                .updateAlbumHide(1, albumId, isHide)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CustomResponse response) -> onLikeResult(album, isHide, messagePosition, messageCount, response), (Throwable e) -> onLikeError(e));
    }

    /**
     * Unchecks each selected item before emptying the list; setSelectMode updates the adapter
     * right after this call.
     */
    public void clearSelection() {
        if (!CollectionUtils.isEmpty(selectedFiles)) {
            for (StudentFileBean item : selectedFiles) {
                item.isChecked = false;
            }
            selectedFiles.clear();
        }
    }

    /**
     * For each selected photo, opens the already downloaded file or starts a download. The
     * download screen then opens on its tab 1 either way.
     */
    public void downloadSelected() {
        if (selectedFiles.size() == 0) {
            // An empty selection shows a prompt in the loading dialog and stops.
            activity.showLoadingDialog("请选择照片");
            return;
        }
        for (StudentFileBean item : selectedFiles) {
            // The url serves both as the download tag and as the lookup key in DownloadManager.
            String url = ImageLoader.getImageUrl(item.ImgPath, 0);
            Progress progress = DownloadManager.getInstance().get(url);
            boolean finished = true;
            // A finished record with a file on disk opens that file. No record, an unfinished
            // record, no path or a missing file all count as not finished.
            if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)) {

                File file = new File(progress.filePath);

                if (file.exists()) {

                    // The file path decides whether a video player or an image viewer is opened.
                    if (FileTypeUtils.isVideo(file.getAbsolutePath())) {
                        FileOpenUtils.openVideo(activity, file.getAbsolutePath());
                    } else {
                        FileOpenUtils.openImage(activity, file.getAbsolutePath());
                    }

                } else {
                    finished = false;
                }
            } else {
                finished = false;
            }
            // Downloads are keyed by url, so any record not in FINISH is requested again.
            if (progress==null||progress.status!=Progress.FINISH||!finished){
                // finished is already false when progress is null or not FINISH, so this starts a
                // download exactly when no file was opened. save() stores the task record that
                // DownloadManager.get finds next time, and extra1 keeps the item as JSON.
                GetRequest<File> request = OkGo.get(url);
                OkDownload.request(url, request)
                        .extra1(new Gson().toJson(item))
                        .save()
                        .folder(FileUtils2.getDownloadDir())
                        .register(new DownloadListener2())
                        .start();
            }

        }
        // Runs even when every selected file was opened from disk.
        activity.startActivity(
                new Intent(activity, DownloadAndUploadMainActivity.class)
                        .putExtra("tab",1));
        ((SchoolActivityAlbumDetailActivity) activity).onDownloadStarted();
    }

    public AlbumBean getAlbum() {
        return album;
    }

    /**
     * Returns the field itself, the same list the adapter was built with.
     */
    public List<StudentFileBean> getFileItems() {
        return fileItems;
    }

    /**
     * Without a pageToken the comment view opens at page 0 and no request is made; otherwise the
     * token is sent first and onCommentDetailLoaded opens the view.
     */
    public void loadComments() {
        if (pageToken == null) {
            activity.dismissTipDialog();
            getView().getStatusHelper().showComments(400, albumId, null, true, 0, pageToken);
            return;
        }
        subscription = TeacherApi.getInstance()
                .enterCommentDetail(pageToken, 10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCommentDetailLoaded, this::handleException);
    }

    /**
     * Uses the current pageIndex with page size 40; callers set pageIndex before calling.
     */
    public void loadPhotos(boolean showLoading) {
        subscription = TeacherApi.getInstance()
                .getPageAlbumPhoto(albumId, pageIndex, 40)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetPageAlbumPhotoResponse response) -> onPhotosLoaded(response), (Throwable e) -> onPhotosError(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> cancelPhotosLoad(dialog));
        }
    }

    /**
     * Without the loading dialog, comments are never opened, because loadComments is forced false.
     * pageIndex resets to 0 so the photo request that follows the album load starts from the first
     * page.
     */
    public void loadAlbum(String albumId, boolean loadComments, String pageToken, boolean showLoading) {
        this.loadComments = loadComments;
        if (!showLoading)
            this.loadComments = false;
        this.pageToken = pageToken;
        this.albumId = albumId;
        pageIndex = 0;
        subscription = TeacherApi.getInstance()
                .getAlbumDetail(1, albumId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((GetClassAlbumResponse response) -> onAlbumLoaded(response), (Throwable e) -> onAlbumError(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> cancelAlbumLoad(dialog));
        }
    }

    /**
     * Leaving select mode unchecks and clears the selection before the adapter switches mode.
     * albumAdapter must already exist, which needs a non-empty first photo page.
     */
    public void setSelectMode(boolean selectMode) {
        if (selectMode) {
            ((SchoolActivityAlbumDetailActivity) activity).onSelectModeEntered();
        } else {
            clearSelection();
        }
        albumAdapter.setSelectMode(selectMode);
        if (getView() == null) {
            return;
        }
        getView().getRefreshRecyclerView().loadMoreComplete();
    }

}
