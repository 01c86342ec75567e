// Stand-in for DKPlayer's OnVideoViewStateChangeListener (com.dueeeke DKPlayer is not served by the
// registry).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    /** Normal or full-screen (VideoView.PLAYER_*). */
    void onPlayerStateChanged(int playerState);

    /** Playback state (VideoView.STATE_*). */
    void onPlayStateChanged(int playState);
}
