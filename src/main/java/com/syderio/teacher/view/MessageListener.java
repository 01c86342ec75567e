/*
 * Single-method callback that hands one String message to the implementer.
 */
package com.syderio.teacher.view;

/**
 * 通用的消息监听接口，用于传递字符串消息
 */
public interface MessageListener {
    void showMessage(String msg);
}
