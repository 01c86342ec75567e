/*
 * Carries a message type with one of two payloads: a GetScoreResponse.GetScoreData or a list of
 * RankDetailBean. Each constructor sets only its own payload and leaves the other null, so which
 * getter returns data depends on the constructor used.
 */
package com.syderio.teacher.model.bean;

import com.syderio.teacher.model.response.GetScoreResponse;

import java.util.ArrayList;

public class MessageEventRank {


    private int  messageType;
    private ArrayList<RankDetailBean> arrayList;

    public ArrayList<RankDetailBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<RankDetailBean> arrayList) {
        this.arrayList = arrayList;
    }

    private GetScoreResponse.GetScoreData data;
    /**
     * Leaves arrayList null.
     */
    public MessageEventRank(int  messageType, GetScoreResponse.GetScoreData data) {
        this.messageType = messageType;
        this.data = data;
    }

    public GetScoreResponse.GetScoreData getData() {
        return data;
    }

    public void setData(GetScoreResponse.GetScoreData data) {
        this.data = data;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Keeps the given list reference rather than a copy, and leaves data null.
     */
    public MessageEventRank(int  messageType, ArrayList<RankDetailBean> arrayList) {
        this.messageType = messageType;
        this.arrayList = arrayList;
    }



}
