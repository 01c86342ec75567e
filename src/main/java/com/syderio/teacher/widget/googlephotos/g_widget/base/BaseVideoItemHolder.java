/*
 * Binds a Video into a square grid cell: selected state on the check icon, the same scale
 * animation as photo cells, a minutes:seconds duration label and a cover image.
 */
package com.syderio.teacher.widget.googlephotos.g_widget.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.data.Video;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.common.util.ImageDisplayUtils;
import com.syderio.teacher.widget.common.util.ScreenUtils2;
import com.syderio.teacher.R;

import lib.view.anim.PropertyAnimator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseVideoItemHolder extends RecyclerView.ViewHolder {

    private final ImageView thumbnail;
    private final ImageView checkIcon;
    private PropertyAnimator scaleAnimator;
    private int itemSize;
    private RelativeLayout container;
    private TextView durationText;

    public BaseVideoItemHolder(View itemView) {
        super(itemView);

        thumbnail = itemView.findViewById(R.id.photo);
        checkIcon =  itemView.findViewById(R.id.photo_check);
        durationText = itemView.findViewById(R.id.tv_duration);
        container =  itemView.findViewById(R.id.container);

        // Same sizing as photo cells: (screen width - 36 dp) / 4, square.
        itemSize = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(36)) / 4;
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

    }

    private void animateSelection(Video video) {
        // The first call only creates the animator, so scaling starts from this holder's second
        // bind.
        if (scaleAnimator == null) {
            scaleAnimator = PropertyAnimator.animate(thumbnail);
            return;
        }

        if (video.isSelected()) {
            scaleAnimator.scaleX(0.9f).scaleY(0.9f).setDuration(200).start();
        } else {
            scaleAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
        }

    }

    public void bind(Video item) {
        // The check icon is an ImageView, so selection shows through its selected state rather
        // than a checked state.
        checkIcon.setSelected(item.isSelected());
        animateSelection(item);

        // Only strings longer than seven characters, such as HH:mm:ss, are parsed; null, empty or
        // shorter strings show 00:00.
        if (!StringUtils.isEmpty(item.getLenthTime()) && item.getLenthTime().length() > 7) {
            Date date = TimeUtils.string2Date(item.getLenthTime(), new SimpleDateFormat("HH:mm:ss"));
            // Parsing and Calendar both use the default time zone, so the fields read back are the
            // parsed hour, minute and second.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Hours are folded into the minute count
            if (hour > 0) {
                minutes = hour * 60 + minutes;
            }
            // For example, 01:05:09 gives 65 minutes and 9 seconds, shown as 65:09; values under
            // 10 get a leading zero.
            String mStr = minutes < 10 ? "0" + minutes : minutes + "";
            String sStr = second < 10 ? "0" + second : second + "";
            durationText.setText(mStr + ":" + sStr);
        } else {
            durationText.setText("00:00");
        }

        String url = "";
        // An empty cover path leaves url empty instead of building one, unlike photo cells.
        if (!TextUtils.isEmpty(item.getCoverPath())) {
            url = ImageLoader.buildImageUrl(item.getCoverPath(), 0);
        }
        ImageDisplayUtils.displayImage(thumbnail.getContext(), url, thumbnail);
    }

    public void setCheckVisible(boolean checkVisible) {
        if (checkVisible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }
}
