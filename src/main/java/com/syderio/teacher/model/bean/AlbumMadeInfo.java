package com.syderio.teacher.model.bean;

public class AlbumMadeInfo {

    public boolean selected;
    /**
     * "TaskId": "任务id"
     * "TempId": "模版id"
     * "TempName": "模版名称"
     * "TempImg": "模版图片路径"
     */

    public String TaskId;
    public String TempId;
    public String TempName;
    public String TempImg;
    public int State;

    public String StarTime;  //开始时间
    public String EndTime;  // 结束时间

    /**
     * PhoStar and PhoEnd are Strings, so a numeric y coordinate must be parsed before use.
     */
    public String PhoStar;  //图片开始y 坐标
    public String PhoEnd;  // 图片结束y 坐标
}
