// Stand-in for mobile-ffmpeg's StatisticsCallback (not served by the registry).
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
