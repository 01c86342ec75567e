/*
 * Holds a reply whose payload is one HealthCountData object.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.HealthCountData;

import java.io.Serializable;

public class GetHealthCountResponse implements Serializable {
    public int code;
    public String msg;
    public HealthCountData data;
}
