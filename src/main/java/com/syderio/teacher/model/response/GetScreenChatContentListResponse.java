/*
 * Carries code and msg with a plain list of strings as data.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatContentListResponse implements Serializable {
    public int code;
    public String msg;
    public List<String> data;
}
