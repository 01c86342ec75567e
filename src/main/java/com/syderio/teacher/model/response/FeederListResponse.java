/*
 * Wraps a code and a message around a Total count and a ListObj list of Feeder items.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.data.Feeder;

import java.io.Serializable;
import java.util.List;

public class FeederListResponse implements Serializable {
    public int code;
    public String msg;
    public FeederDatas data;

    public class FeederDatas implements Serializable {
        public int Total;
        public List<Feeder> ListObj;
    }
}
