// Stand-in for PictureSelector v3's PictureSelector (the served v3.11.1 lacks members this app calls
// and its resources do not build here): only the members this app calls. The gallery is the
// system's document picker, opened from the picker screen PictureSelectorSupporterActivity.
package com.luck.picture.lib.basic;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public final class PictureSelector {
    /** Extra that carries the chosen media in a result intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    /** chooseMode is a SelectMimeType value. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(context, chooseMode);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(context);
    }

    /**
     * The chosen media from a picker result intent: the media extra (what the picker screen
     * returns) when present, else the picked content URIs (path and real path are the URI text).
     * Empty when the intent carries none.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (list instanceof ArrayList) {
            return (ArrayList<LocalMedia>) list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(toMedia(clip.getItemAt(i).getUri(), data.getType()));
            }
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(uri.toString());
        media.setMimeType(mimeType);
        return media;
    }
}
