package com.syderio.picselector_util;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens PictureSelector's album from the current screen. BaseActivity calls init in onCreate, so
 * the picker opens over the newest screen still open. The result goes to the launcher when
 * one is given, else to the listener, else back to the screen's onActivityResult with
 * requestCode.
 */
public class PictureSelectorHelper {
    private static final PictureSelectorHelper instance = new PictureSelectorHelper();
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static final List<WeakReference<Activity>> screens = new ArrayList<>();

    /**
     * Limits from the server's album parameters (MainOldPresenter), 0 for none: the largest photo
     * and video offered in KB, and the longest video in seconds.
     */
    private int maxSelectPhotoSize;
    private int maxVideoSize;
    private int maxVideoTime;

    public static PictureSelectorHelper getInstance() {
        return instance;
    }

    public static void init(Activity activity) {
        currentActivity();
        current = new WeakReference<>(activity);
        screens.add(current);
    }

    private static Activity currentActivity() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
            screens.remove(i);
        }
        return null;
    }

    public void setMaxSelectPhotoSize(int kb) {
        maxSelectPhotoSize = kb;
    }

    public void setMaxVideoSize(int kb) {
        maxVideoSize = kb;
    }

    /**
     * Kept for the picker's video duration filter; the PictureSelector stand-in has no such filter
     * yet, so it is not applied.
     */
    public void setMaxVideoTime(int seconds) {
        maxVideoTime = seconds;
    }

    /**
     * @param chooseMode      SelectMimeType of the album
     * @param selectionMode   1 single, 2 multiple
     * @param maxSelectNum    most items that may be picked
     * @param minSelectNum    fewest items that must be picked
     * @param selected        items shown as already picked
     * @param imageSpanCount  columns of the album grid
     */
    public void openSelector(int chooseMode, int selectionMode, boolean isDisplayCamera, boolean isPreviewImage,
                             boolean isGif, int maxSelectNum, int minSelectNum, List<LocalMedia> selected,
                             int requestCode, int imageSpanCount, ActivityResultLauncher<Intent> launcher,
                             OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = build(chooseMode, selectionMode, isDisplayCamera, isPreviewImage, isGif,
                maxSelectNum, minSelectNum, selected, imageSpanCount);
        if (model != null) {
            start(model, requestCode, launcher, listener);
        }
    }

    public void openGallery(int chooseMode, int selectionMode, boolean isDisplayCamera, boolean isPreviewImage,
                            boolean isGif, int maxSelectNum, int minSelectNum, List<LocalMedia> selected,
                            int requestCode, int imageSpanCount, ActivityResultLauncher<Intent> launcher,
                            OnResultCallbackListener<LocalMedia> listener) {
        openSelector(chooseMode, selectionMode, isDisplayCamera, isPreviewImage, isGif, maxSelectNum, minSelectNum,
                selected, requestCode, imageSpanCount, launcher, listener);
    }

    /**
     * Like openSelector, for a picked image that is to be cropped (isCrop: each item comes back
     * with its cut file as cut path) and compressed (isCompress; the current picker does not
     * compress). Both callers pick a head or face photo and read its cut path.
     */
    public void openGallery(int chooseMode, int selectionMode, boolean isDisplayCamera, boolean isPreviewImage,
                            boolean isCrop, boolean isCompress, boolean isGif, int maxSelectNum, int minSelectNum,
                            List<LocalMedia> selected, int requestCode, int imageSpanCount,
                            ActivityResultLauncher<Intent> launcher, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = build(chooseMode, selectionMode, isDisplayCamera, isPreviewImage, isGif,
                maxSelectNum, minSelectNum, selected, imageSpanCount);
        if (model != null) {
            start(model.isEnableCrop(isCrop), requestCode, launcher, listener);
        }
    }

    /**
     * maxSelectNum items of the given kind, cropped to aspectX:aspectY, with the result going to
     * the launcher.
     */
    public void openGallery(int chooseMode, int selectionMode, boolean isDisplayCamera, int maxSelectNum,
                            int aspectX, int aspectY, ActivityResultLauncher<Intent> launcher) {
        PictureSelectionModel model = build(chooseMode, selectionMode, isDisplayCamera, true, false, maxSelectNum, 0,
                new ArrayList<>(), 4);
        if (model != null) {
            start(model.isEnableCrop(true).withAspectRatio(aspectX, aspectY), 0, launcher, null);
        }
    }

    /**
     * Like openSelector, and only offers files between minFileSizeKb and maxFileSizeKb.
     */
    public void selectImageWithSize(int chooseMode, int selectionMode, boolean isDisplayCamera, boolean isPreviewImage,
                                    boolean isGif, int maxSelectNum, int minSelectNum, int minFileSizeKb,
                                    int maxFileSizeKb, List<LocalMedia> selected, int requestCode,
                                    int imageSpanCount, ActivityResultLauncher<Intent> launcher,
                                    OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = build(chooseMode, selectionMode, isDisplayCamera, isPreviewImage, isGif,
                maxSelectNum, minSelectNum, selected, imageSpanCount);
        if (model != null) {
            start(model.setFilterMinFileSize(minFileSizeKb).setFilterMaxFileSize(maxFileSizeKb),
                    requestCode, launcher, listener);
        }
    }

    /**
     * A single item of the given kind, with the camera entry.
     */
    public void openGallery(int chooseMode, OnResultCallbackListener<LocalMedia> listener) {
        openSelector(chooseMode, 1, true, true, false, 1, 0, new ArrayList<>(), 0, 4, null, listener);
    }

    private PictureSelectionModel build(int chooseMode, int selectionMode, boolean isDisplayCamera,
                                        boolean isPreviewImage, boolean isGif, int maxSelectNum, int minSelectNum,
                                        List<LocalMedia> selected, int imageSpanCount) {
        Activity activity = currentActivity();
        if (activity == null) {
            return null;
        }
        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(chooseMode)
                .setImageEngine(ImageLoaderEngine.create())
                .setSelectionMode(selectionMode)
                .isDisplayCamera(isDisplayCamera)
                .isPreviewImage(isPreviewImage)
                .isGif(isGif)
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(minSelectNum)
                .setImageSpanCount(imageSpanCount)
                .setSelectedData(selected);
        // Photos and videos alone get the server's size limit; a mixed album gets none.
        if (chooseMode == SelectMimeType.ofImage() && maxSelectPhotoSize > 0) {
            model.setFilterMaxFileSize(maxSelectPhotoSize);
        } else if (chooseMode == SelectMimeType.ofVideo() && maxVideoSize > 0) {
            model.setFilterMaxFileSize(maxVideoSize);
        }
        return model;
    }

    private void start(PictureSelectionModel model, int requestCode, ActivityResultLauncher<Intent> launcher,
                       OnResultCallbackListener<LocalMedia> listener) {
        if (launcher != null) {
            model.forResult(launcher);
        } else if (listener != null) {
            model.forResult(listener);
        } else {
            model.forResult(requestCode);
        }
    }
}
