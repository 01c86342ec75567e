// Stand-in for OkGo's DownloadManager (not served by the registry): only the members this app calls.
// Keeps the saved download records in memory, keyed by tag.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> records = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Progress get(String tag) {
        return records.get(tag);
    }

    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }

    /** All saved records, oldest first. */
    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }

    public synchronized void deleteAll() {
        records.clear();
    }
}
