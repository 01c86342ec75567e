// Stand-in for DKPlayer's PlayerFactory (not served by the registry): names the playback engine a
// VideoView should use.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
