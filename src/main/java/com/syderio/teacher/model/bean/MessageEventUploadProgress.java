/*
 * Carries one upload status update: an int message type and an UploadFileInfo, plus either byte
 * counts or a code and message, depending on which constructor built it. The three constructors
 * fill different subsets of fields, and anything not passed keeps its default: sizes read 0, and
 * code, message and errorInfo read null. Every field also has a setter, so an instance can change
 * after it is built. errorInfo is set only through its setter.
 */
package com.syderio.teacher.model.bean;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

/**
 * 视频上传状态
 */

@SuppressWarnings("ALL")
public class MessageEventUploadProgress {
    private int messageType;
    private UploadFileInfo uploadFileInfo;
    private long uploadedSize;
    private long totalSize;
    private String code;
    private String message;
    private String errorInfo;

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Minimal form: both sizes stay 0 and code and message stay null.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
    }

    /**
     * Progress form: both sizes are stored as given, with no check that uploadedSize stays within
     * totalSize.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
        this.uploadedSize = uploadedSize;
        this.totalSize = totalSize;
    }

    /**
     * Status form carrying a code and message; uploadedSize and totalSize stay 0 here.
     */
    public MessageEventUploadProgress(int messageType, UploadFileInfo uploadFileInfo, String code, String message) {
        this.messageType = messageType;
        this.uploadFileInfo = uploadFileInfo;
        this.code = code;
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public UploadFileInfo getUploadFileInfo() {
        return uploadFileInfo;
    }

    public void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
