/*
 * Hosts one web page in the smtt WebView and connects it to native features: notices with read or
 * signature confirmation, sharing links to WeChat and to IM chats, album video synthesis and
 * download, picking, cropping and compressing images for upload, file chooser answers and
 * fullscreen video. init() copies the intent extras into fields, and initView() reads those fields
 * to load either the URL or inline HTML and to choose which toolbar menus to install. The page
 * reaches native code through the WebJsBridge registered as "AlbumUtil", which calls back into
 * this activity through the listener interfaces it implements; native results go back to the page
 * by evaluating JavaScript functions. Each server call stores its Rx handle in the single shared
 * subscription field, so the cancel listeners and onDestroy unsubscribe whichever request was
 * started last.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cunoraz.gifview.library.GifView;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetAlbumVideoResponse;
import com.syderio.teacher.model.response.GetNoticeResponse;
import com.syderio.teacher.view.MarkerHolder;
import com.syderio.teacher.view.MessageListener;
import com.syderio.teacher.view.TextListener;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.UriPathUtils;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.WebJsBridge;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.ActionSheet;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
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
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yalantis.ucrop.UCrop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed three times as listener to WebJsBridge, so the bridge can push text and image results
 * back here through onTextReceived and showMessage.
 */
public class WebViewActivity extends BaseActivity implements MessageListener, TextListener, MarkerHolder {

    /**
     * Set to null in onDestroy, which is why the page-facing callbacks test it before evaluating
     * JavaScript.
     */
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Holds the fullscreen video view only while customView is non-null; it is made visible in
     * onShowCustomView and hidden again in onHideCustomView.
     */
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;// 全屏时视频加载view
    @BindView(R.id.modeBigImg_loading)
    GifView gif_loading;
    /**
     * Container for the toolbar "more" button; it also serves as the anchor for morePopup and gets
     * a new click handler from whichever menu setup in initView runs last.
     */
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    /**
     * Stays hidden unless updateConfirmButton finds confirm type 1 or 2 on a type-1 notice.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Made visible, together with iv_sign, only by showSignedConfirm once a stored signature image
     * exists.
     */
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    /**
     * updateConfirmButton reassigns its label, background, enabled state and click handler on
     * every notice load, so the button always reflects the latest messageRecord.
     */
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Created by initPopup only in notice mode (posterImg and msgId both non-empty);
     * showMorePopupOnClick and the popup handlers assume it exists.
     */
    private CustomPopWindow morePopup = null;

    /**
     * Non-null exactly while a fullscreen video is attached; isFullScreenVideo and the show/hide
     * guards all test this one field.
     */
    private View customView;
    /**
     * Kept so onHideCustomView can tell the WebView that fullscreen playback has ended.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private VideoChromeClient chromeClient;
    /**
     * url is the start page and is also used to check hosts in onPermissionRequest; title, when
     * set, replaces the page title in onPageStarted; title2 becomes the WeChat share title;
     * studentName is used in the album share text.
     */
    private String url, title, title2, studentName;
    /**
     * When this is non-empty, initView loads it as inline HTML and url is not loaded.
     */
    private String htmlData;
    /**
     * posterImg together with msgId switches on notice mode, and it is downloaded as the share
     * thumbnail; albumId is also replaced from album page URLs and from toggleSharePopup.
     */
    private String posterImg, albumId;
    private Intent currentIntent;
    private Bundle extras;
    /**
     * Sent with getNotice. The value 1 enables the confirm button, and the values 1, 2 and 22 each
     * hide different entries in the more menu.
     */
    private int noticeType;
    private String creator;
    private int approvalStatus;
    private String msgId;
    private String noticeId;
    private String content;
    /**
     * Starts as the "data" extra and is replaced by each successful getNotice response; initPopup
     * and the confirm handlers dereference it.
     */
    private MessageRecord messageRecord;
    /**
     * Applied once in initView and again on every onPageFinished, because that callback otherwise
     * forces the app bar back to visible.
     */
    private boolean hideTopBar;
    private boolean showMore;
    /**
     * When true, a loaded notice overwrites content and posterImg, so shares use the values the
     * server returns instead of the intent extras.
     */
    private boolean isBanner = false;

    /**
     * pos and tabIndex come from the extras and are passed back unchanged in the MessageEvents
     * posted after a confirm or a delete.
     */
    private int pos;
    private int tabIndex;

    /**
     * The pending file-chooser callback from onShowFileChooser; pickMedia answers it with the
     * chosen file or with null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * One handle shared by the notice, confirm, album video and delete requests; starting a new
     * request overwrites it, so cancelling always stops the latest request only.
     */
    public Subscription subscription;
    private boolean pageLoading = false;  //页面是否加载中

    /**
     * A single fixed cache file; each new signature overwrites it, and the read-only confirmation
     * uploads whatever the file currently holds.
     */
    private final String signFilePath = FileUtils2.getCachePath() + "my_sign.jpg";
    /**
     * Both are created only in updateConfirmButton, for an unconfirmed notice with ConfirmType 2,
     * and the signature handlers rely on that.
     */
    private ActionSheet.ActionSheetBuilder signatureBuilder;
    private ActionSheet signatureDialog;

