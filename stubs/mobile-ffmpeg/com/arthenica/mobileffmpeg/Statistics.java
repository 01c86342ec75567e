// Stand-in for mobile-ffmpeg's Statistics (not served by the registry): only the members this app
// reads.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int videoFrameNumber;

    public Statistics(int videoFrameNumber) {
        this.videoFrameNumber = videoFrameNumber;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }
}
