// Stand-in for mobile-ffmpeg's FFprobe (not served by the registry): only the members this app calls.
// Reads the video facts with Android's MediaMetadataRetriever instead of the native ffprobe.
package com.arthenica.mobileffmpeg;

import android.media.MediaMetadataRetriever;

import org.json.JSONException;
import org.json.JSONObject;

public class FFprobe {

    /** The file's streams; a file that cannot be read gives no streams. */
    public static MediaInformation getMediaInformation(String path) {
        MediaInformation information = new MediaInformation();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                JSONObject props = new JSONObject();
                props.put("codec_type", "video");
                putIfSet(props, "width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                putIfSet(props, "height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                putIfSet(props, "bit_rate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                putIfSet(props, "nb_frames", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
                String frames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (frames != null && duration != null && Long.parseLong(duration) > 0) {
                    // Average frames per second as a fraction, as ffprobe writes it.
                    props.put("r_frame_rate", (Long.parseLong(frames) * 1000) + "/" + duration);
                }
                JSONObject tags = new JSONObject();
                putIfSet(tags, "rotate", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                props.put("tags", tags);
                information.getStreams().add(new StreamInformation(props));
            }
        } catch (RuntimeException | JSONException e) {
            // unreadable file: no streams
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return information;
    }

    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }
}
