/*
 * Shows a grid whose first cell is an add button and whose other cells are the given photos, and
 * lets the user pick at most one photo at a time. Adapter position 0 maps to the add button and
 * position p maps to photos.get(p - 1), so the item count is always one more than the photo count.
 * A tap on the add cell is passed to an OnAddClickListener. A tap on a photo cell goes through
 * selectPhoto, which records the single chosen photo for getSelectedPhoto and keeps track of its
 * checkmark view.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectGridImageAdapterForAlbum extends RecyclerView.Adapter<SelectGridImageAdapterForAlbum.ViewHolder> {

    private static final int VIEW_TYPE_ADD_BUTTON = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 1 (just the add cell) until setPhotos is called.
     */
    private List<AlbumMadePersonalPhoto> photos = new ArrayList<>();

    public SelectGridImageAdapterForAlbum(Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the given list reference as it is; no change notification is sent from here.
     */
    public void setPhotos(List<AlbumMadePersonalPhoto> photos) {
        this.photos = photos;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_ADD_BUTTON;
        }
        return VIEW_TYPE_IMAGE;
    }


    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    @Override
    public SelectGridImageAdapterForAlbum.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types use one layout. For the add cell the et_add_photo image shows the add
        // icon, and for a photo cell the same view shows the photo.
        View view = inflater.inflate(R.layout.item_add_photo, parent, false);

        return new SelectGridImageAdapterForAlbum.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectGridImageAdapterForAlbum.ViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_ADD_BUTTON) {
            holder.addButton.setImageResource(R.drawable.ic_add_2);
            holder.addButton.setOnClickListener(this::onAddClicked);
        } else {
            // Shifted by one because position 0 is the add cell, e.g. position 3 reads
            // photos.get(2).
            AlbumMadePersonalPhoto photo = photos.get(position - 1);
            if (photo.IsJoin == 1) {
                holder.joinText.setVisibility(View.VISIBLE);
            } else {
                holder.joinText.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(holder.itemView.getContext(), ImageLoader.getImageUrl(photo.ImgPath, 200), 2, 5, R.color.white, true, -1, holder.addButton);
            // The checkmark follows the selected flag on the photo object, so a selection is shown
            // again when the cell is rebound.
            if (photo.selected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(v -> {
                selectPhoto(holder, photo, v);

            });
        }
    }

    private void onAddClicked(View v) {
        if (addClickListener != null) {
            addClickListener.onAddClick();
        }
    }

    /**
     * Clears the previous choice, both its checkmark view and its selected flag, before marking
     * the tapped photo, so at most one photo is selected at a time.
     */
    private void selectPhoto(SelectGridImageAdapterForAlbum.ViewHolder holder, AlbumMadePersonalPhoto photo, View v) {
        if (selectedView != null) {
            selectedView.setVisibility(View.GONE);
        }
        if (selectedPhoto != null) {
            selectedPhoto.selected = false;
        }
        holder.selectedIcon.setVisibility(View.VISIBLE);
        selectedView = holder.selectedIcon;
        photo.selected = true;
        selectedPhoto = photo;
    }

    /**
     * Null until the first photo tap; getSelectedPhoto returns it.
     */
    AlbumMadePersonalPhoto selectedPhoto;
    ImageView selectedView;

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView addButton;
        ImageView selectedIcon;
        TextView joinText;

        public ViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.et_add_photo);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            joinText = itemView.findViewById(R.id.tv_join);

        }
    }

    private OnAddClickListener addClickListener;

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public AlbumMadePersonalPhoto getSelectedPhoto() {
        return selectedPhoto;
    }
}
