/*
 * Carries a message type plus whichever payload fields its constructor fills: counts, a position,
 * a confirm status, classify and food strings, a PhotoItem or an AlbumBean. Each constructor sets
 * only its own fields and leaves the rest at 0 or null, so the fields that hold meaning depend on
 * which constructor built the event. The content, ApprovalStatus and totalDeleteCount fields are
 * filled only through their setters.
 */
package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.data.PhotoItem;

public class MessageEvent {

    /**
     * Read and written through getMessage and setMessage, not through a getMessageType pair.
     */
    private int  messageType;
    private int messageCount;
    private PhotoItem item ;
    private AlbumBean albumBean ;
    private String classify ;
    private String foodName ;
    /**
     * No constructor takes content; only setContent assigns it.
     */
    private String content ;
    private int messagePosition ;
    private int ApprovalStatus ; //审批状态
    private int ConfirmStatus ; //确认状态
    /**
     * Only setTotalDeleteCount writes this field, and getDeleteCount reads it back.
     */
    private int totalDeleteCount ;

    public int getDeleteCount() {
        return totalDeleteCount;
    }

    public void setTotalDeleteCount(int totalDeleteCount) {
        this.totalDeleteCount = totalDeleteCount;
    }

    public int getConfirmStatus() {
        return ConfirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        ConfirmStatus = confirmStatus;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    /**
     * This setter is the only way to assign ApprovalStatus, since no constructor takes it.
     */
    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public int getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public PhotoItem getItem() {
        return item;
    }

    public void setItem(PhotoItem item) {
        this.item = item;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessage() {
        return messageType;
    }

    public void setMessage(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Every field other than messageType stays at its default: 0 for ints, null for references.
     */
    public MessageEvent(int messageType) {
        this.messageType = messageType;
    }

    public MessageEvent(int messageType, String classify) {
        this.messageType = messageType;
        this.classify = classify;
    }

    public MessageEvent(int messageType, String classify,String foodName) {
        this.messageType = messageType;
        this.classify = classify;
        this.foodName = foodName;
    }

    /**
     * Java chooses overloads by argument type, so (int, int) reaches this constructor and fills
     * messageCount, while (int, String) reaches the classify constructor instead.
     */
    public MessageEvent(int messageType, int messageCount) {
        this.messageType = messageType;
        this.messageCount = messageCount;
    }

    /**
     * For example, new MessageEvent(3, 5, 2) sets messageCount to 5 and messagePosition to 2, and
     * leaves ConfirmStatus at 0.
     */
    public MessageEvent(int messageType, int messageCount,int messagePosition) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
    }

    /**
     * ConfirmStatus can be set at construction only through this four-int form.
     */
    public MessageEvent(int messageType, int messageCount,int messagePosition,int confirmStatus) {
        this.messageType = messageType;
        this.messageCount = messageCount;
        this.messagePosition = messagePosition;
        this.ConfirmStatus = confirmStatus;
    }

    /**
     * A bare null as the second argument matches the String, AlbumBean and PhotoItem constructors
     * alike, so it must be cast to one type to compile.
     */
    public MessageEvent(int messageType, AlbumBean albumBean) {
        this.messageType = messageType;
        this.albumBean = albumBean;
    }

    public MessageEvent(int messageType, PhotoItem item) {
        this.messageType = messageType;
        this.item = item;
    }
}
