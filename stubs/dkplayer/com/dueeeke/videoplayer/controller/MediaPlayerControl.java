// Stand-in for DKPlayer's MediaPlayerControl (not served by the registry): what a controller may ask
// of the player view.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}
