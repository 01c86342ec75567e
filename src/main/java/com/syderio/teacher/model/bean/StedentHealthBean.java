package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * The state fields are ints with no codes given here. Temperature starts at 0.0, which cannot be
 * told apart from a reading that was never set.
 */
public class StedentHealthBean implements Serializable{

    public String Id;
    //学生id
    public String StudentId;
    public String StudentName;
    //班级名称
    public String ClassName;
    public String CameraId;
    //设备名称
    public String CameraName;
    //类型 0:晨检 1：抽检
    public int Type;
    //记录时间
    public String RecordTime;
    //体温
    public double Temperature;
    //温度状态
    public int TemperatureState;
    //口腔状态
    public int MouthState;
    public String MouthImg;
    //手指状态
    public int HandState;
    public String HandImg;
    //外伤
    public String TraumaImg;
    //其他
    public String Others;
}
