/*
 * Feeds a ViewPager2 with one image per template page: onCreateViewHolder inflates a single image
 * item, and onBindViewHolder loads that page's design sketch into it.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumModeBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

public class AlbumModeImageSlideAdapter extends RecyclerView.Adapter<AlbumModeImageSlideAdapter.SlideViewHolder> {

    /**
     * Kept as passed, so the item count follows the list's current size.
     */
    private ArrayList<AlbumModeBean.AlbumTemplatePage> pages;
    private Context context;

    public AlbumModeImageSlideAdapter(ArrayList<AlbumModeBean.AlbumTemplatePage> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
        // Requests the sketch URL with size 200 and 0, 0 for the two numeric arguments the grid
        // adapters pass as 2 and 5 or 8, with a placeholder while loading.
        ImageLoader.getInstance()
                .loadImage(context, ImageLoader.getImageUrl(pages.get(position).DesignSketchUri, 200), 0, 0, holder.imageView, R.drawable.default_picture);
    }

    @Override
    @NonNull
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideViewHolder(LayoutInflater.from(context).inflate(R.layout.image_item, parent,
                false));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Looks up the image view once at creation so that binding doesn't search the layout again.
     */
    class SlideViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_042e);
        }
    }
}
