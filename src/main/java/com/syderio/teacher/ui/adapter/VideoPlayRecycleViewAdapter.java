/*
 * Shows video cover thumbnails, one per Video in videos. Each cover path is turned into an address
 * with ImageLoader.getImageUrl and loaded into the row's thumb view, with white passed as the
 * colour resource.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.Video;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class VideoPlayRecycleViewAdapter extends RecyclerView.Adapter<VideoPlayRecycleViewAdapter.VideoHolder> {
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 while no videos are
     * present.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {

        Video video = videos.get(position);
        // The second argument 0 is passed to getImageUrl along with the cover path; the result is
        // what loadImage fetches.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(video.getCoverPath(), 0), 0,
                0, holder.thumbView, android.R.color.white);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so rows can be created without any context stored in this
        // adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recycleview, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public class VideoHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;


        VideoHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.thumb);

        }
    }
}
