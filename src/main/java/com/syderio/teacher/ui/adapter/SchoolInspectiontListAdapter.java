/*
 * A paged list (LoadMoreModule) of inspection records. Each bind formats CreateTime through
 * DateUtils3 and joins it to the author with a middle dot. It then scans the comma-separated Imgs
 * for the first non-empty path to use as the thumbnail.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.SchoolInspectionBean;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

/**
 * School inspection records (园所巡检): title, content, time and
 * author, and the first photo (hidden when there is none). The whole row (linear_item) is the
 * click target handled by SchoolInspectionPresenter.
 */
public class SchoolInspectiontListAdapter extends BaseQuickAdapter<SchoolInspectionBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolInspectiontListAdapter(ArrayList<SchoolInspectionBean> list) {
        super(R.layout.item_school_inspection_list, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolInspectionBean item) {
        holder.setText(R.id.tv_title, item.Title);
        holder.setText(R.id.tv_content, item.Content);
        // A null CreateUser becomes "", leaving the formatted time followed by a bare "·".
        holder.setText(R.id.tv_time, DateUtils3.formatTime(item.CreateTime) + "·" + (item.CreateUser == null ? "" : item.CreateUser));
        String firstImage = null;
        // Empty pieces are skipped, so ",,a.jpg,b.jpg" yields "a.jpg". A null, "" or "," value
        // leaves firstImage null and hides the image.
        if (!TextUtils.isEmpty(item.Imgs)) {
            for (String img : item.Imgs.split(",")) {
                if (!TextUtils.isEmpty(img)) {
                    firstImage = img;
                    break;
                }
            }
        }
        // Visibility is set on every bind, so a recycled row shows its image again after an
        // imageless record.
        holder.setGone(R.id.iv_image, firstImage == null);
        if (firstImage != null) {
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(firstImage, 200), 2, 8,
                    (ImageView) holder.getView(R.id.iv_image), R.drawable.default_img_other);
        }
    }
}
