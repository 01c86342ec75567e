/*
 * Shows live cameras in a paged list, each with a name and a cover image. The cover comes from the
 * camera's own localPath, or from a file named after its CameraId in the camera cover directory.
 * When either source is found, the row swaps its placeholder and like icon for the cover and the
 * play icon. The directory listing is taken when the adapter is built and renewed only by
 * refreshLocalFiles.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.util.CacheManager;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.io.File;
import java.util.List;

public class VideoClassroomListAdapter extends BaseQuickAdapter<LiveCamera, BaseViewHolder> implements LoadMoreModule {
    /**
     * Snapshot of the cover directory, so files added later are unseen until refreshLocalFiles
     * runs; listFiles gives null when the directory cannot be listed, which binding checks.
     */
    private File[] localFiles = new File(FileUtils2.getCameraCoverDir()).listFiles();
    public VideoClassroomListAdapter(List<LiveCamera> data) {
        super(R.layout.item_video_classroom_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveCamera liveCamera) {
        // Defaults are set first because a recycled row may still show another camera's cover and
        // icons.
        baseViewHolder.setText(R.id.tv_name, liveCamera.Name)
                .setImageResource(R.id.iv_conver, R.color.color_0178)
                .setGone(R.id.iv_video_like, false)
                .setGone(R.id.iv_play, true);
        if (!StringUtils.isEmpty(liveCamera.localPath)) {
            File cacheFile = new File(liveCamera.localPath);
            if (cacheFile.exists()) {
                CacheManager.getInstance().clear();
                ImageLoader.getInstance().load(getContext(), cacheFile, 2, 0, (ImageView) baseViewHolder.getView(R.id.iv_conver), R.drawable.default_picture);
                baseViewHolder.setGone(R.id.iv_video_like, true).setGone(R.id.iv_play, false);
            }
        }

        if (localFiles != null && localFiles.length > 0) {
            // 遍历本地图片，显示
            for (File f : localFiles) {
                // A match must be named CameraId plus ".jpg", so camera 12 matches "12.jpg"; when
                // both sources exist this load runs after the localPath one.
                if (f != null && f.exists() && f.getName().equals(liveCamera.CameraId + ".jpg")) {
                    CacheManager.getInstance().clear();
                    ImageLoader.getInstance().load(getContext(), f, 2, 0, (ImageView) baseViewHolder.getView(R.id.iv_conver), R.drawable.default_picture);
                    baseViewHolder.setGone(R.id.iv_video_like, true).setGone(R.id.iv_play, false);
                }
            }
        }

    }

    /**
     * Rows use the new listing only when they are bound again.
     */
    public void refreshLocalFiles() {
        localFiles = new File(FileUtils2.getCameraCoverDir()).listFiles();
    }
}
