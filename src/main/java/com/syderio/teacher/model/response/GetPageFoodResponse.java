/*
 * Carries one page of cookbook entries: code and msg, plus data holding Total, the PageIndex and
 * CookBookModel items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CookBookModel;

import java.io.Serializable;
import java.util.List;

public class GetPageFoodResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageFoodData data;

    public class GetPageFoodData implements Serializable {
        public int Total;
        public int PageIndex;
        public List<CookBookModel> ListObj;
    }

}
