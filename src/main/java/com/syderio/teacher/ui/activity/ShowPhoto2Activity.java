/*
 * Shows a swipeable full-screen pager of photos passed in the launching Intent, plus a bottom
 * popup to share the current photo to WeChat chat or Moments, download it or delete it. initView
 * reads the Intent extras and sets the toolbar. initPresenter turns each PhotoItem into a
 * LocalMedia with full URLs for PhotoPagerAdapter and keeps currentPos and currentPhoto in step
 * with the visible page. initView builds the popup, and each page change builds it again. Sharing
 * loads the image on a background thread and sends it through the WeChat SDK on the main thread,
 * while download and delete go to PhotoSharePresenter.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.MyApp;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.ui.adapter.PhotoPagerAdapter;
import com.syderio.teacher.ui.presenter.PhotoSharePresenter;
import com.syderio.teacher.ui.base.BasePresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.BitmapCompressUtils;
import com.syderio.teacher.widget.PhotoViewPager;
import com.syderio.teacher.widget.SharePopupWindow;
import com.syderio.teacher.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowPhoto2Activity extends BaseActivity {
    /**
     * Type 1 shows the page counter and the point area; type 0 shows the delete button and clears
     * the point click listener on page changes.
     */
    private int photoType = 0;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Protected, so a subclass can supply a different presenter by overriding it; the casts to
     * PhotoSharePresenter in the click handlers rely on this type.
     */
    protected PhotoSharePresenter createPresenter() {
        return new PhotoSharePresenter(this);
    }

    private ArrayList<PhotoItem> photoList = new ArrayList<>();
    private int startPos = 0;
    private String title = "";
    private String remark = "";
    private String section = "";

    @BindView(R.id.viewpager)
    PhotoViewPager viewPager;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_pager)
    TextView tv_pager;
    @BindView(R.id.tv_point_count)
    TextView tv_point_count;

    private IWXAPI wxApi;
    private int currentPos;
    private PhotoItem currentPhoto = null;
    private PhotoPagerAdapter pagerAdapter = null;
    private boolean isMine;

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The urlList extra must be present and pos must be a valid index, or the get on the next
        // lines throws.
        photoList = (ArrayList) getIntent().getSerializableExtra("urlList");
        startPos = getIntent().getIntExtra("pos", 0);
        currentPos = startPos;
        currentPhoto = photoList.get(startPos);
        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("Remark");
        section = getIntent().getStringExtra("section");
        isMine = getIntent().getBooleanExtra("isMine", false);
        photoType = getIntent().getIntExtra("TYPE", 0);
        ll_more.setOnClickListener(v->onMoreClick(v));

        // Uses the first ten characters of CREATETIME with dashes turned into slashes, so
        // "yyyy-MM-dd hh:mm" becomes "yyyy/MM/dd"; shorter or null values give an empty title.
        if (photoList.get(startPos).getCREATETIME()!=null && photoList.get(startPos).getCREATETIME().length() > 9) {
            setToolbarTitle("" + photoList.get(startPos).getCREATETIME().substring(0, 10).replace("-", "/"));
        } else {
            setToolbarTitle("");
        }
        // For type 1 the title extra replaces the date title, and the counter is one-based, e.g.
        // startPos 2 of 10 photos shows "(3/10)".
        if (photoType==1){
            tv_pager.setVisibility(View.VISIBLE);
            ll_point.setVisibility(View.VISIBLE);
            setToolbarTitle(title!=null?title:"");
            tv_pager.setText("("+(startPos+1)+"/"+photoList.size()+")");
            remark=(remark==null?"":remark);

            // Counts of 1000 or more show as "999+", e.g. 999 shows "999" and 1000 shows "999+".
            tv_point_count.setText(photoList.get(startPos).getPointTimes() < 1000 ? photoList.get(startPos).getPointTimes() + "" : "999+");
            if (photoList.get(startPos).isHasPoint()) {
                ll_point.setOnClickListener(null);
            }
        }
        showSharePopup();
    }


    private void onMoreClick(View v) {
        // Toggles the popup: a tap while it is showing closes it, otherwise it opens at the bottom
        // of the pager.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void initPresenter() {
        ArrayList<LocalMedia> selectedList = new ArrayList<>();
        for (PhotoItem photo : photoList) {
            LocalMedia item = new LocalMedia();
            // Both paths are always prefixed with BASE_IMAGE_URL, unlike the share handlers, which
            // keep absolute URLs as they are.
            item.setPath(AppConfig.BASE_IMAGE_URL + photo.getIMGPATH());
            item.setCompressPath(AppConfig.BASE_IMAGE_URL + photo.getTHUMBNAILPATH());
            selectedList.add(item);
        }
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), selectedList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the counter, currentPhoto and currentPos in step with the visible page, so
                // share, download and delete act on that page.
                tv_pager.setText("(" + (position + 1) + "/" + photoList.size() + ")");
                currentPhoto = photoList.get(position);
                currentPos = position;
                tv_point_count.setText(photoList.get(position).getPointTimes() < 1000 ? photoList.get(position).getPointTimes() + "" : "999+");

                // Clears the point listener when the photo already has a point, or for type 0.
                if (photoList.get(position).isHasPoint() || photoType == 0) {
                    ll_point.setOnClickListener(null);
                }
                // Replaces the popup with a new one for each page shown.
                showSharePopup();
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Moves to the start page after the listener is attached, so the page-change handler sees
        // this move.
        viewPager.setCurrentItem(currentPos, true);


    }


    @Override
    public void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    private SharePopupWindow sharePopup;
    private View sharePopupView;

    public void showSharePopup() {
        // Inflates a new view each time, so each call starts from fresh buttons and listeners.
        sharePopupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
        bindShareButtons(sharePopupView);
        sharePopup = new SharePopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        // 点击弹窗外部或者返回键，关闭弹窗
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.SharePopWindowStyle);

        // Dims the full width behind the popup with a translucent black.
        sharePopup.setDimWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setDimColor(Color.parseColor("#a0000000"));
        sharePopup.applyDim();

        // mAppBar comes from BaseActivity.
        sharePopup.setAnchorView(mAppBar);
    }

    private void bindShareButtons(View popupView) {
        popupView.findViewById(R.id.ll_wx).setOnClickListener(v -> onWeChatShare(v));
        popupView.findViewById(R.id.ll_pyq).setOnClickListener(v -> onMomentsShare(v));
        popupView.findViewById(R.id.ll_download).setOnClickListener(v -> onDownloadClick(v));
        // The delete button is shown only for the user's own photos or type 0; otherwise it stays
        // as the layout defines it.
        if (isMine || photoType == 0) {
            popupView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.ll_delete).setOnClickListener(v -> onDeleteClick(v));
        }
    }

    private void onWeChatShare(View v) {
        sharePopup.dismiss();
        // Absolute http or https paths are used as they are, other paths get BASE_IMAGE_URL in
        // front, e.g. "a/b.jpg" becomes BASE_IMAGE_URL + "a/b.jpg".
        String url = photoList.get(currentPos).getIMGPATH()!=null && (photoList.get(currentPos).getIMGPATH().contains("http://") || photoList.get(currentPos).getIMGPATH().contains("https://")) ? photoList.get(currentPos).getIMGPATH() : AppConfig.BASE_IMAGE_URL + photoList.get(currentPos).getIMGPATH();
        shareImage(url, SendMessageToWX.Req.WXSceneSession);
    }

    private void onMomentsShare(View v) {
        sharePopup.dismiss();
        String url = photoList.get(currentPos).getIMGPATH()!=null && (photoList.get(currentPos).getIMGPATH().contains("http://") || photoList.get(currentPos).getIMGPATH().contains("https://")) ? photoList.get(currentPos).getIMGPATH() : AppConfig.BASE_IMAGE_URL + photoList.get(currentPos).getIMGPATH();
        shareImage(url, SendMessageToWX.Req.WXSceneTimeline);
    }
    private void onDownloadClick(View v) {
        sharePopup.dismiss();
        ((PhotoSharePresenter) mPresenter).downloadPhoto(currentPhoto);
    }
    private void onDeleteClick(View v) {
        sharePopup.dismiss();
        ((PhotoSharePresenter) mPresenter).deletePhoto(photoList.get(currentPos).getPHOTO_ID());
    }


    /**
     * 分享
     *
     * @param guide image url
     * @param sceneTimeline SendMessageToWX.Req.WXSceneTimeline: moments; SendMessageToWX.Req.WXSceneSession: session
     */
    public void shareImage(String guide, int sceneTimeline) {
        // A null or empty URL does nothing, and no loading dialog is shown.
        if (!StringUtils.isEmpty(guide)) {

            showLoading("请稍等", null);

            // The image is fetched off the main thread; both outcomes of loadAndShare return to
            // the UI thread to end the loading dialog.
            new Thread(() -> loadAndShare(guide, sceneTimeline)).start();
        }
    }

    private void loadAndShare(String guide, int sceneTimeline) {

        Bitmap bitmap = ResourceUtils.getBitmapFromUrl(guide);
        if (bitmap != null) {
            // The same bitmap is passed for both bitmap parameters.
            MyApp.runOnUi(() -> sendImageToWeChat(bitmap, bitmap, sceneTimeline));
        } else {//失败
            MyApp.runOnUi(() -> dismissLoading());
        }
    }

    private void sendImageToWeChat(Bitmap finalBitmap, Bitmap finalBitmap2, int SceneTimeline) {
        dismissLoading();
        WXImageObject imageObject = new WXImageObject(finalBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;


        // WeChat gets a 150×150 thumbnail as bytes alongside the full image.
        Bitmap thumb = Bitmap.createScaledBitmap(finalBitmap, 150, 150, true);
        finalBitmap.recycle();
        finalBitmap2.recycle();
        msg.thumbData = BitmapCompressUtils.bmpToByteArray(thumb, true);
        msg.setThumbImage(finalBitmap2);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Each result posts its text to messageHandler, so the toast is shown on that handler's
     * thread.
     */
    private PlatActionListener platListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

            if (messageHandler != null) {
                Message m = messageHandler.obtainMessage();
                m.obj = "分享成功";
                messageHandler.sendMessage(m);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (messageHandler != null) {
                Message m = messageHandler.obtainMessage();
                m.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;

                messageHandler.sendMessage(m);
            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (messageHandler != null) {
                Message m = messageHandler.obtainMessage();
                m.obj = "分享取消";

                messageHandler.sendMessage(m);
            }

        }
    };


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(ShowPhoto2Activity.this, text, Toast.LENGTH_SHORT).show();
        }
    };

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond time as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
