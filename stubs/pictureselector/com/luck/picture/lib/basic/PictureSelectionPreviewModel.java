// Stand-in for PictureSelector v3's PictureSelectionPreviewModel (the served v3.11.1 cannot be used
// here): only the members this app calls. Shows the item at the position in the system viewer;
// deleting from the preview is not offered.
package com.luck.picture.lib.basic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectionPreviewModel {
    private final Context context;
    private ImageEngine imageEngine;

    PictureSelectionPreviewModel(Context context) {
        this.context = context;
    }

    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void startActivityPreview(int position, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        LocalMedia media = list.get(position);
        String path = media.getAvailablePath();
        if (TextUtils.isEmpty(path)) {
            path = media.getUrl();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        String type = media.getMimeType() != null && media.getMimeType().startsWith("video") ? "video/*" : "image/*";
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | android.os.FileUriExposedException ignored) {
            // no viewer installed, or a file path the viewer may not read
        }
    }
}
