/*
 * Shows one school notice in one of two modes, chosen by the boolean "sendNotice" extra. In
 * preview mode, the screen is filled from intent extras, and the submit button publishes the draft
 * through addNoticeV3. In view mode, the notice is fetched by id, bound from the returned
 * MessageRecord, and marked read. It then offers confirmation (by button or signature), edit,
 * delete and WeChat sharing through two popups. Every request runs on the io scheduler, delivers
 * on the main thread and is stored in the shared subscription field that the loading dialog's
 * cancel listener unsubscribes. Responses are handled the same way: 200 is success, 10010 or 10011
 * leads to re-login, and any other code shows an error message.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.ApiHelper;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetNoticeResponse;
import com.syderio.teacher.ui.adapter.NoticeDetailImageAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.ActionSheet;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知详情
 */
public class NoticeDetailMainActivity extends BaseActivity {
    /**
     * The view fields below are filled by Butter Knife from activity_notice_main_detail and stay
     * null until binding has run.
     */
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_line_)
    ImageView view_line_;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * The toolbar "more" area, which is also the anchor the dropdown menu is shown below.
     */
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    /**
     * The root content view; the share popup is shown at its bottom edge.
     */
    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Shows the stored confirmation signature; viewSignature makes it visible and hides the submit
     * button in its place.
     */
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    /**
     * These values come from intent extras. In preview mode they are sent to addNoticeV3 as they
     * are. posterImg is a device file path when localFile is true and a server path otherwise.
     * creator is compared with the stored "userId" to decide owner-only views.
     */
    private String title, fromUser, content, time,posterImg,noticeId,approveUserId,approveUserName,imgs,uri,creator;
    /**
     * Id used to mark the message read and as the id sent by the delete request.
     */
    private String msgId;
    /**
     * Media chosen for the preview, replaced in initData by the "photos" extra, so it is null when
     * that extra is missing.
     */
    private ArrayList<LocalMedia> photos = new ArrayList<>();
    private NoticeDetailImageAdapter imageAdapter;
    /**
     * True means preview-before-publish mode; false means an existing notice is viewed and loaded
     * from the server.
     */
    private boolean sendNotice = false;
    /**
     * Selects whether the poster is loaded as a File or as a server URL. In publishNoticeWithMedia
     * it also selects between sending the poster as an upload and sending it as a path argument.
     */
    private boolean localFile = false;
    /**
     * Starts as the "data" extra and is replaced by each successful getNotice response; menu,
     * confirm and signature handlers read it, so they depend on a completed load.
     */
    public MessageRecord messageRecord;
    /**
     * type2 and ConfirmType share one code: 0 means no confirmation, 1 means manual confirmation,
     * 2 means signature confirmation. typeNotice selects the title, menu entries and buttons in
     * bindNoticeData (1, 2 or 4) and is sent with getNotice.
     */
    private int pos, type,approveType,type2,conType,tabIndex,typeNotice;
    /**
     * One fixed file for both confirmation paths, so each signature save overwrites the previous
     * one.
     */
    private String signPath = FileUtils2.getFileDir() + "my_sign.jpg";
    private boolean isBanner = false;
    /**
     * When true, loadReadStatus sends no read request; it is set from the extra or by a successful
     * read response.
     */
    private boolean isRead = false;
    private View moreMenuView;
    /**
     * Bottom share sheet, built once by ensureSharePopup and reused afterwards.
     */
    private CustomPopupWindow moreMenuPopup;
    /**
     * Share, edit and delete dropdown; null until a notice has loaded, which is why the "more"
     * handlers reload instead of showing it.
     */
    private CustomPopWindow toolbarMenuWindow = null;
    /**
     * Created in initData only outside preview; the share entries that reach sendWebpageToWeixin
     * exist only in that mode.
     */
    private IWXAPI wxApi;

    /**
     * Signature pad and its sheet; both are created only for a notice with ConfirmType 2 that is
     * not yet confirmed.
     */
    private ActionSheet.ActionSheetBuilder actionSheetBuilder;
    private ActionSheet actionSheet;


    /**
     * Holds the most recently started request. Each new request overwrites it, and every cancel
     * handler unsubscribes whatever it holds at that moment.
     */
    public Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_main_detail;
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            fromUser = bundle.getString("FromUser");
            content = bundle.getString("content");
            isRead = bundle.getBoolean("ISREAD");
            posterImg = bundle.getString("posterImg");
            sendNotice = bundle.getBoolean("sendNotice");
            localFile = bundle.getBoolean("local_file");
            uri = bundle.getString("uri");
            imgs = bundle.getString("Imgs");
            type = bundle.getInt("type");
            approveType = bundle.getInt("approveType");
            type2 = bundle.getInt("type2");
            conType = bundle.getInt("conType");
            time = bundle.getString("time");
            msgId = bundle.getString("msgId");
            noticeId = bundle.getString("noticeId");
            creator = bundle.getString("Creator");
            approveUserId = bundle.getString("approveUserId");
            approveUserName = bundle.getString("approveUserName");
            pos = bundle.getInt("pos");
            tabIndex = bundle.getInt("tab_index");
            typeNotice = bundle.getInt("type_notice");
            // getSerializable returns null for a missing key, so photos can be null here; the
            // preview branch checks for that before building paths.
            photos =(ArrayList<LocalMedia>) bundle.getSerializable("photos");
            isBanner = getIntent().getBooleanExtra("isBanner", false);

            tv_content.setText(content == null ? "" : content);
            tv_title.setText(title == null ? "" : title);
            messageRecord = (MessageRecord) bundle.getSerializable("data");
            // Without a time extra, today's date is shown as year, month and day, each followed by
            // its Chinese unit character.
            if(StringUtils.isEmpty(time)){
                tv_send_time.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日")));
            }else {
                tv_send_time.setText(time);
            }
            // A server path is turned into a full URL by getImageUrl; a local poster is loaded
            // straight from the file; an empty posterImg leaves iv_bg unchanged.
            if(!StringUtils.isEmpty(posterImg)&&!localFile){
                ImageLoader.getInstance().loadImage(this,ImageLoader.getImageUrl(posterImg, 0),0,0, iv_bg , R.drawable.notice_poster_default);
            }else if(!StringUtils.isEmpty(posterImg)&&localFile){
                ImageLoader.getInstance().loadImage(this,new File(posterImg),0,0, iv_bg , R.drawable.notice_poster_default);
            }
            // Both the toolbar more-click and rl_toolBar_more open the same dropdown. The rest of
            // the screen is filled later by handleNoticeResponse.
            if(!sendNotice){ //不是预览
                //通过id初始化 APP_ID
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                setToolbarMoreIcon(R.drawable.icon_comm_more,20,5);
                setToolbarMoreClick(true, this::onToolbarMoreClick);
                rl_toolBar_more.setOnClickListener(this::showMoreMenu);
                loadNotice(noticeId);
            }else{
                setToolbarTitle("预览内容");
                view_line.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                view_line_.setVisibility(View.VISIBLE);
                tv_name.setText(SPUtils.getInstance().getString("trueName"));
                tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
                tv_target.setText(approveUserName);
                // approveType 1 shows the approver row; the same check decides whether
                // approveUserId is sent when publishing.
                if(approveType == 1){
                    ll_target.setVisibility(View.VISIBLE);
                }
                // Values outside 0–2 leave tv_type as laid out.
                switch (type2) {
                    case 0:
                        tv_type.setText("不需确认");
                        break;
                    case 1:
                        tv_type.setText("手动确认");
                        break;
                    case 2:
                        tv_type.setText("签名确认");
                        break;
                }

                btnSubmit.setOnClickListener(this::publishNotice);
                // Each photo's path is taken through MediaPathUtil; with no photos imgPaths stays
                // null, and no adapter is set.
                if (photos != null && photos.size() > 0) {
                    imgPaths = new String[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        imgPaths[i] = MediaPathUtil.getPath(photos.get(i));
                    }
                }
                if (imgPaths != null && imgPaths.length > 0) {
                    imageAdapter = new NoticeDetailImageAdapter(this, imgPaths, photos,sendNotice);
                    recyclerView.setAdapter(imageAdapter);
                }
            }
        }
    }


    @Override
    public void initView() {
        // Images are laid out in a single column.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                1, 1, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1, 0, true,false));


    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1000:
                    finish();
                    break;
            }
        }

    }

    /**
     * Image sources for the adapter: preview photo paths, or the comma-split Imgs of the loaded
     * record.
     */
    private String[] imgPaths;

    /**
     * Called from bindNoticeData only for typeNotice 2 when the current user is the creator.
     * ApprovalStatus 0 hides the panel. Statuses 1, 2 and 3 show the approver and the ConfirmType
     * label. Statuses 1 and 3 share one text colour and also show the reason line; status 2 uses
     * another colour and no reason. Any other status leaves the panel as laid out.
     */
    public void bindApprovalStatus() {
        switch (messageRecord.ApprovalStatus) {
            case 0:
                ll_status.setVisibility(View.GONE);
                break;
            case 1:
                ll_status.setVisibility(View.VISIBLE);
                tv_status.setText("未审核");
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
                }
                tv_status_reason.setVisibility(View.VISIBLE);
                tv_status_reason.setText(messageRecord.Reason);
                break;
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
                }
                tv_status_reason.setVisibility(View.VISIBLE);
                tv_status_reason.setText(messageRecord.Reason);
                break;
        }
    }


    /**
     * Sends the confirmation media for messageId. On success, handleConfirmResponse reloads the
     * same notice with loadNotice(messageId) so the buttons reflect the new state.
     */
    public void submitConfirmation(String messageId, ArrayList<LocalMedia> photos) {
            subscription = ApiHelper.getInstance().confirmNotice(messageId, photos)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> handleConfirmResponse(messageId, customResponse), this::showRequestError);

            // The subscription is already assigned when the dialog appears, so its cancel listener
            // unsubscribes this request.
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),dialog->{
                        cancelConfirmRequest(dialog);
                    }
            );

    }

    /**
     * Confirming runs deleteNotice with the same id and position; cancelling only closes the
     * dialog.
     */
    public void confirmDeleteNotice(final String id, final int position) {
        showTwoButtonDialog("确定删除吗？", "确定", "取消", v -> deleteNotice(id, position,v), v -> cancelDelete(v));
    }

    private void cancelConfirmRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }


    /**
     * Sends typeNotice as read in initData; there getInt gives 0 when "type_notice" is absent.
     */
    public void loadNotice(String noticeId) {

        subscription = ApiHelper.getInstance().getNotice(noticeId,typeNotice)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getNoticeResponse -> handleNoticeResponse(getNoticeResponse), this::showRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),dialog->{
                    cancelNoticeRequest(dialog);
                }
        );
    }
    private void cancelNoticeRequest(LoadingDialog dialog){
        subscription.unsubscribe();

    }

    /**
     * Runs after each successful getNotice response. It fills text, poster, audience and
     * confirmation labels from messageRecord, rebuilds the dropdown, sets the buttons for the
     * typeNotice, shows images and marks the message read.
     */
    public void bindNoticeData() {
        tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
        tv_content.setText(messageRecord.Content == null ? "" : messageRecord.Content);
        tv_title.setText(messageRecord.Title == null ? "" : messageRecord.Title);
        // An empty CreateTime falls back to today's date in the same pattern initData uses.
        if(StringUtils.isEmpty(messageRecord.CreateTime)){
            String nowDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日"));
            tv_send_time.setText(nowDate);
        }else {
            tv_send_time.setText(messageRecord.CreateTime);
        }

        if(!StringUtils.isEmpty(messageRecord.PosterImg)&&!localFile){

            ImageLoader.getInstance().loadImage(this,ImageLoader.getImageUrl(messageRecord.PosterImg, 0),0,0, iv_bg , R.drawable.notice_poster_default);
        }
        // Type 1 to 7 choose an audience label: 1 is parents and teachers of the whole school, 2
        // teachers, 3 parents, and 4 to 7 parents of one grade. Other values leave tv_target
        // unchanged.
        switch (messageRecord.Type) {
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
        }

        // The dropdown is built again on every bind, so its entries follow the newest record. The
        // share popup is built only on the first bind.
        createMoreMenuWindow();
        ensureSharePopup();

        // Re-read with a default of 1, so a missing extra makes this screen behave as typeNotice 1
        // from here on, although loadNotice sent 0.
        typeNotice = getIntent().getIntExtra("type_notice", 1);
        switch (typeNotice){
            case 2:
                setToolbarTitle(getResources().getString(R.string.my_notice_detail));
                tv_name.setText(fromUser != null ? fromUser : "");
                if(!StringUtils.isEmpty(messageRecord.UserName)){
                    tv_name.setText(messageRecord.UserName);
                }
                // The approval panel is shown only to the notice's creator; a null creator never
                // matches.
                if (SPUtils.getInstance().getString("userId").equals(creator)){
                    bindApprovalStatus();
                }
                break;
            case 1:
                setToolbarTitle(getResources().getString(R.string.notice_detail));
                tv_name.setText(fromUser != null ? fromUser : "");
                if(!StringUtils.isEmpty(messageRecord.UserName)){
                    tv_name.setText(messageRecord.UserName);
                }
                if (messageRecord.IsConfirm == 0) {
                    switch (messageRecord.ConfirmType) {
                        case 1:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("我已阅读通知");
                            btnSubmit.setBackgroundResource(R.drawable.btn_cornered_blue_bg_selector);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::confirmReadNotice);
                            break;
                        case 2:
                            // The three handlers cover the sheet's actions: save and submit the
                            // signature, close the sheet, and clear the pad.
                            actionSheetBuilder = new ActionSheet.ActionSheetBuilder(this);
                            actionSheet = actionSheetBuilder.create(this::confirmSignature, this::dismissActionSheet, this::cancelActionSheet);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("签名确认");
                            btnSubmit.setBackgroundResource(R.drawable.btn_cornered_blue_bg_selector);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::showActionSheet);
                            break;
                    }
                }else {
                    switch (messageRecord.ConfirmType) {
                        case 1:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("我已阅读通知");
                            btnSubmit.setBackgroundResource(R.drawable.btn_cornered_gray_bg);
                            btnSubmit.setEnabled(false);
                            btnSubmit.setOnClickListener(null);
                            break;
                        case 2:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("查看签名");
                            btnSubmit.setBackgroundResource(R.drawable.btn_cornered_blue_bg_selector);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::viewSignature);
                            break;
                    }
                }
                break;
            case 4:
                setToolbarTitle(getResources().getString(R.string.water_detail));
                tv_name.setText("示例平台");
                tv_school_name.setVisibility(View.GONE);
                break;
        }
        // Imgs is a comma list, so "a.jpg,b.jpg" gives two entries. The adapter also receives the
        // photos field, which outside preview is only what the intent supplied.
        if(!StringUtils.isEmpty(messageRecord.Imgs)){
            imgPaths = messageRecord.Imgs.split(",");
            imageAdapter = new NoticeDetailImageAdapter(this, imgPaths, photos,sendNotice);
            recyclerView.setAdapter(imageAdapter);
        }
        // Sends the read request only when a msgId was passed; loadReadStatus also skips it if
        // isRead is already true.
        if(!StringUtils.isEmpty(msgId)){
            loadReadStatus(msgId);
        }

    }

    //    预览帖保存发布按钮
    private void publishNotice(View view) {
        // Publishes the preview's photos together with its poster.
        publishNoticeWithMedia(photos,posterImg);
    }
    /**
     * Splits the media into two groups. Paths containing "/UploadFiles/" are already on the
     * server. They are sent as text with AppConfig.baseUrl removed, so baseUrl +
     * "/UploadFiles/a.jpg" becomes "/UploadFiles/a.jpg". Every other non-empty path is sent as
     * LocalMedia to upload. Entries with an empty path are dropped.
     */
    public void publishNoticeWithMedia(List<LocalMedia> selectList,String posterPath) {

        // A local poster is wrapped as LocalMedia, with path, real path and compress path all set
        // to the file, and uploaded with the other media. An empty string is then sent in the
        // poster argument. selectList is the photos field when called from publishNotice, so the
        // poster entry is added to that list itself.
        if(localFile){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(posterPath);
            localMedia.setRealPath(posterPath);
            localMedia.setCompressPath(posterPath);
            if(selectList == null){
                selectList = new ArrayList<>();
            }
            selectList.add(localMedia);
            ArrayList<LocalMedia> localMedias = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectList.size(); i++) {
                // Example: entries [baseUrl+"/UploadFiles/a.jpg", "/sdcard/b.jpg",
                // baseUrl+"/UploadFiles/c.jpg"] give the text
                // "/UploadFiles/a.jpg,/UploadFiles/c.jpg" and the upload list [b.jpg].
                if(!StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(i)))&& MediaPathUtil.getPath(selectList.get(i)).contains("/UploadFiles/")){
                    if(i==0){
                        stringBuilder.append(MediaPathUtil.getPath(selectList.get(i)).replace(AppConfig.baseUrl,""));
                    }else {
                        stringBuilder.append(",");
                        stringBuilder.append(MediaPathUtil.getPath(selectList.get(i)).replace(AppConfig.baseUrl,""));
                    }
                }else if(!StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(i)))){
                    localMedias.add(selectList.get(i));
                }
            }

                // classId comes from SharedPreferences, and the approver id is sent only when
                // approveType is 1. A result in this branch is handled by handlePublishResponse.
                subscription  = ApiHelper.getInstance().addNoticeV3(conType, title, type,type2, uri, SPUtils.getInstance().getString("classId"), "",
                        approveType == 1 ? approveUserId : "", content, localMedias,localFile,stringBuilder.toString())

                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(customResponse -> handlePublishResponse(customResponse), this::showRequestError);
        }else {
            // Here the poster is not added to the media list; posterPath goes in its own argument,
            // and the result goes to handleEditResponse.
            ArrayList<LocalMedia> localMedias = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectList.size(); i++) {
                if(!StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(i)))&& MediaPathUtil.getPath(selectList.get(i)).contains("/UploadFiles/")){
                    if(i==0){
                        stringBuilder.append(MediaPathUtil.getPath(selectList.get(i)).replace(AppConfig.baseUrl,""));
                    }else {
                        stringBuilder.append(",");
                        stringBuilder.append(MediaPathUtil.getPath(selectList.get(i)).replace(AppConfig.baseUrl,""));
                    }
                }else if(!StringUtils.isEmpty(MediaPathUtil.getPath(selectList.get(i)))){
                    localMedias.add(selectList.get(i));
                }
            }

                subscription  = ApiHelper.getInstance().addNoticeV3(conType, title, type,type2, uri, SPUtils.getInstance().getString("classId"), posterPath,
                        approveType == 1 ? approveUserId : "", content, localMedias,localFile,stringBuilder.toString())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(customResponse -> handleEditResponse(customResponse), this::showRequestError);
        }


        // One loading dialog covers both branches; cancelling it unsubscribes the request just
        // stored.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),dialog->{
                    cancelPublishRequest(dialog);
                }
        );

    }

    private void cancelPublishRequest(LoadingDialog dialog){
        subscription.unsubscribe();

    }
    private void cancelDeleteRequest(LoadingDialog dialog){
        subscription.unsubscribe();

    }

    /**
     * The request's loading dialog is shown first, then dismissDialog closes the delete
     * confirmation dialog.
     */
    private void deleteNotice(String id, int position, View view) {

        subscription = ApiHelper.getInstance().deleteNotice(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleDeleteResponse(position, customResponse), throwable -> onDeleteError(throwable));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading),dialog->{
                    cancelDeleteRequest(dialog);
                }
        );

        dismissDialog();
    }

    private void cancelDelete(View view) {
        dismissDialog();
    }

    private void onDeleteError(Throwable e) {
        showRequestError(e);
    }

    /**
     * Used after a successful publish: closes the dialog, reports RESULT_OK to the caller and
     * finishes.
     */
    private void finishWithResult(View v){
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Same steps as finishWithResult, used for the handleEditResponse success dialog.
     */
    private void finishAfterPublish(View v){
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }



    /**
     * Clears the stored user data and opens the teacher login screen. Each variant below does the
     * same and is bound to one request's token-expired dialog.
     */
    private void relogin(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void reloginAfterLoad(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void reloginAfterDelete(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void reloginAfterPublish(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }
    private void reloginAfterEdit(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * On 200 the confirmation is shown, MessageEvent 20026 is posted with tabIndex, pos and 1,
     * IsConfirm is set to 1 locally and the notice is reloaded. Codes 10010 and 10011 lead to
     * re-login. Any other code shows ErrorMessageUtil's text for the code, with request_failed
     * used when msg is null.
     */
    private void  handleConfirmResponse(String messageId, CustomResponse customResponse){
        int result = customResponse.code;
        dismissTipDialog();
        if (result == 200) {
            showSuccessTip("确认成功");
            EventBus.getDefault().post(new MessageEvent(20026, tabIndex, pos, 1));
            messageRecord.IsConfirm = 1;
            loadNotice(messageId);
        }else if (result == 10011||result == 10010){
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, v -> relogin(v));
        }else {
            dismissTipDialog();
            int errorCode = customResponse.code;
            String message = customResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode,message));

        }
    }
    /**
     * data is cast straight to boolean. Only a 200 with true sets isRead and posts MessageEvent
     * 20004; any other code is ignored here.
     */
    private void handleReadStatusResponse(CustomResponse customResponse){
        int result = customResponse.code;
        if (result == 200) {
            boolean data = (boolean) customResponse.data;
            if(data){
                isRead = true;
                EventBus.getDefault().post(new MessageEvent(20004));

            }
        }
    }
    /**
     * A 200 with null data closes the dialog but binds nothing. For a banner launch, poster and
     * content are copied from the record because the share code reads those fields.
     */
    private void  handleNoticeResponse(GetNoticeResponse getNoticeResponse){
        int result = getNoticeResponse.code;
        dismissTipDialog();
        if (result == 200) {
            messageRecord = getNoticeResponse.data;
            if(messageRecord!=null){
                bindNoticeData();
                if (isBanner) {
                    posterImg = messageRecord.PosterImg;
                    content = messageRecord.Content;
                }
            }
        }else if (result == 10011||result == 10010){
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, v -> reloginAfterLoad(v));
        }else {
            dismissTipDialog();
            int errorCode = getNoticeResponse.code;
            String message = getNoticeResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode,message));
        }
    }
    /**
     * On success, MessageEvent 20023 carries tabIndex and the list position, and the dialog's
     * button closes this screen.
     */
    private void  handleDeleteResponse(int position,CustomResponse customResponse){
        int result = customResponse.code;
        dismissTipDialog();
        if (result == 200) {
            EventBus.getDefault().post(new MessageEvent(20023, tabIndex, position));
            showAlertDialog("删除成功", "确定", true, v -> closeActivity(v));
        }else if (result == 10011||result == 10010){
            showAlertDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, v -> reloginAfterDelete(v));
        }else {
            int errorCode = customResponse.code;
            String message = customResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode,message));
        }
    }
    /**
     * Same code handling as handleEditResponse. The success dialog passes false where the error
     * dialogs pass true, and its button returns RESULT_OK.
     */
    private void  handlePublishResponse(CustomResponse customResponse){
        int result = customResponse.code;
        dismissTipDialog();
        if (result == 200) {
            EventBus.getDefault().post(new MessageEvent(20027));
            showAlertDialog("发布成功", "确定", false, v -> finishWithResult(v));
        }else if (result == 10011||result == 10010){
            showAlertDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, v -> reloginAfterPublish(v));
        }else {
            int errorCode = customResponse.code;
            String message = customResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode,message));
        }
    }
    /**
     * Result of the non-local publish branch; success posts MessageEvent 20027 and its button runs
     * finishAfterPublish.
     */
    private void  handleEditResponse(CustomResponse customResponse){
        int result = customResponse.code;
        dismissTipDialog();
        if (result == 200) {
            EventBus.getDefault().post(new MessageEvent(20027));
            showAlertDialog("发布成功", "确定", false, v -> finishAfterPublish(v));
        }else if (result == 10011||result == 10010){
            showAlertDialog(ResourceUtils.getString(R.string.token_expired), "确定", true, v -> reloginAfterEdit(v));
        }else {
            int errorCode = customResponse.code;
            String message = customResponse.msg;
            if (message == null) {
                message = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(errorCode,message));
        }
    }

    /**
     * The poster is downloaded on a new background thread, and the share is sent back on the main
     * thread. With no posterImg the bitmap stays null, and the default share icon is used.
     */
    public void shareNotice(final int scene) {
        new Thread(() -> {
            Bitmap bitmap = null;
            if(!StringUtils.isEmpty(posterImg)){
                bitmap = ResourceUtils.getBitmapFromUrl(ImageLoader.getImageUrl(posterImg, 0));
            }

            Bitmap finalBitmap = bitmap;

            BaseApp.runOnMainThread(()->{
                shareNoticeUrl(scene,finalBitmap);
            });
        }).start();
    }
    /**
     * Shared error path for every request's network failure; the dialog's button closes both the
     * tip and the dialog.
     */
    public void showRequestError(Throwable e) {
        dismissTipDialog();
        showAlertDialog("请求失败，请重试", "确定", true,v -> dismissErrorDialog(v));

    }

    private void dismissErrorDialog(View v){
        dismissTipDialog();
        dismissDialog();
    }

    private void shareNoticeUrl(final int scene, Bitmap bitmap) {

        try {
            // Builds the public page link from the notice id and the stored school id, for example
            // baseUrl + "mobileWeb/notice.html?id=12&schoolId=3&Share=". Any exception is only
            // printed and nothing is sent.
            String shareUrl = AppConfig.baseUrl + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWebpageToWeixin(shareUrl, scene, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives "webpage" followed by the current millisecond time, or just the time when type is
     * null.
     */
    private String buildTransactionId(String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    /**
     * Content longer than 60 characters is cut to its first 60, so 100 characters give characters
     * 0–59. A downloaded poster is scaled to 150×150 and the original bitmap recycled; without
     * one, icon_share is decoded. The scene picks a chat or the timeline.
     */
    private void sendWebpageToWeixin(final String webPageUrl, final int scene, Bitmap bitmap) {

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPageUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        if(!StringUtils.isEmpty(content)){
            message.description = content.length()>60?content.substring(0,60):content;
        }
        Bitmap newBitmap = null;
        if(bitmap!=null){
            newBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
        }else{
            newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
        }

        message.thumbData = BitmapUtils.bmpToByteArray(newBitmap, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = message;
        req.scene = scene;
        wxApi.sendReq(req);

    }


    /**
     * Entries by typeNotice: 4 keeps share only and 1 keeps share only. For 2, edit and delete
     * stay only for the creator, and share stays only for ApprovalStatus 0 or 2. Any other value
     * keeps all three. Divider view_line2 is hidden together with delete or share.
     */
    private void createMoreMenuWindow() {

        View moreMenuPopupView = LayoutInflater.from(this).inflate(R.layout.popup_notice_more_v3, null);

        LinearLayout shareNoticeLayout = moreMenuPopupView.findViewById(R.id.ll_share);
        LinearLayout editNoticeLayout = moreMenuPopupView.findViewById(R.id.ll_edit);
        LinearLayout deleteNoticeLayout = moreMenuPopupView.findViewById(R.id.ll_delete);

        View view_line = moreMenuPopupView.findViewById(R.id.view_line);
        View view_line_ = moreMenuPopupView.findViewById(R.id.view_line2);

        if(typeNotice == 4){
            deleteNoticeLayout.setVisibility(View.GONE);
            editNoticeLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view_line_.setVisibility(View.GONE);
        }else if(typeNotice == 2){
            if(!SPUtils.getInstance().getString("userId").equals(creator)){
                editNoticeLayout.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                deleteNoticeLayout.setVisibility(View.GONE);
                view_line_.setVisibility(View.GONE);
            }

            if(!(messageRecord.ApprovalStatus == 0||messageRecord.ApprovalStatus == 2)){
                shareNoticeLayout.setVisibility(View.GONE);
                view_line_.setVisibility(View.GONE);
            }
        }else if(typeNotice == 1){
            editNoticeLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            deleteNoticeLayout.setVisibility(View.GONE);
            view_line_.setVisibility(View.GONE);
        }

        deleteNoticeLayout.setOnClickListener(this::onDeleteMenuClick);
        editNoticeLayout.setOnClickListener(this::editNotice);
        shareNoticeLayout.setOnClickListener(this::toggleSharePopup);
        toolbarMenuWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(moreMenuPopupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * The dropdown is shifted 60dp left of the toolbar area. Before the first successful load
     * there is no dropdown, so the notice is requested again.
     */
    private void showMoreMenu(View view) {
        if (toolbarMenuWindow != null) {
            toolbarMenuWindow.showAsDropDown(rl_toolBar_more, -ResourceUtils.dp2px(60), 0);
        } else {
            loadNotice(noticeId);
        }
    }

    /**
     * The record is passed with "edit" set; request code 1000 is what onActivityResult checks to
     * close this screen.
     */
    private void editNotice(View view) {
        toolbarMenuWindow.dissmiss();
            Intent intent = new Intent(this, AddMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",messageRecord);
            bundle.putBoolean("edit",true);
            intent.putExtras(bundle);
            startActivityForResult(intent,1000);
    }

    /**
     * Deletes by msgId, the id passed in the intent, and reports the list position pos.
     */
    private void onDeleteMenuClick(View view) {
        toolbarMenuWindow.dissmiss();
        confirmDeleteNotice(msgId,pos);
    }

    /**
     * Closes the dropdown, then toggles the share sheet; nothing opens while the sheet has not
     * been built.
     */
    private void toggleSharePopup(View view) {
        toolbarMenuWindow.dissmiss();
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        } else if(moreMenuPopup != null){
            moreMenuPopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same behaviour as showMoreMenu, registered as the toolbar's own more-click handler.
     */
    private void onToolbarMoreClick(View view) {
        if (toolbarMenuWindow != null) {
            toolbarMenuWindow.showAsDropDown(rl_toolBar_more, -ResourceUtils.dp2px(60), 0);
        } else {
            loadNotice(noticeId);
        }
    }


    /**
     * Shares to a single WeChat chat.
     */
    private void shareToSession(View view) {
        moreMenuPopup.dismiss();
        shareNotice(SendMessageToWX.Req.WXSceneSession);
    }


    /**
     * This request is not stored in subscription, so the loading dialog cancel handlers never
     * cancel it.
     */
    private void loadReadStatus(String msgId) {
        if(!isRead){
            ApiHelper.getInstance().readMessage(msgId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleReadStatusResponse, this::showRequestError);
        }
    }

    /**
     * Shares to the WeChat timeline.
     */
    private void shareToTimeline(View view) {
        moreMenuPopup.dismiss();
        shareNotice(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Builds the share sheet only once: full width, focusable, bottom animation, with a
     * translucent dark mask. It is anchored to mAppBar.
     */
    public void ensureSharePopup() {
        if (moreMenuPopup == null) {
            moreMenuView = LayoutInflater.from(this).inflate(R.layout.more_menu_layout, null);

            // 绑定分享按钮
            bindPopupButtons(moreMenuView);

            moreMenuPopup = new CustomPopupWindow(moreMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            moreMenuPopup.setFocusable(true);
            moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            moreMenuPopup.setAnimationStyle(R.style.popwin_anim_bottom_menu);
            moreMenuPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            moreMenuPopup.setMaskColor(Color.parseColor("#a0000000"));
            moreMenuPopup.enableMask();
            moreMenuPopup.setAnchorView(mAppBar);
        }
    }


    private void dismissSharePopup(View view) {
        moreMenuPopup.dismiss();
    }

    /**
     * The sheet layout is shared, so its delete and save-QR entries are hidden here, leaving the
     * two share targets and cancel.
     */
    private void bindPopupButtons(View menuView) {

        menuView.findViewById(R.id.wechatShareBtn).setOnClickListener(v -> {
            shareToSession(v);
        });
        menuView.findViewById(R.id.momentShareBtn).setOnClickListener(v -> {
            shareToTimeline(v);
        });
        menuView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        menuView.findViewById(R.id.btn_save_qrCode).setVisibility(View.GONE);
        menuView.findViewById(R.id.shareCancelBtn).setOnClickListener(v -> {
            dismissSharePopup(v);
        });
    }


    /**
     * With no stored signature image nothing happens; otherwise the image takes the button's
     * place.
     */
    private void viewSignature(View view){
        if(StringUtils.isEmpty(messageRecord.ConfirmImg)){
            return;
        }
        iv_sign.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage(this,ImageLoader.getImageUrl(messageRecord.ConfirmImg, 0),2,0, iv_sign , -1);
    }

    /**
     * Manual confirmation sends the signPath file too, creating it empty when missing so the
     * request always has a file entry. A file left by an earlier signature is sent as it is.
     */
    private void confirmReadNotice(View view){
        File file = new File(signPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        ArrayList<LocalMedia> photos = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(signPath);
        localMedia.setRealPath(signPath);
        photos.add(localMedia);
        submitConfirmation(messageRecord.NoticeId,photos);
    }

    /**
     * Overwrites signPath with the pad's bitmap, closes the sheet and submits. The reply runs
     * through handleConfirmResponse like a manual confirmation.
     */
    private void confirmSignature(View view) {
        FileUtils2.saveBitmap(actionSheetBuilder.getSignBitmap(),signPath);
        ArrayList<LocalMedia> photos = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(signPath);
        localMedia.setRealPath(signPath);
        photos.add(localMedia);
        actionSheet.dismiss();
        submitConfirmation(messageRecord.NoticeId,photos);
    }



    /**
     * Clears the drawn signature but keeps the sheet open.
     */
    private void cancelActionSheet(View view) {
        actionSheetBuilder.clear();
    }

    private void dismissActionSheet(View view) {
        actionSheet.dismiss();
    }

    private void showActionSheet(View view) {
        actionSheet.show();
    }

    /**
     * Bound to the "delete succeeded" dialog button.
     */
    private void closeActivity(View v){
        finish();
    }



}
