/*
 * Carries the ids to delete as one String, together with an int type; both are set by the
 * constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

/**
 * TypeDef:删除相册和相片
 */
public class DeletePhotoRequest implements Serializable {

    /**
     * A single String, not a list; this class neither splits nor checks it.
     */
    private String Ids;
    private int Type;

    public DeletePhotoRequest(String ids, int type) {
        Ids = ids;
        Type = type;
    }

    public String getIds() {
        return Ids;
    }

    public int getType() {
        return Type;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public void setType(int type) {
        Type = type;
    }
}
