package com.syderio.teacher.util.ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;

/**
 * The FFmpeg command the video compressor is running, so that it can be cancelled. The app runs
 * one command at a time, so cancelling stops the running one.
 */
public class FfmpegTask {

    public void cancel() {
        FFmpeg.cancel();
    }
}
