// Stand-in for mobile-ffmpeg's StreamInformation (not served by the registry): only the members this
// app reads. The stream's ffprobe properties, kept as JSON.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject properties;

    public StreamInformation(JSONObject properties) {
        this.properties = properties;
    }

    public String getType() {
        return getStringProperty("codec_type");
    }

    public String getStringProperty(String key) {
        return properties.has(key) ? properties.optString(key) : null;
    }

    public Long getWidth() {
        return properties.has("width") ? properties.optLong("width") : null;
    }

    public Long getHeight() {
        return properties.has("height") ? properties.optLong("height") : null;
    }

    public String getBitrate() {
        return getStringProperty("bit_rate");
    }

    public String getRealFrameRate() {
        return getStringProperty("r_frame_rate");
    }

    public JSONObject getTags() {
        return properties.optJSONObject("tags");
    }
}
