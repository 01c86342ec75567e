/*
 * Receives FFmpeg statistics while compressVideo runs, sends progress to the Handler as a percent
 * of totalFrames, and restarts VideoCompressor's stall timer while the frame number keeps moving.
 */
package com.syderio.teacher.util;

import android.os.Handler;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.syderio.teacher.app.base.BaseApp;

class CompressProgressCallback implements StatisticsCallback {
    final int[] lastFrame;
    final String inputPath;
    final String outputPath;
    final Handler handler;
    final long totalFrames;

    CompressProgressCallback(int[] last, String input, String output, Handler h, long total){
        lastFrame = last;
        inputPath = input;
        outputPath = output;
        handler = h;
        totalFrames = total;
    }
    @Override
    public void apply(Statistics statistics) {
        // A frame number of 0, or one that changed, restarts the 10-second timer. The same nonzero
        // number held for 10 seconds lets the timer fire.
        if ((lastFrame[0] == 0) || (lastFrame[0] != statistics.getVideoFrameNumber())) {
            // 上一次为0，或上一次不等于statistics.g
            BaseApp.runOnMainThread(new RestartCropTask(this));
            lastFrame[0] = statistics.getVideoFrameNumber();
        }
        // Example: frame 150 of 600 gives arg1 25.
        handler.obtainMessage(VideoCompressor.UPDATE_PROGRESS,
                (int) (((float) statistics.getVideoFrameNumber() / (float) totalFrames) * 100),
                0)
                .sendToTarget();
    }
}
