/*
 * Shows album cover thumbnails, one per AlbumBean, in the same row layout the video adapter uses.
 * Each CoverPath goes through ImageLoader.getImageUrl with 100 before loading. The same colour
 * resource is passed to loadImage twice.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter2 extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter2.VideoHolder> {
    /**
     * Held by reference and read on each count and bind, so later changes show once the adapter is
     * notified.
     */
    private ArrayList<AlbumBean> albums;
    private Context context;


    public VideoPlayRecycleViewAdapter2(ArrayList<AlbumBean> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {

        AlbumBean album = albums.get(position);
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(album.CoverPath, 100), 0,
                R.color.color_0036, holder.thumbView, R.color.color_0036);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context given to the constructor, so it must be set before the first row is
        // created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_recycleview, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }


    public class VideoHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;


        VideoHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumb);

        }
    }
}
