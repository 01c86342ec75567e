/*
 * Binds ClassInfoSimple entries to the class cards on the album home screen, using
 * BaseRecyclerAdapter's createItemViewHolder and bindItem hooks. The Context captured when a
 * holder is created is reused by bindItem to load the cover image and to start
 * AlbumAIClassMainActivity. This works because RecyclerView always creates a holder before it
 * binds one. Grade selects one of six themes, each setting the grade icon, name colour, card
 * background and badge. Tapping a card opens that class's album page.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.ClassInfoSimple;
import com.syderio.teacher.ui.activity.AlbumAIClassMainActivity;
import com.syderio.teacher.ui.base.BaseRecyclerAdapter;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

/**
 * 宝贝相册（相册管家 首页）, 显示班级选项列表
 *
 */
public class AlbumAIMainRecycleViewAdapter extends BaseRecyclerAdapter<ClassInfoSimple> {
    /**
     * Null until the first holder is created. After that it holds the parent RecyclerView's
     * context.
     */
    private Context context;
    
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
        // Captured here because BaseRecyclerAdapter does not hand a context to bindItem.
        context = viewGroup.getContext();
        // Inflating against the parent with attach set to false gives the card the parent's layout
        // params, and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_class_main_recycle, viewGroup, false);
        return new ClassInfoViewHolder(view);
    }
    
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, ClassInfoSimple item) {
        // Holders of any other type are left unbound.
        if (holder instanceof ClassInfoViewHolder) {
            ((ClassInfoViewHolder) holder).rowLayout.setVisibility(View.VISIBLE);
            ((ClassInfoViewHolder) holder).className.setText(item.ClassName);
            ((ClassInfoViewHolder) holder).picCount.setText("照片:" + item.PicCount);
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.ImgPath, 0), 2, 4, ((ClassInfoViewHolder) holder).photo, R.drawable.sdcard_upload_default_ic);
            
            // Grades 1 to 5 each have their own theme, and grades 0 and -1 share the cyan one. Any
            // other value matches no case, so the icon, colour, background and badge keep whatever
            // the reused view already had.
            switch (item.Grade) {
                case 3:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_ubandi);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#FF7BAE"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_red_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_red_badge_bg);
                    break;
                case 2:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_bandi);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#FFC27D"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_orange_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_orange_badge_bg);
                    break;
                case 4:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_dabandi);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#71D28E"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_green_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_green_badge_bg);
                    break;
                case 5:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_zhongban);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#DDA3F9"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_violet_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_violet_badge_bg);
                    break;
                case 1:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_xiaoban);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#979BFE"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_blue_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_blue_badge_bg);
                    break;
                case 0:
                // Falls through to share the cyan theme with case 0.
                case -1:
                    ((ClassInfoViewHolder) holder).gradeIcon.setImageResource(R.drawable.ic_xiaoquban);
                    ((ClassInfoViewHolder) holder).className.setTextColor(Color.parseColor("#6ED9D7"));
                    ((ClassInfoViewHolder) holder).rowLayout.setBackgroundResource(R.drawable.album_class_item_cyan_bg);
                    ((ClassInfoViewHolder) holder).badge.setBackgroundResource(R.drawable.album_class_item_cyan_badge_bg);
                    break;
            }
            
            ((ClassInfoViewHolder) holder).rowLayout.setOnClickListener(view -> openClassMain(item, view));
        }
    }
    
    
    /**
     * Puts classId and className into a Bundle under those exact keys. This is the same pair of
     * extras that AlbumAIMainRecycleViewAdapter2 sends, so both home lists open the class page the
     * same way.
     */
    private void openClassMain(ClassInfoSimple item, View view) {
        Intent intent = new Intent(context, AlbumAIClassMainActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("classId", item.ClassId);
        bd.putSerializable("className", item.ClassName);
        intent.putExtras(bd);
        context.startActivity(intent);
    }
    
    /**
     * Looks up the six views once, when the holder is built, so bindItem reads fields instead of
     * calling findViewById on every bind. rl is the card that receives the background and the
     * click.
     */
    class ClassInfoViewHolder extends Holder {
        RelativeLayout rowLayout;
        RoundedImageView gradeIcon;
        RoundedImageView photo;
        TextView className;
        TextView picCount;
        ImageView badge;
        
        public ClassInfoViewHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.rl);
            gradeIcon = view.findViewById(R.id.img_ic_grade);
            photo = view.findViewById(R.id.imgView_photo);
            className = view.findViewById(R.id.tv_className);
            picCount = view.findViewById(R.id.tv_count);
            badge = view.findViewById(R.id.img_badge);
        }
    }
}
