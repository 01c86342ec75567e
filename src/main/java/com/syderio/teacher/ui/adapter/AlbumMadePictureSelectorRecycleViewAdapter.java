/*
 * Shows a student's photos in a grid for picking photos for an album page. Each photo's selected
 * flag is the selection state, and this adapter only posts +1 or −1 count events over EventBus.
 * The limits come from static fields on AlbumMadePicSelectMainFragment. Tapping the image opens a
 * full-size preview of the whole list at that photo. Tapping the cell toggles selection, in
 * single-choice mode or up to a maximum count. The photo whose path matches the one given at
 * construction is marked as used and can't be toggled. The last photo selected and its views are
 * remembered so that clearSelection can undo just that one.
 */
package com.syderio.teacher.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.AnimUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.syderio.teacher.R;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumMadePictureSelectorRecycleViewAdapter extends BaseQuickAdapter<AlbumMadePersonalPhoto, BaseViewHolder> implements LoadMoreModule {

    /**
     * The most recently selected photo and the check and image views it was bound to; these three
     * are read only by clearSelection.
     */
    private AlbumMadePersonalPhoto lastPhoto;
    private TextView lastCheckView;
    private ImageView lastImageView;
    /**
     * Path of the photo already in use; it is fixed at construction and compared by equals against
     * each ImgPath.
     */
    private String selectedImgPath;

    public AlbumMadePictureSelectorRecycleViewAdapter(ArrayList<AlbumMadePersonalPhoto> data, String selectedImg) {
        super(R.layout.gv_filter_image_album_photo, data);
        selectedImgPath = selectedImg;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumMadePersonalPhoto item) {
        if (item == null) {
            return;
        }
        // INVISIBLE rather than GONE, so the mask still takes up its space when hidden.
        if (item.IsJoin == 1) {
            helper.getView(R.id.view_pic_mask).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_pic_mask).setVisibility(View.INVISIBLE);
        }
        // The in-use photo shows the used label instead of the selection indicator.
        if (item.ImgPath != null && item.ImgPath.equals(selectedImgPath)) {
            helper.getView(R.id.tv_pic_used).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_selected).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_pic_used).setVisibility(View.GONE);
            helper.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        }

        // five thumbnails per row
        ((RelativeLayout.LayoutParams) helper.getView(R.id.ivImage).getLayoutParams()).height = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(40)) / 5;
        // Sized like the replace grid: (screen width − 40 dp) / 5 per cell.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgPath, 200), 2, 5,
                (ImageView) helper.getView(R.id.ivImage), R.drawable.default_picture);
        TextView check = helper.getView(R.id.iv_selected);
        ImageView imageView = helper.getView(R.id.ivImage);
        // Syncs the check view's selected state and the tint with the item's flag, so a recycled
        // view doesn't keep another photo's look.
        updateSelectState(item.selected,
                check, imageView);
        helper.getView(R.id.ivImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the preview list from every photo in the adapter, using a size argument
                // of 0 where the grid thumbnails use 200.
                ArrayList imgList = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < getData().size(); i++) {
                    // If several photos share this path, the last match's index is the one the
                    // preview opens at.
                    if (getData().get(i).ImgPath.equals(item.ImgPath)) {
                        position = i;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    media.setRealPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    media.setOriginalPath(ImageLoader.getImageUrl(getData().get(i).ImgPath, 0));
                    imgList.add(media);
                }
                PreviewBuilder.from((Activity) getContext())
                        .setImgs(imgList)
                        .setCurrentIndex(position)
                        .setProgressColor(R.color.colorPrimary)
                        .setType(PreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        // Two separate targets: the image opens the preview, and the surrounding cell toggles
        // selection.
        helper.getView(R.id.rl_pic).setOnClickListener(view -> onItemSelect(item, helper, view));
    }

    /**
     * Posts a count change of −1 on deselect and +1 on select; a tap on the in-use photo, or a
     * blocked select, changes nothing and posts nothing.
     */
    private void onItemSelect(AlbumMadePersonalPhoto item, BaseViewHolder holder, View view) {
        if (selectedImgPath == null || !selectedImgPath.equals(item.ImgPath)) {
            // Deselecting skips every limit check and applies the dimmer tint at once.
            if (item.selected) {
                item.selected = false;
                holder.getView(R.id.iv_selected).setSelected(false);
                ImageView imageView = holder.getView(R.id.ivImage);
                imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), R.color.ps_color_20));
                EventBus.getDefault().post(new MessageEvent(30035, -1));
            } else {
                // With a maximum of one there is no count check: the other photos are cleared and
                // this one is then selected.
                if (AlbumMadePicSelectMainFragment.maxSelectCount == 1) {
                    // single choice: drop the previous selection
                    EventBus.getDefault().post(new MessageEvent(30039));
                    // The tapped item is not selected yet here, so only earlier selections are
                    // cleared, and only their rows are redrawn.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).selected) {
                            getData().get(i).selected = false;
                            notifyItemChanged(i);
                        }
                    }
                } else {
                    // With a maximum of 9 and 9 already counted, the tenth tap shows the limit
                    // dialog and returns before the flag or any event changes.
                    if (AlbumMadePicSelectMainFragment.selectedCount >= AlbumMadePicSelectMainFragment.maxSelectCount) {
                        ((BaseActivity) getContext()).showAlertDialog("最多只能选择" + AlbumMadePicSelectMainFragment.maxSelectCount + "张照片", "确定", false,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((BaseActivity) getContext()).dismissDialog();

                                    }
                                });
                        return;
                    }
                }
                // Marks the item, zooms and tints its image, then records it for clearSelection
                // before posting the +1 event.
                item.selected = true;
                holder.getView(R.id.iv_selected).setSelected(true);
                ImageView imageView = holder.getView(R.id.ivImage);
                AnimUtils.selectZoom(holder.getView(R.id.ivImage));
                imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), R.color.ps_color_80));
                lastCheckView = holder.getView(R.id.iv_selected);
                lastImageView = holder.getView(R.id.ivImage);
                lastPhoto = item;
                EventBus.getDefault().post(new MessageEvent(30035, 1));
            }
        }
    }

    /**
     * Does nothing when the view's selected state already equals the flag, so the tint is applied
     * only on a change.
     */
    public void updateSelectState(boolean selected, TextView textView, ImageView imageView) {
        if (textView.isSelected() != selected) {
            textView.setSelected(selected);
            if (selected) {
                imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), R.color.ps_color_80));
            } else imageView.setColorFilter(StyleUtils.getColorFilter(getContext(), R.color.ps_color_20));
        }
    }

    /**
     * Reverts only the last selected photo, using the views remembered for it; other selected
     * photos stay selected, and no count event is posted.
     */
    public void clearSelection() {
        if (lastPhoto != null && lastPhoto.selected) {
            lastPhoto.selected = false;
            updateSelectState(lastPhoto.selected,
                    lastCheckView, lastImageView);
        }
    }
}
