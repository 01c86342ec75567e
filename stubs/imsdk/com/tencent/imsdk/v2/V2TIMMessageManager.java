// Stand-in for Tencent IM's V2TIMMessageManager (the served imsdk 5.1.62 is older than the API this
// app uses). The IM service can't be had: sent messages are kept in memory for the run, by chat
// (group id, or user id for a one-to-one chat), and history is read back from there.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class V2TIMMessageManager {
    private final Map<String, List<V2TIMMessage>> kept = new HashMap<>();

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    /**
     * Sends to a user (receiver) or a group (groupID): the message is stamped and kept. The SDK's
     * priority, online-only and offline-push arguments are left out.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        message.msgID = UUID.randomUUID().toString();
        message.userID = groupID == null ? receiver : null;
        message.groupID = groupID;
        message.sender = V2TIMManager.getInstance().getLoginUser();
        message.timestamp = System.currentTimeMillis() / 1000;
        List<V2TIMMessage> list;
        synchronized (kept) {
            list = kept.get(groupID != null ? groupID : receiver);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                kept.put(groupID != null ? groupID : receiver, list);
            }
            list.add(message);
        }
        V2TIMManager.getConversationManager().onMessageKept(message, list);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return message.msgID;
    }

    /** The newest count messages of the group, newest first, older than lastMsg when given. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (kept) {
            List<V2TIMMessage> list = kept.get(groupID);
            if (list != null) {
                int end = lastMsg == null ? list.size() : Math.max(list.indexOf(lastMsg), 0);
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(list.get(i));
                }
            }
        }
        callback.onSuccess(result);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        boolean removed;
        synchronized (kept) {
            List<V2TIMMessage> list = kept.get(message.groupID != null ? message.groupID : message.userID);
            removed = list != null && list.remove(message);
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onError(6014, "message not found");
        }
    }
}
