/*
 * Wraps a list of V2TIMConversation objects from the Tencent IM SDK. It keeps the caller's list
 * reference rather than a copy.
 */
package com.syderio.teacher.model.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;
import java.util.List;

public class MessageEventUpdateGroup implements Serializable {

    private List<V2TIMConversation> list;


    public MessageEventUpdateGroup(List<V2TIMConversation> list) {
        this.list = list;
    }

    public List<V2TIMConversation> getList() {
        return list;
    }

    public void setList(List<V2TIMConversation> list) {
        this.list = list;
    }

}
