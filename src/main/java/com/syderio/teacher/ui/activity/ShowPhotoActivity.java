package com.syderio.teacher.ui.activity;

import android.view.View;

import com.syderio.teacher.presenter.PhotoSharePresenter;
import com.syderio.teacher.ui.base.BasePresenter2;

/**
 * Full-screen pager over a campus album's photos, opened from the album detail with the extras
 * "urlList" (PhotoItem list), "pos", "title", "remark", "albumId" and "isMine". The pager and bar are
 * those of ShowPhotoStudentActivity; download and delete go through PhotoSharePresenter, and delete
 * is offered only on the user's own album.
 */
public class ShowPhotoActivity extends ShowPhotoStudentActivity {

    @Override
    protected BasePresenter2 createPresenter() {
        return new PhotoSharePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title != null ? title : "");
        ll_delete.setVisibility(getIntent().getBooleanExtra("isMine", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDownloadClick() {
        if (currentPhoto() != null) {
            ((PhotoSharePresenter) presenter).downloadPhoto(currentPhoto());
        }
    }

    @Override
    protected void onDeleteClick() {
        if (currentPhoto() != null) {
            ((PhotoSharePresenter) presenter).showDeleteDialog(currentPhoto().getPHOTO_ID());
        }
    }

    /** The photo on screen was deleted. */
    public void onPhotoDeleted() {
        refreshPhotoList();
    }

    /** The photo at position was taken off; the bar acts on the one on screen, which is at position. */
    public void removePhotoAt(int position) {
        refreshPhotoList();
    }
}
