/*
 * Carries one page of classes: code and msg, plus data holding Total, the PageIndex of this page
 * and its ClassInfoSimple entries.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.ClassInfoSimple;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassFileCountResponse implements Serializable {
    public int code;
    public String msg;
    public SchoolClassData data;

    public class SchoolClassData implements Serializable {
        public int Total;
        public int PageIndex;
        public ArrayList<ClassInfoSimple> ListObj;
    }
}
