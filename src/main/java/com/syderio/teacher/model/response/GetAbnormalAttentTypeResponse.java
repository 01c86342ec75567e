/*
 * Wraps a code and a message around a single AbnormalAttentTypeData value.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AbnormalAttentTypeData;

import java.io.Serializable;

public class GetAbnormalAttentTypeResponse implements Serializable {

    public int code;
    public String msg;
    public AbnormalAttentTypeData data;


}
