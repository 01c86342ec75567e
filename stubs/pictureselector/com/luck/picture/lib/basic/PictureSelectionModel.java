// Stand-in for PictureSelector v3's PictureSelectionModel (the served v3.11.1 cannot be used here):
// only the members this app calls. Opens the picker screen (PictureSelectorSupporterActivity) on a
// system picker intent for the media type (several items when the selection mode is multiple), with
// the size limits, the count and the crop asked for, and delivers the picked media.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** selection modes */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private static final int REQUEST_CODE = 188;

    private final Context activity;
    private final int chooseMode;
    /**
     * Kept but never read: items come from the system picker, not from a gallery drawn with this
     * engine.
     */
    private ImageEngine imageEngine;
    private int selectionMode = MULTIPLE;
    private boolean displayCamera;
    private boolean previewImage;
    private boolean gif;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private ArrayList<LocalMedia> selectedData = new ArrayList<>();

    private long minFileSizeKb;
    private long maxFileSizeKb;
    private boolean crop;
    private int aspectX;
    private int aspectY;

    PictureSelectionModel(Context activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        this.displayCamera = displayCamera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> selectedData) {
        this.selectedData = selectedData == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectedData);
        return this;
    }

    /** Smallest file offered, in KB; 0 for no limit. */
    public PictureSelectionModel setFilterMinFileSize(long kb) {
        minFileSizeKb = kb;
        return this;
    }

    /** Largest file offered, in KB; 0 for no limit. */
    public PictureSelectionModel setFilterMaxFileSize(long kb) {
        maxFileSizeKb = kb;
        return this;
    }

    /** Each picked image is cropped with uCrop; the cut file is the item's cut path. */
    public PictureSelectionModel isEnableCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** Crop frame ratio; 0 leaves the frame free. */
    public PictureSelectionModel withAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == SelectMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (chooseMode == SelectMimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (chooseMode == SelectMimeType.ofAudio()) {
            intent.setType("audio/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (selectionMode == MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Only the media type, the selection mode, the maximum count, the size limits and the crop
        // settings reach the picker screen. Camera, preview, gif, the minimum count, the span
        // count and the preselected items are stored but never used, whereas the library's own
        // gallery applies them.
        return new Intent(activity, PictureSelectorSupporterActivity.class)
                .putExtra(Intent.EXTRA_INTENT, intent)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_MAX_SELECT_NUM, maxSelectNum)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_MIN_FILE_SIZE_KB, minFileSizeKb)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_MAX_FILE_SIZE_KB, maxFileSizeKb)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_CROP, crop)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_ASPECT_X, aspectX)
                .putExtra(PictureSelectorSupporterActivity.EXTRA_ASPECT_Y, aspectY);
    }

    public void forResult(ActivityResultLauncher<Intent> launcher) {
        launcher.launch(buildIntent());
    }

    public void forResult(int requestCode) {
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(buildIntent(), requestCode);
        }
    }

    /** Delivers through a headless fragment; activities that cannot host one get onCancel. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (!(activity instanceof FragmentActivity)) {
            listener.onCancel();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = buildIntent();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PictureSelector.result").commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<LocalMedia> result = resultCode == Activity.RESULT_OK
                    ? PictureSelector.obtainSelectorList(data) : new ArrayList<LocalMedia>();
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
    }
}
