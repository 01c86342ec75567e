/*
 * Holds a reply listing per-class order figures: paid and unpaid counts with the class id and
 * name.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderClassDatasResponse implements Serializable {


    public int code;
    public String msg;
    public List<GetOrderClassData> data;

    public class GetOrderClassData {

        public int PaidCount;
        public int UnpaidCount;
        public String ClassId;
        public String ClassName;
    }
}
