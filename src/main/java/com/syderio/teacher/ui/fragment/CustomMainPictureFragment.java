/*
 * Shows an image in a frameless dialog anchored to the bottom of the screen, with a close button.
 * onCreateView sets the style, drops the title and inflates the layout. onStart makes the window
 * transparent and full width, 120 pixels short of the screen height, with a slide animation.
 * onViewCreated loads imagePath into the image view and wires both the close button and the
 * caller's click listener. Dismissal posts a 30038 MessageEvent before the default handling.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CustomMainPictureFragment extends DialogFragment {
    /**
     * Passed to ImageLoader.buildImageUrl together with the size 300 when the view is created.
     */
    private String imagePath;
    /**
     * Attached to the image view as is, so a null value leaves the image without a click action.
     */
    private View.OnClickListener imageClickListener;

    private void dismissDialog(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);

        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_custom_main_picture, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Posted before super.onDismiss, so listeners hear about every dismissal, whether from the
        // close button or otherwise.
        EventBus.getDefault().post(new MessageEvent(30038));
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = Objects.requireNonNull(getDialog());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Screen height minus 120 px: a 1920 px screen gives an 1800 px window, and Gravity.BOTTOM
        // pins it down so a strip at the top stays uncovered.
        params.height = ScreenUtils.getScreenHeight() - 120;
        params.windowAnimations = R.style.picker_view_slide_anim;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView=view.findViewById(R.id.contentImg);
        ImageLoader.getInstance().load(getContext(), ImageLoader.buildImageUrl(imagePath, 300), 0, 0, imageView,
                R.drawable.trans_bg);
        view.findViewById(R.id.iv_close).setOnClickListener(this::dismissDialog);
        imageView.setOnClickListener(imageClickListener);
    }
}
