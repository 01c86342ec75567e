/*
 * Uses the same envelope as the single-file upload response, except that data is a list of
 * UploadDataBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.UploadDataBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateUploadImageResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<UploadDataBean> data;
}
