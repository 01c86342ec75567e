// Stand-in for Tencent IM's V2TIMConversationResult (the served imsdk 5.1.62 is older than the API
// this app uses): one page of the conversation list.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    private final boolean finished;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, boolean finished) {
        this.conversationList = conversationList;
        this.finished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public boolean isFinished() {
        return finished;
    }
}
