// Stand-in for vanwei avlibrary's VideoClickSimple (a private NVR live-video library, not served by
// any registry): taps on a VideoViewNvr.
package com.vanwei.app.avlibrary;

public interface VideoClickSimple {
    void click(VideoViewNvr videoViewNvr);

    void doubleClick(VideoViewNvr videoViewNvr);
}
