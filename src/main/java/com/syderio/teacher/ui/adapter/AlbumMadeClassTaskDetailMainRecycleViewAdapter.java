/*
 * Lists the students of a class album-making task, one row each. The row shows a photo, the name,
 * and a status line chosen from State together with the readOnly flag. The same two inputs decide
 * what a tap on the radio button does. Editable rows in state 0 open the photo-adding screen.
 * Editable rows in state 1 open the album editing web page. States 2 and 3, and read-only state 1,
 * open the album preview page. Both web URLs are built from AppConfig.baseUrl and carry the
 * current time in milliseconds.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.bean.AlbumStudentInfo;
import com.syderio.teacher.ui.activity.AlbumModeAddPhotoMainActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 班级相册（相册制作 幼儿列表）
 */

public class AlbumMadeClassTaskDetailMainRecycleViewAdapter extends BaseQuickAdapter<AlbumStudentInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fixed at construction. It changes the text for states 0 and 1 and turns off the add-photo
     * action.
     */
    private boolean readOnly = false;
    
    public AlbumMadeClassTaskDetailMainRecycleViewAdapter(ArrayList<AlbumStudentInfo> list, boolean readOnly) {
        super(R.layout.item_album_made_detail_student_recycle, list);
        this.readOnly = readOnly;
    }
    
    
    @Override
    protected void convert(BaseViewHolder holder, AlbumStudentInfo item) {
        if (item == null) return;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.StudentImg, 200), 1, 0, ((ImageView) holder.getView(R.id.imgView_photo)), R.drawable.icon_person);
        holder.setText(R.id.tv_studentName, item.StudentName);
        
        // State decides the text: 0 shows the still-needed photo count (or a fixed label if
        // read-only), 2 a fixed label, 1 differs by readOnly, and 3 shows BuyCount. Any other
        // value leaves the status text and colour from the reused view.
        switch (item.State) {
            case 0:
                if (readOnly) {
                    holder.setText(R.id.tv_albumState, "未成册");
                } else {
                    holder.setText(R.id.tv_albumState, "还需上传" + item.NeedPhotoCount + "张照片");
                }
                holder.setTextColor(R.id.tv_albumState, Color.parseColor("#FFBA43"));
                break;
            case 2:
                holder.setText(R.id.tv_albumState, "待购买");
                holder.setTextColor(R.id.tv_albumState, Color.parseColor("#FF6F61"));
                break;
            case 1:
                if (readOnly) {
                    holder.setText(R.id.tv_albumState, "待购买");
                    holder.setTextColor(R.id.tv_albumState, Color.parseColor("#FF6F61"));
                } else {
                    holder.setText(R.id.tv_albumState, "已成册");
                    holder.setTextColor(R.id.tv_albumState, Color.parseColor("#34A17B"));
                }
                break;
            case 3:
                holder.setText(R.id.tv_albumState, "已购买：" + item.BuyCount);
                holder.setTextColor(R.id.tv_albumState, Color.parseColor("#017AFF"));
                break;
        }
        
        // Only the radio button view is clickable, not the whole row.
        holder.getView(R.id.radioButton).setOnClickListener(view -> onItemAction(item, view));
    }
    
    /**
     * Read-only state 0 and any State outside 0 to 3 do nothing on tap.
     */
    private void onItemAction(AlbumStudentInfo item, View view) {
        switch (item.State) {
            case 0:
                if (!readOnly) {
                    Intent intent = new Intent(getContext(), AlbumModeAddPhotoMainActivity.class);
                    intent.putExtra("count", item.NeedPhotoCount);
                    intent.putExtra("albumId", item.AlbumId);
                    // Sends the item's current index in the adapter data, found when the tap
                    // happens.
                    intent.putExtra("pos", getItemPosition(item));
                    getContext().startActivity(intent);
                }
                break;
            case 2:
            case 3:
                openAlbumWeb(item.StudentName, item.AlbumId);
                break;
            case 1:
                if (readOnly) {
                    openAlbumWeb(item.StudentName, item.AlbumId);
                } else {
                    try {
                        // The name is URL-encoded as UTF-8 and then Base64-encoded. For example,
                        // "A B" becomes "A+B" and then "QStC".
                        byte[] s = EncodeUtils.base64Encode(URLEncoder.encode(item.StudentName, "UTF-8"));
                        openEditAlbum(item, new String(s, StandardCharsets.UTF_8));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    
    private void openEditAlbum(AlbumStudentInfo item, String studentName) {
        // The query carries the album id, the encoded name, studentId, the string stored under
        // "Cookie" in SPUtils as key, and up set to the current milliseconds, which makes every
        // URL different.
        String url = AppConfig.baseUrl + "mobileWeb/editAlbum/index.html?id=" + item.AlbumId + "&StudentName=" + studentName + "&studentId=" + item.StudentId
                + "&key=" + SPUtils.getInstance().getString("Cookie") + "&up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title", item.StudentName);
        intent.putExtra("albumId", item.AlbumId);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }
    
    private void openAlbumWeb(String title, String id) {
        // buy is always 0 on this page. Only this path also sets the showMore extra to true.
        String url = AppConfig.baseUrl + "mobileWeb/h5Album/index.html?id=" + id + "&buy=0&up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("showMore", true);
        intent.putExtra("albumId", id);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }
    
}
