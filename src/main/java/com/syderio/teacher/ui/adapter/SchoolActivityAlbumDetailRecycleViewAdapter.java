/*
 * Shows an album's photos as a grid of thumbnails and switches between viewing and multi-select.
 * In select mode, tapping a thumbnail or its select box flips the `isChecked` flag on the bean,
 * updates the box and reports the change to the presenter. Outside select mode, a tap copies the
 * presenter's full file list into `PhotoItem`s and opens the photo viewer at the tapped position.
 * The album title, remark, id, ownership and counters are held here only so they can go to that
 * viewer as extras. The setters update them, and `setSelectMode` rebinds every row so the boxes
 * appear or disappear.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SchoolAlbumDetailPresenter;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.ui.activity.ShowPhotoActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAlbumDetailRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumDetailRecycleViewAdapter.DetailViewHolder> {

    private Context context;
    /**
     * Each bean's `isChecked` flag is the selection state, so a selection survives view recycling
     * and is restored on every bind.
     */
    List<StudentFileBean> files;
    /**
     * Receives every check change through `onPhotoChecked` and supplies the file list handed to
     * the photo viewer.
     */
    SchoolAlbumDetailPresenter fileManager;
    private String title;
    private String remark;
    private String albumId;
    private boolean isMine;
    /**
     * The counters and the pointed flag are never drawn in the grid. They are only copied into the
     * viewer intent, so changing them through the setters affects later launches only.
     */
    private int total;
    private int totalReply;
    private int totalShare;
    private boolean pointed;
    private boolean selectMode = false;

    public SchoolActivityAlbumDetailRecycleViewAdapter(Context context, List<StudentFileBean> files, SchoolAlbumDetailPresenter fileManager, String title, String remark, String albumId, boolean isMine, int total, int totalReply, int totalShare, boolean pointed) {
        this.context = context;
        this.files = files;
        this.fileManager = fileManager;
        this.title = title;
        this.remark = remark;
        this.albumId = albumId;
        this.isMine = isMine;
        this.total = total;
        this.totalReply = totalReply;
        this.totalShare = totalShare;
        this.pointed = pointed;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_student_album_detail_photo, parent, false);
        return new DetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final DetailViewHolder holder, final int pos) {
        // The thumbnail path goes through `buildImageUrl` with 20 before loading, and the
        // placeholder shows until the image arrives.
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.buildImageUrl(files.get(pos).ThumbnailPath, 20), 2, 4, holder.thumbnail, R.drawable.pic_bg_placeholder);
        // Recycled holders may still show an old box state, so both branches set visibility, and
        // the selected state is read back from the bean.
        if (selectMode) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setSelected(files.get(pos).isChecked);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so they capture this row's `pos`.
        holder.thumbnail.setOnClickListener(v -> openPhoto(pos, holder, v));
        holder.selectBox.setOnClickListener(v -> toggleSelection(pos, holder, v));
    }

    /**
     * The same tap either toggles selection or opens the viewer, depending on `selectMode` at the
     * moment of the click.
     */
    private void openPhoto(int pos, DetailViewHolder holder, View v) {
        if (selectMode) {
            if (files.get(pos).isChecked) {
                files.get(pos).isChecked = false;
                holder.selectBox.setSelected(false);
            } else {
                files.get(pos).isChecked = true;
                holder.selectBox.setSelected(true);

            }
            // The presenter is told after the flag and the box have both changed, so it sees the
            // new `isChecked` value.
            fileManager.onPhotoChecked(files.get(pos));
        } else {
            // A null or empty file list from the presenter still opens the viewer, just with an
            // empty `urlList`.
            ArrayList<PhotoItem> urlList = new ArrayList<>();
            if (fileManager.getFileItems() != null && fileManager.getFileItems().size() > 0) {
                for (int i = 0; i < fileManager.getFileItems().size(); i++) {
                    PhotoItem photoItem = new PhotoItem();
                    // Null string fields become empty strings so the viewer never receives null
                    // text.
                    photoItem.setTHUMBNAILPATH(fileManager.getFileItems().get(i).ThumbnailPath != null ? fileManager.getFileItems().get(i).ThumbnailPath : "");
                    photoItem.setIMGPATH(fileManager.getFileItems().get(i).ImgPath != null ? fileManager.getFileItems().get(i).ImgPath : "");
                    photoItem.setFileName(fileManager.getFileItems().get(i).Name != null ? fileManager.getFileItems().get(i).Name : "");
                    photoItem.setPHOTO_ID(fileManager.getFileItems().get(i).FileId != null ? fileManager.getFileItems().get(i).FileId : "");
                    photoItem.setCREATETIME(fileManager.getFileItems().get(i).CreateTime != null ? fileManager.getFileItems().get(i).CreateTime : "");
                    photoItem.setPointTimes(fileManager.getFileItems().get(i).PointTimes);
                    photoItem.setRemark(fileManager.getFileItems().get(i).Remark != null ? fileManager.getFileItems().get(i).Remark : "");
                    photoItem.setTYPE(fileManager.getFileItems().get(i).Type);
                    // Only an `IsPointed` of exactly 1 counts as pointed; 0 or any other value
                    // gives false.
                    photoItem.setHasPoint(fileManager.getFileItems().get(i).IsPointed == 1);
                    photoItem.setSize(fileManager.getFileItems().get(i).Length);
                    urlList.add(photoItem);
                }
            }
            Intent intent = new Intent(context, ShowPhotoActivity.class);
            intent.putExtra("urlList", urlList);
            // The viewer receives `pos` as the index of the photo to show first within `urlList`.
            intent.putExtra("pos", pos);
            intent.putExtra("title", title);
            intent.putExtra("remark", remark);
            intent.putExtra("albumId", albumId);
            intent.putExtra("isMine", isMine);
            intent.putExtra("total", total);
            intent.putExtra("totalReply", totalReply);
            intent.putExtra("totalShare", totalShare);
            intent.putExtra("pointed", pointed);
            context.startActivity(intent);
        }
    }

    /**
     * This handles the select box itself, which is only visible in select mode, so it always
     * toggles and never opens the viewer.
     */
    private void toggleSelection(int pos, DetailViewHolder holder, View v) {
        if (files.get(pos).isChecked) {
            files.get(pos).isChecked = false;
            holder.selectBox.setSelected(false);
        } else {
            files.get(pos).isChecked = true;
            holder.selectBox.setSelected(true);
        }
        fileManager.onPhotoChecked(files.get(pos));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        MyRoundImageView thumbnail;
        ImageView selectBox;


        public DetailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            selectBox = itemView.findViewById(R.id.select_box);
        }
    }

    /**
     * Setting the total also marks the album as pointed, and the viewer launched next receives
     * pointed as true.
     */
    public void setTotal(int total) {
        this.total = total;
        this.pointed = true;
    }

    public void setTotalReply(int totalReply) {
        this.totalReply = totalReply;
    }

    public void setTotalShare(int totalShare) {
        this.totalShare = totalShare;
    }

    /**
     * `notifyDataSetChanged` is needed because every visible row must re-run `onBindViewHolder` to
     * show or hide its select box.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
