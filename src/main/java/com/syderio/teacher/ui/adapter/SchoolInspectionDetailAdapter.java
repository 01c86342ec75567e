/*
 * Binds a list of image path strings to a grid. Each cell passes its string through
 * ImageLoader.getImageUrl and loads the result into iv_image, with default_img_other as the
 * placeholder resource.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * The photo grid of an inspection record; a click opens the
 * preview (handled by SchoolInspectionDetailActivity).
 */
public class SchoolInspectionDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SchoolInspectionDetailAdapter(List<String> imageUrls) {
        super(R.layout.item_school_inspection_detail, imageUrls);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Every bind calls the loader again, so a recycled cell is pointed at its new item's path.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item, 300), 2, 8,
                (ImageView) holder.getView(R.id.iv_image), R.drawable.default_img_other);
    }
}
