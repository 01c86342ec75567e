/*
 * loadTasks copies the service client's current queue into files and sizes checked to match, so a
 * row position, its checked flag and the client's file index line up until the next reload. The
 * selection actions call the client by those indices and reload afterwards. Progress percents are
 * kept by file path in a map that outlives reloads. updateProgress stores a percent and then
 * either refreshes the matching row or, for a file missing from the snapshot, rebuilds the whole
 * list.
 */
package com.syderio.teacher.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.util.FileUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the album upload queue of UploadToAliService's VOD client. Progress comes from the
 * service's MessageEventUploadProgress events (20051 bytes sent). Checked rows can be removed
 * from the queue or uploaded again. The empty view shows while the queue is empty.
 * The rows hold the same views as DownloadAdapter's, so its ViewHolder serves here too.
 */
public class VODUploadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private final Context context;
    private final LinearLayout emptyView;
    private final List<UploadFileInfo> files = new ArrayList<>();
    /**
     * Last reported percent for each file path; it is never cleared, so a file keeps its percent
     * across reloads.
     */
    private final Map<String, Integer> percents = new HashMap<>();
    /**
     * One flag for each row of files, replaced by an all-unchecked array on every reload.
     */
    private boolean[] checked = new boolean[0];

    public VODUploadAdapter(Context context, LinearLayout emptyView) {
        this.context = context;
        this.emptyView = emptyView;
    }

    public void loadTasks() {
        files.clear();
        // The client is a static field of UploadToAliService and stays null until that service has
        // been created, which leaves the list empty.
        if (UploadToAliService.uploadClient != null) {
            files.addAll(UploadToAliService.uploadClient.listFiles());
        }
        // Checks are not carried across a reload because positions may have shifted.
        checked = new boolean[files.size()];
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean all) {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = all;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the checked files from the queue, last index first so the earlier indices stay
     * valid.
     */
    public void deleteSelected() {
        if (UploadToAliService.uploadClient == null) {
            return;
        }
        for (int i = checked.length - 1; i >= 0; i--) {
            if (checked[i]) {
                UploadToAliService.uploadClient.deleteFile(i);
            }
        }
        // Reload so the rows and checks match the shortened queue.
        loadTasks();
    }

    /**
     * Puts the checked failed or cancelled files back into the queue and starts it.
     */
    public void reUploadSelected() {
        if (UploadToAliService.uploadClient == null) {
            return;
        }
        for (int i = 0; i < checked.length; i++) {
            UploadStateType state = files.get(i).getStatus();
            // Rows that are uploading, waiting or done are skipped even when they are checked.
            if (checked[i] && (state == UploadStateType.FAIlURE || state == UploadStateType.CANCELED)) {
                UploadToAliService.uploadClient.resumeFile(i);
            }
        }
        // The client is started whether or not any file was resumed.
        UploadToAliService.uploadClient.start();
        loadTasks();
    }

    public void updateProgress(MessageEventUploadProgress event) {
        UploadFileInfo info = event.getUploadFileInfo();
        if (info == null) {
            return;
        }
        if (event.getMessageType() == 20051 && event.getTotalSize() > 0) {
            // The multiply happens in long before the cast: 512000 of 2048000 bytes gives 51200000
            // / 2048000 = 25.
            percents.put(info.getFilePath(), (int) (event.getUploadedSize() * 100 / event.getTotalSize()));
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFilePath().equals(info.getFilePath())) {
                notifyItemChanged(i);
                return;
            }
        }
        // A path missing from the snapshot means the queue has gained a file, so the list is
        // rebuilt.
        loadTasks();
    }

    @NonNull
    @Override
    public DownloadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadAdapter.ViewHolder holder, int position) {
        UploadFileInfo info = files.get(position);
        Integer percent = percents.get(info.getFilePath());
        holder.name.setText(FileUtils2.getFileName(info.getFilePath()));
        // A finished file shows full even if no progress event arrived; otherwise the stored
        // percent shows, or 0 when there is none.
        holder.progressBar.setProgress(info.getStatus() == UploadStateType.SUCCESS ? 100 : percent == null ? 0 : percent);
        holder.status.setText(statusText(info.getStatus()));
        // The old listener is removed first so that setChecked on a recycled holder does not write
        // into another row's flag.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked[position]);
        // The position is read when the box changes, not captured at bind time.
        holder.check.setOnCheckedChangeListener((button, isChecked) -> checked[holder.getAdapterPosition()] = isChecked);
    }

    private static String statusText(UploadStateType state) {
        switch (state) {
            case UPLOADING:
                return "上传中";
            case SUCCESS:
                return "已完成";
            case FAIlURE:
                return "上传失败";
            case CANCELED:
                return "已取消";
            default:
                // Any other state shows the waiting text.
                return "等待上传";
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
