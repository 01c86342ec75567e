// Stand-in for OkGo's UploadManager (not served by the registry): only the members this app calls.
// Nothing here uploads through OkServer, so there are no records to keep.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Records of unfinished uploads. */
    public List<Progress> getUploading() {
        return new ArrayList<>();
    }

    public void deleteAll() {
    }
}
