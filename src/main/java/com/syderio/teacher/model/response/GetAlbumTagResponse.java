/*
 * Wraps a code, a message and a CustomKeyValue list; unlike its sibling responses it does not
 * implement Serializable.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CustomKeyValue;

import java.util.List;

public class GetAlbumTagResponse {

    public int code;
    public String msg;
    public List<CustomKeyValue> data;

}