    /**
     * A one-item list built in onActivityResult for request 1 and read by pickRunnable on its own
     * thread.
     */
    private ArrayList<LocalMedia> pickedMedia;
    /**
     * Compresses the picked image off the main thread and then starts a crop of the first result;
     * the compress listener may report on a worker thread, so both outcomes are posted to the main
     * thread.
     */
    private final Runnable pickRunnable = new Runnable() {
        @Override
        public void run() {
            com.netease.image.library.listener.CompressImageListener listener = new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressImages) {
                    ArrayList<LocalMedia> list = PictureHelper.toLocalMedia(compressImages);
                    BaseApp.runOnMainThread(() -> cropFirst(list));
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> compressImages, String err) {
                    BaseApp.runOnMainThread(() -> showLoadingDialog("图片处理失败，请重试"));
                }
            };
            PictureHelper.compressLocalMedia(pickedMedia, AppConfig.COMPRESS_SIZE, false, listener);

        }
    };

    /**
     * Only the first image is cropped; an empty list (for example when compression produced
     * nothing) starts no crop.
     */
    private void cropFirst(ArrayList<LocalMedia> list) {
        if (list.size() > 0) {
            startCrop(Uri.fromFile(new File(FileUtils2.getMediaPath(list.get(0)))));
        }
    }

    /**
     * Replaced twice in one flow: handleCropResult sets it to the cropped file, then cropRunnable
     * replaces it with the compressed copy that gets uploaded.
     */
    private ArrayList<LocalMedia> croppedMedia;
    /**
     * Run through ThreadUtil.execute instead of a raw thread, so cancelCropTask can cancel it by
     * reference when the loading dialog is dismissed.
     */
    private final Runnable cropRunnable = new Runnable() {
        @Override
        public void run() {
            //图片压缩
            com.netease.image.library.listener.CompressImageListener listener = new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressImages) {
                    croppedMedia = PictureHelper.toLocalMedia(compressImages);
                    ThreadUtil.runOnUi(() -> uploadCroppedImages());
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> compressImages, String err) {
                    // Closes the "processing" dialog before showing the failure text, so the two
                    // dialogs are not stacked.
                    ThreadUtil.runOnUi(() -> {
                        dismissTipDialog();
                        showLoadingDialog("图片处理失败，请重试");
                    });
                }
            };
            PictureHelper.compressLocalMedia(croppedMedia, AppConfig.COMPRESS_SIZE, false, listener);
        }
    };

    private void uploadCroppedImages() {
        // Hands the compressed crop result to the bridge, which does the upload.
        albumUtil.uploadImages(croppedMedia, null);
    }

    /**
     * The destination name embeds the current time in milliseconds, so each crop writes a new
     * file; a time of 123456 gives "school_set_123456_edit.png" in the cache directory. UCrop
     * returns its result in onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "school_set_" + TimeUtils.getNowDate().getTime() + "_edit.png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(FileUtils2.getCachePath() + destinationFileName)));
        applyCropRatio(uCrop).start(this);
    }

    /**
     * Saved by pickImageForCrop and read much later by applyCropRatio, because the crop only
     * starts after the asynchronous pick and compress steps have finished.
     */
    private int cropAspectX;
    private int cropAspectY;

    private UCrop applyCropRatio(UCrop of) {
        return of.withAspectRatio(cropAspectX, cropAspectY);
    }

    /**
     * Called from onActivityResult whenever resultCode is UCrop.RESULT_ERROR, whatever the request
     * code; it shows the crop error message, or a generic text when UCrop gives none.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(WebViewActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(WebViewActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the crop output URI into a file path and wraps it as a single LocalMedia, then
     * compresses it on a worker; dismissing the loading dialog cancels that compression.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String uploadPath = UriPathUtils.getPath(this, resultUri);

            croppedMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setRealPath(uploadPath);
            media.setPath(uploadPath);
            croppedMedia.add(media);

            //准备上传
            showLoadingDialogWithListener("图片处理中，请稍等", loadingDialog -> cancelCropTask(loadingDialog));
            ThreadUtil.execute(cropRunnable);

        } else {
            Toast.makeText(WebViewActivity.this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelCropTask(LoadingDialog dialog) {
        ThreadUtil.cancel(cropRunnable);
    }


    /**
     * The aspect pair is applied to the later crop; for example 16 and 9 give a 16:9 crop frame.
     * The chooser result comes back under request code 1.
     */
    public void pickImageForCrop(int aspectX, int aspectY) {
        cropAspectX = aspectX;
        cropAspectY = aspectY;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        }

        startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    /**
     * Copies every extra into fields; keys that are missing fall back to null, false or 0. Any
     * exception while reading, such as a failed cast of "data", finishes the activity.
     */
    @Override
    public void init() {
        try {
            currentIntent = getIntent();
            extras = currentIntent.getExtras();
            if (extras != null) {
                url = extras.getString("url");
                htmlData = extras.getString("htmlData");
                title = extras.getString("title");
                studentName = extras.getString("studentName");
                hideTopBar = extras.getBoolean("hideTopBar");
                title2 = extras.getString("title2");
                posterImg = extras.getString("posterImg");
                albumId = extras.getString("albumId");
                showMore = extras.getBoolean("showMore", false);

                msgId = extras.getString("msgId");
                noticeId = extras.getString("noticeId");
                content = extras.getString("content");
                noticeType = extras.getInt("type_notice");
                approvalStatus = extras.getInt("ApprovalStatus");
                pos = extras.getInt("pos");
                creator = extras.getString("Creator");
                tabIndex = extras.getInt("tab_index");
                messageRecord = (MessageRecord) extras.getSerializable("data");
            }
            // Read outside the null check because getBooleanExtra returns false when the intent
            // has no extras.
            isBanner = getIntent().getBooleanExtra("isBanner", false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // EventBus throws if a subscriber registers twice, hence the check; onDestroy unregisters
        // under the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);  //订阅
        }
    }

    /**
     * Configures the WebView, installs the clients and the JavaScript bridge, loads the content,
     * then sets up the toolbar for notice or album mode from the fields filled in init.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        WebSettings webSetting = mWebView.getSettings();


        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setBuiltInZoomControls(false);//设置内置的缩放控件。
        webSetting.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSetting.setAppCacheEnabled(false);  //关闭应用缓存
        webSetting.setLoadsImagesAutomatically(true);   //支持自动加载图片
        webSetting.setDomStorageEnabled(true); //开启DOM存储

        //适配屏幕
        webSetting.setUseWideViewPort(true);   //缩小内容适应屏幕
        // Together with the disabled app cache, every load fetches fresh content from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setLoadWithOverviewMode(true);  //缩小内容适应屏幕

        webSetting.setMixedContentMode(0);  //允许混合内容

        //WebView停用安全浏览校验
        webSetting.setSafeBrowsingEnabled(false);

        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);

        mWebView.setVerticalScrollbarOverlay(true);
        // The chrome client is kept in a field so that exitFullScreen can call its
        // onHideCustomView directly.
        mWebView.setWebViewClient(new PageLoadClient());
        chromeClient = new VideoChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // Created before the page loads and before the broadcast check below calls
        // getRecordPermission on it; pages reach it as the global "AlbumUtil".
        albumUtil = new WebJsBridge(WebViewActivity.this, this, this, this);
        mWebView.addJavascriptInterface(albumUtil, "AlbumUtil");
        // The token is appended directly to the default User-Agent string and is sent with every
        // request from this WebView.
        String u = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(u + "congmiqq_app");

        if (StringUtils.isEmpty(htmlData)) {
            mWebView.loadUrl(url);

        } else {
            // A null base URL means relative links in the inline HTML have no origin to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
        // At this point the page has only started loading; onReceivedTitle later replaces the
        // toolbar title with the page title.
        setToolbarTitle(TextUtils.isEmpty(title) ? mWebView.getTitle() : title);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // Builds the notice version of the share popup; showAlbumMoreButton and toggleSharePopup
        // can replace it with the album version.
        initSharePopup();

        // Notice mode needs both posterImg and msgId: it installs the edit/delete/share menu and
        // fetches the notice to set up the confirm button.
        if (!StringUtils.isEmpty(posterImg) && !StringUtils.isEmpty(msgId)) {
            initPopup();
            setToolbarMoreIcon(R.drawable.group_setting, 20, 5);
            setToolbarMoreClick(true, this::showMorePopupOnClick);
            rl_toolBar_more.setOnClickListener(this::showMorePopupOnClick);
            loadNotice(noticeId);

        } else if (!StringUtils.isEmpty(albumId) && showMore) {
            showAlbumMoreButton(true);
        }

        // This check runs after the notice setup, so on an album page it replaces the toolbar
        // click handlers and the share popup with the album versions.
        if (url != null && url.contains("mobileWeb/h5Album/index.html")) {
            showAlbumMoreButton(true);
        }

        // Broadcast pages ask for recording permission as soon as they open, before the page
        // itself requests audio.
        if (url != null && url.contains("mobileWeb/broadcast")) {
            albumUtil.getRecordPermission();
        }

        if (hideTopBar) {
            if (mAppBar != null) {
                mAppBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The negative 60 dp x-offset shifts the drop-down left of rl_toolBar_more so that it stays on
     * screen under the right-side icon.
     */
    private void showMorePopupOnClick(View view) {
        morePopup.showAsDropDown(rl_toolBar_more, -ResourceUtils.dp2px(60),
                0);
    }


    /**
     * Stores the request in subscription and shows a loading dialog whose cancel listener
     * unsubscribes it; onConfirmResponse calls this again to refresh after a confirm.
     */
    public void loadNotice(String noticeId) {
        subscription = TeacherApi.getInstance().getNotice(noticeId, noticeType).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onNoticeResponse, this::onRequestFailed);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.processing), this::cancelNoticeTask);
    }

    /**
     * Code 200 refreshes messageRecord and the confirm button; 10010 and 10011 show the
     * login-expired dialog; any other code shows ErrorMessageUtil text, falling back to the
     * system_error string when msg is null.
     */
    private void onNoticeResponse(GetNoticeResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            messageRecord = response.data;
            if (messageRecord != null) {
                updateConfirmButton();
                if (isBanner) {
                    this.content = messageRecord.Content;
                    this.posterImg = messageRecord.PosterImg;
                }
            }

        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpiredClick);

        } else {
            dismissTipDialog();
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.system_error) : response.msg));
        }
    }

    /**
     * Clears the stored user data, opens the login screen and closes this page.
     */
    private void onLoginExpiredClick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void showSignatureDialog(View v) {
        signatureDialog.show();
    }

    /**
     * Shared failure path for every request in this activity; it posts to the main thread and
     * shows a retry alert whose button closes both kinds of dialog.
     */
    public void onRequestFailed(Throwable throwable) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
                showAlertDialog("请求失败，请重试", "确定", true, v -> {
                    dismissTipDialog();
                    dismissDialog();
                });
            }
        });
    }

    private void cancelNoticeTask(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Only type-1 notices get a button. Unconfirmed with ConfirmType 1 gives an enabled read
     * button; unconfirmed with 2 gives the signature sheet; confirmed with 1 gives a grey disabled
     * button; confirmed with 2 gives "view signature". Any other ConfirmType leaves ll_bottom
     * hidden.
     */
    private void updateConfirmButton() {
        if (noticeType != 1) {
            return;
        }

        if (messageRecord.IsConfirm == 0) {
            if (messageRecord.ConfirmType == 1) {
                ll_bottom.setVisibility(View.VISIBLE);

                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("我已阅读通知");
                btnSubmit.setBackgroundResource(R.drawable.shape_dialog_btn2);
                btnSubmit.setEnabled(true);
                btnSubmit.setOnClickListener(this::submitSignature);

            } else if (messageRecord.ConfirmType == 2) {
                ll_bottom.setVisibility(View.VISIBLE);

                // A new sheet is built on every load of an unconfirmed signature notice, so
                // earlier strokes are dropped.
                signatureBuilder = new ActionSheet.ActionSheetBuilder(this);
                signatureDialog = signatureBuilder
                        .create(this::onSignatureConfirm,
                                this::onSignatureCancel,
                                this::onSignatureClear
                        );

                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("签名确认");
                btnSubmit.setBackgroundResource(R.drawable.shape_dialog_btn2);
                btnSubmit.setEnabled(true);
                btnSubmit.setOnClickListener(this::showSignatureDialog);
            }
        } else {
            if (messageRecord.ConfirmType == 1) {
                ll_bottom.setVisibility(View.VISIBLE);

                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("我已阅读通知");
                btnSubmit.setBackgroundResource(R.drawable.shape_gray2_bg);
                btnSubmit.setEnabled(false);
                btnSubmit.setOnClickListener(null);

            } else if (messageRecord.ConfirmType == 2) {
                ll_bottom.setVisibility(View.VISIBLE);

                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText("查看签名");
                btnSubmit.setBackgroundResource(R.drawable.shape_dialog_btn2);
                btnSubmit.setEnabled(true);
                btnSubmit.setOnClickListener(this::showSignedConfirm);
            }
        }
    }

    /**
     * Does nothing when no signature image is stored; otherwise it swaps the button for the image
     * loaded from ConfirmImg.
     */
    private void showSignedConfirm(View v) {
        if (StringUtils.isEmpty(messageRecord.ConfirmImg)) {
            return;
        }
        ll_sign.setVisibility(View.VISIBLE);
        iv_sign.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);

        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(messageRecord.ConfirmImg, 0), 2, 0, iv_sign, -1);
    }

    /**
     * The read-only confirmation still uploads a file: it creates signFilePath when missing, so
     * the request always carries one entry, and a creation failure is only logged.
     */
    private void submitSignature(View v) {
        File signFile = new File(signFilePath);
        if (!signFile.exists()) {
            try {
                signFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(signFilePath);
        media.setRealPath(signFilePath);
        list.add(media);
        submitConfirm(messageRecord.NoticeId, list);
    }

    /**
     * A blank pad closes the sheet with a message and sends nothing; otherwise the bitmap is
     * written to signFilePath before the sheet closes and the upload starts.
     */
    private void onSignatureConfirm(View v) {
        if (signatureBuilder.getSignBitmap() == null) {
            signatureDialog.dismiss();
            showLoadingDialog("签名不能为空");
            return;
        }
        FileUtils2.saveBitmap(signatureBuilder.getSignBitmap(), signFilePath);

        ArrayList<LocalMedia> list = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(signFilePath);
        media.setRealPath(signFilePath);
        list.add(media);
        signatureDialog.dismiss();

        submitConfirm(messageRecord.NoticeId, list);
    }

    private void onSignatureCancel(View v) {
        signatureDialog.dismiss();
    }

    private void onSignatureClear(View v) {
        signatureBuilder.clear();
    }

    /**
     * Uploads the file list with the notice id; the response handler captures noticeId so that it
     * can reload the same notice.
     */
    public void submitConfirm(String noticeId, ArrayList<LocalMedia> list) {
        subscription = TeacherApi.getInstance().confirmNotice(noticeId, list).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> onConfirmResponse(noticeId, response), this::onRequestFailed);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.processing), this::cancelConfirmTask);
    }

    /**
     * On 200 it posts event 20026 with tabIndex, pos and 1, marks the local record confirmed, and
     * reloads the notice so the button shows the server's state; the other codes follow
     * onNoticeResponse.
     */
    private void onConfirmResponse(String noticeId, CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("确认成功");
            EventBus.getDefault().post(new MessageEvent(20026, tabIndex, pos, 1));
            messageRecord.IsConfirm = 1;
            loadNotice(noticeId);
        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpiredConfirm);
        } else {
            dismissTipDialog();
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.system_error) : response.msg));
        }
    }

    private void onLoginExpiredConfirm(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelConfirmTask(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }


    public void setHideTopBar(boolean hideTopBar) {
        this.hideTopBar = hideTopBar;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * True while a fullscreen video view is attached.
     */
    public boolean isFullScreenVideo() {
        return customView != null;
    }

    /**
     * Removes the fullscreen view and locks portrait; the next onResume releases the lock unless
     * the orientation is landscape.
     */
    public void exitFullScreen() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Handles three flows: request 101 or 102 with result 101 shares the notice or album link to
     * the chats chosen in the forward picker; RESULT_OK with request 1 is the chooser image, and
     * UCrop.REQUEST_CROP or 3 is a crop result. The RESULT_ERROR check runs on its own afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 101) {   //推送通知
            if (data != null) {
                // The picker returns the chosen conversations as a serializable list; an empty or
                // missing list sends nothing.
                ArrayList<ChatGroupListBean> list = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");
                if (list != null && list.size() != 0) {
                    for (ChatGroupListBean bean : list) {
                        // A non-empty group id means a group chat (type 2); otherwise the user id
                        // is used as a one-to-one chat (type 1).
                        boolean isGroup = !StringUtils.isEmpty(bean.getGroupId());
                        String groupId = isGroup ? bean.getGroupId() : bean.getUserId();

                        Gson gson = new Gson();
                        CustomHelloMessage message = new CustomHelloMessage();
                        message.text = "请查看新的通知";
                        // For example noticeId "n1" and schoolId "s9" give baseUrl +
                        // "mobileWeb/notice.html?id=n1&schoolId=s9&Share=", the same link the
                        // WeChat share builds.
                        message.link = AppConfig.baseUrl + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
                        message.businessID = "text_link";
                        message.version = TUIChatConstants.version;
                        String messageJson = gson.toJson(message);
                        // The JSON form is the message payload, while the plain text and its bytes
                        // act as the display text and extension data.
                        TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(messageJson, message.text, message.text.getBytes());

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                        chatInfo.setId(groupId);
                        chatInfo.setType(isGroup ? 2 : 1);
                        // One send per chosen chat, and each success callback opens its own "go to
                        // chat" dialog.
                        new ChatProvider().sendMessage(messageBean, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                            @Override
                            public void onSuccess(TUIMessageBean data) {
                                showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        // With more than one target the user lands on the chat
                                        // list; with one, that chat is opened directly.
                                        if (list.size() > 1) {
                                            launchActivity(ChatGroupListActivity.class);
                                        } else {
                                            ChatNavigator.startChat(groupId, SPUtils.getInstance().getString("trueName"), bean.isParentsShutUp(), bean.getGroupType() == 2, isGroup ? 2 : 1, true);
                                        }
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                    }
                                });
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                showSuccessTip("分享失败:" + errMsg);
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 102 && resultCode == 101) {  //推送电子相册
            if (data != null) {
                ArrayList<ChatGroupListBean> list = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");
                if (list != null && list.size() != 0) {
                    for (ChatGroupListBean bean : list) {
                        boolean isGroup = !StringUtils.isEmpty(bean.getGroupId());
                        String groupId = isGroup ? bean.getGroupId() : bean.getUserId();

                        Gson gson = new Gson();
                        CustomHelloMessage message = new CustomHelloMessage();
                        message.text = "快来看一看" + studentName + "的相册啦";
                        // The current milliseconds are appended as "up", so each shared album link
                        // differs from the previous one.
                        message.link = AppConfig.baseUrl + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills();
                        message.businessID = "text_link";
                        message.version = TUIChatConstants.version;
                        String messageJson = gson.toJson(message);
                        TUIMessageBean messageBean = ChatMessageBuilder.buildCustomMessage(messageJson, message.text, message.text.getBytes());

                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                        chatInfo.setId(groupId);
                        chatInfo.setType(isGroup ? 2 : 1);
                        new ChatProvider().sendMessage(messageBean, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                            @Override
                            public void onSuccess(TUIMessageBean data) {
                                showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        if (list.size() > 1) {
                                            launchActivity(ChatGroupListActivity.class);
                                        } else {
                                            ChatNavigator.startChat(groupId, SPUtils.getInstance().getString("trueName"), bean.isParentsShutUp(), bean.getGroupType() == 2, isGroup ? 2 : 1, true);
                                        }
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                    }
                                });
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                showSuccessTip("分享失败:" + errMsg);
                            }
                        });
                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:

                    Uri uri = data.getData();
                    if (uri != null) {
                        // uri2File resolves the content URI to a local file; its path fills both
                        // path fields so the compressor can read it.
                        String localPath = UriUtils.uri2File(uri).getPath();
                        pickedMedia = new ArrayList<>();
                        LocalMedia mediaObject = new LocalMedia();
                        mediaObject.setPath(localPath);
                        mediaObject.setRealPath(localPath);
                        pickedMedia.add(mediaObject);
                        // Runs pickRunnable on a new raw thread, unlike cropRunnable, which goes
                        // through ThreadUtil.
                        new Thread(pickRunnable).start();  //去压缩上传
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;

                // Request code 3 is handled exactly like a UCrop result.
                case 3:
                    handleCropResult(data);
                    break;
            }
        }

        // Checked outside the RESULT_OK branch because a failed crop reports RESULT_ERROR rather
        // than RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }


    /**
     * An upload in progress is stopped and the page stays; a page that has disabled back gets
     * GetH5Back() to handle it itself; otherwise the web history is used, and the activity
     * finishes once history is empty.
     */
    @Override
    public void onBackPressed() {
        pageLoading = false;
        if (albumUtil.isUploading()) {
            albumUtil.stopUpload();
            return;
        }
        if (albumUtil.isDisableBackBtn()) {
            mWebView.evaluateJavascript("GetH5Back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // 不处理回传值
                }
            });
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the decor view and the fullscreen container before destroying the WebView, so no
        // view still holds it; a destroy failure is only logged.
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        video_fullView.removeAllViews();
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes a pending album-status poll so that it cannot fire after the activity is gone.
        BaseApp.getMainHandler().removeCallbacks(albumStatusTask);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Back is checked in this order: fullscreen video first, then an upload in progress, then the
     * page's own back handler, then web history. Every back branch returns true, so the key is
     * always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        pageLoading = false;
        //继承了Activity的onKeyDown方法
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isFullScreenVideo()) {
                exitFullScreen();
                return true;
            }
            if (albumUtil.isUploading()) {
                albumUtil.stopUpload();
                return true;
            }
            if (albumUtil.isDisableBackBtn()) {
                mWebView.evaluateJavascript("GetH5Back()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 不处理回传值
                    }
                });
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接收消息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int messageId = event.getMessage();
        if (messageId == 30037) {
            finish();
        } else if (messageId == 30036) {
            this.onTextReceived(event.getContent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow closes the page without walking the web history.
            case android.R.id.home:
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page and its JavaScript timers while the activity is in the background;
        // onResume restarts both.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();

        // Undoes the portrait lock set by exitFullScreen, but keeps an explicit landscape request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 允许自由旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Keeps http and https navigation inside the WebView and sends every other scheme to the
     * system.
     */
    private class PageLoadClient extends WebViewClient {
        /**
         * 拦截跳转链接事件
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any other scheme (tel:, mailto: and so on) goes to an ACTION_VIEW intent; if
                // nothing can handle it, the exception is caught and the navigation is still
                // blocked by returning true.
                startActivity(intent);
                return true;
            } catch (Exception e) { //防止crash
                return true;
            }
        }

        /**
         * Re-applies hideTopBar after each load, so a page can never leave the app bar in the
         * wrong state.
         */
        @Override
        public void onPageFinished(WebView view, String url) {    //页面OnReady完成
            super.onPageFinished(view, url);
            pageLoading = false;

            if (hideTopBar) {
                if (mAppBar != null) {
                    mAppBar.setVisibility(View.GONE);
                }
            } else {
                if (mAppBar != null) {
                    mAppBar.setVisibility(View.VISIBLE);
                }
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoading = true;

            if (url.contains("mobileWeb/editAlbum/index.html") && !url.contains("autoImgs")) {
                setToolbarTitle("编辑相册");
            } else {
                setToolbarTitle(TextUtils.isEmpty(title) ? mWebView.getTitle() : title);

                if (url.contains("mobileWeb/h5Album/index.html?id=") && !url.contains("autoImgs")) {
                    // Takes the first 32 characters after the prefix as the album id. For example
                    // baseUrl + "mobileWeb/h5Album/index.html?id=" + a 32-character id + "&buy=0"
                    // leaves the id followed by "&buy=0", and substring keeps the id.
                    String album = url.replace(AppConfig.baseUrl, "").replace("mobileWeb/h5Album/index.html?id=", "");
                    albumId = album.substring(0, 32);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    /**
     * Handles fullscreen video, web permission requests, page titles and the file chooser for
     * pages in this WebView.
     */
    public class VideoChromeClient extends WebChromeClient {
        private View loadingView;

        //获取视频加载时显示的View
        @Override
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.web_video_progress, null);
            }
            return loadingView;
        }

        //播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            if (customView != null) {  //正在播放时返回消失
                customViewCallback.onCustomViewHidden();
                return;
            }
            //从网页显示模式改为全屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            mWebView.setVisibility(View.INVISIBLE); //隐藏网页
            video_fullView.addView(view);
            customView = view;
            WebViewActivity.this.customViewCallback = customViewCallback;
            video_fullView.setVisibility(View.VISIBLE);
        }

        /**
         * Asks the bridge for the runtime recording permission, then on the UI thread grants every
         * requested resource only when the origin host matches the host of AppConfig.baseUrl or of
         * the start url; any other origin, or one without a host, is denied.
         */
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            albumUtil.getRecordPermission();
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void run() {
                    Uri origin = request.getOrigin();
                    String host = origin != null ? origin.getHost() : null;
                    if (host != null && (host.equals(Uri.parse(AppConfig.baseUrl).getHost()) || (url != null && host.equals(Uri.parse(url).getHost())))) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
        }

        //视频播放时，点击返回，退出全屏播放需要调用的方法
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            //从全屏退出full_view消失，重新显示webView
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            customView.setVisibility(View.GONE);

            video_fullView.removeView(customView);
            customView = null;

            video_fullView.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            setToolbarTitle(title);
            super.onReceivedTitle(webView, title);
        }


        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            WebViewActivity.this.filePathCallback = filePathCallback;

            String[] types = fileChooserParams.getAcceptTypes();  //图片类型选图片, 否则选视频
            if (types != null && types.length > 0) {
                if (types[0].startsWith("image/")) {
                    pickMedia(0);
                } else {
                    pickMedia(1);
                }
            }

            return true;
        }

    }

    /**
     * Type 0 opens the image gallery and anything else opens videos. The first selected item is
     * returned to the page as a file URI; an empty result or a cancel returns null.
     */
    private void pickMedia(int type) {  // 0:图片, 1视频

        PictureSelectorHelper
                .getInstance()
                .openGallery(type == 0 ? SelectMimeType.ofImage() : SelectMimeType.ofVideo(), new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            File file = new File(FileUtils2.getMediaPath(result.get(0)));
                            Uri uri = Uri.fromFile(file);
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                            // Cleared after a successful answer, because a WebView file callback
                            // is meant to be answered once.
                            filePathCallback = null;
                        } else {
                            filePathCallback.onReceiveValue(null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        filePathCallback.onReceiveValue(null);
                    }
                });

    }


    /********************************************
     * 分享
     ********************************************
     */
    private View sharePopupView;
    /**
     * Shared by the notice and album variants; initAlbumPopup replaces it with a new window every
     * time it runs.
     */
    private CustomPopupWindow sharePopup;
    /**
     * Created in initView and used by both WeChat share paths.
     */
    private IWXAPI wxApi;

    /**
     * Built only once thanks to the null check; the mask is translucent black (alpha a0 hex) over
     * the page, and the popup is anchored to the app bar.
     */
    public void initSharePopup() {
        if (sharePopup == null) {
            sharePopupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_share, null);
            initSharePopupButtons(sharePopupView);

            sharePopup = new CustomPopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());

            sharePopup.setAnimationStyle(R.style.popwin_anim_style);
            sharePopup.setPanelColor(Color.WHITE);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.enableMask();
            sharePopup.setAnchorView(mAppBar);
        }
    }

    /**
     * A non-empty albumId also rebuilds the popup in its album variant; empty arguments keep the
     * current popup and values. When shown, the popup opens at the bottom of the WebView.
     */
    public void toggleSharePopup(String albumId, String stuName) {
        if (!StringUtils.isEmpty(albumId)) {
            this.albumId = albumId;
            initAlbumPopup();
        }
        if (!StringUtils.isEmpty(stuName)) {
            this.studentName = stuName;
        }

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * In the notice variant the WeChat buttons share the notice link, the IM button forwards it to
     * chats, and the album button starts video synthesis.
     */
    private void initSharePopupButtons(View view) {
        view.findViewById(R.id.btnShareSession).setOnClickListener(this::onShareSessionClick);
        view.findViewById(R.id.btnShareTimeline).setOnClickListener(this::onShareTimelineClick);
        view.findViewById(R.id.btnShareToImChat).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnShareToImChat).setOnClickListener(this::shareToImChat);  //分享到腾讯IM
        view.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        view.findViewById(R.id.btnClosePopupShare).setOnClickListener(this::dismissSharePopup);

        view.findViewById(R.id.btnShareAlbum).setVisibility(View.VISIBLE);  //分享相册
        view.findViewById(R.id.btnShareAlbum).setOnClickListener(this::onShareAlbumClick);
    }

    private void closeActivity(View v) {
        finish();
    }

    /**
     * The session button passes scene 0 and the timeline button passes scene 1; the value goes
     * straight into the WeChat request.
     */
    private void onShareSessionClick(View v) {
        sharePopup.dismiss();
        startShareBitmap(0);
    }

    private void onShareTimelineClick(View v) {
        sharePopup.dismiss();
        startShareBitmap(1);
    }

    /**
     * Opens the forward picker with request code 101, logging in to IM first when needed; the
     * chosen chats come back in onActivityResult.
     */
    private void shareToImChat(View v) {
        sharePopup.dismiss();

        if (ConversationUtils.isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("forward_mode", 0);
            TUICore.startActivity(this, "ChatForwardMemberActivity", bundle, 101);

        } else {
            ConversationUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    TUICore.startActivity(WebViewActivity.this, "ChatForwardMemberActivity", bundle, 101);
                }

                @Override
                public void onError(int code, String desc) {
                    showLoadingDialog("无法登陆IM，分享失败");
                }
            });
        }
    }

    /**
     * Shares the same notice link as the IM path; any failure while building or sending is only
     * logged.
     */
    private void shareNoticeWithImage(int scene, Bitmap bitmap) {
        try {
            shareWebpageWithThumb(AppConfig.baseUrl + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=", scene, bitmap);//分享页面用的
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The thumbnail is fetched over the network, so the work runs on a new thread, and the share
     * itself is posted back to the main thread.
     */
    public void startShareBitmap(int scene) {
        new Thread(() -> prepareShareBitmap(scene)).start();
    }

    private void prepareShareBitmap(int scene) {
        // An empty posterImg means no thumbnail. A value containing "UploadFiles" goes through
        // ImageLoader.getImageUrl before download; any other value is downloaded as it is.
        Bitmap image = !StringUtils.isEmpty(posterImg) ? (posterImg.contains("UploadFiles") ? ResourceUtils.getBitmapFromUrl(ImageLoader.getImageUrl(posterImg, 0)) : ResourceUtils.getBitmapFromUrl(posterImg)) : null;
        BaseApp.runOnMainThread(() -> shareNoticeWithImage(scene, image));
    }


    /**
     * The description is cut to 60 characters. JSON content is parsed as a MessageItemBean list
     * and the first item with non-empty Text is used; if parsing fails, or the content is not
     * JSON, the raw content is used. For example, 100 characters of plain text give the first 60.
     */
    private void shareWebpageWithThumb(String url, int scene, Bitmap bmp) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title2;
        if (!StringUtils.isEmpty(content)) {
            if (DateUtils2.isJson(content)) {
                try {
                    Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    ArrayList<MessageItemBean> list = new Gson().fromJson(content, type);
                    if (list != null && list.size() > 0) {
                        for (MessageItemBean item : list) {
                            if (!StringUtils.isEmpty(item.Text)) {
                                message.description = item.Text.length() > 60 ? item.Text.substring(0, 60) : item.Text;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    message.description = content.length() > 60 ? content.substring(0, 60) : content;
                }
            } else {
                message.description = content.length() > 60 ? content.substring(0, 60) : content;
            }
        }
        // A downloaded image is scaled to 150 by 150 for the thumbnail; without one the default
        // head image is used, and the original download is recycled afterwards.
        Bitmap thumbBmp = (bmp != null) ? (Bitmap.createScaledBitmap(bmp, 150, 150, true)) : BitmapFactory.decodeResource(getResources(), R.drawable.default_headimg_male);
        if (bmp != null) {
            bmp.recycle();
        }
        message.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = scene;

        wxApi.sendReq(req);
    }


    /**
     * Album shares use a fixed title built from studentName, a fixed description and the app icon
     * as the thumbnail.
     */
    private void shareWebpage(String url, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = "快来看一看" + studentName + "的相册啦";
        message.description = "相册定制，记录孩子的成长瞬间";

        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        message.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = scene;

        wxApi.sendReq(req);
    }

    private void shareAlbumSession(View v) {
        sharePopup.dismiss();
        shareWebpage(AppConfig.baseUrl + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills(), 0);

    }

    private void shareAlbumTimeline(View v) {
        sharePopup.dismiss();
        shareWebpage(AppConfig.baseUrl + "mobileWeb/h5Album/index.html?id=" + albumId + "&buy=0&up=" + TimeUtils.getNowMills(), 1);
    }

    /**
     * Makes each request id unique by the current time; "webpage" at 1234 ms gives "webpage1234",
     * and a null type gives just "1234".
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }






    /********************************************
     * 相册
     ********************************************
     */
    public void initAlbumPopup() {
        sharePopupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_share, null);
        initAlbumPopupButtons(sharePopupView);

        sharePopup = new CustomPopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.popwin_anim_style);
        sharePopup.setPanelColor(Color.WHITE);
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.enableMask();
        sharePopup.setAnchorView(mAppBar);
    }

    private void initAlbumPopupButtons(View view) {
        view.findViewById(R.id.btnShareSession).setOnClickListener(this::shareAlbumSession);
        view.findViewById(R.id.btnShareTimeline).setOnClickListener(this::shareAlbumTimeline);
        // The IM button is hidden in the album variant, although its handler is still attached.
        view.findViewById(R.id.btnShareToImChat).setVisibility(View.GONE);  //分享到腾讯IM
        view.findViewById(R.id.btnShareToImChat).setOnClickListener(this::shareAlbumToIm);  //分享到腾讯IM
        view.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        view.findViewById(R.id.btnClosePopupShare).setOnClickListener(this::dismissAlbumPopup);
        view.findViewById(R.id.btnShareAlbum).setVisibility(View.VISIBLE);  //分享相册
        view.findViewById(R.id.btnShareAlbum).setOnClickListener(this::onAlbumShareClick);
    }

    /**
     * Same flow as shareToImChat, but with request code 102, so onActivityResult sends the album
     * link instead.
     */
    private void shareAlbumToIm(View v) {
        sharePopup.dismiss();
        if (ConversationUtils.isLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("forward_mode", 0);
            TUICore.startActivity(this, "ChatForwardMemberActivity", bundle, 102);

        } else {
            ConversationUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    TUICore.startActivity(WebViewActivity.this, "ChatForwardMemberActivity", bundle, 102);
                }

                @Override
                public void onError(int code, String desc) {
                    showLoadingDialog("无法登陆IM，分享失败");
                }
            });
        }
    }

    private void dismissAlbumPopup(View v) {
        sharePopup.dismiss();
    }

    private void onAlbumShareClick(View v) {  //合成相册
        sharePopup.dismiss();
        loadAlbumVideo(albumId, true);
    }


    /**
     * 合成相册
     *
     * @param albumId
     */
    public void loadAlbumVideo(String albumId, boolean showLoading) {
        subscription = TeacherApi.getInstance().getAlbumVideo(albumId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> onAlbumVideoResponse(albumId, response), this::onRequestFailed);

        if (showLoading) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialogWithListener("合成中，请稍等", WebViewActivity.this::cancelLoading);
                }
            });
        }
    }

    /**
     * State 1 means still synthesising: the same request is repeated 3 s later. State 2 hands
     * VideoPath to the bridge for download, and state 3 shows the failure text. For example states
     * 1, 1, 2 download after two 3 s waits. Codes 10010, 10011 and 10020 send the user back to
     * login.
     */
    private void onAlbumVideoResponse(String albumId, GetAlbumVideoResponse result) {
        int code = result.code;
        if (code == 200) {
            switch (result.data.State) {
                case 1:  //正在合成
                    // Stored in a field so that onDestroy can remove the pending poll from the
                    // main handler.
                    albumStatusTask = () -> loadAlbumStatus(albumId);
                    BaseApp.getMainHandler().postDelayed(albumStatusTask, 3000);

                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTipText(result.data.Msg);
                        }
                    });
                    break;

                case 2:  //已合成，开始下载
                    albumUtil.downloadFile(result.data.VideoPath);

                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTipText("开始下载，请稍等");
                        }
                    });
                    break;

                case 3:  //合成失败
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                            showLoadingDialog(result.data.Msg);
                        }
                    });
                    break;
            }
        } else if (code == 10011 || code == 10010) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dismissTipDialog();
                    showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissTipDialog();
                            BaseApp.clearUserData();
                            launchActivity(LoginActivityTeacher.class);
                            finish();
                        }
                    });


                }
            });
        } else if (code == 10020) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissTipDialog();
                            BaseApp.clearUserData();
                            launchActivity(LoginActivityTeacher.class);
                            finish();
                        }
                    });

                }
            });
        } else {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dismissTipDialog();
                    showLoadingDialog(ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.system_error) : result.msg));
                }
            });

        }
    }

    private Runnable albumStatusTask;

    /**
     * One poll step: it repeats the request without opening a new dialog, keeping the loop in
     * onAlbumVideoResponse going until the state is no longer 1.
     */
    private void loadAlbumStatus(String albumId) {
        loadAlbumVideo(albumId, false);
    }

    private void onShareAlbumClick(View v) {
        sharePopup.dismiss();
        loadAlbumVideo(albumId, true);
    }

    private void dismissSharePopup(View v) {
        sharePopup.dismiss();
    }

    /**
     * Stops the current request only; a poll already posted to the handler still runs.
     */
    private void cancelLoading(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The argument only sets visibility; the toolbar icon and the container are always wired to
     * open the album share popup, and the popup is always rebuilt.
     */
    public void showAlbumMoreButton(boolean show) {
        rl_toolBar_more.setVisibility(show ? View.VISIBLE : View.GONE);
        setToolbarMoreIcon(R.drawable.group_setting, 20, 5);
        setToolbarMoreClick(true, this::onMoreIconClick);
        rl_toolBar_more.setOnClickListener((v) -> onShareSessionClickAlbum(v));
        initAlbumPopup();
    }

    private void onMoreIconClick(View view) {
        // Empty arguments keep the current albumId and studentName when the popup opens.
        toggleSharePopup("", "");
    }

    private void onShareSessionClickAlbum(View view) {
        toggleSharePopup("", "");
    }





    /********************************************
     * 编辑器
     ********************************************
     */


    @Override
    public void onTextReceived(String text) {
        if (mWebView == null) {
            return;
        }
        // Closes the bridge's picture-selection dialog before passing the result to the page.
        if (albumUtil.getPicSelectFragment() != null) {
            albumUtil.getPicSelectFragment().dismiss();
        }

        // The text is placed between double quotes as the only argument; "abc" becomes
        // HaveAppImageData("abc").
        final String importVideoCmd = "HaveAppImageData(\"" + text + "\")";
        mWebView.evaluateJavascript(importVideoCmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 不处理回传值
            }
        });
    }

    /**
     * 把数据回传给网页
     *
     * @param imgUrl
     */
    @Override
    public void showMessage(String imgUrl) {
        if (mWebView == null) {
            return;
        }
        // Same pattern with HaveAppData; an image URL u becomes HaveAppData("u").
        final String importVideoCmd = "HaveAppData(\"" + imgUrl + "\")";
        mWebView.evaluateJavascript(importVideoCmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 不处理回传值
            }
        });
    }

    /**
     * Created in initView and used throughout for uploads, downloads, permissions and back-button
     * state.
     */
    private WebJsBridge albumUtil;


    @Override
    public void afterInitView() {

    }




    /**
     * Confirming deletes the given notice; cancelling closes the dialog through hideLoading.
     */
    public void confirmDelete(String noticeId, int position) {
        showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deleteMessage(noticeId, position, v), this::hideLoading);
    }

    /**
     * 删除请求
     */
    private void deleteMessage(String Id, int position, View view) {
        subscription = TeacherApi.getInstance().deleteNotice(Id).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResponse(position, response), throwable -> onRequestError(throwable));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.processing), this::cancelLoadingTask);
        // Called after the request starts; this is the same dismissDialog call the cancel button
        // uses to close the confirmation dialog.
        dismissDialog();
    }

    private void onRequestError(Throwable throwable) {
        onRequestFailed(throwable);
    }

    private void cancelLoadingTask(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * On 200 it posts event 20023 with tabIndex and the position, and closes the page once the
     * alert is acknowledged; the other codes follow the shared login-expired and error handling.
     */
    private void onDeleteResponse(int position, CustomResponse response) {
        switch (response.code) {
            case 200:
                dismissTipDialog();
                EventBus.getDefault().post(new MessageEvent(20023, tabIndex, position));
                showAlertDialog("删除成功", "确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity(v);
                    }
                });

                break;
            case 10011:
            case 10010:
                dismissTipDialog();
                showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpiredDialog);
                break;
            default:
                dismissTipDialog();
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.system_error) : response.msg));
        }
    }

    private void onLoginExpiredDialog(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void hideLoading(View v) {
        dismissDialog();
    }

    /**
     * Type 22 keeps only share. Type 2 keeps edit and delete only for the creator, and hides share
     * when ApprovalStatus is not 0 or 2. Type 1 keeps only share, and any other type keeps all
     * three. Because initView calls this before loadNotice, ApprovalStatus here comes from the
     * extras record.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.edit_or_delete_popup, null);
        LinearLayout ll_share = contentView.findViewById(R.id.ll_share);
        LinearLayout ll_delete = contentView.findViewById(R.id.ll_delete);
        LinearLayout ll_edit = contentView.findViewById(R.id.ll_edit);
        View view_line = contentView.findViewById(R.id.view_line);
        View view_line2 = contentView.findViewById(R.id.view_line2);
        if (noticeType == 22) {
            ll_delete.setVisibility(View.GONE);
            ll_edit.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        } else if (noticeType == 2) {
            // Compares the stored user id with the Creator extra; a mismatch, including a missing
            // creator, hides edit and delete.
            if (!SPUtils.getInstance().getString("userId").equals(creator)) {
                ll_edit.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                ll_delete.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
            }
            // 只有审核中或审核不通过时才保留分享
            if (messageRecord.ApprovalStatus != 0 && messageRecord.ApprovalStatus != 2) {
                ll_share.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
            }
        } else if (noticeType == 1) {
            ll_edit.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        }
        ll_share.setOnClickListener(v -> dismissAndOpenSharePanel(v));
        ll_edit.setOnClickListener(v -> onEditClick(v));
        ll_delete.setOnClickListener(v -> onDeleteClick(v));

        morePopup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(true)//是否PopupWindow 以外触摸dissmiss
                .create();//创建PopupWindow

    }

    /**
     * Opens the editor with the current record and the edit flag under request code 1000.
     */
    private void onEditClick(View view) {
        morePopup.dissmiss();
        Intent intentDetail = new Intent(this, AddMessageNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", messageRecord);
        bundle.putBoolean("edit", true);
        intentDetail.putExtras(bundle);
        startActivityForResult(intentDetail, 1000);
    }

    private void onDeleteClick(View view) {
        morePopup.dissmiss();
        // Deletes by msgId, the same id the extras used to enable notice mode, and reports pos
        // back in the delete event.
        confirmDelete(msgId, pos);
    }

    private void dismissAndOpenSharePanel(View v) {
        morePopup.dissmiss();
        // Empty arguments leave the popup in whichever variant was built last.
        toggleSharePopup("", "");
    }
}
