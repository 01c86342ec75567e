/*
 * Shows one notice in one of two modes: viewing a notice fetched from the server, or previewing a
 * notice the teacher is about to publish (sendNotice true). Viewing starts in initData, goes
 * through loadNoticeDetail and onNoticeLoaded, and ends in bindNoticeData, which fills the views,
 * the confirm button, the menus and the content list; a notice with a link is handed to
 * WebViewActivity instead. Publishing runs submitNotice, then publishNotice directly or
 * uploadVideos, uploadPictures and startUploadService, with addRequest carrying the data between
 * those steps. Each request stores its Subscription in the shared subscription field, which the
 * loading dialog's cancel handler and onDestroy unsubscribe. Background music and its rotating
 * icon follow the lifecycle through isResumed and are paused by video state changes.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.Config;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.UploadToAliServiceAddNoticeNew;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.request.AddMessageRequest;
import com.syderio.teacher.model.response.CreateUploadImageResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetNoticeResponse;
import com.syderio.teacher.ui.adapter.MessageDetailItemAdapter;
import com.syderio.teacher.ui.adapter.NoticeDetailImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.AudioPlayer;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.ActionSheet;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video listener interface lets video playback in the content list pause and resume the
 * background music through onPlayStateChanged.
 */
public class NoticeDetailNewMainActivity extends BaseActivity implements OnVideoViewStateChangeListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.view_line_)
    ImageView view_line_;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    @BindView(R.id.iv_music)
    ImageView iv_music;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    /**
     * Created only in the bundle-driven viewing branch of initData; shareToWeChat sends its
     * request through it.
     */
    private IWXAPI wxApi;
    private String title;
    private String fromUser;
    private String content;
    /**
     * List position of this notice in the calling screen, passed back in EventBus events and
     * forwarded to WebViewActivity.
     */
    private int position;
    /**
     * Content blocks of the notice: taken from the bundle in preview mode, or parsed from the
     * server's Content JSON after a load.
     */
    private ArrayList<MessageItemBean> items;
    /**
     * True when the page previews a notice before publishing, which shows the submit button
     * instead of loading from the server.
     */
    private boolean sendNotice = false;
    /**
     * Marks selectedPicture as a path on the device rather than a server path; when set, the cover
     * counts as one extra picture to upload.
     */
    private boolean isLocalFile = false;
    /**
     * Cover image path; in viewing mode it is replaced by CoverImgPath or PosterImg from the
     * loaded record.
     */
    private String selectedPicture;
    private String musicUrl;
    /**
     * Only the value 1 shows the approver row in preview and sends approveUserId when publishing;
     * any other value sends an empty approver id.
     */
    private int approveType;
    private String approveUserId;
    /**
     * Confirmation mode of a notice being published, mapped to labels for 0, 1 and 2; other values
     * leave the label unchanged.
     */
    private int confirmType;
    private int conversationType;
    private String approveUserName;
    /**
     * Tab of the calling list, sent back with position in EventBus events so that list can update
     * its row.
     */
    private int tabIndex;
    private String time;
    private String msgId;
    private String noticeId;
    private int noticeType;
    private String creator;
    /**
     * Signature sheet shown for notices that need a signed confirmation; created in bindNoticeData
     * only for unconfirmed ConfirmType 2 notices.
     */
    private ActionSheet signDialog;
    /**
     * Builder that owns the signature pad; it is kept because confirmSignature reads the drawn
     * bitmap and clearSignature wipes it through it.
     */
    private ActionSheet.ActionSheetBuilder signPad;
    /**
     * One fixed cache file is reused for both the drawn signature and the empty read-confirmation
     * file, so each confirmation overwrites the previous one.
     */
    private String signImagePath = FileUtils2.getCachePath() + "my_sign.jpg";
    private boolean isBanner = false;
    private AudioPlayer musicPlayer;
    /**
     * True when the current notice has music; toggle handlers use it with musicPlayer to decide
     * whether there is anything to play.
     */
    boolean hasMusic = false;
    private MessageDetailItemAdapter messageAdapter;
    /**
     * Counts of videos and pictures to upload, recomputed from zero on each submit and read later
     * by onVideoUploadResponse to decide whether pictures follow.
     */
    int videoCount = 0;
    int picCount = 0;
    /**
     * Image paths copied from the record's ImgPaths for the type 22 layout, which shows images
     * instead of content blocks.
     */
    private String[] imagePaths;
    private CustomPopupWindow sharePopup;
    private View sharePopupView;
    /**
     * Publish request built in submitNotice, filled with upload slots by the upload callbacks and
     * handed to the upload service.
     */
    private AddMessageRequest addRequest;
    /**
     * Running icon animation, or null when none runs, so stopMusicRotation can tell whether there
     * is anything to cancel.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Stays null until bindNoticeData builds it, so toolbar taps before the first load do nothing.
     */
    private CustomPopWindow morePopWindow = null;
    /**
     * True between onResume and onPause; playback only starts while it is set, so music never
     * begins while the page is hidden.
     */
    private boolean isResumed = false;
    private NoticeDetailImageAdapter imageAdapter;
    /**
     * Loaded or passed-in notice record; bindNoticeData and the menus dereference it and need it
     * to be non-null.
     */
    public MessageRecord messageRecord;
    /**
     * Holds only the most recent request, so a cancel handler stops whichever request was started
     * last.
     */
    public Subscription subscription;

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseActivity; the @BindView fields above are bound to views in it.
        return R.layout.activity_notice_detail_main;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initData() {
        // The inherited extras string is a JSON payload with id and type; a missing key or bad
        // JSON throws JSONException and nothing loads.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jo = new JSONObject(extras);
                String id = jo.getString("id");
                int type = jo.getInt("type");
                // noticeType must be set before loadNoticeDetail, because the request and every
                // later layout decision read it.
                noticeType = type;
                if (noticeType == 1) {
                    setToolbarTitle("校园公告");
                } else if (noticeType == 2) {
                    setToolbarTitle("班级通知");
                } else if (noticeType == 22) {
                    // Type 22 notices use a fixed sender name and have no school line, so the name
                    // is set and the school row is hidden here, before the load.
                    setToolbarTitle("葱米亲亲");
                    tv_name.setText("葱米亲亲");
                    tv_school_name.setVisibility(View.GONE);
                }

                loadNoticeDetail(id);
            } catch (JSONException e) {
                // a malformed payload leaves the page empty
            }

        } else if (getIntent() == null) {
            // Without an intent there is nothing to show, so the page stays empty.
            return;
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                fromUser = bundle.getString("FromUser");
                content = bundle.getString("content");
                sendNotice = bundle.getBoolean("sendNotice");
                isLocalFile = bundle.getBoolean("local_file");
                selectedPicture = bundle.getString("selectedPicture");
                musicUrl = bundle.getString("musicUrl");
                approveUserId = bundle.getString("approveUserId");
                approveUserName = bundle.getString("approveUserName");
                approveType = bundle.getInt("approveType");
                confirmType = bundle.getInt("type2");
                conversationType = bundle.getInt("conType");
                time = bundle.getString("time");
                msgId = bundle.getString("msgId");
                noticeId = bundle.getString("noticeId");
                creator = bundle.getString("Creator");
                position = bundle.getInt("pos");
                tabIndex = bundle.getInt("tab_index");
                noticeType = bundle.getInt("type_notice");
                // Unchecked cast; the caller is expected to put an ArrayList of MessageItemBean
                // under "items".
                items = (ArrayList<MessageItemBean>) bundle.getSerializable("items");
                isBanner = getIntent().getBooleanExtra("isBanner", false);
                // A missing title shows as empty text rather than the literal null.
                tv_title.setText(title == null ? "" : title);
                messageRecord = (MessageRecord) bundle.getSerializable("data");
                // With no time from the caller, today's date is shown in the year-month-day
                // pattern above, as a preview has no send time yet.
                if (StringUtils.isEmpty(time)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    String stringEndTime = TimeUtils.getNowString(format);
                    tv_send_time.setText(stringEndTime);
                } else {
                    tv_send_time.setText(time);
                }
                // A server path is resolved into a full URL, while a local cover is loaded from
                // the file; an empty path leaves the layout's image in place.
                if (!StringUtils.isEmpty(selectedPicture) && !isLocalFile) {
                    ImageLoader.getInstance().loadImage(this,
                            ImageLoader.getFullUrl(selectedPicture, 0),
                            0, 0
                            , iv_bg, R.drawable.default_picture);
                } else if (!StringUtils.isEmpty(selectedPicture) && isLocalFile) {
                    ImageLoader.getInstance().loadImage(this,
                            new File(selectedPicture),
                            0, 0
                            , iv_bg, R.drawable.default_picture);
                }
                // Not previewing: the page reads an existing notice, so it gets sharing, the more
                // menu and a server load by noticeId.
                if (!sendNotice) {
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    setToolbarMoreIcon(R.drawable.icon_more, 20, 5);
                    // The toolbar more icon and the rl_toolBar_more layout both open the same
                    // popup, which exists only after bindNoticeData has run.
                    setToolbarMoreClick(true, v -> toggleMorePopup(v));
                    rl_toolBar_more.setOnClickListener(v -> toggleMoreMenu(v));
                    loadNoticeDetail(noticeId);
                } else {
                    // Preview mode shows the rows that describe how the notice will be sent and
                    // the submit button, all filled from bundle values.
                    setToolbarTitle(getResources().getString(R.string.notice_preview));
                    view_line.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    ll_target.setVisibility(View.VISIBLE);
                    ll_type.setVisibility(View.VISIBLE);
                    view_line_.setVisibility(View.VISIBLE);
                    tv_name.setText(SPUtils.getInstance().getString("trueName"));
                    tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
                    // ll_target was just made visible; this check hides it again unless
                    // approveType is 1.
                    if (approveType == 1) {
                        ll_target.setVisibility(View.VISIBLE);
                    } else {
                        ll_target.setVisibility(View.GONE);
                    }
                    tv_target.setText(approveUserName);
                    switch (confirmType) {
                        case 0:
                            tv_type.setText("不需确认");
                            break;
                        case 1:
                            tv_type.setText("手动确认");
                            break;
                        case 2:
                            tv_type.setText("签名确认");
                            break;
                        default:
                            break;
                    }
                    btnSubmit.setOnClickListener(v -> submitNotice(v));
                    // The true flag marks the adapter as a preview, matching sendNotice in this
                    // branch.
                    messageAdapter = new MessageDetailItemAdapter(items, true, this);
                    recyclerView.setAdapter(messageAdapter);
                    // Music set up the same way as in bindNoticeData: the URL is loaded and
                    // looping is set at once, but preparing and the icon spin wait for isResumed,
                    // and onResume does them otherwise.
                    if (!StringUtils.isEmpty(musicUrl)) {
                        if (musicPlayer == null) {
                            musicPlayer = new AudioPlayer();
                        }
                        // toggleMusicPlayback has no null check of its own; here musicPlayer was
                        // just created, so it is set whenever this listener can run.
                        iv_music.setOnClickListener(v -> toggleMusicPlayback(v));
                        hasMusic = true;
                        iv_music.setVisibility(View.VISIBLE);
                        musicPlayer.playUrl(ImageLoader.getFullUrl(musicUrl, 0));
                        musicPlayer.setLooping(true);
                        if (isResumed) {
                            musicPlayer.prepare();
                            startMusicRotation();
                        }
                    } else {
                        // Without music the icon is hidden and any spin is stopped, so no spinning
                        // icon is left from an earlier notice.
                        iv_music.setVisibility(View.GONE);
                        hasMusic = false;
                        stopMusicRotation();
                    }
                }
            }
        }
    }

    public void loadNoticeDetail(String id) {
        // Network work runs on the IO scheduler and the result is delivered on the main thread,
        // where onNoticeLoaded touches views; failures go to onRequestError.
        subscription = TeacherApi.getInstance().getNotice(id, noticeType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onNoticeLoaded(response),
                        e -> onRequestError(e));
        // The loading dialog is shown after subscribing, so cancelling it can unsubscribe the
        // request stored just above.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelNoticeLoad(dialog));
    }

    private void onNoticeLoaded(GetNoticeResponse response) {
        int code = response.code;
        // The loading dialog is closed first, whatever the result code.
        dismissTipDialog();
        if (code == 200) {
            // The response record replaces any record that came from the bundle, so later binding
            // uses server values.
            messageRecord = response.data;
            if (messageRecord != null) {
                // A non-empty Uri sends the notice to WebViewActivity with everything that screen
                // needs, then finishes this page so Back skips it.
                if (!StringUtils.isEmpty(messageRecord.Uri)) {
                    // notices with a link are shown in a web page instead
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", messageRecord.Uri);
                    // Only type 1 gets the campus title; type 2, type 22 and anything else get the
                    // class notice title.
                    b.putString("title", noticeType == 1 ? "校园通知" : "班级通知");
                    b.putString("title2", messageRecord.TITLE);
                    b.putString("posterImg", messageRecord.ImgUrl);
                    b.putString("msgId", messageRecord.MESSAGE_ID);
                    b.putString("noticeId", messageRecord.NoticeId);
                    b.putString("FromUserId", messageRecord.FromUserId);
                    b.putInt("type_notice", noticeType);
                    b.putInt("ApprovalStatus", messageRecord.ApprovalStatus);
                    b.putString("content", messageRecord.CONTENT);
                    b.putInt("pos", position);
                    b.putInt("tab_index", tabIndex);
                    b.putSerializable("data", messageRecord);
                    intent.putExtras(b);
                    startActivity(intent);
                    finish();
                } else {
                    String contentString = response.data.Content;
                    try {
                        // Content holds a JSON array of content blocks; any parse exception falls
                        // back to an empty list, while a null Content makes Gson return null and
                        // items becomes null.
                        Type listType = new TypeToken<ArrayList<MessageItemBean>>() {
                        }.getType();
                        Gson gson2 = new Gson();
                        items = gson2.fromJson(contentString, listType);
                    } catch (Exception e) {
                        items = new ArrayList<MessageItemBean>();
                    }

                    content = messageRecord.Content;
                    // Type 22 notices take their cover from CoverImgPath, and all other types from
                    // PosterImg.
                    if (noticeType == 22) {
                        selectedPicture = messageRecord.CoverImgPath;
                    } else {
                        selectedPicture = messageRecord.PosterImg;
                    }
                    bindNoticeData();
                }
            }


        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLoginAfterError(v));
        } else {
            dismissTipDialog();
            // Any other code shows a message from ErrorMessageUtil, using the server msg or, if
            // that is null, the generic request-failed string.
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * Clears stored user data before opening the login screen, then finishes this page so Back
     * cannot return to it.
     */
    private void returnToLoginAfterError(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelNoticeLoad(LoadingDialog loadingDialog) {
        // Called when the user cancels the loading dialog; it stops the load so onNoticeLoaded
        // never runs.
        subscription.unsubscribe();
    }

    /**
     * Needs a non-null messageRecord, since the lines after the music block dereference it without
     * checks; it can run more than once, for example after a confirmation reload.
     */
    public void bindNoticeData() {
        // A MusicPath on the record turns on the music icon and loads the URL; the existing player
        // is reused if there is one.
        if (messageRecord != null && !StringUtils.isEmpty(messageRecord.MusicPath)) {
            if (musicPlayer == null) {
                musicPlayer = new AudioPlayer();
            }
            iv_music.setOnClickListener(v -> toggleMusicPlayer(v));
            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);
            musicPlayer.playUrl(ImageLoader.getFullUrl(messageRecord.MusicPath, 0));
            musicPlayer.setLooping(true);
            if (isResumed) {
                musicPlayer.prepare();
                startMusicRotation();
            }
        } else {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicRotation();
        }
        tv_school_name.setText(messageRecord.SchoolName);
        tv_title.setText(messageRecord.Title == null ? "" : messageRecord.Title);
        // An empty CreateTime falls back to today's date, as in initData.
        if (StringUtils.isEmpty(messageRecord.CreateTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String stringEndTime = TimeUtils.getNowString(format);
            tv_send_time.setText(stringEndTime);
        } else {
            tv_send_time.setText(messageRecord.CreateTime);
        }
        // Only server covers are loaded here; a local cover from a preview is already shown by
        // initData.
        if (!StringUtils.isEmpty(selectedPicture) && !isLocalFile) {
            ImageLoader.getInstance().loadImage(this, ImageLoader.getFullUrl(selectedPicture, 0), 0,
                    0, iv_bg, R.drawable.default_picture);
        }
        // TargetType 1 to 7 map to fixed audience labels; any other value leaves the label as it
        // was.
        switch (messageRecord.TargetType) {
            case 1:
                tv_target.setText("全校家长及老师");
                break;
            case 2:
                tv_target.setText("全校老师");
                break;
            case 3:
                tv_target.setText("全校家长");
                break;
            case 4:
                tv_target.setText("大班年级家长");
                break;
            case 5:
                tv_target.setText("中班年级家长");
                break;
            case 6:
                tv_target.setText("小班年级家长");
                break;
            case 7:
                tv_target.setText("小小班年级家长");
                break;
            default:
                break;
        }
        switch (messageRecord.ConfirmType) {
            case 0:
                tv_type.setText("不需确认");
                break;
            case 1:
                tv_type.setText("手动确认");
                break;
            case 2:
                tv_type.setText("签名确认");
                break;
            default:
                break;
        }
        // The more menu is rebuilt on every bind because which items it shows depends on the
        // current record, while the share popup is created once.
        initMorePopup();
        initSharePopup();
        // Videos held by the previous adapter are released before a new adapter replaces it, so a
        // reload does not leave players running.
        if (messageAdapter != null) {
            messageAdapter.releaseVideos();
        }
        switch (noticeType) {
            case 1:
                setToolbarTitle(getResources().getString(R.string.school_notice));
                // The sender name from the bundle is shown first and replaced by the record's
                // UserName when that is not empty.
                tv_name.setText(fromUser == null ? "" : fromUser);
                if (!StringUtils.isEmpty(messageRecord.UserName)) {
                    tv_name.setText(messageRecord.UserName);
                }
                // IsConfirm 0 means not yet confirmed, so ConfirmType 1 gets an enabled read
                // button and ConfirmType 2 opens the signature sheet; ConfirmType 0 leaves the
                // button untouched.
                if (messageRecord.IsConfirm == 0) {
                    if (messageRecord.ConfirmType == 1) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("我已阅读通知");
                        btnSubmit.setBackgroundResource(R.drawable.shape_submit_blue);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(v -> confirmReadNotice(v));
                    } else if (messageRecord.ConfirmType == 2) {
                        signPad = new ActionSheet.ActionSheetBuilder(this);
                        signDialog = signPad.create(v -> confirmSignature(v), v -> dismissSignDialog(v),
                                v -> clearSignature(v));
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("签名确认");
                        btnSubmit.setBackgroundResource(R.drawable.shape_submit_blue);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(v -> showSignDialog(v));
                    }
                } else {
                    // Once confirmed, a read confirmation turns into a grey, disabled button,
                    // while a signed one offers to show the stored signature image.
                    if (messageRecord.ConfirmType == 1) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("我已阅读通知");
                        btnSubmit.setBackgroundResource(R.drawable.shape_submit_gray);
                        btnSubmit.setEnabled(false);
                        btnSubmit.setOnClickListener(null);
                    } else if (messageRecord.ConfirmType == 2) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("查看签名");
                        btnSubmit.setBackgroundResource(R.drawable.shape_submit_blue);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(v -> viewSignature(v));
                    }
                }
                // sendNotice is false in this path, so the adapter is built for viewing.
                messageAdapter = new MessageDetailItemAdapter(items, sendNotice, this);
                recyclerView.setAdapter(messageAdapter);
                break;
            case 2:
                setToolbarTitle(getResources().getString(R.string.class_notice));
                tv_name.setText(fromUser == null ? "" : fromUser);
                if (!StringUtils.isEmpty(messageRecord.UserName)) {
                    tv_name.setText(messageRecord.UserName);
                }
                // The approval result is shown only when viewing, and only when the stored userId
                // equals the Creator passed in the bundle; in the JSON extras path creator is
                // null, so it is skipped.
                if (!sendNotice && !StringUtils.isEmpty(creator) && SPUtils.getInstance().getString("userId").equals(creator)) {
                    showApprovalStatus();
                }
                messageAdapter = new MessageDetailItemAdapter(items, sendNotice, this);
                recyclerView.setAdapter(messageAdapter);
                break;
            case 22:
                setToolbarTitle(getResources().getString(R.string.cong_notice));
                tv_name.setText("葱米亲亲");
                // Type 22 notices show their images through NoticeDetailImageAdapter in place of
                // the content block list; without images the list is not set up in this branch.
                if (messageRecord.ImgPaths != null && messageRecord.ImgPaths.size() > 0) {
                    imagePaths = new String[messageRecord.ImgPaths.size()];
                    for (int i = 0; i < messageRecord.ImgPaths.size(); i++) {
                        imagePaths[i] = messageRecord.ImgPaths.get(i);
                    }
                    imageAdapter = new NoticeDetailImageAdapter(this, imagePaths, new ArrayList<>(), false);
                    recyclerView.setAdapter(imageAdapter);
                }
                // Text comes from the first content block when any was parsed, and otherwise from
                // the record's Content string.
                tv_content.setText(items != null && items.size() > 0 ? items.get(0).Text : content);
                tv_school_name.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showSignDialog(View v) {
        // signDialog exists only when bindNoticeData set up a signature confirmation, which is the
        // only case that wires this listener.
        signDialog.show();
    }

    private void viewSignature(View v) {
        // With no stored signature image the tap does nothing.
        if (StringUtils.isEmpty(messageRecord.ConfirmImg)) {
            return;
        }
        // The button is swapped for the signature image, so the signature can be shown only once
        // per bind.
        iv_sign.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage(NoticeDetailNewMainActivity.this,
                ImageLoader.getFullUrl(messageRecord.ConfirmImg, 0),
                2, 0
                , iv_sign, -1);
    }

    private void clearSignature(View v) {
        signPad.clear();
    }

    private void dismissSignDialog(View v) {
        signDialog.dismiss();
    }

    private void confirmSignature(View v) {
        // An empty pad closes the sheet and shows a message, and nothing is uploaded.
        if (signPad.getSignBitmap() == null) {
            signDialog.dismiss();
            showLoadingDialog("签名不能为空");
            return;
        }
        // The drawn bitmap is written to signImagePath and wrapped in a LocalMedia, since
        // confirmNotice takes its image as a media list.
        FileUtils2.saveBitmap(signPad.getSignBitmap(), signImagePath);
        ArrayList<LocalMedia> selectImageList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(signImagePath);
        media.setRealPath(signImagePath);
        selectImageList.add(media);
        signDialog.dismiss();
        uploadConfirmImage(messageRecord.NoticeId, selectImageList);
    }

    public void uploadConfirmImage(String noticeId, ArrayList<LocalMedia> selectImageList) {
        // Sends the confirmation image for the notice; both read and signature confirmations go
        // through here, and the result is handled by onConfirmResponse.
        subscription = TeacherApi.getInstance()
                .confirmNotice(noticeId, selectImageList)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onConfirmResponse(noticeId, response), e -> onRequestError(e));
        // Cancelling the loading dialog unsubscribes the confirmation request.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelConfirm(dialog));
    }

    private void onConfirmResponse(String noticeId, CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("确认成功");
            // EventBus event code 20026 with tab, position and 1 lets the calling list mark the
            // row; the notice is then reloaded so bindNoticeData redraws the button as confirmed.
            EventBus.getDefault().post(new MessageEvent(20026, tabIndex, position, 1));
            // IsConfirm is set locally as well, so the record reads as confirmed even before the
            // reload returns.
            messageRecord.IsConfirm = 1;
            loadNoticeDetail(noticeId);
        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLoginOnExpire(v));
        } else {
            dismissTipDialog();
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * Same expired-login handling as the load path: clear user data, open login, finish.
     */
    private void returnToLoginOnExpire(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelConfirm(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void showApprovalStatus() {
        // ApprovalStatus 2 and 3 show the status row with the approver and the confirmation type,
        // in green and red; status 3 also shows the reason, and any other status leaves the row as
        // it was.
        switch (messageRecord.ApprovalStatus) {
            case 2:
                ll_status.setVisibility(View.VISIBLE);
                tv_status.setText("审核通过");
                tv_status.setTextColor(Color.parseColor("#34A17B"));
                tv_approve.setText(messageRecord.ApprovalUser);
                switch (messageRecord.ConfirmType) {
                    case 0:
                        tv_type2.setText("不需确认");
                        break;
                    case 1:
                        tv_type2.setText("手动确认");
                        break;
                    case 2:
                        tv_type2.setText("签名确认");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                ll_status.setVisibility(View.VISIBLE);
                tv_status.setText("审核不通过");
                tv_status.setTextColor(Color.parseColor("#FF6F61"));
                tv_approve.setText(messageRecord.ApprovalUser);
                switch (messageRecord.ConfirmType) {
                    case 0:
                        tv_type2.setText("不需确认");
                        break;
                    case 1:
                        tv_type2.setText("手动确认");
                        break;
                    case 2:
                        tv_type2.setText("签名确认");
                        break;
                    default:
                        break;
                }
                tv_status_reason.setVisibility(View.VISIBLE);
                tv_status_reason.setText(messageRecord.Reason);
                break;
            default:
                break;
        }
    }

    private void confirmReadNotice(View v) {
        // a read confirmation is sent as an empty image file
        File file = new File(signImagePath);
        // An existing file is deleted before an empty one is created, so an earlier signature is
        // not sent as a read confirmation; a failed createNewFile is only logged.
        if (!file.exists() || file.delete()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file is wrapped in a single LocalMedia, as in confirmSignature, and goes through the
        // same upload call.
        ArrayList<LocalMedia> selectImageList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(signImagePath);
        media.setRealPath(signImagePath);
        selectImageList.add(media);
        uploadConfirmImage(messageRecord.NoticeId, selectImageList);
    }

    private void stopMusicRotation() {
        // Can be called when no animation runs; clearing the field lets startMusicRotation build a
        // new one.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    private void startMusicRotation() {
        try {
            // A turn from 0 to 360 degrees about the icon's centre.
            rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // One turn takes 10 seconds at constant speed and repeats Integer.MAX_VALUE times, so
            // the spin keeps going until it is cancelled.
            rotateAnimation.setDuration(10000);
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            // Each call makes a new animation and starts it on the icon, which replaces any
            // animation still running there.
            iv_music.startAnimation(rotateAnimation);
        } catch (Exception e) {
            // the animation is only decorative
        }
    }

    private void toggleMoreMenu(View view) {
        // A second tap while the menu is open closes it; the menu opens below rl_toolBar_more,
        // shifted 60 dp to the left.
        if (morePopWindow != null && morePopWindow.getPopupWindow().isShowing()) {
            morePopWindow.dissmiss();
        } else {
            if (morePopWindow != null)
                morePopWindow.showAsDropDown(rl_toolBar_more, -ResourceUtils.dp2px(60), 0);
        }
    }

    /**
     * Shared error handler for the load, confirm, delete, publish and upload requests: it closes
     * the loading dialog and shows a retry alert.
     */
    public void onRequestError(Throwable e) {
        dismissTipDialog();
        showAlertDialog("请求失败，请重试", "确定", true, v -> onRetryRequest(v));
    }

    /**
     * The retry button only closes the dialogs; nothing is requested again.
     */
    private void onRetryRequest(View view) {
        dismissTipDialog();
        dismissDialog();
    }

    public void confirmDeleteNotice(String messageId, int pos) {
        // Asks first; only the confirm button calls deleteNotice, with the same message id and
        // position.
        showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deleteNotice(messageId, pos, v),
                v -> dismissDeleteDialog(v));
    }

    private void dismissDeleteDialog(View view) {
        dismissDialog();
    }

    private void deleteNotice(String messageId, int pos, View view) {
        // Deletes by message id; pos is carried into the response handler for the event it posts.
        subscription = TeacherApi.getInstance()
                .deleteNotice(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(pos, response), e -> onDeleteError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelDelete(dialog));
        // Closes the confirmation dialog after the loading dialog is shown.
        dismissDialog();
    }

    private void onDeleteError(Throwable e) {
        onRequestError(e);
    }

    private void onDeleteResponse(int pos, CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            // EventBus event code 20023 with tab and position lets the calling list remove the
            // row; the page closes when the success alert is dismissed.
            EventBus.getDefault().post(new MessageEvent(20023, tabIndex, pos));
            showAlertDialog("删除成功", "确定", true, v -> closeActivity(v));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLoginOnDelete(v));
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * Same expired-login handling as the other requests.
     */
    private void returnToLoginOnDelete(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelDelete(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void closeActivity(View view) {
        finish();
    }

    private void submitNotice(View view) {
        // A fresh request is built on every submit, so a second tap does not keep upload slots
        // from an earlier try.
        addRequest = new AddMessageRequest();
        addRequest.setConType(conversationType);
        addRequest.setURL("");
        addRequest.setTargetType(0);
        addRequest.setConfirmType(confirmType);
        addRequest.setClassId(SPUtils.getInstance().getString("classId"));
        addRequest.setCoverUrl(selectedPicture);
        addRequest.setLocalFile(isLocalFile);
        addRequest.setTitel(title);
        addRequest.setMusicPath(musicUrl);
        addRequest.setApprovalUserId(approveUserId);

        // Counts start from zero, and a local cover adds one picture before the content blocks are
        // counted.
        picCount = 0;
        videoCount = 0;
        if (isLocalFile) {
            picCount++;
        }
        // Blocks with a local file are counted by file type and flagged isVideo; text-only blocks
        // count nothing. Example: local cover plus [text, photo.jpg, clip.mp4] gives picCount 2
        // and videoCount 1.
        for (int i = 0; i < items.size(); i++) {
            if (!StringUtils.isEmpty(items.get(i).localPath) || !StringUtils.isEmpty(items.get(i).Text)) {
                if (!StringUtils.isEmpty(items.get(i).localPath) && FileTypeUtils.isVideo(items.get(i).localPath)) {
                    items.get(i).isVideo = true;
                    videoCount++;
                } else if (!StringUtils.isEmpty(items.get(i).localPath) && !FileTypeUtils.isVideo(items.get(i).localPath)) {
                    items.get(i).isVideo = false;
                    picCount++;
                }
            }
        }
        // The flagged list goes into the request, so the upload service can tell videos from
        // pictures.
        addRequest.setContent(items);
        // With nothing to upload the notice is published at once; videos go first, and in the
        // example above uploadVideos(1) runs, then uploadPictures(2) from its callback.
        if (videoCount == 0 && picCount == 0) {
            publishNotice();
        } else if (videoCount > 0) {
            uploadVideos(videoCount);
        } else {
            uploadPictures(picCount);
        }
    }

    private void toggleMusicPlayer(View view) {
        // No player and no music: only the icon spin is stopped.
        if (musicPlayer == null && !hasMusic) {
            stopMusicRotation();
            return;
        }

        if (musicPlayer != null) {
            // Playing pauses the music and stops the spin; otherwise the spin starts, and sound
            // follows only while resumed, resuming an existing media player or preparing a new
            // one.
            if (musicPlayer.isPlaying()) {
                stopMusicRotation();
                musicPlayer.pause2();
            } else {
                startMusicRotation();
                if (isResumed) {
                    if (musicPlayer.hasMediaPlayer()) {
                        musicPlayer.play();
                    } else {
                        musicPlayer.prepare();
                    }
                }
            }
        }
    }

    private void toggleMusicPlayback(View view) {
        if (musicPlayer == null && !hasMusic) {
            stopMusicRotation();
            return;
        }

        // Same toggle as toggleMusicPlayer, used by the preview page whose player initData has
        // just created.
        if (musicPlayer.isPlaying()) {
            stopMusicRotation();
            musicPlayer.pause2();
        } else {
            startMusicRotation();
            if (isResumed) {
                if (musicPlayer.hasMediaPlayer()) {
                    musicPlayer.play();
                } else {
                    musicPlayer.prepare();
                }
            }
        }
    }

    /**
     * Publishes directly when there is nothing to upload: URL empty, target type 0, the stored
     * class id, and an approver id only when approveType is 1.
     */
    public synchronized void publishNotice() {
        subscription = TeacherApi.getInstance()
                .addNoticeNew(conversationType, "", 0, confirmType, SPUtils.getInstance().getString("classId"),
                        selectedPicture, approveType == 1 ? approveUserId : "",
                        title, items, musicUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPublishResponse(response), e -> onRequestError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelPublish(dialog));
    }

    /**
     * Result codes are handled as in the other requests; success shows an alert whose button
     * finishes the page.
     */
    private void onPublishResponse(CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            showAlertDialog("发布成功", "确定", false, v -> onPublishFinished(v));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLoginOnPublish(v));
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void onPublishFinished(View view) {
        dismissDialog();
        // RESULT_OK tells the calling screen the notice was published before this page closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same expired-login handling as the other requests.
     */
    private void returnToLoginOnPublish(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelPublish(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public synchronized void uploadVideos(int videos) {
        // Asks the server for upload data for the given number of videos; onVideoUploadResponse
        // stores it in addRequest.
        subscription = TeacherApi.getInstance()
                .createUploadVideoResponse(videos)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onVideoUploadResponse(response), e -> onRequestError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelVideoUpload(dialog));
    }

    private void onVideoUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<UploadDataBean> uploadDataBeans = response.data;
            // An empty or missing slot list is treated as a failed upload and stops the chain.
            if (uploadDataBeans == null || uploadDataBeans.size() == 0) {
                dismissTipDialog();
                showLoadingDialog("视频上传失败，请重试");
                return;
            }
            addRequest.setUploadDataVideo(response.data);
            // Pictures are requested next only if any were counted; otherwise the upload service
            // starts with video data alone.
            if (picCount > 0) {
                uploadPictures(picCount);
            } else {
                startUploadService();
            }
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLogin(v));
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    /**
     * Same expired-login handling as the other requests.
     */
    private void returnToLogin(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelVideoUpload(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public synchronized void uploadPictures(int pictures) {
        // Asks the server for upload data for the given number of pictures, including a local
        // cover.
        subscription = TeacherApi.getInstance()
                .createUploadImagesResponse(pictures)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPictureUploadResponse(response), e -> onRequestError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelPictureUpload(dialog));
    }

    private void onPictureUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        if (code == 200) {
            ArrayList<UploadDataBean> uploadDataBeans = response.data;
            // As with videos, a missing or empty slot list stops the chain with an error message.
            if (uploadDataBeans == null || uploadDataBeans.size() == 0) {
                dismissTipDialog();
                showLoadingDialog("图片上传失败，请重试");
                return;
            }
            addRequest.setUploadDataPic(response.data);
            // Picture data is the last piece, so the service is started with the finished request.
            startUploadService();
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, v -> returnToLoginOnUpload(v));
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
    }

    private void returnToLoginOnUpload(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelPictureUpload(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void startUploadService() {
        // The actual file upload and publish run in UploadToAliServiceAddNoticeNew, which gets the
        // whole addRequest as a serialized extra.
        Intent intent = new Intent(this, UploadToAliServiceAddNoticeNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", addRequest);
        intent.putExtras(bundle);
        startService(intent);
        dismissTipDialog();
        // The alert tells the user to check the upload result later; its button sets RESULT_OK and
        // closes the page.
        showAlertDialog("开始上传，请稍后查看上传结果", "确定", false, v -> onUploadStartedConfirmed(v));
    }

    private void onUploadStartedConfirmed(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // background music pauses while a video is preparing, playing or completed
        if (playState != 2 && playState != 3 && playState != 1 && playState != 5) {
            // For any other state the music resumes and the icon spins again, but only while the
            // activity is resumed.
            if (musicPlayer != null && isResumed) {
                musicPlayer.play();
                startMusicRotation();
            }
        } else {
            if (musicPlayer != null) {
                musicPlayer.pause2();
                stopMusicRotation();
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    private void initMorePopup() {
        // Inflates the menu with share, edit and delete rows; which rows show depends on
        // noticeType, the record owner and the approval state.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_notice_detail, null);
        LinearLayout ll_share = contentView.findViewById(R.id.ll_share);
        LinearLayout ll_delete = contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_edit = contentView.findViewById(R.id.ll_edit);
        View view_line = contentView.findViewById(R.id.view_line);
        View view_line_ = contentView.findViewById(R.id.view_line_more);
        // Type 22 and type 1 notices can only be shared from this menu.
        if (noticeType == 22) {
            ll_edit.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_.setVisibility(View.GONE);
        } else if (noticeType == 2) {
            // For class notices, edit and delete stay only when the stored userId equals the
            // record's UserId.
            if (!SPUtils.getInstance().getString("userId").equals(messageRecord.UserId)) {
                ll_delete.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                ll_edit.setVisibility(View.GONE);
                view_line_.setVisibility(View.GONE);
            }
            // Sharing a class notice is offered only for ApprovalStatus 0 or 2; every other status
            // hides the share row.
            switch (messageRecord.ApprovalStatus) {
                case 0:
                case 2:
                    break;
                default:
                    ll_share.setVisibility(View.GONE);
                    view_line_.setVisibility(View.GONE);
                    break;
            }
        } else if (noticeType == 1) {
            ll_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            view_line_.setVisibility(View.GONE);
        }

        ll_edit.setOnClickListener(v -> onEditMenuClicked(v));
        ll_delete.setOnClickListener(v -> onDeleteMenuClicked(v));
        ll_share.setOnClickListener(v -> toggleBottomMenu(v));
        // A new popup replaces any earlier one each time the record is bound.
        morePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Deletes by the msgId and position from the bundle, not by the loaded record.
     */
    private void onDeleteMenuClicked(View view) {
        morePopWindow.dissmiss();
        confirmDeleteNotice(msgId, position);
    }

    /**
     * Opens the editor with the current record; a RESULT_OK for request 1000 closes this page in
     * onActivityResult.
     */
    private void onEditMenuClicked(View view) {
        morePopWindow.dissmiss();
        Intent intent = new Intent(this, AddMessageNewActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", messageRecord);
        b.putBoolean("edit", true);
        intent.putExtras(b);
        startActivityForResult(intent, 1000);
    }

    private void toggleBottomMenu(View view) {
        // The more menu is closed first; the share sheet then opens at the bottom of rl_content,
        // or closes if it is already showing.
        morePopWindow.dissmiss();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            if (sharePopup != null)
                sharePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
        }
    }

    private void toggleMorePopup(View view) {
        if (morePopWindow != null && morePopWindow.getPopupWindow().isShowing()) {
            morePopWindow.dissmiss();
        } else {
            if (morePopWindow != null)
                morePopWindow.showAsDropDown(rl_toolBar_more, -ResourceUtils.dp2px(60), 0);
        }
    }

    public void initSharePopup() {
        // Built only once, so the listeners bound in bindShareMenuButtons are not attached again
        // on a reload.
        if (sharePopup == null) {
            sharePopupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout_v2, null);
            bindShareMenuButtons(sharePopupView);
            sharePopup = new CustomPopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.popwin_anim_bottom_menu);
            sharePopup.setMaskWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // A semi-transparent mask across the full width dims the page behind the sheet; the
            // sheet is anchored to the inherited mAppBar.
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.enableMask();
            sharePopup.setAnchorView(mAppBar);
        }
    }

    private void bindShareMenuButtons(View sharePopView) {
        // WeChat friend, WeChat timeline and in-app forward each close the sheet before acting;
        // the delete row of this layout is hidden.
        sharePopView.findViewById(R.id.ll_wx).setOnClickListener(v -> shareToFriend(v));
        sharePopView.findViewById(R.id.ll_pyq).setOnClickListener(v -> shareToTimeline(v));
        sharePopView.findViewById(R.id.ll_forward).setVisibility(View.VISIBLE);
        sharePopView.findViewById(R.id.ll_forward).setOnClickListener(v -> forwardToChat(v));
        sharePopView.findViewById(R.id.ll_forward).setVisibility(View.VISIBLE);
        sharePopView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        sharePopView.findViewById(R.id.tvTitleCancel).setOnClickListener(v -> dismissShareMenu(v));
    }

    private void dismissShareMenu(View view) {
        sharePopup.dismiss();
    }

    private void forwardToChat(View view) {
        sharePopup.dismiss();
        // When the IM session is not logged in, login runs first and the member picker opens from
        // onSuccess; a failed login shows a message instead.
        if (!ConversationUtils.isLoggedIn) {
            ConversationUtils.login(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    showLoadingDialog("无法登陆IM，分享失败");
                }

                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    // Request code 101 is checked in onActivityResult, where the chosen chats
                    // receive the notice link.
                    TUICore.startActivity(NoticeDetailNewMainActivity.this, "ChatForwardMemberActivity", bundle, 101);
                }

            });
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("forward_mode", 0);
        TUICore.startActivity(this, "ChatForwardMemberActivity", bundle, 101);
    }

    private void shareToFriend(View view) {
        sharePopup.dismiss();
        // WXSceneSession shares to a single chat.
        shareInBackground(SendMessageToWX.Req.WXSceneSession);
    }

    private void shareToTimeline(View view) {
        sharePopup.dismiss();
        // WXSceneTimeline shares to the timeline.
        shareInBackground(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareInBackground(int scene) {
        // A worker thread is used because shareWithThumbnail downloads the cover bitmap over the
        // network.
        new Thread(() -> shareWithThumbnail(scene)).start();

    }

    private void shareWithThumbnail(int scene) {
        // The cover is downloaded off the main thread; an empty cover gives a null bitmap, and
        // sharing moves back to the main thread.
        Bitmap bitmap = StringUtils.isEmpty(selectedPicture) ? null : ResourceUtils
                .getBitmapFromUrl(ImageLoader.getFullUrl(selectedPicture, 0));
        BaseApp.runOnMainThread(() -> shareNoticeLink(scene, bitmap));
    }

    private void shareNoticeLink(int scene, Bitmap thumb) {
        try {
            // The link is the notice page under Config.SHARE_URL_BASE, with the notice id and the
            // stored schoolId as query values.
            shareToWeChat(Config.SHARE_URL_BASE + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils
                    .getInstance().getString("schoolId") + "&Share=",
                    scene, thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToWeChat(String url, int scene, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // The description is the first non-empty text block of JSON content, or the plain content,
        // cut to 60 characters; a 75-character text keeps its first 60.
        if (!StringUtils.isEmpty(content)) {
            if (DateUtils2.isJson(content)) {
                try {
                    Type listType = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    Gson gson2 = new Gson();
                    ArrayList<MessageItemBean> messageItemBeans = gson2.fromJson(content, listType);
                    if (messageItemBeans != null && messageItemBeans.size() > 0) {
                        // the first text item becomes the description
                        for (MessageItemBean bean : messageItemBeans) {
                            if (!StringUtils.isEmpty(bean.Text)) {
                                msg.description = bean.Text.length() > 60 ? bean.Text.substring(0, 60) : bean.Text;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    msg.description = content.length() > 60 ? content.substring(0, 60) : content;
                }
            } else {
                msg.description = content.length() > 60 ? content.substring(0, 60) : content;
            }
        }


        // A downloaded cover is scaled to a 150 by 150 thumbnail and the original is recycled;
        // without one, the default picture resource is used.
        Bitmap bmp = thumb != null ? Bitmap.createScaledBitmap(thumb, 150, 150, true) : BitmapFactory.decodeResource(getResources(), R.drawable.default_picture);

        if (thumb != null) {
            thumb.recycle();
        }

        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag makes each share request distinct by adding the current time to the
        // type.
        req.transaction = buildWeChatTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private String buildWeChatTransaction(String type) {
        // Returns the type followed by the current time in milliseconds; with type "webpage" and
        // time 1000 the tag is "webpage1000", and a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the editor (request 1000) closes this page, so the caller shows the
        // edited notice.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        } else if (requestCode == 101 && resultCode == 101 && data != null) {
            ArrayList<ChatGroupListBean> selected = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");

            if (selected == null || selected.size() == 0) {
                return;
            }
            for (ChatGroupListBean group : selected) {

                // A chat with a non-empty group id is sent as a group chat (type 2), and any other
                // as a one-to-one chat with the user id (type 1).
                boolean isGroup = !StringUtils.isEmpty(group.getGroupId());
                String id = isGroup ? group.getGroupId() : group.getUserId();
                Gson gson = new Gson();
                CustomHelloMessage customHelloMessage = new CustomHelloMessage();
                // Each chat gets a custom text_link message holding the same notice link as the
                // WeChat share.
                customHelloMessage.text = "请查看新的通知";
                customHelloMessage.link = Config.SHARE_URL_BASE + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils
                        .getInstance().getString("schoolId") + "&Share=";
                customHelloMessage.businessID = "text_link";
                customHelloMessage.version = TUIChatConstants.version;
                String messageJson = gson.toJson(customHelloMessage);
                TUIMessageBean message = ChatMessageBuilder.buildCustomMessage(messageJson, customHelloMessage.text,
                        customHelloMessage.text.getBytes());
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                chatInfo.setId(id);
                chatInfo.setType(isGroup ? 2 : 1);
                ChatProvider provider = new ChatProvider();
                // Messages are sent one by one, and each success shows its own dialog.
                provider.sendMessage(message, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                    @Override
                    public void onSuccess(TUIMessageBean data) {
                        showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消",
                                v -> {
                                    dismissDialog();
                                    // After sharing to more than one chat, the button opens the
                                    // chat list; after sharing to one, it opens that chat.
                                    if (selected.size() > 1) {
                                        launchActivity(ChatGroupListActivity.class);
                                    } else
                                        ChatNavigator.startChat(id, SPUtils.getInstance().getString("trueName"),
                                                group.isParentsShutUp(),
                                                group.getGroupType() == 2,
                                                isGroup ? 2 : 1, true);
                                }, v -> dismissDialog());
                    }

                    @Override
                    public void onError(String module, final int code, final String desc) {
                        // A failed send shows the IM error description.
                        showSuccessTip("分享失败:" + desc);
                    }

                });

            }


        }
    }

    @Override
    public void initView() {
        // The content list is a vertical linear list with spacing supplied by
        // GridSpacingItemNotBothDecoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1, 0, true, false));
    }

    @Override
    protected void onDestroy() {
        // Media and the pending request are released before super.onDestroy, so no callback
        // reaches a destroyed page.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        stopMusicRotation();
        if (messageAdapter != null) {
            messageAdapter.releaseVideos();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isResumed first stops play calls from video state changes and music toggles
        // while the page is hidden.
        isResumed = false;
        if (musicPlayer != null) {
            stopMusicRotation();
            musicPlayer.pause2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // An existing player resumes if it already has a media player, or prepares otherwise, as
        // when initData or bindNoticeData ran before the page was resumed.
        if (musicPlayer != null) {
            startMusicRotation();
            if (musicPlayer.hasMediaPlayer()) {
                musicPlayer.play();
            } else {
                musicPlayer.prepare();
            }
        } else {
            // With no player yet but a record that has music, a looping player is created and
            // prepared here.
            if (messageRecord != null && !StringUtils.isEmpty(messageRecord.MusicPath)) {
                musicPlayer = new AudioPlayer();
                musicPlayer.playUrl(ImageLoader.getFullUrl(messageRecord.MusicPath, 0));
                musicPlayer.setLooping(true);
                musicPlayer.prepare();
                startMusicRotation();
            }
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // Returns null, so the page has no presenter and makes its requests directly through
        // TeacherApi.
        return null;
    }


}
