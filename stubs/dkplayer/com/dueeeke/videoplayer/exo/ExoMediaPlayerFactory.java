// Stand-in for DKPlayer's ExoMediaPlayerFactory (not served by the registry): selects the ExoPlayer engine.
// The stand-in VideoView plays through the platform player whatever factory it is given.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
