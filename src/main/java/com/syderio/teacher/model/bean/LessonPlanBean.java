package com.syderio.teacher.model.bean;

public class LessonPlanBean {

    /**
     * Date : 2020-04-14T00:00:00
     * AmContent : 哈哈哈哈
     * PmContent : null
     */

    public String Date;
    public String AmContent;
    /**
     * Either half-day field may be null, as PmContent is in the sample.
     */
    public String PmContent;
}
