// Stand-in for the private "netease" image compressor's result listener (no registry serves it).
// Called on the compressing thread, not on the main thread.
package com.netease.image.library.listener;

import com.netease.image.library.bean.Photo;

import java.util.ArrayList;

public interface CompressImageListener {
    void onCompressSuccess(ArrayList<Photo> images);

    void onCompressFailed(ArrayList<Photo> images, String error);
}
