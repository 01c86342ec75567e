/*
 * Single-method callback that passes one String to the implementer.
 */
package com.syderio.teacher.view;

/**
 * 接收文本的回调接口
 */
public interface TextListener {
    void onTextReceived(String text);
}
