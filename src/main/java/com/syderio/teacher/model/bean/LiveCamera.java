package com.syderio.teacher.model.bean;

public class LiveCamera {

    /**
     * CameraId : CA02DD50E
     * ClassId : ff002e39-9836-41ed-a676-adca4abee02e
     * ClassName : 大五班
     * Name : 大五班-摄像头2
     * Status : 0
     * ViewLevel : 1
     */

    public String CameraId;
    public String ClassId;
    public String ClassName;
    public String Name;
    /**
     * LiveUrl, Mac, SerialNumber and localPath are not in the sample and may stay null.
     */
    public String LiveUrl;
    public String Mac;
    public String SerialNumber;
    public int Status;
    public int ViewLevel;
    public String localPath;
}
