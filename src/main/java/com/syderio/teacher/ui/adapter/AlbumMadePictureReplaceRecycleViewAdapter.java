/*
 * Shows an album's photos in a grid, each labelled with its page number, so that one photo can be
 * chosen to replace the current one. The photo whose id matches the id given at construction is
 * marked as in use. Tapping any other photo hands its id and image path to the presenter, and
 * tapping the in-use photo does nothing.
 */
package com.syderio.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumPagePhoto;
import com.syderio.teacher.presenter.AlbumPhotoReplacePresenter;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;

import java.util.ArrayList;

public class AlbumMadePictureReplaceRecycleViewAdapter extends BaseQuickAdapter<AlbumPagePhoto, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set only in the constructor, so the in-use marker and the click filter both compare against
     * this one id for the adapter's lifetime.
     */
    private String selectedPhotoId;
    private AlbumPhotoReplacePresenter listener;

    public AlbumMadePictureReplaceRecycleViewAdapter(ArrayList<AlbumPagePhoto> albumTemplate, String selectedImg, AlbumPhotoReplacePresenter listener) {
        super(R.layout.gv_filter_image_album_photo_replace, albumTemplate);
        selectedPhotoId = selectedImg;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumPagePhoto item) {
        if (item == null) {
            return;
        }
        // PageIndex counts from zero, so index 0 is labelled page 1.
        helper.setText(R.id.id_0b09, "第" + (item.PageIndex + 1) + "页");
        // five thumbnails per row
        ((RelativeLayout.LayoutParams) helper.getView(R.id.ivImage).getLayoutParams()).height =
                (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(40)) / 5;
        // Loads after the cell height is set; for example a 1080 px screen with 40 dp = 120 px at
        // density 3 gives (1080 − 120) / 5 = 192 px per cell.
        ImageLoader.getInstance().loadImage(getContext(),
                ImageLoader.getImageUrl(item.ImgPath, 200),
                2,
                5,
                (ImageView) helper.getView(R.id.ivImage), R.drawable.default_picture);
        // The in-use photo shows the used label and hides the other marker; every other photo
        // shows the reverse, and both branches set both views so that recycled rows reset.
        if (selectedPhotoId != null && selectedPhotoId.equals(item.PhotoId)) {
            helper.getView(R.id.tv_pic_used).setVisibility(View.VISIBLE);
            helper.getView(R.id.id_04b2).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_pic_used).setVisibility(View.GONE);
            helper.getView(R.id.id_04b2).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.ivImage).setOnClickListener(view -> {
            onPhotoClick(item, view);
        });

    }

    /**
     * A null selectedPhotoId means no photo counts as in use, so every tap is forwarded.
     */
    private void onPhotoClick(AlbumPagePhoto item, View view) {
        if (selectedPhotoId == null || !selectedPhotoId.equals(item.PhotoId)) {
            listener.postPhotoEvent(item.PhotoId, item.ImgPath);
        }
    }

}
