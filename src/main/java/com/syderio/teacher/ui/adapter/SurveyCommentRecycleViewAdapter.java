/*
 * Binds task comments into rows showing the commenter's name, the comment text, a formatted time,
 * an avatar and an optional media thumbnail. convert fills each row and wires the media frame to
 * openMedia. openMedia plays a video full screen or opens the single image in a preview, depending
 * on the file type of the path. The draggable and load-more modules come from the quick-adapter
 * library.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.TaskComment;
import com.syderio.teacher.ui.activity.VideoViewFullScreenActivity;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class SurveyCommentRecycleViewAdapter extends BaseQuickAdapter<TaskComment, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    public SurveyCommentRecycleViewAdapter(List<TaskComment> data) {
        super(R.layout.item_survey_task_comment_recycleview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskComment item) {
        // With a null item the row keeps whatever its recycled views last showed.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name,   item.UserName);
        helper.setText(R.id.tv_content, item.Content);
        helper.setText(R.id.tv_time, DateUtils3.formatTime(item.CreateTime));
        //刷新头像
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 2, 0, (ImageView) helper.getView(R.id.iv_head), R.drawable.ic_01e6);

        // The media frame shows only when the comment has a file path; otherwise it is hidden
        // entirely.
        if (!StringUtils.isEmpty(item.FilePath)) {
            helper.setGone(R.id.frame, false);
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.FilePath, 0), 2, 0, (ImageView) helper.getView(R.id.iv_media), R.drawable.default_picture);
        } else {
            helper.setGone(R.id.frame, true);
        }

        String filePath = item.FilePath;
        // A one-element list is built on each bind, because the image preview takes a list and an
        // index.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(createLocalMedia(filePath));
        //用于处理视频
        final LocalMedia newMedia = createLocalMedia(filePath);
        // The play icon is hidden only when a path exists and is not a video. With an empty path
        // it is set visible, but it sits inside the frame that is already gone.
        if (!StringUtils.isEmpty(FileUtils2.getMediaPath(newMedia)) && !FileTypeUtils.isVideo(FileUtils2.getMediaPath(newMedia))) {
            helper.setGone(R.id.iv_play, true);
        }else {
            helper.setVisible(R.id.iv_play, true);
        }
        // Each bind replaces the click listener, so a recycled frame opens this comment's media.
        helper.getView(R.id.frame).setOnClickListener(view -> {
            openMedia(newMedia, selectList, view);
        });
    }


    /**
     * All five path fields get the same resolved URL, so it is present whichever field the preview
     * or path helpers read. An empty path returns a bare LocalMedia, whose media path is then
     * empty.
     */
    private LocalMedia createLocalMedia(String path) {
        LocalMedia localMedia = new LocalMedia();
        if (StringUtils.isEmpty(path)) {
            return localMedia;
        }
        localMedia.setPath(ImageLoader.getImageUrl(path, 0));
        localMedia.setRealPath(ImageLoader.getImageUrl(path, 0));
        localMedia.setCompressPath(ImageLoader.getImageUrl(path, 0));
        localMedia.setOriginalPath(ImageLoader.getImageUrl(path, 0));
        localMedia.setCutPath(ImageLoader.getImageUrl(path, 0));
        return localMedia;
    }

    private void openMedia(LocalMedia media, ArrayList selectList, View view) {
        // Only a non-empty path recognised as video goes to the full-screen player, with local
        // false and the resolved url. Everything else, including an empty path, falls through to
        // previewing index 0 of the list.
        if (!StringUtils.isEmpty(FileUtils2.getMediaPath(media))) {
            if (FileTypeUtils.isVideo(FileUtils2.getMediaPath(media))) {
                Intent intent = new Intent(getContext(), VideoViewFullScreenActivity.class);
                intent.putExtra("local", false);
                intent.putExtra("url", MediaPathUtil.getPath(media));
                getContext().startActivity(intent);
                return;
            }
        }
        ImagePreviewHelper.preview(getContext(), 0, selectList, false);
    }
}
