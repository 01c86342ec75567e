/*
 * Shows a list of posters in which row 0 is drawn as an "add picture" tile that opens the image
 * gallery, and every other row shows a poster's image and title that can be tapped to select it.
 * The selection is kept in two forms: selectedPosition restores the marks when a row is rebound,
 * and the cached views of the marked row let a tap clear the old marks directly, without notifying
 * the adapter. After a tap, getSelectedPath returns the tapped poster's ImgPath. The gallery
 * result is delivered to the launcher passed to the constructor, not to this adapter.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;

import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.model.bean.MessagePoster;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.config.SelectMimeType;

import java.util.List;

public class MessageSelectPictureRecycleAdapter extends RecyclerView.Adapter<MessageSelectPictureRecycleAdapter.PictureViewHolder> {
    private Context context;
    List<MessagePoster> posters;
    /**
     * Views of the row currently marked as selected. They are assigned together in
     * onBindViewHolder and onPictureClick, so they always belong to the same holder.
     */
    private FrameLayout selectedFrame = null;
    private AppCompatImageView selectedCheck = null;
    private ImageView selectedBadge;
    /**
     * Stays null until a picture is tapped, and becomes "" when the tapped poster has no ImgPath.
     */
    private String selectedPath = null;
    /**
     * -1 means nothing is selected. Row 0 is the add tile, so a real selection is always 1 or
     * more.
     */
    private int selectedPosition = -1;
    private ActivityResultLauncher<Intent> pickerLauncher;

    public MessageSelectPictureRecycleAdapter(Context context, List<MessagePoster> posters, ActivityResultLauncher<Intent> pickerLauncher) {
        this.context = context;
        this.posters = posters;
        this.pickerLauncher = pickerLauncher;
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // the first item is the "add picture" entry
        if (position == 0) {
            holder.frame.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setOnClickListener(this::onAddClick);
        } else {
            holder.frame.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            // The marks are rebuilt from selectedPosition on every bind, so a recycled holder
            // shows them only when its row is the selected one. The cached view references then
            // move to this holder.
            boolean selected = position == selectedPosition;
            holder.frame.setBackgroundResource(selected ? R.drawable.ic_0750 : 0);
            holder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                selectedFrame = holder.frame;
                selectedCheck = holder.selectedIcon;
                selectedBadge = holder.checkIcon;
            }
            holder.titleText.setText(posters.get(position).Title != null ? posters.get(position).Title : "");
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(posters.get(position).ImgPath, 0), 2, 4, holder.imageView, R.drawable.default_picture);
            // The lambda captures the position this row was bound with, so the selection uses the
            // index from the most recent bind.
            holder.selectLayout.setOnClickListener(v -> this.onPictureClick(holder, position, v));
        }
    }

    private void onAddClick(View v) {
        openPicker();
    }

    /**
     * The selection is kept as the tapped row's position and its current views. The previous
     * row's frame and marks are cleared before the new row is marked.
     */
    private void onPictureClick(PictureViewHolder holder, int position, View view) {
        // Checking the frame and the check is enough to cover the badge, because all three are
        // always set together.
        if (selectedFrame != null && selectedCheck != null) {
            selectedFrame.setBackgroundResource(0);
            selectedCheck.setVisibility(View.INVISIBLE);
            selectedBadge.setVisibility(View.INVISIBLE);
        }
        holder.frame.setBackgroundResource(R.drawable.ic_0750);
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.checkIcon.setVisibility(View.VISIBLE);
        selectedFrame = holder.frame;
        selectedCheck = holder.selectedIcon;
        selectedBadge = holder.checkIcon;
        selectedPosition = position;
        selectedPath = posters.get(position).ImgPath != null ? posters.get(position).ImgPath : "";
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_select_bg_item, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count includes posters[0], which is drawn as the add tile and never as a poster. The
        // list must therefore reserve element 0, and an empty list shows no add tile at all.
        return posters.size();
    }


    class PictureViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        TextView titleText;
        ImageView imageView;
        ImageView checkIcon;
        AppCompatImageView selectedIcon;
        LinearLayout selectLayout;
        LinearLayout addLayout;

        PictureViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);
            titleText = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.image);
            checkIcon = itemView.findViewById(R.id.checkIcon);
            selectedIcon = itemView.findViewById(R.id.selectedIcon);
            selectLayout = itemView.findViewById(R.id.ll);
            addLayout = itemView.findViewById(R.id.addLayout);
        }
    }

    public void openPicker() {
        // Permissions are requested before the gallery opens.
        DateUtils2.requestPermissions();
        // Opens an image-only gallery through the shared helper. The chosen file is returned to
        // pickerLauncher, whose owner handles it.
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 1, true, 1, 375, 160, pickerLauncher);
    }


}
