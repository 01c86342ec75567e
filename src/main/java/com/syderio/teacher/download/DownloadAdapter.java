/*
 * Builds its rows on each reload from the download records that DownloadManager has saved,
 * filtered by the current mode. Checked rows are tracked by tag in a set that outlives rebinding
 * and reloads. reDownloadChecked restarts the checked downloads through OkDownload and attaches a
 * RowListener to each, so that every callback rebuilds the list from the saved records. release()
 * must be called when the screen goes away: it sets the flag that stops those rebuilds and
 * unregisters the listeners.
 */
package com.syderio.teacher.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.syderio.teacher.R;
import com.syderio.teacher.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the download records that OkDownload keeps (DownloadManager). Mode 0 lists every
 * record, 1 only finished ones and 2 only unfinished ones. Checked rows can be deleted (record
 * and file) or downloaded again. The empty view shows while there is no row.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final LinearLayout emptyView;
    private final List<Progress> records = new ArrayList<>();
    /**
     * Holds tags rather than positions, so a selection survives reloads and mode changes. A
     * checked tag that the current mode hides stays in the set, but no action touches it, because
     * every action loops over records.
     */
    private final Set<String> checked = new HashSet<>();
    /**
     * Each listener added by reDownloadChecked is kept here so release() can find its task by tag
     * and unregister it.
     */
    private final List<RowListener> rowListeners = new ArrayList<>();
    private int mode;
    /**
     * Once true, listener callbacks that still arrive skip the reload.
     */
    private boolean released;

    public DownloadAdapter(FragmentActivity activity, LinearLayout emptyView) {
        this.activity = activity;
        this.emptyView = emptyView;
    }

    public void setMode(int mode) {
        this.mode = mode;
        reload();
    }

    /**
     * Only FINISH counts as finished, so mode 2 keeps WAITING, LOADING, PAUSE and ERROR records. A
     * mode other than 0, 1 or 2 keeps nothing and shows the empty view.
     */
    private void reload() {
        records.clear();
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            boolean finished = progress.status == Progress.FINISH;
            if (mode == 0 || (mode == 1 && finished) || (mode == 2 && !finished)) {
                records.add(progress);
            }
        }
        // Set here so that every path that rebuilds the list also keeps the empty view in step
        // with it.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void selectAll(boolean select) {
        // selectAll(false) just clears the selection; true checks every row that is currently
        // listed.
        checked.clear();
        if (select) {
            for (Progress progress : records) {
                checked.add(progress.tag);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the saved record first, then the file when a path is known. A record without
     * filePath loses only its database entry.
     */
    public void deleteChecked() {
        for (Progress progress : records) {
            if (checked.contains(progress.tag)) {
                DownloadManager.getInstance().delete(progress.tag);
                if (progress.filePath != null) {
                    new File(progress.filePath).delete();
                }
            }
        }
        checked.clear();
        reload();
    }

    public void reDownloadChecked() {
        for (Progress progress : records) {
            if (checked.contains(progress.tag)) {
                // A fresh listener for each checked row. Each callback from that task reloads the
                // list, so progress shows without polling.
                RowListener listener = new RowListener(progress.tag);
                rowListeners.add(listener);
                // save() stores the record in DownloadManager, which is where reload reads it, and
                // restart() starts the task again.
                OkDownload.request(progress.tag, OkGo.<File>get(progress.url))
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(listener)
                        .restart();
            }
        }
        checked.clear();
        // Only rebinds to clear the checkboxes; the rows change when the listeners' callbacks
        // reload.
        notifyDataSetChanged();
    }

    /**
     * Stops row updates; call it when the screen goes away.
     */
    public void release() {
        // Set before unregistering, so that a callback already on its way does not reload.
        released = true;
        for (RowListener listener : rowListeners) {
            DownloadTask task = OkDownload.getInstance().getTask((String) listener.tag);
            // A task that no longer exists returns null and is skipped.
            if (task != null) {
                task.unRegister(listener);
            }
        }
        rowListeners.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_download_recycle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Progress progress = records.get(position);
        // Records without a stored file name show a name derived from their url.
        holder.name.setText(progress.fileName != null ? progress.fileName : FileUtils2.getFileName(progress.url));
        // fraction runs from 0 to 1 and is scaled to percent, e.g. 0.375 gives 37.
        holder.progressBar.setProgress((int) (progress.fraction * 100));
        holder.status.setText(statusText(progress));
        // Cleared before setChecked, so the listener a recycled holder kept from an earlier row
        // does not edit the checked set for that row.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checked.contains(progress.tag));
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checked.add(progress.tag);
            } else {
                checked.remove(progress.tag);
            }
        });
    }

    private static String statusText(Progress progress) {
        switch (progress.status) {
            case Progress.WAITING:
                return "等待中";
            case Progress.LOADING:
                return "下载中 " + (int) (progress.fraction * 100) + "%";
            case Progress.PAUSE:
                return "已暂停";
            case Progress.ERROR:
                return "下载失败";
            case Progress.FINISH:
                return "已完成";
            default:
                // Covers NONE and any other status value.
                return "未开始";
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private class RowListener extends DownloadListener {
        RowListener(Object tag) {
            super(tag);
        }

        /**
         * Rebuilds the whole list from the database on every callback, including each progress
         * tick.
         */
        private void refresh() {
            if (!released) {
                reload();
            }
        }

        @Override
        public void onStart(Progress progress) {
            refresh();
        }

        @Override
        public void onProgress(Progress progress) {
            refresh();
        }

        @Override
        public void onError(Progress progress) {
            refresh();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            refresh();
        }

        @Override
        public void onRemove(Progress progress) {
            refresh();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView status;
        final ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_check);
            name = itemView.findViewById(R.id.tv_name);
            status = itemView.findViewById(R.id.tv_status);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
