/*
 * Loads the photos of one album and shows them in a list from which a replacement photo can be
 * picked. fetchAlbumPhotos stores the album id, path and page name, then requests the photos on an
 * IO thread. The reply arrives on the main thread in onAlbumPhotosLoaded, which builds a new
 * adapter from the reply data and the given path and hands that adapter this presenter.
 * reloadAlbumPhotos repeats the last request from the stored fields, so fetchAlbumPhotos must run
 * first. postPhotoEvent broadcasts a chosen photo over EventBus.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.GetAlbumPhotoPageResponse;
import com.syderio.teacher.view.RefreshListWithHeaderViews;
import com.syderio.teacher.ui.adapter.AlbumMadePictureReplaceRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

public class AlbumPhotoReplacePresenter extends BasePresenter2<RefreshListWithHeaderViews> {
    /**
     * Set by fetchAlbumPhotos; reloadAlbumPhotos passes this field and the two below back
     * unchanged.
     */
    String pageName;
    String photoPath;
    String albumId;
    AlbumMadePictureReplaceRecycleViewAdapter photoAdapter;

    private void onAlbumPhotosLoaded(String defPath, GetAlbumPhotoPageResponse response) {
        int status = response.code;
        // Dismissed before the view check, so the dialog closes even when no view is attached.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        // Refresh is stopped on both the success and the error path.
        getView().getLoadMoreFooter().finishRefresh(true);
        if (status == 200) {
            getView().getRecyclerView().setVisibility(View.VISIBLE);
            getView().getImageView().setVisibility(View.GONE);
            getView().getTextView().setVisibility(View.GONE);
            // The whole album arrives in one reply, so load-more is closed straight away.
            getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
            // A new adapter is made for each reply. defPath is the photoPath passed to the call
            // that started this request.
            photoAdapter = new AlbumMadePictureReplaceRecycleViewAdapter(response.data, defPath, this);
            getView().getRecyclerView().setAdapter(photoAdapter);
        } else {
            handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    public AlbumPhotoReplacePresenter(BaseActivity activity) {
        super(activity);
    }

    public void fetchAlbumPhotos(boolean loading, String pageName, String photoPath, String albumId) {
        this.pageName = pageName;
        this.photoPath = photoPath;
        this.albumId = albumId;
        // The subscription is only a local variable, so the only way to stop it is the dialog's
        // cancel listener. With loading false, nothing here can cancel the request.
        Subscription subscription = TeacherApi.getInstance().getAlbumPhotos(albumId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(res -> this.onAlbumPhotosLoaded(photoPath, res), this::handleException);
        if (loading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), cancelled -> subscription.unsubscribe());
        }
    }

    public void reloadAlbumPhotos() {
        fetchAlbumPhotos(false, pageName, photoPath, albumId);
    }

    public void postPhotoEvent(String photoPath, String name) {
        MessageEvent event = new MessageEvent(30036);
        // Joins three fields with '^': a leading "0", the name, then the path. For example, name
        // "a.jpg" and path "/x/a.jpg" give "0^a.jpg^/x/a.jpg".
        String buildStr = "0^" + name + "^" + photoPath;
        event.setContent(buildStr);
        EventBus.getDefault().post(event);
    }
}
