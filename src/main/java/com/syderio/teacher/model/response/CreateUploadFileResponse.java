/*
 * Wraps a code and a message around a single UploadDataBean result.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.UploadDataBean;

import java.io.Serializable;

public class CreateUploadFileResponse implements Serializable {

    public int code;
    public String msg;
    public UploadDataBean data;

}
