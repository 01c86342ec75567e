// Stand-in for vanwei avlibrary's VideoViewNvr (a private NVR live-video library, not served by any
// registry): only the members this app calls. Plays the stream URL with the platform VideoView;
// the NVR token handshake of the real library is not done, so the token is only kept. Until the
// stream plays, the picture at previewPath (the last frame saved for the camera) is shown.
package com.vanwei.app.avlibrary;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class VideoViewNvr extends FrameLayout {

    /** Player events for the screen. */
    public interface Callback {
        /** The stream failed; the screen should authorise and start it again. */
        void playCurrentVideo();

        void playLast();

        void playNext();

        /** Player status: 0 stopped, 1 playing, -1 error. */
        void callback(int status);

        void updateItem(String cameraId, int position);
    }

    private final VideoView videoView;
    private final ImageView preview;
    private VideoClickSimple videoClick;
    private Callback callback;
    private String token;

    public VideoViewNvr(Context context) {
        this(context, null);
    }

    public VideoViewNvr(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (videoClick != null) {
                    videoClick.click(VideoViewNvr.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (videoClick != null) {
                    videoClick.doubleClick(VideoViewNvr.this);
                }
                return true;
            }
        });
        setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setVideoClick(VideoClickSimple videoClick) {
        this.videoClick = videoClick;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param voice       false plays muted
     * @param previewPath picture shown until the stream plays (may be missing)
     * @param position    start position in ms (0 for a live stream)
     */
    public void start(String url, String token, boolean voice, String previewPath, int position) {
        this.token = token;
        preview.setImageBitmap(previewPath == null ? null : BitmapFactory.decodeFile(previewPath));
        preview.setVisibility(VISIBLE);
        videoView.setOnPreparedListener(player -> {
            if (!voice) {
                player.setVolume(0f, 0f);
            }
            if (position > 0) {
                player.seekTo(position);
            }
            preview.setVisibility(GONE);
            videoView.start();
            if (callback != null) {
                callback.callback(1);
            }
        });
        videoView.setOnErrorListener((MediaPlayer player, int what, int extra) -> {
            if (callback != null) {
                callback.callback(-1);
                callback.playCurrentVideo();
            }
            return true;
        });
        videoView.setVideoPath(url);
    }

    public void stop() {
        videoView.stopPlayback();
        if (callback != null) {
            callback.callback(0);
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }
}
