/*
 * Fills the view fields of a PhotosFragmentOld from an inflated layout and clears them again. The
 * constructor resolves every id in source into the matching field, checking both that the view
 * exists and its type, so the fragment can use the views right after binding. unbind may be called
 * once; it sets the binding's own reference and every one of those fields back to null.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PhotosFragmentOld_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; a null value afterwards marks the binding as
     * spent.
     */
    private PhotosFragmentOld target;

    /**
     * source must be the root of a layout that contains every id below. The quoted field name only
     * feeds the error message thrown when an id is missing or its view is of another class, so a
     * layout edit that drops or retypes a view fails here rather than at first use.
     */
    public PhotosFragmentOld_ViewBinding(PhotosFragmentOld target, View source) {
        this.target = target;

        // Lookups run in this order; the first failing view stops binding, so fields after it stay
        // unset.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'imageView01'", RoundedImageView.class);
        target.imageView02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'imageView02'", RoundedImageView.class);
        target.imageView03 = Utils.findRequiredViewAsType(source, R.id.image_03, "field 'imageView03'", RoundedImageView.class);
        target.imageView04 = Utils.findRequiredViewAsType(source, R.id.image_04, "field 'imageView04'", RoundedImageView.class);
        target.imageView05 = Utils.findRequiredViewAsType(source, R.id.image_05, "field 'imageView05'", RoundedImageView.class);
        target.imageView06 = Utils.findRequiredViewAsType(source, R.id.image_06, "field 'imageView06'", RoundedImageView.class);
        target.imageView07 = Utils.findRequiredViewAsType(source, R.id.image_07, "field 'imageView07'", RoundedImageView.class);
        target.imageView08 = Utils.findRequiredViewAsType(source, R.id.image_08, "field 'imageView08'", RoundedImageView.class);
        target.imageView09 = Utils.findRequiredViewAsType(source, R.id.image_09, "field 'imageView09'", RoundedImageView.class);
        target.imageView10 = Utils.findRequiredViewAsType(source, R.id.image_10, "field 'imageView10'", RoundedImageView.class);
        target.imageView11 = Utils.findRequiredViewAsType(source, R.id.image_11, "field 'imageView11'", RoundedImageView.class);
        target.imageView12 = Utils.findRequiredViewAsType(source, R.id.image_12, "field 'imageView12'", RoundedImageView.class);
        target.icon01 = Utils.findRequiredViewAsType(source, R.id.icon01, "field 'icon01'", AppCompatImageView.class);
        target.icon02 = Utils.findRequiredViewAsType(source, R.id.icon02, "field 'icon02'", AppCompatImageView.class);
        target.icon03 = Utils.findRequiredViewAsType(source, R.id.icon03, "field 'icon03'", AppCompatImageView.class);
        target.tv_count_video = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'tv_count_video'", TextView.class);
        target.tv_count_activity = Utils.findRequiredViewAsType(source, R.id.tv_count_activity, "field 'tv_count_activity'", TextView.class);
        target.tv_count_personal = Utils.findRequiredViewAsType(source, R.id.tv_count_personal, "field 'tv_count_personal'", TextView.class);
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.ll_photo_activity = Utils.findRequiredViewAsType(source, R.id.ll_photo_activity, "field 'll_photo_activity'", LinearLayout.class);
        target.ll_photo_personal = Utils.findRequiredViewAsType(source, R.id.ll_photo_personal, "field 'll_photo_personal'", LinearLayout.class);
        // The fragment casts the layout params of ll_01 and ll_02 to RelativeLayout.LayoutParams
        // in initViews, so in this layout both must sit directly inside a RelativeLayout.
        target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
        target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
        // adds is also the anchor the fragment's upload popup drops below, so binding must happen
        // before any togglePopup call.
        target.adds = Utils.findRequiredViewAsType(source, R.id.adds, "field 'adds'", AppCompatImageView.class);
        target.tv_photos = Utils.findRequiredViewAsType(source, R.id.tv_photos, "field 'tv_photos'", TextView.class);
        target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets this.target be nulled before the fields are cleared; a
        // repeated call then sees null and throws IllegalStateException.
        PhotosFragmentOld target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the fragment's references to the released view hierarchy;
        // fragment code that reads these fields afterwards gets null.
        target.swipeRefreshLayout = null;
        target.imageView01 = null;
        target.imageView02 = null;
        target.imageView03 = null;
        target.imageView04 = null;
        target.imageView05 = null;
        target.imageView06 = null;
        target.imageView07 = null;
        target.imageView08 = null;
        target.imageView09 = null;
        target.imageView10 = null;
        target.imageView11 = null;
        target.imageView12 = null;
        target.icon01 = null;
        target.icon02 = null;
        target.icon03 = null;
        target.tv_count_video = null;
        target.tv_count_activity = null;
        target.tv_count_personal = null;
        target.ll_video = null;
        target.ll_photo_activity = null;
        target.ll_photo_personal = null;
        target.ll_01 = null;
        target.ll_02 = null;
        target.rl_download = null;
        target.tvMessageCount = null;
        target.adds = null;
        target.tv_photos = null;
        target.tv_reply_count = null;
    }
}
