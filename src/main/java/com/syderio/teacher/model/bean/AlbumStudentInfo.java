/*
 * A student's album status: the photo count needed, purchases and which album is linked.
 */
package com.syderio.teacher.model.bean;

public class AlbumStudentInfo {
    /**
     * StudentId : ""
     * StudentImg : ""
     * StudentName : ""
     * State : 01
     * BuyCount : 0
     * ClassName : ""
     * AlbumId : ""
     * NeedPhotoCount : 0
     */

    public String StudentId;
    public String StudentImg;
    public String StudentName;
    /**
     * State is an int, so a sample value such as 01 arrives as 1.
     */
    public int State;
    public int BuyCount;
    public String ClassName;
    public String AlbumId;
    public int NeedPhotoCount;
}
