/*
 * Carries one page of RankDetailBean entries: code and msg, plus data holding Total, the PageIndex
 * and that page's list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.RankDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageRankScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageRankScoreData data;

    public class GetPageRankScoreData {
        public int Total;
        public int PageIndex;
        public ArrayList<RankDetailBean> ListObj;
    }
}
