/*
 * Wraps one Android MediaPlayer that plays a single audio source picked by sourceType (file, raw
 * resource, asset or URL). It reports progress, errors, buffering, completion and seeks to a
 * PlayerListener, and mirrors start, pause and reset to a PlaybackControl. play() builds and
 * prepares a player through prepare() when none exists; URL sources prepare asynchronously and
 * start themselves in the prepared callback. While a player lives, progressTask reposts itself on
 * the handler every updateInterval milliseconds. release() tears the player down and is also
 * reached on completion, on error and when preparation throws, so the next play() starts from a
 * fresh player.
 */
package com.syderio.teacher.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

/**
 * 音频播放
 */

public class AudioPlayer {

    private Context context;
    private MediaPlayer mediaPlayer;
    private File file;
    private int resId;
    private String assetPath;
    private String url;
    /**
     * With -1 or any value not listed, prepare() takes the default branch and sets no data source
     * on the new player.
     */
    private int sourceType = -1; // 播放源类型 1 为 file 2 为 resId 3 为 assetPath 4 为 url
    private boolean playing = false; // 正在播放文件
    /**
     * Gates play(): an unprepared player is never started. It also decides whether release() calls
     * stop(), which MediaPlayer accepts only after preparation.
     */
    private boolean prepared = false; // 播放器已准备完成
    /**
     * Milliseconds between progress reports; 500 gives about two onProgress calls per second.
     */
    private int updateInterval = 500;

    private PlayerListener listener;
    private PlaybackControl controller;

    /**
     * Filled from getDuration() once the player is prepared and reset to 0 by release().
     */
    private int duration;

    public AudioPlayer() {
        mediaPlayer = null;
    }


    /**
     * 判断是否正在播放文件
     *
     * @return 是否正在播放文件
     */
    public boolean isPlaying() {
        return playing;
    }


    public boolean hasMediaPlayer() {
        return mediaPlayer != null;
    }


    /**
     * 暂停播放
     */
    public void pause2() {
        // Cleared before the player check, so progress reporting stops even when nothing is
        // prepared yet.
        playing = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
            if (controller != null) {
                controller.pause();
            }
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        if (mediaPlayer != null) {
            // A URL player still loading asynchronously is left alone here; onPrepared starts it
            // when loading finishes.
            if (!prepared) {
                return;
            }
            playing = true;
            // Removing before posting keeps repeated play() calls from stacking several progress
            // loops.
            handler.removeCallbacks(progressTask);
            handler.postDelayed(progressTask, updateInterval);
            mediaPlayer.start();
        } else {
            // No player yet: prepare() builds one; for a URL, playback begins later in onPrepared.
            prepare();
        }
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 准备 url 播放
     */
    public void playUrl(String url) {
        this.url = url;
        this.sourceType = 4;
        // Drops any current player, so the next play() finds mediaPlayer null and prepares the new
        // URL.
        release();
    }


    /**
     * 准备音频播放器，准备完了才可以播放
     *
     * @return 是否成功，ture为成功准备
     */
    public boolean prepare() {
        prepared = false;
        // MediaPlayer.create returns a player already prepared for the raw resource, so case 2
        // only sets the flag.
        if (sourceType == 2) {
            mediaPlayer = MediaPlayer.create(context, resId);
        } else {
            mediaPlayer = new MediaPlayer();
        }
        try {
            switch (sourceType) {
                case 2:
                    prepared = true;
                    break;
                case 3:
                    AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetPath);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    mediaPlayer.prepare();
                    prepared = true;
                    break;
                case 1:
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    prepared = true;
                    break;
                case 4:
                    mediaPlayer.setDataSource(url);
                    // prepareAsync returns at once; prepared stays false until onPrepared runs.
                    mediaPlayer.prepareAsync();
                    break;
                default:
                    break;
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                    // After completion the player is released, so playing the same source again
                    // goes through prepare().
                    release();
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here rather than through play(), because play() returned
                    // early while preparation was pending.
                    prepared = true;
                    mp.start();
                    handler.postDelayed(progressTask, updateInterval);
                    duration = mediaPlayer.getDuration();
                    if (controller != null){
                        controller.onPrepared2();
                        controller.start();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    prepared = false;
                    if (listener != null) {
                        listener.onError(mp, what, extra);
                    }
                    if (mediaPlayer != null) {
                        release();
                    }
                    handler.removeCallbacks(progressTask);
                    // Returning false marks the error as unhandled, and MediaPlayer then goes on
                    // to call the completion listener.
                    return false;
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) {
                        listener.onBufferingUpdate(mp, percent);
                    }
                }
            });

            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onSeekComplete(mp);
                    }
                }
            });

        } catch (IOException e) {
            // release() sets mediaPlayer to null here, so the result computed below becomes false.
            e.printStackTrace();
            release();
        }
        // True whenever a player exists, not when sound has begun; a URL player counts as playing
        // while it still buffers.
        playing = mediaPlayer != null;
        return playing;
    }


    /**
     * Handles message 100 sent by release(), and also emits one progress report for any message
     * while playing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null && mediaPlayer != null && isPlaying()) {
                listener.onProgress(mediaPlayer.getCurrentPosition());
            }
            if (msg.what == 100 && handler != null) {
                handler.removeCallbacks(progressTask); //当播放内容重新设置（例如：更换内容）时需清除 handler 任务
            }
            return false;
        }
    });

    /**
     * Never stops itself; the loop ends only through removeCallbacks in pause2(), onError or the
     * handler's message 100.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && mediaPlayer != null && isPlaying()) {
                listener.onProgress(mediaPlayer.getCurrentPosition());
            }
            // Reposts even when nothing was reported, so reporting resumes without a new post once
            // playing is true again.
            handler.postDelayed(progressTask, updateInterval);
        }
    };

    /**
     * 释放播放器资源
     */
    public void release() {
        playing = false;
        duration = 0;
        if (mediaPlayer != null) {
            // Removal of the progress loop is queued as message 100 and runs when the handler
            // processes it.
            Message msg = new Message();
            msg.what = 100;
            handler.sendMessage(msg);
            if (prepared) {
                mediaPlayer.stop();
            }
            prepared = false;
            // reset() runs before release(), and controller.reset() is called in between so the UI
            // returns to its initial state.
            mediaPlayer.reset();
            if (controller != null){
                controller.reset();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放器事件监听
     */
    public interface PlayerListener {

        /**
         * Position in milliseconds taken from getCurrentPosition().
         */
        void onProgress(int progress);

        void onError(MediaPlayer mediaPlayer, int what, int extra);

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

        void onCompletion(MediaPlayer mediaPlayer);

        void onSeekComplete(MediaPlayer mediaPlayer);
    }

    /**
     * Receives start and onPrepared2 from onPrepared, pause from pause2(), and reset from
     * release().
     */
    public interface PlaybackControl {
        void start();

        void pause();

        void reset();

        void onPrepared2();
    }
}
