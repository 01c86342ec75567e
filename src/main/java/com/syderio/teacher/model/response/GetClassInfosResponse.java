/*
 * Holds a reply listing classes, each as a GetClassInfosBean with a name, an id string and a
 * student count.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetClassInfosResponse implements Serializable {

    /**
     * 代码
     */
    public int code;

    /**
     * 消息
     */
    public String msg;

    /**
     * 数据
     */
    public List<GetClassInfosBean> data;


    /**
     * Static and serializable, so entries can be built on their own without an enclosing response
     * instance.
     */
    public static class GetClassInfosBean implements Serializable {
        public String Name;
        public String ID;
        public int StudentCount;
    }
}
