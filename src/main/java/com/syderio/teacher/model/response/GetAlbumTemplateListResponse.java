/*
 * Wraps a code and a message around a list of AlbumModeBean entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumModeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAlbumTemplateListResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<AlbumModeBean> data;

}
