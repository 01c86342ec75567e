/*
 * Binds a PhotoItem into a square grid cell: checkbox state, a scale animation that marks
 * selection, and a thumbnail loaded through ImageLoader and ImageDisplayUtils.
 */
package com.syderio.teacher.widget.googlephotos.g_widget.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.common.util.ImageDisplayUtils;
import com.syderio.teacher.widget.common.util.ScreenUtils2;

import lib.view.anim.PropertyAnimator;

public abstract class BasePhotoItemHolder extends RecyclerView.ViewHolder {

    private final ImageView thumbnail;
    private final CheckBox checkBox;
    private PropertyAnimator scaleAnimator;
    private int itemSize;
    private RelativeLayout container;

    public BasePhotoItemHolder(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(R.id.photo);
        checkBox =  itemView.findViewById(R.id.photo_check);
        container =  itemView.findViewById(R.id.container);

        // Four cells per row after 36 dp of spacing. For example, a 1080 px screen at density 3
        // gives (1080 - 108) / 4 = 243 px square.
        itemSize = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(36)) / 4;
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

    }

    private void animateSelection(PhotoItem photoItem) {
        // The first call only creates the animator and returns, so the first bind leaves the
        // thumbnail's scale unchanged. Later binds animate to 0.9 when selected and back to 1.0
        // otherwise, over 200 ms.
        if (scaleAnimator == null) {
            scaleAnimator = PropertyAnimator.animate(thumbnail);
            return;
        }

        if (photoItem.isSelected()) {
            scaleAnimator.scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        } else {
            scaleAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }

    }

    public void bind(PhotoItem item) {
        checkBox.setChecked(item.isSelected());
        animateSelection(item);
        String url = "";
        // A null or empty thumbnail path still goes through buildImageUrl, as an empty string.
        if (!StringUtils.isEmpty(item.getTHUMBNAILPATH())) {
            url = item.getTHUMBNAILPATH();
        }
        ImageDisplayUtils.displayImage(thumbnail.getContext(), ImageLoader.buildImageUrl(url,0), thumbnail);
    }

    public void setCheckVisible(boolean checkVisible) {
        if (checkVisible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the checkbox's space so the cell layout does not shift.
            checkBox.setVisibility(View.INVISIBLE);
        }
    }
}
