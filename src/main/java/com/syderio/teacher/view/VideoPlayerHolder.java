/*
 * Exposes a StandardVideoController and a helper typed as the app's CommentActionListener.
 */
package com.syderio.teacher.view;

import com.dueeeke.videocontroller.StandardVideoController;

import com.syderio.teacher.util.CommentActionListener;

/**
 * 用于视频播放的 ViewHolder 接口
 */
public interface VideoPlayerHolder {
    StandardVideoController getVideoController();

    CommentActionListener getPlayerHelper();
}
