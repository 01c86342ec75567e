/*
 * Holds a reply with a page of order groups: PageIndex, Total and ListObj, each entry having paid
 * and unpaid counts, a name and three date strings.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderGroupDatasResponse implements Serializable {


    public int code;
    public GetOrderGroupDatas data;
    public String msg;

    public class GetOrderGroupDatas {

        public int PageIndex;
        public int Total;
        public List<ListObjBean> ListObj;

    }

    public class ListObjBean {

        public int PaidCount;
        public int UnpaidCount;
        public String Name;
        /**
         * All three dates are kept as unparsed strings.
         */
        public String CreatedTime;
        public String BeginDate;
        public String EndDate;
    }
}
