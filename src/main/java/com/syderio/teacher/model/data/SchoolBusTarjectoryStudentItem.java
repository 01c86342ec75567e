/*
 * Adds isFirst and isEnd flags, both false until set, to BusRecordForBusTrackBean.
 */
package com.syderio.teacher.model.data;

import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;

public class SchoolBusTarjectoryStudentItem extends BusRecordForBusTrackBean {

    public boolean isFirst = false;
    public boolean isEnd = false;
}
