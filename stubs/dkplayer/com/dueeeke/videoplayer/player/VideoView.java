// Stand-in for DKPlayer's VideoView (not served by the registry): only the members this app calls.
// Plays through Android's own VideoView (MediaPlayer) instead of the IJK/Exo engines, and reports
// the DKPlayer states to the controller and the listener.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.HashMap;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

/**
 * Wraps a platform android.widget.VideoView that is created by the first start() after setUrl, so
 * a url set later takes effect only after release(). Every state change goes through setPlayState
 * or setPlayerState, which store the new state and then notify the controller before the listener.
 * Looping and volume set before preparation are kept in fields and applied in the prepared
 * callback, because mediaPlayer stays null until then. release() drops the surface and returns to
 * STATE_IDLE, so the next start() builds a fresh one.
 */
public class VideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    protected android.widget.VideoView surface;
    protected BaseVideoController controller;
    protected OnVideoViewStateChangeListener listener;
    protected String url;
    protected int playState = STATE_IDLE;
    protected int playerState = PLAYER_NORMAL;
    protected boolean looping;
    protected MediaPlayer mediaPlayer;
    protected int screenScaleType = SCREEN_SCALE_DEFAULT;
    protected float leftVolume = 1f;
    protected float rightVolume = 1f;
    protected PlayerFactory playerFactory;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    /**
     * Kept for the caller; the platform surface always shows the video centred at its own aspect
     * ratio (SCREEN_SCALE_DEFAULT).
     */
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void start() {
        if (surface == null) {
            if (url == null) {
                return;
            }
            surface = new android.widget.VideoView(getContext());
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            surface.setOnPreparedListener(mp -> {
                mediaPlayer = mp;
                mp.setLooping(looping);
                mp.setVolume(leftVolume, rightVolume);
                setPlayState(STATE_PREPARED);
                // This stub goes straight from PREPARED to PLAYING and never reports
                // STATE_BUFFERING or STATE_BUFFERED, which DKPlayer reports while its engine
                // buffers.
                setPlayState(STATE_PLAYING);
            });
            surface.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
            surface.setOnErrorListener((mp, what, extra) -> {
                setPlayState(STATE_ERROR);
                return true;
            });
            setPlayState(STATE_PREPARING);
            surface.setVideoURI(Uri.parse(url));
            surface.start();
        } else {
            surface.start();
            if (playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
                setPlayState(STATE_PLAYING);
            }
        }
    }

    @Override
    public void pause() {
        if (surface != null && surface.isPlaying()) {
            surface.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (surface != null && playState == STATE_PAUSED) {
            surface.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (surface != null) {
            surface.stopPlayback();
            removeView(surface);
            surface = null;
            mediaPlayer = null;
        }
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return surface != null && surface.isPlaying();
    }

    /** Kept for the next player; this stand-in always plays through the platform player. */
    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    /** 0 mutes, 1 is full volume; kept for a player that is still being prepared. */
    public void setVolume(float v1, float v2) {
        leftVolume = v1;
        rightVolume = v2;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(v1, v2);
        }
    }

    /** The frame at the current position, or null when there is no video or it cannot be read. */
    public Bitmap doScreenShot() {
        if (url == null || surface == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime(surface.getCurrentPosition() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /** Leaves full screen when in it; returns whether the back press was used for that. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    public void stopFullScreen() {
        setPlayerState(PLAYER_NORMAL);
    }

    protected void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        if (listener != null) {
            listener.onPlayStateChanged(state);
        }
    }

    protected void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        if (listener != null) {
            listener.onPlayerStateChanged(state);
        }
    }
}
