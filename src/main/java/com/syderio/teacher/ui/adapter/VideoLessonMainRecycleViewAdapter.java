/*
 * Shows live cameras as a selectable list and starts playback of the chosen one. Each row loads a
 * cover from the camera's localPath or from a CameraId-named file in the cover directory, which is
 * listed once at construction. A tap on a camera with Status 1 posts a MessageEvent with the
 * previously selected position and stores the new one. It then hands the camera to the hosting
 * VideoLessonMainActivity and asks the presenter to play its LiveUrl. selectFirstCamera does the
 * same for camera 0 without a tap; both paths cast context, so it must be that activity.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.presenter.VideoLessonPresenter;
import com.syderio.teacher.ui.activity.VideoLessonMainActivity;
import com.syderio.teacher.util.CacheManager;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoLessonMainRecycleViewAdapter extends RecyclerView.Adapter<VideoLessonMainRecycleViewAdapter.CameraViewHolder> {
    /**
     * Field initializers run before the constructor body, so this directory is set when the
     * constructor lists it into cachedFiles.
     */
    private File cacheDir = new File(FileUtils2.getCameraCoverDir());
    static class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView localCover;
        RelativeLayout container;
        TextView title;
        //播放按钮
        AppCompatImageView playIcon;

        public CameraViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.cover);
            localCover = v.findViewById(R.id.checkIcon);
            container = v.findViewById(R.id.id_07c5);
            title = v.findViewById(R.id.tv_class_name);
            playIcon = v.findViewById(R.id.iv_play);
        }
    }
    /**
     * Listing of cacheDir taken once in the constructor, null when listing fails; files added
     * later are never seen by this adapter.
     */
    private File[] cachedFiles;
    private Context context;
    private ArrayList<LiveCamera> cameras;
    /**
     * Position of the camera last sent to playback; starts at 0 and is posted in the event before
     * being replaced.
     */
    private int selectedPosition;
    private VideoLessonPresenter presenter;

    public VideoLessonMainRecycleViewAdapter(Context context, ArrayList<LiveCamera> cameras, VideoLessonPresenter presenter) {
        this.context = context;
        this.cameras = cameras;
        this.cachedFiles = cacheDir.listFiles();
        this.presenter = presenter;
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_video_lesson_recycleview, parent, false);
        return new CameraViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CameraViewHolder holder, int position) {

        LiveCamera camera = cameras.get(position);
        // Reset because rows are recycled: the default cover shows again, the play icon hides and
        // any previous local image is dropped.
        holder.cover.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);
        holder.localCover.setImageDrawable(null);
        // A localPath cover loads into localCover but leaves the default cover and play icon as
        // reset above.
        if (!StringUtils.isEmpty(camera.localPath)) {
            File cacheFile = new File(camera.localPath);
            if (cacheFile.exists()) {
                ImageLoader.getInstance().load(context, cacheFile, 2, 0, holder.localCover, R.drawable.default_picture);
            }
        }

        if (cachedFiles != null && cachedFiles.length > 0) {
            // 遍历本地图片，显示
            for (File f : cachedFiles) {
                // The name must be CameraId plus ".jpg", e.g. "7.jpg" for camera 7; a match hides
                // the default cover and shows the play icon.
                if (f != null && f.exists() && f.getName().equals(camera.CameraId + ".jpg")) {
                    CacheManager.getInstance().clear();
                    holder.cover.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(context, f, 2, 0, holder.localCover, R.drawable.default_picture);
                }
            }
        }

        holder.title.setText(camera.Name);
        // The listener captures this bind's camera and position; rebinding a recycled row replaces
        // it.
        holder.container.setOnClickListener(view -> onCameraClick(camera, position, view));
    }

    private void onCameraClick(LiveCamera camera, int position, View view) {
        // Taps on cameras with any other Status do nothing.
        if (camera.Status == 1) {
            MessageEvent event = new MessageEvent(20020);
            // The event carries the old selection, read before selectedPosition is overwritten: a
            // tap moving from row 2 to row 5 posts 2, then stores 5.
            event.setMessageCount(selectedPosition);
            EventBus.getDefault().post(event);
            selectedPosition = position;
            ((VideoLessonMainActivity) context).setSelectedCamera(camera);
            presenter.requestPlay(camera.LiveUrl, camera.Name, camera.CameraId);
        }
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    /**
     * Unlike a tap, this sets selectedPosition to 0 before posting, so its event always carries 0,
     * and it skips the Status check; a null or empty list does nothing.
     */
    public void selectFirstCamera() {
        if (cameras != null && cameras.size() != 0) {
            selectedPosition = 0;
            LiveCamera camera = cameras.get(0);
            MessageEvent event = new MessageEvent(20020);
            event.setMessageCount(selectedPosition);
            EventBus.getDefault().post(event);
            ((VideoLessonMainActivity) context).setSelectedCamera(camera);
            presenter.requestPlay(camera.LiveUrl, camera.Name, camera.CameraId);
        }
    }
}
