package com.syderio.teacher.util;

import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.model.UserData;

/**
 * Reads a video file's width and height (pixels), bitrate (kbit/s, as AppConfig.videoBitrate)
 * and duration (milliseconds) as text. A value that cannot be read stays null.
 */
public class MediaInfoReader {

    public static UserData getVideoInfo(String path) {
        UserData data = new UserData();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            data.setWidth(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            data.setHeight(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate != null) {
                data.setBitrate(String.valueOf(Long.parseLong(bitrate) / 1000));
            }
            data.setDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // unreadable file: the values stay null
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
        return data;
    }
}
