/*
 * Carries one page of RankHistoryDetailBean entries: code and msg, plus data holding Total, the
 * PageIndex and the entries themselves.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.RankHistoryDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageRankHistoryScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetPageRankHistoryScoreData data;

    public class GetPageRankHistoryScoreData {
        public int Total;
        public int PageIndex;
        public ArrayList<RankHistoryDetailBean> ListObj;
    }
}
