package com.syderio.picselector_util;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Opens PictureSelector's full-screen preview of a media list at a position. With
 * isDisplayDelete the preview offers deleting items from the list.
 */
public class ImagePreviewHelper {

    public static void preview(Context context, int position, ArrayList<LocalMedia> list, boolean isDisplayDelete) {
        if (list == null || list.isEmpty()) {
            return;
        }
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(ImageLoaderEngine.create())
                .startActivityPreview(position, isDisplayDelete, list);
    }
}
