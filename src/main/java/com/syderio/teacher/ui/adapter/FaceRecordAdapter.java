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

/**
 * Shows capture records. Direction selects the label, icon and colours. The first and last items
 * each hide one decoration view.
 */
public class FaceRecordAdapter extends BaseQuickAdapter<BabyInOutRecord, BaseViewHolder> implements
        LoadMoreModule {

    public FaceRecordAdapter(List<BabyInOutRecord> data) {
        super(2131559059, data);
    }

    /**
     * Codes 0 to 5 have labels, and code 1 comes from a string resource. Any other code gives an
     * empty label.
     */
    private String getDirectionText(int type) {
        switch (type) {
            case 0:
                return "进园";
            case 1:
                return getContext().getString(2131887382);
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
        // Code 5 and unknown codes keep this default colour.
        int color = getContext().getResources().getColor(2131100341);
        switch (type) {
            case 0:
                color = getContext().getResources().getColor(2131100349);
                break;
            case 1:
                color = getContext().getResources().getColor(2131100362);
                break;
            case 2:
            case 3:
            case 4:
                color = getContext().getResources().getColor(2131100350);
                break;
        }
        return color;
    }

    @DrawableRes
    private int getDirectionIcon(int type) {
        // The default equals the code 1 icon, so code 5 and unknown codes look like code 1.
        int resId = 2131232564;
        switch (type) {
            case 0:
                resId = 2131232563;
                break;
            case 1:
                resId = 2131232564;
                break;
            case 2:
            case 3:
            case 4:
                resId = 2131232565;
                break;
        }

        return resId;
    }

    @ColorRes
    private int getDirectionBackgroundColor(int type) {
        // Returns a colour resource id, not a colour value. Unlike the icon and shadow mappings,
        // code 5 shares the 2 to 4 value here.
        int color = 2131100034;
        switch (type) {
            case 0:
                color = 2131100043;
                break;
            case 1:
                color = 2131100203;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                color = 2131099714;
        }

        return color;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BabyInOutRecord item) {
        // With 3 items, position 0 hides the first view and position 2 hides the second (2 + 1 ==
        // 3). A single item hides both.
        helper.setText(2131364756, DateUtils3.formatDate(item.CatchTime))
                .setText(2131364571, item.PersonName)
                .setText(2131364460, item.CameraName)
                .setText(2131364716, getDirectionText(item.Direction))
                .setBackgroundResource(2131364869,
                        getDirectionBackgroundColor(item.Direction))
                .setBackgroundResource(R.id.iv_icon, getDirectionIcon(item.Direction))
                .setGone(2131364877, getItemPosition(item) == 0)
                .setGone(2131364864, getItemPosition(item) + 1 == getItemCount());

        // The image is requested with size parameter 200.
        ImageLoader.getInstance().loadImage(getContext(),
                ImageLoader.buildImageUrl(item.ImagePath, 200),
                1, 0, 2131231940,
                true, -5, helper.getView(2131362935));

        ((RoundedImageView) helper.getView(2131362999)).setImageResource(
                getDirectionBackgroundColor(item.Direction));

        ((ShadowLayout) helper.getView(2131364019))
                .setShadowColor(getDirectionShadowColor(item.Direction));
    }

}
