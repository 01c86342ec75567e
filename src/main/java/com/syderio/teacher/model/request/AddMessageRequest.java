/*
 * Serializable request for publishing a message: targeting and confirmation codes, class and
 * approver ids, a title, cover and link, a music path, and the body as a list of MessageItemBean
 * items shaped like the example in the class comment. It also holds two upload lists and a
 * local-file flag that the full constructor does not set; these are filled through their setters.
 * The no-arg constructor allows the request to be built step by step with setters alone.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.MessageItemBean;
import com.syderio.teacher.model.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddMessageRequest implements Serializable {
    /**
     * "ConType":0,
     * "URL":"",
     * "TargetType":0,
     * "ConfirmType":0,
     * "ClassId":"",
     * "CoverUrl":"",
     * "ApprovalUserId":"",
     * "Titel":"",
     * "Content":[{"Type":0,"Data":"答倍答倍答倍答倍答倍答倍"},
     * {"Type":1,"Data":"233064d4e2464cff8a2afd277f63098f\/16fd5709c8ac42059215decd6bfd562d.jpg"},
     * {"Type":2,"Data":"98b6eb90ee44482b869888085f4fed56\/f344a9b465d14e1f81a7fe66083c8efa.jpg","Length":"5","Size":"6"},
     * {"Type":3,"Data":"bc6604260995441985bcae02a8acf5cc\/983110e0590a4846ab047ff7170b90df.mp4"},
     * {"Type":4,"ImgUrl":"","Titel":"","Url":""} ]}
     */

    private int ConType;
    private String URL;
    private int TargetType;
    private int ConfirmType;
    private String ClassId;
    private String CoverUrl;
    private String ApprovalUserId;
    private String Titel;
    /**
     * Held by reference: the constructor and setContent store the caller's list itself, so later
     * changes to that list show up in this request.
     */
    private ArrayList<MessageItemBean> Content;
    private String MusicPath;
    private ArrayList<UploadDataBean> uploadDataPic;//上传图片
    private ArrayList<UploadDataBean> uploadDataVideo;//上传视频
    /**
     * Defaults to false; only setLocalFile changes it, since neither constructor takes it.
     */
    private boolean isLocalFile;

    /**
     * Sets the ten message fields; uploadDataPic, uploadDataVideo and isLocalFile keep their
     * defaults (null, null, false) and must be set afterwards if needed.
     */
    public AddMessageRequest(int ConType, String URL, int TargetType, int ConfirmType, String ClassId, String CoverUrl,
                             String ApprovalUserId, String Titel, ArrayList<MessageItemBean> Content, String MusicPath) {
        this.ConType = ConType;
        this.URL = URL;
        this.TargetType = TargetType;
        this.ConfirmType = ConfirmType;
        this.ClassId = ClassId;
        this.CoverUrl = CoverUrl;
        this.ApprovalUserId = ApprovalUserId;
        this.Titel = Titel;
        this.Content = Content;
        this.MusicPath = MusicPath;
    }

    /**
     * Leaves every field at its default: ints 0, references null and the flag false.
     */
    public AddMessageRequest() {
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * request.
     */
    public ArrayList<UploadDataBean> getUploadDataPic() {
        return uploadDataPic;
    }

    public void setUploadDataPic(ArrayList<UploadDataBean> uploadDataPic) {
        this.uploadDataPic = uploadDataPic;
    }

    public ArrayList<UploadDataBean> getUploadDataVideo() {
        return uploadDataVideo;
    }

    public void setUploadDataVideo(ArrayList<UploadDataBean> uploadDataVideo) {
        this.uploadDataVideo = uploadDataVideo;
    }

    public int getConType() {
        return ConType;
    }

    public void setConType(int ConType) {
        this.ConType = ConType;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int TargetType) {
        this.TargetType = TargetType;
    }

    public int getConfirmType() {
        return ConfirmType;
    }

    public void setConfirmType(int ConfirmType) {
        this.ConfirmType = ConfirmType;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String CoverUrl) {
        this.CoverUrl = CoverUrl;
    }

    public String getApprovalUserId() {
        return ApprovalUserId;
    }

    public void setApprovalUserId(String ApprovalUserId) {
        this.ApprovalUserId = ApprovalUserId;
    }

    public String getTitel() {
        return Titel;
    }

    public void setTitel(String Titel) {
        this.Titel = Titel;
    }

    public ArrayList<MessageItemBean> getContent() {
        return Content;
    }

    public void setContent(ArrayList<MessageItemBean> Content) {
        this.Content = Content;
    }

    public String getMusicPath() {
        return MusicPath;
    }

    public void setMusicPath(String MusicPath) {
        this.MusicPath = MusicPath;
    }

    /**
     * Boolean accessors follow the is/set pattern, so the isLocalFile field is read through
     * isLocalFile() and written through setLocalFile().
     */
    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setLocalFile(boolean isLocalFile) {
        this.isLocalFile = isLocalFile;
    }

}
