/*
 * Serializable response wrapper with an int code, a message and a data payload.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class UpdateAppBeanTemp implements Serializable{

    public int code;
    public String msg;
    public  data data;


    /**
     * Non-static inner class named data: each instance keeps a reference to its outer object, and
     * the field of the same name holds it.
     */
    public class data implements Serializable {
        /**
         * 0:强制更新 1：普通更新 2：无新版本
         */
        public  int IsForced;
        public String VERSIONNUMBER;
        public int APPSIZE;
        public String UPDATELOG;
        public String APPURL;
        public String CREATETIME;
        public int VERSONCODE;

    }
}
