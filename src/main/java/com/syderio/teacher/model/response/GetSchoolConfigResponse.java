/*
 * Carries code and msg with a single AlbumConfig object as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.AlbumConfig;

import java.io.Serializable;

public class GetSchoolConfigResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumConfig data;
}
