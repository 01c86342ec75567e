/*
 * Shows one row per student album: the student's name, a photo count, an avatar and up to six
 * thumbnails taken from the first six entries of the album's file list. The row is inflated in
 * createItemViewHolder, which wraps it in a PhotoViewHolder that looks up each view once. bindItem
 * then fills that holder from the data item. Tapping the row opens BabyPersonalMainActivity,
 * passing the student's name and id as extras.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.GetStudentAlbumResponse;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.ui.base.BaseRecyclerAdapter;
import com.syderio.teacher.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

public class PersonalPhotosRecycleViewAdapter extends BaseRecyclerAdapter<GetStudentAlbumResponse.StudentAlbumDetailData> {

    /**
     * Used only to start the activity on tap. The intent sets no FLAG_ACTIVITY_NEW_TASK, so a
     * Context that is not an Activity cannot start it.
     */
    private Context context;

    public PersonalPhotosRecycleViewAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so the layout params of the row's root are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_photos_recycleview,parent,false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, GetStudentAlbumResponse.StudentAlbumDetailData data) {
        // Holders of any other type are left untouched, so only rows created by
        // createItemViewHolder get filled.
        if (holder instanceof PhotoViewHolder){
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            // A null name is shown as empty text.
            viewHolder.nameText.setText(data.StudentName==null?"":data.StudentName);
            // The count is the album's Total followed by a fixed suffix, e.g. Total 12 gives "12"
            // plus the suffix, not the size of Files.
            viewHolder.countText.setText((data.Total + "张"));
            // A new listener is set on every bind and captures this item's data, so a recycled row
            // opens the student it currently shows.
            viewHolder.container.setOnClickListener(v->{
                Intent intent = new Intent(context, BabyPersonalMainActivity.class);
                intent.putExtra("studentName",data.StudentName);
                intent.putExtra("studentId",data.StudentId);
                context.startActivity(intent);
            });

            // The avatar is loaded through the application context rather than the adapter's
            // context, with the default head image as placeholder.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.HeadImg, 0),
                    1, 0,viewHolder.avatar, R.drawable.default_headimg_male);
            // Slot n (1 to 6) is filled only when Files has more than n-1 entries and entry n-1
            // has a non-empty ThumbnailPath. Otherwise Glide's clear cancels any pending load and
            // empties the view, so a recycled row does not keep a previous student's picture. For
            // example, 3 files fill slots 1–3 and clear slots 4–6, while files beyond the sixth
            // are never shown.
            if (data.Files!=null && data.Files.size()>0
                    && !StringUtils.isEmpty(data.Files.get(0).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(0).ThumbnailPath, 0),
                        2, 4,viewHolder.thumbnail1, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail1); }
            if (data.Files!=null && data.Files.size()>1
                    && !StringUtils.isEmpty(data.Files.get(1).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(1).ThumbnailPath, 0),
                        2, 4, viewHolder.thumbnail2, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail2); }
            if (data.Files!=null && data.Files.size()>2
                    && !StringUtils.isEmpty(data.Files.get(2).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(2).ThumbnailPath, 0),
                        2, 4, viewHolder.thumbnail3, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail3); }
            if (data.Files!=null && data.Files.size()>3
                    && !StringUtils.isEmpty(data.Files.get(3).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(3).ThumbnailPath, 0),
                        2, 4,viewHolder.thumbnail4, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail4); }
            if (data.Files!=null && data.Files.size()>4
                    && !StringUtils.isEmpty(data.Files.get(4).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(4).ThumbnailPath, 0),
                        2, 4,viewHolder.thumbnail5, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail5); }
            if (data.Files!=null && data.Files.size()>5
                    && !StringUtils.isEmpty(data.Files.get(5).ThumbnailPath))
            {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(data.Files.get(5).ThumbnailPath, 0),
                        2, 4, viewHolder.thumbnail6, R.color.color_00ba);
            } else { Glide.with(BaseApp.getAppContext()).clear(viewHolder.thumbnail6); }
        }
    }

    /**
     * Caches the avatar, the two texts, the six thumbnail views and the clickable container so
     * that binding does no view lookups.
     */
    class PhotoViewHolder extends Holder{

        RoundedImageView avatar,thumbnail1,thumbnail2,thumbnail3,
                         thumbnail4,thumbnail5,thumbnail6;
        TextView nameText,countText;
        RelativeLayout container;

        public PhotoViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.image);
            nameText = view.findViewById(R.id.tv_name);
            countText = view.findViewById(R.id.tv_count);
            thumbnail1 = view.findViewById(R.id.thumbnail1);
            thumbnail2 = view.findViewById(R.id.thumbnail2);
            thumbnail3 = view.findViewById(R.id.thumbnail3);
            thumbnail4 = view.findViewById(R.id.thumbnail4);
            thumbnail5 = view.findViewById(R.id.thumbnail5);
            thumbnail6 = view.findViewById(R.id.thumbnail6);
            container = view.findViewById(R.id.rl);
        }
    }
}
