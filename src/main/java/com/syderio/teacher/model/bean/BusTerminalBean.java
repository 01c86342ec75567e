/*
 * One vehicle terminal record: car number, name, driver and contact, SIM and serial numbers,
 * terminal id and an int Status.
 */
package com.syderio.teacher.model.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class BusTerminalBean implements Serializable {

    /**
     * Name : 测试车辆 85
     * CarNo :
     * Driver : 测试司机 87
     * DriverCellphone :
     * SimNo :
     * SerialNumber :
     * TerminalId : 1dab05a6a6a7449c998eb2a5b93ff04a
     * Status : 24
     */

    public String CarNo;
    public String Name;
    public String Driver;
    public String DriverCellphone;
    public String SimNo;
    public String SerialNumber;
    public String TerminalId;
    public int Status;

    /**
     * Returns CarNo, so any widget that shows this object as text shows the car number. When CarNo
     * is empty, as in the sample, the label is empty.
     */
    @Nullable
    @Override
    public String toString() {
        return CarNo;
    }
}
