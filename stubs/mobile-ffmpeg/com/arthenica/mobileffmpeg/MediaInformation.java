// Stand-in for mobile-ffmpeg's MediaInformation (not served by the registry): only the members this
// app calls.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    private final List<StreamInformation> streams = new ArrayList<>();

    public List<StreamInformation> getStreams() {
        return streams;
    }
}
