/*
 * Holds a reply whose payload is a list of GetMuscListData entries, with code and msg.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.GetMuscListData;

import java.io.Serializable;
import java.util.List;

public class GetMusicListResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetMuscListData> data;

}
