// Stand-in for DKPlayer's IjkPlayerFactory (not served by the registry): selects the IJK engine.
// The stand-in VideoView plays through the platform player whatever factory it is given.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create(Context context) {
        return new IjkPlayerFactory();
    }
}
