/*
 * One row of a chat list, holding either a single user (UserId, NickName, FaceImgPath, State) or a
 * group (groupId, name, avatar, type and its display name). Both kinds share the last message, the
 * last time strings, the unread count and the UI flags. Each of the two constructors fills one
 * kind, and the rest is set through the plain getters and setters. ChatGroupConverBean extends
 * this class, and ChatGroupListForBabyBean holds lists of it.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class ChatGroupListBean implements Serializable {

    private String UserId;
    private String NickName;
    private String FaceImgPath;
    /**
     * Only reachable through getState and setState. No constructor sets it, so it is 0 until
     * assigned.
     */
    private int State;


    /**
     * 群组相关信息
     */
    private String groupId; // 群ID
    private String groupName; // 群名称
    private String groupUrl; //群头像
    private String lastMsg;  //最新消息
    /**
     * Both time fields are strings. lastTime is the value for display and lastTimeOrigin is the
     * raw one, so sort by lastTimeOrigin rather than by the display string.
     */
    private String lastTime;  //最近时间戳
    private String lastTimeOrigin;  //原始时间戳
    private String groupTypeName;  //群类型名称
    private int groupType; //群类型

    /**
     * A long, so a large unread count does not overflow.
     */
    private long unReadCount;//未读条数
    // 是否已请求完头像
    private boolean isRequestApi;
    /**
     * Accessor names follow the JavaBean boolean pattern, so a bean-based tool sees the property
     * created rather than IsCreated. The same holds for showType and parentsShutUp.
     */
    public boolean isCreated() {
        return IsCreated;
    }

    public void setCreated(boolean created) {
        IsCreated = created;
    }

    /**
     * Declared after its accessors. No constructor sets it, so it is false until setCreated is
     * called.
     */
    private boolean IsCreated;

    public boolean isShowType() {
        return isShowType;
    }

    public void setShowType(boolean showType) {
        isShowType = showType;
    }

    /**
     * Both constructors set this from their last boolean argument, so the flag depends on which
     * kind of row was built.
     */
    private boolean isShowType;

    /**
     * UI selection state with no constructor argument; it is false until setChecked is called.
     */
    private boolean isChecked;

    /**
     * No constructor sets this; it changes only through setParentsShutUp.
     */
    private boolean IsParentsShutUp;

    public boolean isParentsShutUp() {
        return IsParentsShutUp;
    }

    public void setParentsShutUp(boolean parentsShutUp) {
        IsParentsShutUp = parentsShutUp;
    }

    /**
     * No-arg form that leaves every field at its default, for code that fills a row field by
     * field.
     */
    public ChatGroupListBean() {
    }

    /**
     * Group row: every group field plus the unread count and both flags are taken as given.
     * UserId, NickName, FaceImgPath and State stay at their defaults.
     */
    public ChatGroupListBean(String groupId, String groupName, String groupUrl, String lastMsg, String lastTime, String lastTimeOrigin, String groupTypeName, int groupType, boolean showType, long unReadCount, boolean isRequestApi) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupUrl = groupUrl;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        this.lastTimeOrigin = lastTimeOrigin;
        this.groupTypeName = groupTypeName;
        this.groupType = groupType;
        // The argument is named showType but is stored in isShowType.
        this.isShowType = showType;
        this.unReadCount = unReadCount;
        this.isRequestApi = isRequestApi;
    }

    /**
     * User constructor; it sets UserId, NickName, FaceImgPath, unReadCount, isRequestApi and isShowType, while
     * the group fields keep their defaults.
     */
    public ChatGroupListBean(String userId, String nickName, String faceImgPath, long unReadCount, boolean isRequestApi, boolean isShowType) {
        UserId = userId;
        NickName = nickName;
        FaceImgPath = faceImgPath;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
        this.unReadCount = unReadCount;
        this.isRequestApi = isRequestApi;
        this.isShowType = isShowType;
    }


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getFaceImgPath() {
        return FaceImgPath;
    }

    public void setFaceImgPath(String faceImgPath) {
        FaceImgPath = faceImgPath;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isRequestApi() {
        return isRequestApi;
    }

    public void setRequestApi(boolean requestApi) {
        isRequestApi = requestApi;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getLastTimeOrigin() {
        return lastTimeOrigin;
    }

    public void setLastTimeOrigin(String lastTimeOrigin) {
        this.lastTimeOrigin = lastTimeOrigin;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * State is an int for the user row. Its codes are not defined in this class.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
