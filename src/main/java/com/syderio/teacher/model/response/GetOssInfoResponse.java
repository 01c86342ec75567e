/*
 * Holds a reply whose payload is one OssInfoBean, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.OssInfoBean;

import java.io.Serializable;

public class GetOssInfoResponse implements Serializable {

    public int code;
    public String msg;
    public OssInfoBean data;
}
