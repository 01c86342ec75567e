/*
 * Plays a single video whose address is passed in the Intent and shows an optional toolbar title.
 * initView resolves the address through ImageLoader, percent-encodes it while keeping URL
 * punctuation, and starts playback with a standard controller that has its full-screen button
 * hidden and caching turned off. Pause, resume, destroy and back presses are passed on to the
 * player.
 */
package com.syderio.teacher.ui.activity;

import android.net.Uri;
import android.text.TextUtils;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.CacheVideoView;
import com.dueeeke.videocontroller.StandardVideoController;

public class NetworkVideoActivity extends BaseActivity {

    @BindView(R.id.videoView)
    CacheVideoView videoView;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_video_play;
    }

    @Override
    public void initView() {
        super.initView();

        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            setToolbarTitle(title);
        }

        String url = getIntent().getStringExtra("url");

        // With no url a message is shown and the player is never set up or started.
        if(TextUtils.isEmpty(url)){
            showLoadingDialog("播放地址错误");
            return;
        }

        String specialUrl = ImageLoader.getImageUrl(url,null);
        try {
            // Characters in the allowed set, including ':' '/' '?' '&' '=' and '%', are left as
            // they are, so existing escapes are not encoded twice while spaces and other
            // characters are escaped; "a b.mp4" becomes "a%20b.mp4". If encoding throws, the
            // unencoded value is used.
            specialUrl  = Uri.encode(specialUrl, "-![.:/,%?&=]");
        }catch (Exception e){
            e.printStackTrace();
        }

        videoView.setUrl(specialUrl);
        StandardVideoController controller = new StandardVideoController(this);

        controller.hideFullScreenButton();

        videoView.setVideoController(controller);
        videoView.setCacheEnabled(false);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player does not
        // consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }
}
