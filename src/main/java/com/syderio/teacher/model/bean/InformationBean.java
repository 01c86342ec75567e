/*
 * Holds a summary of one information item. The three counts are boxed Long, so each is null, not
 * 0, until set.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {
    public String ID;
    public String Title;
    public String Description;
    public String PreviewImgPath;
    public String WriterName;
    public Long ReadCount ;
    public Long LikedCount;
    public  Long ReportedCount;
}
