/*
 * Previews a notice template from the "data" extra over a background picture, can loop the
 * template's music with a spinning icon, and returns the template to the caller on submit.
 * initView reads the extras, loads the background from a local file or a URL built by
 * ImageLoader.getFullUrl, and fills the title and content. When the template has ContentJson,
 * initView parses it into message items and calls showTemplate, which sets up the music and the
 * item list. onStart resumes a prepared player, onStop pauses it and onDestroy releases it. The
 * resumed flag, set in onResume and cleared in onPause, decides whether music may start.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.ui.adapter.MessageDetailItemAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.AudioPlayer;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.syderio.teacher.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NoticeTemplatePreviewMainActivity extends BaseActivity
        implements OnVideoViewStateChangeListener {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_music)
    ImageView iv_music;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * The spin currently running on iv_music, or null when it is not spinning; startRotation
     * replaces it and stopRotation cancels and clears it.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created lazily in showTemplate, and only for a template with a MusicUrl; otherwise it stays
     * null, so every use checks it first.
     */
    private AudioPlayer musicPlayer;
    /**
     * Path from the "selectedPicture" extra; localFile tells whether it is a filesystem path
     * loaded as a File or a server path expanded by getFullUrl.
     */
    private String selectedPicture;
    private boolean localFile;

    private MessageDetailItemAdapter adapter;
    /**
     * Parsed from the template's ContentJson; falls back to an empty list when parsing throws, and
     * is shown by showTemplate.
     */
    private ArrayList<MessageItemBean> messageItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_template_preview;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This screen has no presenter and works from its intent extras alone.
        return null;
    }

    private void onMusicClick(View view) {
        // A template without music has no player, so the click only makes sure the icon stops
        // spinning.
        if (musicPlayer == null && !hasMusic) {
            stopRotation();
            return;
        }

        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                stopRotation();
                musicPlayer.pause2();
            } else {
                startRotation();
                // When the activity is not resumed, the icon spins but playback is not started.
                if (resumed) {
                    // A player whose media player already exists resumes; one that was only given
                    // its URL is prepared first.
                    if (musicPlayer.hasMediaPlayer()) {
                        musicPlayer.play();
                    } else {
                        musicPlayer.prepare();
                    }
                }
            }
        }
    }

    /**
     * Hands the previewed template back as the Serializable "data" extra with RESULT_OK, the key
     * NoticeTemplateSelectMainActivity reads in onActivityResult; if tmpl is null, the extra is
     * null.
     */
    private void onSubmitClick(NoticeTemplate tmpl, View view) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", tmpl);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * Opens a one-item preview at index 0 of the picture shown in iv_bg: tmpl.ImgUrl when set,
     * otherwise the selected picture. tmpl may be null.
     */
    private void onImageClick(NoticeTemplate tmpl, View view) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        String imgUrl = tmpl == null ? null : tmpl.ImgUrl;
        if (!StringUtils.isEmpty(imgUrl)) {
            localMedia.setPath(ImageLoader.getFullUrl(imgUrl, 0));
        } else {
            // Local paths are used as they are, and server paths go through getFullUrl, matching
            // how initView loads iv_bg.
            localMedia.setPath(localFile ? selectedPicture : ImageLoader.getFullUrl(selectedPicture, 0));
        }
        selectList.add(localMedia);

        ImagePreviewHelper.preview(this, 0, selectList, false);
    }

    /**
     * True once showTemplate sees a MusicUrl and false when it does not; onMusicClick uses it
     * together with the null check on musicPlayer.
     */
    boolean hasMusic = false;

    private void startRotation() {
        try {
            // Rotates about the view's own centre (0.5, 0.5 of its size) from 0 to 360 degrees.
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 10 * 1000l gives 10000 ms per turn; the linear interpolator keeps the speed constant
            // and the repeat count keeps it turning.
            rotateAnimation.setDuration(10 * 1000l);
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);

            iv_music.startAnimation(rotateAnimation);
        } catch (Exception e) {
        }
    }

    private void stopRotation() {
        if (rotateAnimation != null) {
            // Cancelling and nulling the animation lets the next startRotation build a fresh one.
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    private void releaseMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    /**
     * Expects a non-null template and, when called from initView, an already parsed messageItems.
     * With a MusicUrl it reuses or creates the player, gives it the full URL and sets looping, and
     * prepares and spins only while resumed; without one it hides the icon. It then sets the
     * title, using empty text for a null title, and shows messageItems in a single-column list.
     */
    public void showTemplate(NoticeTemplate tmpl) {
        if (!StringUtils.isEmpty(tmpl.MusicUrl)) {
            if (musicPlayer == null) {
                musicPlayer = new AudioPlayer();
            }

            iv_music.setOnClickListener(v -> onMusicClick(v));

            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);

            musicPlayer.playUrl(ImageLoader.getFullUrl(tmpl.MusicUrl, 0));
            musicPlayer.setLooping(true);

            // When the activity is not resumed, the player keeps its URL unprepared; a later
            // onMusicClick prepares it.
            if (resumed) {
                musicPlayer.prepare();
                startRotation();
            }
        } else {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopRotation();
        }

        tv_title.setText(tmpl.Title == null ? "" : tmpl.Title);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1,
                0, true, false));

        adapter = new MessageDetailItemAdapter(messageItems, false, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        setToolbarTitle("预览模板");

        // The launching intent must carry extras or getExtras() returns null and this line throws;
        // "data" itself may be absent, which leaves tmpl null.
        NoticeTemplate tmpl = (NoticeTemplate) getIntent().getExtras().getSerializable("data");

        selectedPicture = getIntent().getExtras().getString("selectedPicture");
        localFile = getIntent().getExtras().getBoolean("local_file", false);
        if (localFile) {
            ImageLoader.getInstance().load(this, new File(selectedPicture),
                    0, 0, iv_bg, R.drawable.default_picture);
        } else {
            ImageLoader.getInstance().load(this, ImageLoader.getFullUrl(selectedPicture, 0),
                    0, 0, iv_bg, R.drawable.default_picture);
        }

        if (tmpl != null) {
            tv_title.setText(tmpl.Title);

            if (!StringUtils.isEmpty(tmpl.Content)) {
                tv_content.setText(tmpl.Content);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // A template image replaces the selected picture already requested for iv_bg.
            if (!StringUtils.isEmpty(tmpl.ImgUrl)) {
                ImageLoader.getInstance().load(this, ImageLoader.getFullUrl(tmpl.ImgUrl, 0),
                        0, 0, iv_bg, R.drawable.default_picture);
            }

            // showTemplate runs only for a template with ContentJson, so a template without it
            // gets neither music nor the item list.
            if (!StringUtils.isEmpty(tmpl.ContentJson)) {
                try {
                    String jsonContent = tmpl.ContentJson;
                    // TypeToken keeps the generic element type so Gson builds MessageItemBean
                    // objects; any parse failure leaves an empty list.
                    Type collectionType = new TypeToken<ArrayList<MessageItemBean>>() {}.getType();
                    Gson gson = new Gson();
                    messageItems = gson.fromJson(jsonContent, collectionType);
                } catch (Exception e) {
                    messageItems = new ArrayList<>();
                }

                showTemplate(tmpl);
            }
        }

        btnSubmit.setOnClickListener(v -> onSubmitClick(tmpl, v));
        iv_bg.setOnClickListener(v -> onImageClick(tmpl, v));
    }

    @Override
    protected void onDestroy() {
        releaseMusic();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * True only between onResume and onPause; showTemplate and onMusicClick start playback only
     * while it is set.
     */
    private boolean resumed = false;

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 1, 2, 3 and 5 pause the music and stop the spin, and any other state plays and
        // spins again; for example, state 3 pauses and state 0 plays.
        if (playState == 2 || playState == 3 ||
                playState == 1 || playState == 5) {
            if (musicPlayer != null) {
                musicPlayer.pause2();
                stopRotation();
            }
        } else {
            if (musicPlayer != null) {
                musicPlayer.play();
                startRotation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        // Resumes only a player that already has a media player, so one that was never prepared
        // stays silent when the activity returns to view.
        if (musicPlayer != null && musicPlayer.hasMediaPlayer()) {
            musicPlayer.play();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (musicPlayer != null) {
            // Pauses the music whenever the activity leaves view; onStart resumes it.
            musicPlayer.pause2();
        }
        super.onStop();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
}
