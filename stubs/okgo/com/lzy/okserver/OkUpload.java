// Stand-in for OkServer's OkUpload (not served by the registry): only the members this app calls.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class OkUpload {

    /** Tasks rebuilt from stored upload records. */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        if (progressList != null) {
            for (Progress progress : progressList) {
                tasks.add(new UploadTask<>(progress));
            }
        }
        return tasks;
    }
}
