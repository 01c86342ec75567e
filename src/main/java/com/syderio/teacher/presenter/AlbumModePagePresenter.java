/*
 * Loads an album's pages from TeacherApi on an IO thread and shows them, back on the main thread,
 * as a clickable image grid. loadAlbumPages keeps the Rx subscription in the inherited
 * subscription field, and cancelRequest unsubscribes it when the optional loading dialog is
 * cancelled. On success each page's PageImg becomes both the path and the real path of a
 * LocalMedia. A new grid adapter is built over that list and set on the holder's RecyclerView, and
 * tapping an item opens a preview at that position. Both the success and error paths stop the
 * pull-to-refresh spinner, and neither touches the view once getView() returns null.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumMadePage;
import com.syderio.teacher.model.response.GetAlbumModePageResponse;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapter4;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RefreshListHolderM;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class AlbumModePagePresenter extends BasePresenter2<RefreshListHolderM> {
    private SelectGridImageAdapter4 adapter = null;

    public AlbumModePagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Passing showLoading false suits a pull-to-refresh call, where the spinner already shows
     * progress. The dialog opens only after the subscription is assigned, so its cancel listener
     * always has a subscription to unsubscribe.
     */
    public void loadAlbumPages(boolean showLoading, String albumId) {
        subscription = TeacherApi.getInstance()
                .getAlbumPages(albumId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumPagesLoaded, this::onLoadError);

        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The tip dialog is dismissed before the null-view check, so it closes even if the screen is
     * gone. Only code 200 with non-null data rebuilds the grid; 200 with null data keeps the
     * current adapter. Any other code uses the server message, or the unknown_error string when
     * msg is null.
     */
    private void onAlbumPagesLoaded(GetAlbumModePageResponse response) {
        int appCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (appCode == 200) {
            if (response.data != null) {
                ArrayList<LocalMedia> list = new ArrayList<>();
                for (AlbumMadePage albumMadePage : response.data) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(albumMadePage.PageImg);
                    media.setRealPath(albumMadePage.PageImg);
                    list.add(media);
                }
                // Each successful load installs a fresh adapter, so a refresh replaces the
                // previous pages instead of merging with them.
                adapter = new SelectGridImageAdapter4(activity);
                adapter.setData(list);

                // The lambda captures this load's list, so a preview always shows the same pages
                // this adapter holds.
                adapter.setOnItemClickListener((position, v) ->
                        previewImage(list, position, v));

                getView().getRecyclerView().setAdapter(adapter);
            }
        }
        else {
            final String msg = (response.msg != null) ? response.msg : ResourceUtils.getString(R.string.unknown_error);
            handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void previewImage(ArrayList<LocalMedia> localMedia, int position, View v) {
        ImagePreviewHelper.preview(activity, position, localMedia,false);
    }
    /**
     * Network or parsing failures arrive here. The spinner is stopped before the throwable goes to
     * handleException.
     */
    private void onLoadError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

}
