/*
 * Shows a class's enrollment QR code and lets it be saved or shared as an image. On start it
 * fetches the teacher's classes, and on success builds the QR from ids kept in shared preferences;
 * picking another class rebuilds it from that class. Download and share both make rl_content
 * visible and post a task to the main handler. That task captures rl_content's region of the
 * window into a PNG, inserts it into the gallery and restores ll_content. Each long step shows a
 * loading dialog whose cancel listener unsubscribes the request or removes the pending task.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImagePreviewHelper;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SchoolCodeShareMainActivity extends BaseActivity {

    @BindView(R.id.ll_class_select)
    LinearLayout ll_class_select;

    @BindView(R.id.tv_class)
    TextView tv_class;

    @BindView(R.id.iv_code)
    ImageView iv_code;

    @BindView(R.id.iv_code_)
    ImageView iv_code_;

    @BindView(R.id.tv_download)
    TextView tv_download;

    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.tv_school_name)
    TextView tv_school_name;

    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Starts empty and is replaced by the server list, which may be null; readers check for null
     * and for size before using it.
     */
    private List<LoginResponse.TeachClass> teachClasses = new ArrayList<>();
    /**
     * Built on the first click with the list held at that moment and reused after that, so a list
     * replaced later is not shown in it.
     */
    private SinglePicker<LoginResponse.TeachClass> classPicker;

    /**
     * The last generated QR image, used by the preview views, save, share and onDestroy; while it
     * is null, save and share show a failure tip instead of running.
     */
    private Bitmap qrBitmap = null;
    /**
     * Set from preferences by loadQrTask and from the picker; it also becomes the prefix of the
     * file name in saveQrToGallery.
     */
    private String className;
    private IWXAPI wxApi;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_code_share;
    }

    @Override
    public void initView() {
        setToolbarTitle("入校邀请码");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        tv_content.setText(buildParentTip());
    }

    @Override
    public void afterInitView() {
        ll_share.setOnClickListener(this::onShareClick);
        tv_download.setOnClickListener(this::onDownloadClick);
        ll_class_select.setOnClickListener(this::onClassSelectClick);
        requestTeachClasses();
    }

    private SpannableString buildParentTip() {
        String tip = "亲爱的家长：\n" +
                "您好！请您长按图片，识别下方二维码，填写入学登记表，登记成功后按照指引下载安装“禾苗家校通”APP。" +
                "\n" +
                "我园将通过“禾苗乐园”平台向您展示您的宝宝在园动态、精彩课堂、园所食谱、通知、亲子任务等内容，请您登录查看，共同呵护宝宝的成长！";

        SpannableString spannableString = new SpannableString(tip);
        // Both spans colour fixed character offsets into tip, with exclusive ends, so any edit to
        // the text must move 46–53 and 63–69 with it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6F61")), 46, 53, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6F61")), 63, 69, 0);
        return spannableString;
    }

    /**
     * Null until requestTeachClasses runs; the loading dialog's cancel listener unsubscribes it.
     */
    public Subscription subscription;

    public void requestTeachClasses() {
        // The request runs on the io scheduler and both callbacks on the main thread, so the
        // handlers can touch views directly.
        subscription = TeacherApi.getInstance().getAdmUserInfo(2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleClassListResponse, this::onRequestError);
        // Cancelling this dialog unsubscribes, so neither callback runs for a dropped request.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelClassRequest);
    }

    private void handleClassListResponse(LoginResponse response) {
        // 200 is success, 10010 and 10011 both lead to the expired-login alert, and any other code
        // shows the server message, or a generic failure text when msg is null, through the error
        // mapper.
        switch (response.code) {
            case 200: {
                teachClasses = response.data.TeachClasses;
                if (teachClasses != null) {
                    for (LoginResponse.TeachClass teachClass : teachClasses) {
                        // Null names and ids become empty strings because URLEncoder.encode throws
                        // on a null string when onClassPicked builds the QR from a picked class.
                        if (teachClass.ClassName == null) {
                            teachClass.ClassName = "";
                        }
                        if (teachClass.ClassId == null) {
                            teachClass.ClassId = "";
                        }
                    }
                }
                if (teachClasses != null && teachClasses.size() > 0) {
                    // The label and the first QR come from values saved in preferences, not from
                    // the fetched list; the waiting dialog stays up until loadQrTask dismisses it.
                    tv_class.setText(SPUtils.getInstance().getString("className"));
                    BaseApp.runOnMainThread(loadQrTask);
                } else {
                    // With an empty or missing list no QR is built, so qrBitmap stays null and
                    // save and share show their failure tip.
                    dismissTipDialog();
                }
                break;
            }
            case 10011:
            case 10010: {
                dismissTipDialog();
                // Only the alert's button leads to logoutToLogin.
                showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::logoutToLogin);
                break;
            }
            default: {
                dismissTipDialog();
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code,
                        response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg)
                );
                break;
            }
        }
    }

    private void logoutToLogin(View view) {
        dismissTipDialog();
        // User data is cleared before the login screen starts, and finish removes this screen so
        // back does not return to it.
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private Runnable loadQrTask = new Runnable() {
        @Override
        public void run() {
            try {
                className = SPUtils.getInstance().getString("className");
                // Each value goes through URL encoding and then Base64. For a class id of 12, the
                // URL-encoded text is still 12 and its Base64 form is MTI=, which becomes the cid
                // value.
                byte[] classIdEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("classId"), "UTF-8"));
                byte[] schoolIdEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("schoolId"), "UTF-8"));
                byte[] schoolNameEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("schoolName"), "UTF-8"));
                byte[] classNameEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("className"), "UTF-8"));
                // Only the school id and class id enter the URL, as sid and cid, after the
                // configured base URL.
                String content = AppConfig.baseUrl + "mobileWeb/enrollment.html?sid=" + new String(schoolIdEncoded, StandardCharsets.UTF_8) + "&cid=" + new String(classIdEncoded, StandardCharsets.UTF_8);
                // 600 is passed as the pixel size and no logo bitmap is given.
                qrBitmap = com.king.zxing.util.CodeUtils.createQRCode(
                        content,
                        600, null
                );
                iv_code.setImageBitmap(qrBitmap);
                // Both image views get the same bitmap object, so recycling it in onDestroy
                // affects both.
                iv_code_.setImageBitmap(qrBitmap);
                tv_class_name.setText(SPUtils.getInstance().getString("className"));
                tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
                KeyboardUtils.hideSoftInput(SchoolCodeShareMainActivity.this);
                // The dialog shown by requestTeachClasses is dismissed here on the success path,
                // after the QR and labels are set.
                dismissTipDialog();
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Network or parsing failures arrive here instead of in the response handler and replace the
     * waiting dialog with a failure message.
     */
    public void onRequestError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    private void onClassSelectClick(View view) {
        // Clicks do nothing until at least one class has been loaded.
        if (teachClasses != null && teachClasses.size() != 0) {
            if (classPicker == null) {
                classPicker = new SinglePicker<>(this, teachClasses);
                classPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
                classPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
                classPicker.setOnItemPickListener(this::onClassPicked);
            }
            classPicker.show();
        }
    }

    /**
     * Rebuilds the QR at once for the picked class. The class id comes from the pick while the
     * school id is still read from preferences. The pick is not written back to preferences.
     */
    private void onClassPicked(int position, LoginResponse.TeachClass teachClass) {
        tv_class.setText(teachClass.ClassName);
        className = teachClass.ClassName;
        try {
            byte[] classIdEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(teachClass.ClassId, "UTF-8"));
            byte[] schoolNameEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("schoolName"), "UTF-8"));
            byte[] teachClassNameEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(teachClass.ClassName, "UTF-8"));
            byte[] schoolIdEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("schoolId"), "UTF-8"));
            byte[] cookieEncoded = EncodeUtils.base64Encode(java.net.URLEncoder.encode(SPUtils.getInstance().getString("Cookie"), "UTF-8"));

            String qrContent = AppConfig.baseUrl
                    + "mobileWeb/enrollment.html?sid="
                    + new String(schoolIdEncoded, StandardCharsets.UTF_8)
                    + "&cid="
                    + new String(classIdEncoded, StandardCharsets.UTF_8);

            // Replacing qrBitmap here makes the next save or share use the picked class's code.
            qrBitmap = com.king.zxing.util.CodeUtils.createQRCode(qrContent, 600, null);
            iv_code.setImageBitmap(qrBitmap);
            iv_code_.setImageBitmap(qrBitmap);
            tv_class_name.setText(teachClass.ClassName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void onDownloadClick(View view) {
        saveQrCode();
    }

    private void onShareClick(View view) {
        startShare();
    }

    @Override
    protected void onDestroy() {
        // Nulling after recycle makes save and share treat the QR as absent.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }

    public void startShare() {
        if (qrBitmap == null) {
            showLoadingDialog("二维码获取失败，请重试");
            return;
        }
        // rl_content is shown and ll_content hidden before the capture task runs, because
        // captureViewToFile crops by rl_content's on-screen position and size.
        rl_content.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        showLoadingDialogWithListener("分享中...", this::cancelShare);
        // Posting defers the capture to a later main-thread message instead of running it inside
        // the click.
        BaseApp.getMainHandler().post(shareTask);
    }

    private void cancelShare(LoadingDialog loadingDialog) {
        // Removes the task only if it has not started yet; a capture already running completes.
        BaseApp.getMainHandler().removeCallbacks(shareTask);
    }

    public void saveQrCode() {
        if (qrBitmap == null) {
            showLoadingDialog("二维码获取失败，请重试");
            return;
        }
        rl_content.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        showLoadingDialogWithListener("下载中", this::cancelSaveTask);
        // This path posts downloadTask, which captures the preview layout, not saveQrTask, which
        // writes the bare QR bitmap.
        BaseApp.getMainHandler().post(downloadTask);
    }

    private void cancelSaveTask(LoadingDialog loadingDialog) {
        BaseApp.getMainHandler().removeCallbacks(downloadTask);
    }

    public Runnable saveQrTask = () -> {
        saveQrToGallery();
    };

    public Runnable downloadTask = () -> {
        downloadPreviewImage();
    };

    public Runnable shareTask = () -> {
        sharePreviewImage();
    };

    private void cancelClassRequest(LoadingDialog loadingDialog) {
        // Stops the pending class request so its callbacks never fire.
        subscription.unsubscribe();
    }

    private void saveQrToGallery() {
        // The file goes to the download directory as the class name followed by _qr.jpg, and the
        // type check on that path picks video or image insertion.
        File target = FileUtils2.saveBitmap(qrBitmap, FileUtils2.getDownloadDir() + className + "_qr.jpg");
        if (FileTypeUtils.isVideo(target.getAbsolutePath())) {
            FileOpenUtils.insertVideoToGallery(BaseApp.getAppContext(), target.getAbsolutePath());
        } else {
            FileOpenUtils.insertImageToGallery(BaseApp.getAppContext(), target.getAbsolutePath());
        }
        dismissTipDialog();
    }

    private void downloadPreviewImage() {
        // A null or empty path means the capture failed, and nothing is inserted into the gallery.
        String imgPath = captureViewToFile(this, rl_content);
        if (!StringUtils.isEmpty(imgPath)) {
            File target = new File(imgPath);
            if (target.exists()) {
                if (FileTypeUtils.isVideo(target.getAbsolutePath())) {
                    FileOpenUtils.insertVideoToGallery(this, target.getAbsolutePath());
                } else {
                    FileOpenUtils.insertImageToGallery(this, target.getAbsolutePath());
                }
            }
        }
        // The success tip appears 3000 ms later, only when the capture produced a file.
        final boolean saved = !StringUtils.isEmpty(imgPath);
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
                if (saved) {
                    showSuccessTip("下载成功");
                }
            }
        }, 3000);
        // The views switch back at once, while the dialog stays until the delayed task runs.
        rl_content.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    private void sharePreviewImage() {
        String imgPath = captureViewToFile(this, rl_content);
        if (!StringUtils.isEmpty(imgPath)) {
            File target = new File(imgPath);
            if (target.exists()) {
                if (FileTypeUtils.isVideo(target.getAbsolutePath())) {
                    FileOpenUtils.insertVideoToGallery(this, target.getAbsolutePath());
                } else {
                    FileOpenUtils.insertImageToGallery(this, target.getAbsolutePath());
                }
            }
        }
        // The same PNG is both added to the gallery and handed to the sharing helper.
        if (!StringUtils.isEmpty(imgPath)) {
            sendImageFile(imgPath);
        }
        rl_content.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        // Unlike download, the dialog closes right after sharing starts, with no delay.
        dismissTipDialog();
    }

    // Crops the window's drawing cache to the given view and saves it as PNG; returns null on failure.
    public static String captureViewToFile(Activity activity, View view) {
        // Every capture writes to the same preview.png, so each download or share overwrites the
        // previous file.
        String file_path = FileUtils2.getDownloadDir() + "/preview.png";
        View screenView = activity.getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap screenBitmap = screenView.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        // The view's screen position is used as the crop origin within the decor view's cache
        // bitmap.
        view.getLocationOnScreen(location);
        try {
            // If the crop reaches past the cache bitmap, createBitmap throws
            // IllegalArgumentException, which is caught below and yields null. For example, a
            // 400x300 view at (0,100) needs a cache at least 400 wide and 400 tall.
            Bitmap bitmap = Bitmap.createBitmap(screenBitmap, location[0], location[1], view.getWidth(), view.getHeight());

            try (FileOutputStream fos = new FileOutputStream(file_path)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    return null;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, including the early null returns, so the window's drawing
            // cache is released each time.
            screenView.destroyDrawingCache();
        }

        return file_path;
    }

    private void sendImageFile(String imagePath) {
        Bitmap bmp = null;
        try (FileInputStream fis = new FileInputStream(imagePath)) {
            // The file is decoded back into a bitmap and passed to the share helper; a missing
            // file gives an IOException that is only logged.
            bmp = BitmapFactory.decodeStream(fis);
            ImagePreviewHelper.getInstance(this).shareImage(bmp, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
