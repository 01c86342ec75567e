/*
 * Binds ClassInfoSimple entries to the same class card layout as AlbumAIMainRecycleViewAdapter,
 * but through BaseQuickAdapter's convert and getContext. It adds grade codes 11 to 16, which map
 * onto the same six themes as grades -1 to 5. Entries marked as placeholders are hidden instead of
 * drawn. Tapping a visible card opens AlbumAIClassMainActivity for that class.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ClassInfoSimple;
import com.syderio.teacher.ui.activity.AlbumAIClassMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

import java.util.List;

/**
 * 宝贝相册（相册管家 首页）
 *
 */
public class AlbumAIMainRecycleViewAdapter2 extends BaseQuickAdapter<ClassInfoSimple, BaseViewHolder> {
    
    /**
     * Every row uses item_album_class_main_recycle, the layout the other home adapter also uses.
     */
    public AlbumAIMainRecycleViewAdapter2(List<ClassInfoSimple> data) {
        super(R.layout.item_album_class_main_recycle, data);
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder holder, ClassInfoSimple item) {
        // grade -999 marks a placeholder cell
        if (item.Grade == -999) {
            // INVISIBLE keeps the cell's space in the layout, so the cells after a placeholder
            // stay where they are.
            holder.getView(R.id.rl).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.rl).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_className)).setText(item.ClassName);
            ((TextView) holder.getView(R.id.tv_count)).setText("照片:" + item.PicCount);
            // Passes 200 as the second getImageUrl argument, where AlbumAIMainRecycleViewAdapter
            // passes 0.
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgPath, 200), 2, 4, ((ImageView) holder.getView(R.id.imgView_photo)), R.drawable.sdcard_upload_default_ic);
            
            // The grades pair up by theme: 3/14 red, 2/13 orange, 4/15 green, 5/16 violet, 1/12
            // blue, and 0/-1/11 cyan. For example, grade 13 draws exactly like grade 2. Any
            // unlisted grade leaves the four theme properties as the view already had them.
            switch (item.Grade) {
                case 3:
                case 14:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_ubandi);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#FF7BAE"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_red_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_red_badge_bg);
                    break;
                case 2:
                case 13:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_bandi);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#FFC27D"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_orange_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_orange_badge_bg);
                    break;
                case 4:
                case 15:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_dabandi);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#71D28E"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_green_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_green_badge_bg);
                    break;
                case 5:
                case 16:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_zhongban);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#DDA3F9"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_violet_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_violet_badge_bg);
                    break;
                case 1:
                case 12:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_xiaoban);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#979BFE"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_blue_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_blue_badge_bg);
                    break;
                case 0:
                case -1:
                case 11:
                    ((RoundedImageView) holder.getView(R.id.img_ic_grade)).setImageResource(R.drawable.ic_xiaoquban);
                    ((TextView) holder.getView(R.id.tv_className)).setTextColor(Color.parseColor("#6ED9D7"));
                    holder.getView(R.id.rl).setBackgroundResource(R.drawable.album_class_item_cyan_bg);
                    holder.getView(R.id.img_badge).setBackgroundResource(R.drawable.album_class_item_cyan_badge_bg);
                    break;
            }
            
            // The click listener is set only for visible cards. The placeholder branch never sets
            // one.
            holder.getView(R.id.rl).setOnClickListener(view -> openClassMain(item, view));
        }
    }
    
    /**
     * Uses the same classId and className Bundle keys as the other home adapter.
     */
    private void openClassMain(ClassInfoSimple item, View view) {
        Intent intent = new Intent(getContext(), AlbumAIClassMainActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("classId", item.ClassId);
        bd.putSerializable("className", item.ClassName);
        intent.putExtras(bd);
        getContext().startActivity(intent);
    }
}
