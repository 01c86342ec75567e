// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg is not served by the registry):
// only the members this app calls.
package com.arthenica.mobileffmpeg;

public class Config {
    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
