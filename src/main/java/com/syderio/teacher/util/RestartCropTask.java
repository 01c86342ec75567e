/*
 * Runnable that CompressProgressCallback posts to the main thread; running it calls scheduleCrop
 * with its owner's paths and handler, which restarts the stall timer.
 */
package com.syderio.teacher.util;

class RestartCropTask implements Runnable {
    final CompressProgressCallback owner;
    RestartCropTask(CompressProgressCallback callback) {
        owner = callback;
    }
    @Override
    public void run() {
        VideoCompressor.scheduleCrop(owner.inputPath, owner.outputPath, owner.handler);
    }
}
