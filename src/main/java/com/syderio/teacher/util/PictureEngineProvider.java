/*
 * Supplies the picture selector's engine factories. The image engine comes from
 * ImageLoaderEngine.create(), six factory methods return null, and getResultCallbackListener
 * builds a new anonymous listener on each call.
 */
package com.syderio.teacher.util;

import com.syderio.picselector_util.ImageLoaderEngine;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class PictureEngineProvider implements PictureSelectorEngine {
    /**
     * Read only through getTag, whose single caller in this class is the listener's onCancel.
     */
    private static final String TAG = "z2";

    static String getTag() {
        return TAG;
    }

    @Override
    public ImageEngine createImageLoaderEngine() {
        return ImageLoaderEngine.create();
    }

    /**
     * Returns null here and in the URI, loader, both compress and layout-listener factories, so no
     * object is provided for these.
     */
    @Override
    public SandboxFileEngine createSandboxFileEngine() {
        return null;
    }

    @Override
    public UriToFileTransformEngine createUriToFileTransformEngine() {
        return null;
    }

    @Override
    public ExtendLoaderEngine createLoaderDataEngine() {
        return null;
    }

    @Override
    public CompressEngine createCompressEngine() {
        return null;
    }

    @Override
    public CompressFileEngine createCompressFileEngine() {
        return null;
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        // Each call builds a separate listener instance.
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> arrayList) {

            }

            @Override
            public void onCancel() {
                PictureEngineProvider.getTag();
            }
        };
    }

    @Override
    public OnInjectLayoutResourceListener createLayoutResourceListener() {
        return null;
    }
}
