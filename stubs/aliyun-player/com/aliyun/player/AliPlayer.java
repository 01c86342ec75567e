// Stand-in for Aliyun's player AliPlayer (com.aliyun.sdk.android:AliyunPlayer is not served by the
// registry): only the members this app calls.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer {
    void setSurface(Surface surface);

    void surfaceChanged();

    void setDataSource(UrlSource source);

    void setAutoPlay(boolean autoPlay);

    void prepare();

    void start();

    void pause();

    void reload();

    void release();
}
