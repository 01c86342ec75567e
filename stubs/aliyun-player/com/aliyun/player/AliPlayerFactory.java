// Stand-in for Aliyun player's AliPlayerFactory (not served by the registry): only the members this
// app calls. The player it makes plays through Android's MediaPlayer.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.source.UrlSource;

import java.io.IOException;

/**
 * The player plays through Android's MediaPlayer rather than Aliyun's own engine: setDataSource
 * only stores the address, prepare opens it asynchronously, and playback starts once preparation
 * ends if autoplay was set or start was called earlier.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaAliPlayer(context.getApplicationContext());
    }

    private static class MediaAliPlayer implements AliPlayer {
        private final Context context;
        private MediaPlayer player = new MediaPlayer();
        private UrlSource source;
        private boolean autoPlay;
        private boolean prepared;
        private boolean startWanted;

        MediaAliPlayer(Context context) {
            this.context = context;
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (autoPlay || startWanted) {
                    mp.start();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e("AliPlayer", "playback error " + what + "/" + extra);
                return true;
            });
        }

        @Override
        public void setSurface(Surface surface) {
            if (player != null) {
                player.setSurface(surface);
            }
        }

        /**
         * Empty here, whereas Aliyun's player redraws its video to fit the resized surface.
         */
        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void prepare() {
            if (player == null || source == null || source.getUri() == null) {
                return;
            }
            try {
                prepared = false;
                player.setDataSource(context, Uri.parse(source.getUri()));
                player.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                Log.e("AliPlayer", "cannot open " + source.getUri(), e);
            }
        }

        @Override
        public void start() {
            startWanted = true;
            if (player != null && prepared) {
                player.start();
            }
        }

        @Override
        public void pause() {
            startWanted = false;
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
            }
        }

        /** Opens the source again from the start. */
        @Override
        public void reload() {
            if (player == null) {
                return;
            }
            player.reset();
            prepared = false;
            startWanted = true;
            prepare();
        }

        @Override
        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
