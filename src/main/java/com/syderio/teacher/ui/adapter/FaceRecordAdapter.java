/*
 * Renders BabyInOutRecord entries as rows of capture events. Each row shows the capture time,
 * person name, camera name and a label, plus a dot, an icon, a face tile and a card shadow, all
 * chosen from the record's Direction code. Four private lookups map Direction to label text,
 * shadow colour, icon and background colour, and each has its own fallback for unknown codes. The
 * top and bottom connector lines are hidden on the first and last rows.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.data.BabyInOutRecord;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ImageLoader;
import com.lihang.ShadowLayout;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FaceRecordAdapter extends BaseQuickAdapter<BabyInOutRecord, BaseViewHolder> implements
        LoadMoreModule {

    public FaceRecordAdapter(List<BabyInOutRecord> data) {
        super(R.layout.item_face_record, data);
    }

    /**
     * Codes 0, 2, 3, 4 and 5 map to fixed labels, code 1 maps to the face_unknown_direction string
     * resource, and any other code gets an empty label.
     */
    private String getDirectionText(int type) {
        switch (type) {
            case 0:
                return "进园";
            case 1:
                return getContext().getString(R.string.face_unknown_direction);
            case 2:
                return "上车";
            case 3:
                return "下车";
            case 5:
                return "体检";
            case 4:
                return "签到";
            default:
                return "";
        }
    }

    @ColorInt
    private int getDirectionShadowColor(int type) {
        // Starts from color_02b5, which code 5 and any unknown code keep. Codes 2, 3 and 4 share
        // color_02be.
        int color = getContext().getResources().getColor(R.color.color_02b5);
        switch (type) {
            case 0:
                color = getContext().getResources().getColor(R.color.color_02bd);
                break;
            case 1:
                color = getContext().getResources().getColor(R.color.color_02ca);
                break;
            case 2:
            case 3:
            case 4:
                color = getContext().getResources().getColor(R.color.color_02be);
                break;
        }
        return color;
    }

    @DrawableRes
    private int getDirectionIcon(int type) {
        // Codes 1, 5 and any unknown code all end on ic_0734, because case 1 repeats the default.
        int resId = R.drawable.ic_0734;
        switch (type) {
            case 0:
                resId = R.drawable.ic_0733;
                break;
            case 1:
                resId = R.drawable.ic_0734;
                break;
            case 2:
            case 3:
            case 4:
                resId = R.drawable.ic_0735;
                break;
        }

        return resId;
    }

    @ColorRes
    private int getDirectionBackgroundColor(int type) {
        // Returns a colour resource id, not a colour value. convert uses it both as the dot's
        // background resource and as the face tile's image resource. Codes 2 to 5 share
        // color_0042, and unknown codes keep color_0182.
        int color = R.color.color_0182;
        switch (type) {
            case 0:
                color = R.color.color_018b;
                break;
            case 1:
                color = R.color.color_022b;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                color = R.color.color_0042;
        }

        return color;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BabyInOutRecord item) {
        // getItemPosition finds the item's index in the data list, which decides which connector
        // lines are hidden. With 3 items, index 0 hides the top line, and index 2 gives 2 + 1 == 3
        // and hides the bottom line.
        helper.setText(R.id.tv_time, DateUtils3.formatTime(item.CatchTime))
                .setText(R.id.tv_name, item.PersonName)
                .setText(R.id.tv_camera, item.CameraName)
                .setText(R.id.tv_status, getDirectionText(item.Direction))
                .setBackgroundResource(R.id.view_dot,
                        getDirectionBackgroundColor(item.Direction))
                .setBackgroundResource(R.id.iv_icon, getDirectionIcon(item.Direction))
                .setGone(R.id.view_line_top, getItemPosition(item) == 0)
                .setGone(R.id.view_line_bottom, getItemPosition(item) + 1 == getItemCount());

        // Loads the head image from ImagePath through buildImageUrl with 200 as its size argument,
        // with ic_04c4 as the fallback drawable. The other numeric arguments go to ImageLoader as
        // they stand.
        ImageLoader.getInstance().loadImage(getContext(),
                ImageLoader.buildImageUrl(item.ImagePath, 200),
                1, 0, R.drawable.ic_04c4,
                true, -5, helper.getView(R.id.iv_head));

        ((RoundedImageView) helper.getView(R.id.iv_face)).setImageResource(
                getDirectionBackgroundColor(item.Direction));

        ((ShadowLayout) helper.getView(R.id.sl_card))
                .setShadowColor(getDirectionShadowColor(item.Direction));
    }

}
