/*
 * Shows one feedback record: the question text, up to three file thumbnails and a list of replies.
 * The data comes from one of two paths. In the first, a JSON extras string holds an id, and the
 * record is fetched through TeacherApi on an io thread and delivered on the main thread. In the
 * second, the fields are read straight from the intent's Bundle. Both paths fill feedBackContent,
 * files and replies and then call showDetail, which sizes the slots, loads the thumbnails and sets
 * up the replies adapter. Tapping a thumbnail opens a preview of the full media list at that
 * slot's position.
 */
package com.syderio.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.presenter.DefaultPresenter;
import com.syderio.teacher.model.bean.ReplyRecord;
import com.syderio.teacher.model.response.GetFeedBackDetailResponse;
import com.syderio.teacher.ui.adapter.ReplyRecordDetailAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.common.util.ScreenUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复记录详情
 */
public class ReplyRecordDetailMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.problem_text1)
    TextView problem1;
    @BindView(R.id.ll_show_image_02)
    LinearLayout ll_02;
    @BindView(R.id.round_iv_001)
    RoundedImageView round_iv_01;
    @BindView(R.id.round_iv_002)
    RoundedImageView round_iv_02;
    @BindView(R.id.round_iv_003)
    RoundedImageView round_iv_03;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    /**
     * These fields are set before showDetail reads them; files holds comma-separated file
     * references.
     */
    private String feedBackContent;
    private String files;
    public List<ReplyRecord.Reply> replies;
    private ReplyRecordDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_record_detail_main;
    }

    @Override
    protected DefaultPresenter createPresenter() {
        // There is no presenter, because this screen loads its own data in loadFeedBackDetail.
        return null;
    }

    @Override
    public void initData() {
    }


    public void loadFeedBackDetail(String id) {
        // The request runs on the io scheduler and its result is observed on the main thread. A
        // success goes to onFeedBackDetailLoaded and an error goes to onLoadError.
        Subscription subscription = TeacherApi.getInstance()
                .getFeedBackDetail(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedBackDetailLoaded, this::onLoadError);
        // The loading dialog is shown after subscribing. When its listener fires, it unsubscribes,
        // so a result that arrives later no longer reaches this activity.
        showLoadingDialogWithListener("请稍等",
                dialog -> subscription.unsubscribe());
    }

    private void onFeedBackDetailLoaded(final GetFeedBackDetailResponse response) {
        final int code = response.code;
        // The dialog is dismissed for every code, but only code 200 stores the data and calls
        // showDetail; any other code leaves the screen as it was and shows no message.
        dismissTipDialog();
        switch (code) {
            case 200:
                ReplyRecord data = response.data;
                feedBackContent = data.FeedBackContent;
                files = data.Files;
                replies = data.Replies;
                showDetail();
                break;
        }
    }

    public void showDetail() {
        // A null feedBackContent gives both an empty title and an empty question label.
        this.setToolbarTitle(feedBackContent == null ? "" : feedBackContent);
        this.problem1.setText(feedBackContent != null ? "问题： " + feedBackContent : "");
        // Looks up the three slots again by the same ids the binding used, so the fields end up
        // referring to the same views.
        round_iv_01 = findViewById(R.id.round_iv_001);
        round_iv_02 = findViewById(R.id.round_iv_002);
        round_iv_03 = findViewById(R.id.round_iv_003);
        // The first slot's parent must be a RelativeLayout and the other two must sit in a
        // LinearLayout, otherwise these casts throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) round_iv_01.getLayoutParams();
        int count = 3;
        // Each slot's height is a third of the screen width less 50dp, using integer division. For
        // example, on a 1080px-wide screen where dp2px(50) returns 150, the height is (1080 − 150)
        // / 3 = 310px.
        params.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / count;
        round_iv_01.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) round_iv_02.getLayoutParams();
        params2.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / count;
        round_iv_02.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) round_iv_03.getLayoutParams();
        params3.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(50)) / count;
        round_iv_03.setLayoutParams(params3);
        // A null or empty files string hides the whole image row.
        if (!StringUtils.isEmpty(files)) {
            // String.split drops trailing empty strings, so "a,b," gives two entries and "," gives
            // zero, which is why fileUrls.length is still checked below.
            String[] fileUrls = files.split(",");
            // mediaList keeps every entry in the same order as fileUrls, so preview positions 0, 1 and
            // 2 match the three slots. Entries past the third have no slot but are still in the
            // list.
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            for (String value : fileUrls) {
                LocalMedia media = new LocalMedia();
                // Each preview entry uses the same getImageUrl(value, 0) path as the thumbnail
                // that is loaded for it.
                media.setPath(ImageLoader.getImageUrl(value, 0));
                mediaList.add(media);
            }
            if (fileUrls.length > 0) {
                int borderSize = 2;
                int cornerRadius = 8;
                ImageLoader.getInstance().load(this,
                        ImageLoader.getImageUrl(fileUrls[0], 0),
                        borderSize,
                        cornerRadius,
                        round_iv_01,
                        R.mipmap.message_icon_pic_error);
                // Only the first file is tested for video. If it is a video, its entry gets the
                // "video" mime type and the play icon is shown, which sits over the first slot.
                LocalMedia localMedia1 = mediaList.get(0);
                if (!StringUtils.isEmpty(localMedia1.getPath()) && FileTypeUtils.isVideo(localMedia1.getPath())) {
                    localMedia1.setMimeType("video");
                    iv_play.setVisibility(View.VISIBLE);
                }
                round_iv_01.setOnClickListener(view -> previewFirstMedia(mediaList, view));
            }
            if (fileUrls.length > 1) {
                int borderSize = 2;
                int cornerRadius = 8;
                ImageLoader.getInstance().load(this,
                        ImageLoader.getImageUrl(fileUrls[1], 0),
                        borderSize,
                        cornerRadius,
                        round_iv_02,
                        R.mipmap.message_icon_pic_error);
                round_iv_02.setOnClickListener(view -> previewSecondMedia(mediaList, view));
            } else {
                // INVISIBLE keeps the slot's space, so with one file the first slot stays the same
                // size and in the same place.
                round_iv_02.setVisibility(View.INVISIBLE);
            }
            if (fileUrls.length > 2) {
                int borderSize = 2;
                int cornerRadius = 8;
                ImageLoader.getInstance().load(this,
                        ImageLoader.getImageUrl(fileUrls[2], 0),
                        borderSize,
                        cornerRadius,
                        round_iv_03,
                        R.mipmap.message_icon_pic_error);
                round_iv_03.setOnClickListener(view -> previewThirdMedia(mediaList, view));
            } else {
                round_iv_03.setVisibility(View.INVISIBLE);
            }
        } else {
            ll_02.setVisibility(View.GONE);
        }
        // A null or empty replies list hides the list view instead of attaching an adapter.
        if (replies != null && replies.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ReplyRecordDetailAdapter(this, replies);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the preview on the whole mediaList, starting at position 0. The second and third
     * handlers below do the same at positions 1 and 2.
     */
    private void previewFirstMedia(ArrayList<LocalMedia> mediaList, View view) {
        ImagePreviewHelper.preview(this, 0, mediaList, false);
    }

    private void previewSecondMedia(ArrayList<LocalMedia> mediaList, View view) {
        ImagePreviewHelper.preview(this, 1, mediaList, false);
    }

    private void previewThirdMedia(ArrayList<LocalMedia> mediaList, View view) {
        ImagePreviewHelper.preview(this, 2, mediaList, false);
    }

    @Override
    public void initView() {
        // A non-empty extras string must be JSON with an "id" field. If it is malformed or the id
        // is missing, a JSONException is caught, no request is made and showDetail is not called.
        if (!StringUtils.isEmpty(super.extras)) {
            try {
                JSONObject jsonObject = new JSONObject(super.extras);
                String id = jsonObject.getString("id");
                loadFeedBackDetail(id);
            } catch (JSONException e) {
            }
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                feedBackContent = bundle.getString("FeedBackContent");
                files = bundle.getString("Files");
                // This is an unchecked cast, so the sender must have stored a serializable List of
                // ReplyRecord.Reply under "Replies"; the other two keys must also match the
                // sender's.
                replies = (List<ReplyRecord.Reply>) bundle.getSerializable("Replies");
                showDetail();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same Bugly scene tag as ReplyRecordActivity, set again on every resume.
        CrashReport.setUserSceneTag(this, 160624);// 设置自定义tag
    }

    public void onLoadError(Throwable e) {
        // After a failed request the fields keep their earlier values, and the user sees only the
        // dismissed dialog and a toast.
        dismissTipDialog();
        showToastTip("加载失败");
    }
}
