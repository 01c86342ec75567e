package com.syderio.teacher.model.bean;

/**
 * State starts at 0, which by its note means the day cannot be filled in.
 */
public class SurveyDay {
    public String  Date ;//  月日
    //0:不可填写 1：填写过了 2：可填写但是未填写
    public int State ;

}
