/*
 * Wraps a code, message and list of school entries; each entry's toString returns SchoolName, so
 * converting an entry to a string gives the name, or null if it is unset.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserSchoolResponse implements Serializable {
    public String msg;
    public int code;
    public ArrayList<SchoolBean> data;

    public class SchoolBean implements Serializable{
        public String UserId;
        public String SchoolId;
        public String SchoolName;

        @Override
        public String toString() {
            return SchoolName;
        }
    }
}
