/*
 * Video view that, with caching enabled, passes each http or https URL through a CacheServer
 * before playing it. If the URL's file already exists, the file's URI is played instead. Otherwise
 * the network URL plays as given, while a separate background download fills the cache for next
 * time. Cached files live in a video-cache folder under the app's cache directory, named by the
 * MD5 hex of the URL.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * 带本地缓存的视频播放器。With caching on, a network video is also saved to the app's cache
 * folder while it plays, and a saved copy is played from disk next time.
 */
public class CacheVideoView extends VideoView {
    private boolean cacheEnabled;
    private CacheServer cacheServer;

    public CacheVideoView(Context context) {
        super(context);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public CacheServer getCacheServer() {
        // Created on first use and kept for the lifetime of the view.
        if (cacheServer == null) {
            cacheServer = new CacheServer(new File(getContext().getCacheDir(), "video-cache"));
        }
        return cacheServer;
    }

    @Override
    public void setUrl(String url) {
        // Only addresses starting with http are affected; file URLs, content URLs and null pass
        // straight through.
        if (cacheEnabled && url != null && url.startsWith("http")) {
            CacheServer server = getCacheServer();
            if (server.isCached(url)) {
                url = server.getProxyUrl(url, true);
            } else {
                server.save(url);
            }
        }
        super.setUrl(url);
    }

    /**
     * The disk cache: one file per video URL.
     */
    public static class CacheServer {
        /**
         * Shared by every CacheServer and keyed by target path. A URL that one view is already
         * downloading is therefore not fetched again by another.
         */
        private static final Set<String> DOWNLOADING = new HashSet<>();
        private final File dir;

        CacheServer(File dir) {
            this.dir = dir;
        }

        public boolean isCached(String url) {
            return url != null && fileFor(url).exists();
        }

        /**
         * The address to play: the saved copy's file URI when there is one (and allowed), else
         * the URL itself.
         */
        public String getProxyUrl(String url, boolean allowCachedFileUri) {
            if (allowCachedFileUri && isCached(url)) {
                return Uri.fromFile(fileFor(url)).toString();
            }
            return url;
        }

        /** Downloads the video into the cache in the background; a partial file is dropped. */
        void save(String url) {
            File target = fileFor(url);
            synchronized (DOWNLOADING) {
                // add returns false when the path is already present, which ends this call without
                // starting a download.
                if (!DOWNLOADING.add(target.getAbsolutePath())) {
                    return;
                }
            }
            new Thread(() -> {
                // Writing under a separate name means the target file only appears, through the
                // rename, once the whole body has been read. isCached therefore never sees a
                // partial file.
                File temp = new File(dir, target.getName() + ".download");
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    temp.renameTo(target);
                } catch (Exception e) {
                    // Any failure, such as a connection or write error, deletes the temporary
                    // file.
                    temp.delete();
                } finally {
                    synchronized (DOWNLOADING) {
                        // The path is released whatever the outcome, so a later play can retry the
                        // download.
                        DOWNLOADING.remove(target.getAbsolutePath());
                    }
                }
            }, "video-cache").start();
        }

        private File fileFor(String url) {
            return new File(dir, md5(url));
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                    // 32-character file name.
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                // If hashing fails, the file name falls back to the URL's hash code as decimal
                // text.
                return String.valueOf(text.hashCode());
            }
        }
    }
}
