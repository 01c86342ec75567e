/*
 * Binds each AlbumBean into a feed card showing the creator, times, title, remark, like and
 * comment counts, a type label and a nine-image grid, and wires the card's controls to navigation,
 * sharing, liking and a per-item popup menu. convert fills one row per bind and installs click
 * lambdas that call the private helpers. Those helpers start activities, forward requests to the
 * SchoolActivityAlbumPresenter, or show dialogs on the host context, which the casts require to be
 * a BaseActivity. Sharing loads a thumbnail bitmap on a background thread and then builds a
 * ShareHelper on the main thread. Rows flagged failItem get an overlay with retry and delete
 * controls, and the adapter keeps the views of the last such row so updateLayoutHeight can match
 * their heights.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SchoolActivityAlbumPresenter;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.teacher.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ShareHelper;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.ExpandTextView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.syderio.teacher.R;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseQuickAdapter owns the item list; remove and getItemPosition below act on it, so positions
 * sent to the presenter are indexes in that list at the moment of the tap.
 */
public class SchoolActivityAllRecycleAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    /**
     * Overlay view of the last failed item that convert bound; it stays null until such an item is
     * bound, which keeps updateLayoutHeight a no-op until then.
     */
    private LinearLayout layout;
    /**
     * Card of that same failed row, assigned together with layout so both always refer to one row.
     */
    private CardView    cardView;
    private IWXAPI wxApi;
    private SchoolActivityAlbumPresenter                          listener;
    /**
     * Not read by this adapter except to pass it on as the tabIndex extra of the edit activity.
     */
    private int                                                   tabIndex;
    /**
     * One instance is shared by every row's NineGridImageView; when bigImage is true the image is
     * loaded with Glide at 300x300, otherwise with Picasso.
     */
    NineGridImageViewAdapter<String> imageAdapter = new NineGridImageViewAdapter<String>() {

        /**
         * 给imageview赋值
         * @param context   上下文
         * @param imageView imageview
         * @param url       对应的图片链接
         * @param bigImage  为true时用Glide加载300x300的图
         */
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url, boolean bigImage) {
            if(bigImage){
                Glide.with(context).asBitmap()
                        .override(300,300).load(url).into(imageView);
            }else{
                // An empty url cannot be a local file, so it goes straight to the remote url
                // builder at width 500, with the default picture shown while loading.
                if(StringUtils.isEmpty(url)){
                    Picasso.with(context).load(ImageLoader.getImageUrl(url, 500))
                            .placeholder(R.drawable.default_picture).into(imageView);
                }else{
                    // A non-empty url is first tried as a local path, so items still pending
                    // upload show their on-device picture; only when no such file exists is it
                    // treated as a server path.
                    File file = new File(url);
                    if(file.exists()){
                        Picasso.with(context).load(file)
                                .placeholder(R.drawable.default_picture).into(imageView);
                    }else{
                        Picasso.with(context).load(ImageLoader.getImageUrl(url, 500))
                                .placeholder(R.drawable.default_picture).into(imageView);
                    }
                }
            }
        }
    };

    /**
     * listener receives like, hide, delete, picker and photo-loading requests; like and the popup
     * menu test it for null, while reload and grid taps call it directly.
     */
    public SchoolActivityAllRecycleAdapter(List<AlbumBean> data, IWXAPI wxApi,
                                           SchoolActivityAlbumPresenter listener, int tabIndex) {
        // Every row inflates item_school_activity_recycleview, which convert then fills.
        super(R.layout.item_school_activity_recycleview, data);
        this.wxApi = wxApi;
        this.tabIndex = tabIndex;
        this.listener = listener;
    }

    /**
     * 分享照片
     * @param al     album
     * @param bitmap bitmap
     */
    private void shareAlbum(AlbumBean al, Bitmap bitmap){
        // Builds an album share link with type=1, the album id and the userId and schoolId saved
        // in SPUtils, anchored on the activity's mAppBar; any exception, a failed cast of the
        // context included, is only printed.
        try {
            ShareHelper shareHelper =
                    new ShareHelper((BaseActivity)getContext(), wxApi, getRecyclerView(), ((BaseActivity)getContext())
                            .mAppBar,
                            al.Title, al.Remark,R.drawable.default_picture, bitmap,
                            AppConfig.baseUrl+
                                "mobileWeb/album.html?type=1&id="+al.AlbumId+
                                "&userid="+ SPUtils.getInstance().getString("userId")+"&clientType=2"+
                                "&schoolId="+SPUtils.getInstance().getString("schoolId")+"&Share=" +
                                    "");
            shareHelper.share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享视频
     * @param al     album
     * @param bitmap bitmap
     */
    private void shareVideo(AlbumBean al, Bitmap bitmap){
        try {
            // Same as shareAlbum, but the link targets the video page with type=0 and a trailing
            // #/, and the helper is anchored on mIbToolbarMore.
            ShareHelper shareHelper =
                    new ShareHelper((BaseActivity)getContext(), wxApi, getRecyclerView(), ((BaseActivity)getContext())
                            .mIbToolbarMore,
                            al.Title, al.Remark,R.drawable.default_picture, bitmap,
                            AppConfig.baseUrl+
                                    "mobileWeb/video.html?type=0&id="+al.AlbumId+
                                    "&userid="+ SPUtils.getInstance().getString("userId")+"&clientType=2"+
                                    "&schoolId="+SPUtils.getInstance().getString("schoolId")+"&Share=" +
                                    "#/");
            shareHelper.share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     * @param al    albumBean
     */
    private void shareImage(AlbumBean al){
        // Runs on the thread started by share, so loadBitmap blocks only that thread; the cover is
        // requested at width 0 and the result goes to shareVideo on the main thread for any Type.
        String imageUrl = ImageLoader.getImageUrl(al.CoverPath, 0);
        Bitmap bitmap = ResourceUtils.loadBitmap(imageUrl);
        BaseApp.runOnMainThread(() -> shareVideo(al, bitmap));
    }

    // 删除活动相册
    private void deleteSchoolActivityAlbum(AlbumBean album , View v) {
        // Deletes every stored school activity and every FileUploadModel row in DBManager, not
        // only those of this album, then closes the dialog and drops the row from the list.
        DBManager.getInstance().deleteAllSchoolActivity();
        DBManager.getInstance().deleteAllFileUploadModel();
        ((BaseActivity)getContext()).dismissDialog();
        remove(album);
    }

    // 关闭对话框
    private void closeDialog(View v) {
        ((BaseActivity) getContext()).dismissDialog();
    }

    // 删除确认操作
    private void deleteConfirm(AlbumBean al, View v) {
        ((BaseActivity)getContext()).showTwoButtonDialog("将删除该动态内容，是否确定？", "确定", "取消",
                (v1) -> deleteSchoolActivityAlbum(al, v1), (v2) -> closeDialog(v2));
    }

    // 重新上传
    private void reload(AlbumBean al, View v) {
        // Only the album's Type is passed to launchPicker; the failed item itself is not handed
        // over.
        listener.launchPicker(al.Type);
    }

    // 图片分享
    private void shareByImages(String[] urls, AlbumBean al){
        // Only the first ShowImgs entry becomes the thumbnail, fetched at width 0 on the
        // background thread before shareAlbum runs on the main thread.
        String imageUrl = ImageLoader.getImageUrl(urls[0], 0);
        Bitmap bitmap = ResourceUtils.loadBitmap(imageUrl);
        BaseApp.runOnMainThread(() -> {
            shareAlbum(al, bitmap);
        });
    }

    // 分享
    private void share(AlbumBean albumBean, View v) {
        // When isFastClick reports a rapid repeat tap, nothing happens and no thread is started.
        if (DateUtils2.isFastClick()) {
            return;
        }
        if(!StringUtils.isEmpty(albumBean.ShowImgs)){
            String[] urls = albumBean.ShowImgs.split(",");
            // The bitmap is loaded on a new thread, and the share is then built back on the UI
            // thread through BaseApp.runOnMainThread. ShowImgs wins over CoverPath when both are
            // set.
            new Thread(() -> shareByImages(urls, albumBean)).start();
        }else{
            // With neither ShowImgs nor CoverPath there is nothing to use as a thumbnail, so the
            // tap is ignored.
            if (StringUtils.isEmpty(albumBean.CoverPath))
                return;
            new Thread(() -> shareImage(albumBean)).start();
        }
    }

    // 打开相册详情
    private void openAlbumDetail(AlbumBean item, View v) {
        // Routes like openVideoPlay, but both targets get toReplyLocation true; hideSB is true
        // exactly when HideEnable is 0.
        if(item.Type == 0){
            Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
            intent.putExtra("toReplyLocation", true);
            intent.putExtra("videoId", item.AlbumId);
            intent.putExtra("IsHide", item.IsHide);
            intent.putExtra("hideSB", item.HideEnable == 0);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", item.AlbumId);
            intent.putExtra("toReplyLocation", true);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("IsHide", item.IsHide);
            intent.putExtra("hideSB", item.HideEnable == 0);
            getContext().startActivity(intent);
        }
    }

    // 点赞
    private void like(AlbumBean albumBean, View v) {
        // The position is looked up at tap time instead of being captured in convert, so it stays
        // correct after earlier rows are removed; this method never changes Pointed itself.
        int position = getItemPosition(albumBean);
        if(!albumBean.Pointed){
            if(listener != null){
                listener.requestLike(albumBean.AlbumId, position);
            }
        }else{
            com.xuexiang.xutil.tip.ToastUtils.toast("您已点过赞了");
        }
    }

    // 设置 公开 隐藏 编辑 删除 事件监听
    private void onItemClick(AlbumBean item, com.xuexiang.xui.adapter.simple.XUISimpleAdapter adapter,
                             com.xuexiang.xui.adapter.simple.AdapterItem data, int index) {
        // Entries are matched by their shown title, so these strings must equal those added in
        // etc. Hide requests pass 0 for a video (Type 0) and 1 for any other type, then 0 for 公开
        // and 1 for 隐藏.
        int position = getItemPosition(item);
        if(data.getTitle().equals("公开")){
            if(listener != null){
                listener.requestHide(item.AlbumId, item.Type == 0?0:1, 0, item, position);
            }
        }
        if(data.getTitle().equals("隐藏")){
            if(listener != null){
                listener.requestHide(item.AlbumId, item.Type == 0?0:1, 1, item, position);
            }
        }
        if(data.getTitle().equals("编辑")){
            Bundle bundle = new Bundle();
            Intent intent = null;
            // A video goes to the video editor with the fields it reads as separate extras; any
            // other type goes to the album editor. Both get the whole item as data, its position
            // and tabIndex, and start for result with request code 1101, so the reply reaches the
            // host activity.
            if(item.Type == 0){
                intent = new Intent(getContext(), SchoolVideoAddMainActivity.class);
                bundle.putString("albumId" , item.AlbumId);
                bundle.putString("title" , item.Title);
                bundle.putInt("chooseMode" , item.Level);
                bundle.putString("CoverPath" , item.CoverPath);
                bundle.putInt("likeCount" , item.LikeCount);
            }else{
                intent = new Intent(getContext(), SchoolActivityAlbumEditMainActivity.class);
            }
            bundle.putSerializable("data" , item);
            intent.putExtras(bundle);
            intent.putExtra("pos" , position);
            intent.putExtra("tabIndex" , tabIndex);
            ((BaseActivity)getContext()).startActivityForResult(intent, 1101);
        }
        // Only the presenter is told, with position and Type; the row is not removed here.
        if(data.getTitle().equals("删除")){
            if(listener != null){
                listener.confirmDelete(position, item.Type);
            }
        }
    }

    // 公开/隐藏/编辑/删除
    private void etc(AlbumBean item, BaseViewHolder helper, View v) {
        // A user who is not the creator, on an item whose HideEnable is not 0, gets a toggle and
        // delete only when the saved all_classId contains the item's ClassId; the creator, or
        // anyone when HideEnable is 0, gets edit and delete. Example: another creator, IsHide 1,
        // matching class gives 公开 then 删除.
        List<com.xuexiang.xui.adapter.simple.AdapterItem> datas = new ArrayList<>();
        String userId = SPUtils.getInstance().getString("userId");
        // SPUtils returns an empty string for an unset key, so userId is never null and this
        // equals call cannot throw.
        if(!userId.equals(item.CreatorId) && item.HideEnable != 0){
            // This is a substring test on the stored all_classId string, not a lookup in a parsed
            // list.
            if(SPUtils.getInstance().getString("all_classId").contains(item.ClassId)){
                if(item.IsHide == 1){
                    datas.add(new com.xuexiang.xui.adapter.simple.AdapterItem("公开",
                            R.drawable.ic_0496));
                }else{
                    datas.add(new com.xuexiang.xui.adapter.simple.AdapterItem("隐藏",
                            R.drawable.ic_0494));
                }
                datas.add(new com.xuexiang.xui.adapter.simple.AdapterItem("删除",
                        R.drawable.ic_0492));
            }
        }else{
            datas.add(new com.xuexiang.xui.adapter.simple.AdapterItem("编辑",
                    R.drawable.ic_0493));
            datas.add(new com.xuexiang.xui.adapter.simple.AdapterItem("删除", R.drawable.ic_0492));
        }
        // When no rule above adds an entry, the popup is still created and shown under ib_more
        // with an empty list.
        new com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup<>(getContext(), datas)
                .create((adapter, data, index) -> onItemClick(item, adapter, data, index))
                .showDown(helper.getView(R.id.ib_more));
    }

    // 打开视频或者详情
    private void openVideoPlay(AlbumBean albumBean, View v) {
        // Type 0 opens the video player by id; every other type opens the album detail with
        // toReplyLocation false.
        if(albumBean.Type == 0){
            Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
            intent.putExtra("videoId", albumBean.AlbumId);
            intent.putExtra("IsHide", albumBean.IsHide);
            intent.putExtra("hideSB", albumBean.HideEnable == 0);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", albumBean.AlbumId);
            intent.putExtra("toReplyLocation", false);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("IsHide", albumBean.IsHide);
            intent.putExtra("hideSB", albumBean.HideEnable == 0);
            getContext().startActivity(intent);
        }
    }

    /**
     * 更新额外布局的高度，跟随主布局一致
     */
    public void updateLayoutHeight(){
        // Copies the card's measured height onto the overlay so it covers the whole card; call it
        // after the card has been measured, because getMeasuredHeight is 0 before that. Only the
        // last failed row bound is affected.
        if(layout != null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = cardView.getMeasuredHeight();
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs on every bind, recycled holders included, so each visibility and text choice below sets
     * both states to clear what a previous item left behind.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder helper, AlbumBean data) {
        String uimg = data.CreateUserImg;
        String uname = data.CreateUser;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(uimg, 0), 1, 0,
                (ImageView) helper.getView(R.id.item_iv_head),R.drawable.default_head);
        // A class name, when present, is appended in brackets: creator X with class 2B shows
        // X(2B).
        if(!StringUtils.isEmpty(data.ClassName)){
            uname = uname+"("+ data.ClassName+")";
            helper.setText(R.id.item_tv_name, uname);
        }else{
            helper.setText(R.id.item_tv_name, uname);
        }
        StringBuilder sb = new StringBuilder();
        // The time line has up to two parts: 创建于 with the formatted CreateTime, and, only when
        // UpdateTime is set and differs from CreateTime, a separator plus 编辑于 and UpdateTime; with
        // both empty the line is blank.
        if(!StringUtils.isEmpty(data.CreateTime)){
            sb.append("创建于");
            String t = data.CreateTime;
            sb.append((t != null ? DateUtils3.formatTime(t) : ""));
        }
        if(!StringUtils.isEmpty(data.UpdateTime) && !data.UpdateTime.equals(data.CreateTime)){
            sb.append(" · ");
            sb.append("编辑于");
            String t = data.UpdateTime;
            sb.append((t != null ? DateUtils3.formatTime(t) : ""));
        }
        helper.setText(R.id.item_tv_time, sb.toString());
        helper.setText(R.id.tv_title, data.Title);
        ((ExpandTextView)helper.getView(R.id.item_content))
                .setText(data.Remark);
        helper.setText(R.id.tv_item_count, StringUtils.isEmpty(data.LikeUserNames)
                ?"" : data.LikeUserNames+"觉得很赞");
        // iv_mineLike is shown only when there are like names to display.
        if(StringUtils.isEmpty(data.LikeUserNames)){
            helper.setGone(R.id.iv_mineLike, true);
        }else{
            helper.setVisible(R.id.iv_mineLike, true);
        }
        helper.setText(R.id.id_0a47, "");
        // Counts above 999 show as 999+ and zero or negative counts show nothing: 1000 shows 999+,
        // 0 an empty label.
        if(data.CommentCount > 0){
            helper.setText(R.id.tv_remark, (data.CommentCount <= 999
                    ? String.valueOf(data.CommentCount) : "999+"));
        }else{
            helper.setText(R.id.tv_remark, "");
        }
        if(data.LikeCount > 0){
            helper.setText(R.id.item_btn_like, (data.LikeCount <= 999 ?
                    String.valueOf(data.LikeCount) : "999+"));
        }else{
            helper.setText(R.id.item_btn_like, "");
        }
        // Types 0 to 7 get fixed labels; any other value leaves tv_album_title with whatever text
        // the recycled row already held.
        switch (data.Type){
            case 0:
                helper.setText(R.id.tv_album_title, "校园视频");
                break;
            case 1:
                helper.setText(R.id.tv_album_title, "家长视角");
                break;
            case 2:
                helper.setText(R.id.tv_album_title, "活动");
                break;
            case 3:
                helper.setText(R.id.tv_album_title, "作品集");
                break;
            case 4:
                helper.setText(R.id.tv_album_title, "荣誉墙");
                break;
            case 5:
                helper.setText(R.id.tv_album_title, "我的发布");
                break;
            case 6:
                helper.setText(R.id.tv_album_title, "考勤机展示");
                break;
            case 7:
                helper.setText(R.id.tv_album_title, "环创");
                break;
            default:break;
        }
        // IsHide 0 labels btn_hide 公开 and any other value 隐藏, each with its own background.
        if(data.IsHide == 0){
            helper.setText(R.id.btn_hide, "公开");
            helper.setBackgroundResource(R.id.btn_hide, R.drawable.ic_0721);
        }else{
            helper.setText(R.id.btn_hide, "隐藏");
            helper.setBackgroundResource(R.id.btn_hide, R.drawable.ic_0775);
        }
        String userId = SPUtils.getInstance().getString("userId");
        // id_0ac9 is shown only on the current user's own items.
        if(userId.equals(data.CreatorId)){
            helper.setVisible(R.id.id_0ac9, true);
        }else{
            helper.setGone(R.id.id_0ac9, true);
        }
        // Pointed picks both the like icon background and the count colour, the primary colour
        // once liked.
        if(data.Pointed){
            helper.setBackgroundResource(R.id.id_04b6, R.drawable.ic_049b);
            helper.setTextColor(R.id.item_btn_like, ColorUtils.getColor(R.color.colorPrimary));
        }else{
            helper.setBackgroundResource(R.id.id_04b6, R.drawable.ic_049a);
            helper.setTextColor(R.id.item_btn_like, ColorUtils.getColor(R.color.color_0177));
        }
        NineGridImageView ngiv = helper.getView(R.id.ngiv_mDrawView);
        List<String> urlList = new ArrayList<>();
        String[] imagePaths;
        // A video uses its CoverPath alone, falling back to ShowImgs; other types use only
        // ShowImgs, so a photo item with just a CoverPath gets an empty grid. With both fields
        // empty urlList stays empty.
        if(!StringUtils.isEmpty(data.ShowImgs) || !StringUtils.isEmpty(data.CoverPath)){
            imagePaths = new String[]{};
            if(data.Type == 0){
                if(!StringUtils.isEmpty(data.CoverPath)){
                    imagePaths = new String[]{data.CoverPath};
                }else if(!StringUtils.isEmpty(data.ShowImgs)){
                    imagePaths = data.ShowImgs.split(",");
                }
            }else{
                if(!StringUtils.isEmpty(data.ShowImgs)){
                    imagePaths = data.ShowImgs.split(",");
                }
            }
            urlList.addAll(CollectionUtils.newArrayList(imagePaths));
        }
        ngiv.setAdapter(imageAdapter);
        ngiv.setImagesData(urlList, 0, data.ImgCount, data.Type == 0, data.failItem);
        // A new listener is set on every bind so it captures this row's item rather than a
        // recycled one.
        ngiv.setItemImageClickListener(new ItemImageClickListener<String>() {

            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> imgUrls) {
                // 第9张且图片超过9张时打开相册详情
                if(index == 8 && data.ImgCount > 9 && data.Type != 0){
                    Intent intent = new Intent(getContext(), SchoolActivityAlbumDetailActivity.class);
                    intent.putExtra("albumId", data.AlbumId);
                    intent.putExtra("toReplyLocation", false);
                    intent.putExtra("fromAdmin", false);
                    intent.putExtra("IsHide", data.IsHide);
                    intent.putExtra("hideSB", data.HideEnable == 0);
                    intent.putExtra("position", index);
                    getContext().startActivity(intent);
                    return;
                }
                // Index 0 of a video opens the player; any other tap, such as photo index 3, goes
                // to loadAlbumPhotos. The ninth-cell branch above applies only to non-video items
                // with more than nine images, e.g. ImgCount 12 and index 8.
                if(index == 0 && data.Type == 0){
                    Intent intent = new Intent(getContext(), VideoPlayMain2Activity.class);
                    intent.putExtra("videoId", data.AlbumId);
                    intent.putExtra("hideSB", data.HideEnable == 0);
                    getContext().startActivity(intent);
                }else{
                    listener.loadAlbumPhotos(data, index);
                }
            }
        });
        // These four handlers are rebound each time so every lambda holds this row's item;
        // tv_item_separator triggers share and iv_more opens the detail.
        helper.getView(R.id.cardView).setOnClickListener(v -> openVideoPlay(data, v));
        helper.getView(R.id.tv_item_separator).setOnClickListener(v -> share(data, v));
        helper.getView(R.id.iv_more).setOnClickListener(v -> openAlbumDetail(data,v));
        helper.getView(R.id.btn_goToReply).setOnClickListener(v -> like(data,v));
        String allClassId = SPUtils.getInstance().getString("all_classId");
        // The more button is shown to the creator, and to others only when all_classId is set, the
        // item has a ClassId contained in it and StudentId is non-empty; setVisible false hides it
        // but keeps its space.
        if(userId.equals(data.CreatorId)){
            helper.setVisible(R.id.ib_more, true);
        }else{
            if(StringUtils.isEmpty(allClassId)){
                helper.setVisible(R.id.ib_more, false);
            }else{
                if(StringUtils.isEmpty(data.ClassId)){
                    helper.setVisible(R.id.ib_more, false);
                }else{
                    if(allClassId.contains(data.ClassId)){
                        if(StringUtils.isEmpty(data.StudentId)){
                            helper.setVisible(R.id.ib_more, false);
                        }else{
                            helper.setVisible(R.id.ib_more, true);
                        }
                    }else{
                        helper.setVisible(R.id.ib_more, false);
                    }
                }
            }
        }
        // Bound even while the button is hidden; etc builds the menu from the item when tapped.
        helper.getView(R.id.ib_more).setOnClickListener(v -> etc(data,
                helper,v));
        // 以下是上传失败的处理
        if(data.failItem){
            // While an upload runs the failure controls stay hidden and the overlay itself is still
            // shown.
            if(com.syderio.teacher.app.base.BaseApp.isUploading){
                // BaseApp.isUploading is read only here, so these controls change only when the
                // row is bound again.
                helper.getView(R.id.id_0476).setVisibility(View.GONE);
                helper.getView(R.id.hide_view).setVisibility(View.GONE);
                helper.getView(R.id.deleteButton).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.id_0476).setVisibility(View.VISIBLE);
                helper.getView(R.id.hide_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.deleteButton).setVisibility(View.VISIBLE);
            }
            // Overwritten by each failed row bound, so updateLayoutHeight always sizes the most
            // recent one.
            layout = helper.getView(R.id.hidden_view);
            cardView = helper.getView(R.id.cardView);
            helper.getView(R.id.hidden_view).setVisibility(View.VISIBLE);
            // The overlay replaces llTopic while a row is in the failure state; the else branch
            // restores both for normal items.
            helper.getView(R.id.llTopic).setVisibility(View.GONE);
            // 拦截点击，不传给下层布局
            layout.setOnClickListener((v) -> {});
            // Delete asks for confirmation first, and only then clears upload records and removes
            // the row.
            helper.getView(R.id.deleteButton).setOnClickListener(v -> deleteConfirm(data, v));
            if(data.Type == 0){
                helper.setText(R.id.item_tv_upFailure, "视频上传失败，立即处理");
            }else{
                helper.setText(R.id.item_tv_upFailure, "照片上传失败，立即处理");
            }
            // Tapping the failure text asks the presenter to reopen the picker for this item's
            // Type.
            helper.getView(R.id.item_tv_upFailure).setOnClickListener(v -> reload(data, v));
        }else{
            helper.getView(R.id.hidden_view).setVisibility(View.GONE);
            helper.getView(R.id.llTopic).setVisibility(View.VISIBLE);
        }
    }
}
