package com.syderio.teacher.model.bean;

/**
 *  教师乘车线路
 */

public class MyStation {

    /**
     * 巴士名字
     */
    public String Name;

    /**
     *巴士绑定的站牌名字
     */
    public String StationName;
    /**
     *经度
     */
    public Double Lon;
    /**
     *纬度
     */
    public Double Lat;
    /**
     *车牌号
     */
    public String CarNumber;
    /**
     *司机
     */
    public String Driver;
    /**
     *电话
     */
    public String CellPhone;
    /**
     *巴士ID
     */
    public String BusId;


}
