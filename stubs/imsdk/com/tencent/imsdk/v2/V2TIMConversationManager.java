// Stand-in for Tencent IM's V2TIMConversationManager (the served imsdk 5.1.62 lacks
// add/removeConversationListener): only the members this app calls. Each chat with messages kept by
// the message manager is a conversation ("group_" + group id or "c2c_" + user id). Listeners hear
// of each change.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** count conversations from position nextSeq on, newest message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>(conversations.values());
        Collections.sort(all, (a, b) -> Long.compare(b.lastMessage.getTimestamp(), a.lastMessage.getTimestamp()));
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to == all.size()));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (conversations.remove(conversationID) != null) {
            callback.onSuccess();
        } else {
            callback.onError(6014, "conversation not found");
        }
    }

    /** Called by the message manager for each kept message. */
    void onMessageKept(V2TIMMessage message, List<V2TIMMessage> chatMessages) {
        String id = message.groupID != null ? "group_" + message.groupID : "c2c_" + message.userID;
        V2TIMConversation conversation = conversations.get(id);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(id, message.groupID, chatMessages);
            conversations.put(id, conversation);
        }
        conversation.lastMessage = message;
        long total = 0;
        for (V2TIMConversation c : conversations.values()) {
            total += c.getUnreadCount();
        }
        List<V2TIMConversation> changed = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(changed);
            } else {
                listener.onConversationChanged(changed);
            }
            listener.onTotalUnreadMessageCountChanged(total);
        }
    }
}
