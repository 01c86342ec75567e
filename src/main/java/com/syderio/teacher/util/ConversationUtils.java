package com.syderio.teacher.util;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventUpdateGroup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The instant-messaging session of the logged-in teacher. isLoggedIn, isLogin and isImReady are
 * the same state under the names the screens read; all are updated together. isImLoading is true
 * while a login is running and isImError after the last login failed. isConnected tells whether
 * the IM connection is up (the chat list shows its "no network" banner while it is false); each
 * login result and logout posts it as MessageEvent 20060 (up) or 20061 (down) for that banner.
 */
public class ConversationUtils {
    public static boolean isLoggedIn = false;
    public static boolean isLogin = false;
    public static boolean isImReady = false;
    public static boolean isImLoading = false;
    public static boolean isImError = false;
    public static boolean isConnected = false;

    /**
     * The user signature of the current IM login.
     */
    public static String userSig;

    /**
     * The IM conversations, loaded at each login and updated by the IM reports, each once, newest
     * report kept. The load and every change are posted as a MessageEventUpdateGroup with this list (the chat group tabs show the unread
     * counts from it), and the total unread count as MessageEvent 20058 (the home badge).
     */
    public static List<V2TIMConversation> conversations = new ArrayList<>();

    /**
     * The result of loadConversations and removeConversation.
     */
    public interface ConversationCallback {
        void onSuccess();

        void onError(int code, String error);
    }

    /**
     * Replaces conversations with the first count conversations of the IM list.
     */
    public static void loadConversations(int count, ConversationCallback callback) {
        V2TIMManager.getConversationManager().getConversationList(0, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(result.getConversationList());
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * Deletes the IM conversation and drops it from conversations.
     */
    public static void removeConversation(String conversationId, ConversationCallback callback) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                for (int i = conversations.size() - 1; i >= 0; i--) {
                    if (conversations.get(i).getConversationID().equals(conversationId)) {
                        conversations.remove(i);
                    }
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * The text of the conversation's last message, "" when it has none or it is not text.
     */
    public static String getLastMsg(V2TIMConversation conversation) {
        if (conversation.getLastMessage() == null || conversation.getLastMessage().getTextElem() == null) {
            return "";
        }
        return conversation.getLastMessage().getTextElem().getText();
    }

    /**
     * The chat-style time of the conversation's last message, "" when it has none.
     */
    public static String getLastTime(V2TIMConversation conversation) {
        if (conversation.getLastMessage() == null) {
            return "";
        }
        return DateUtils3.formatTime(new java.util.Date(conversation.getLastMessage().getTimestamp() * 1000));
    }

    private static final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            onConversationChanged(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            for (V2TIMConversation conversation : conversationList) {
                for (int i = conversations.size() - 1; i >= 0; i--) {
                    if (conversations.get(i).getConversationID().equals(conversation.getConversationID())) {
                        conversations.remove(i);
                    }
                }
                conversations.add(0, conversation);
            }
            EventBus.getDefault().post(new MessageEventUpdateGroup(conversations));
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            EventBus.getDefault().post(new MessageEvent(20058, (int) totalUnreadCount));
        }
    };

    private static void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
        isLogin = loggedIn;
        isImReady = loggedIn;
        isConnected = loggedIn;
        EventBus.getDefault().post(new MessageEvent(loggedIn ? 20060 : 20061));
    }

    /**
     * Fetches a user signature from the server and logs the stored userId in to IM. The callback
     * gets onSuccess after the IM login, or onError for a failed request or login.
     */
    public static void login(V2TIMCallback callback) {
        TeacherApi.getInstance().generateUserSig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code != 200 || response.data == null) {
                        callback.onError(response.code, response.msg);
                        return;
                    }
                    loginWithSig(response.data, callback);
                }, throwable -> callback.onError(-1, throwable.getMessage()));
    }

    /**
     * Keeps a freshly fetched signature and logs the stored userId in to IM with it; a null or
     * empty signature does nothing.
     */
    public static void setUserSig(String sig) {
        if (sig == null || sig.isEmpty()) {
            return;
        }
        loginWithSig(sig, null);
    }

    /**
     * Logs in to IM again with the kept signature. A failed login is tried again after
     * RETRY_DELAY ms while retries remain; the callback (may be null) gets the final result.
     */
    public static void loginIm(int retries, V2TIMCallback callback) {
        if (userSig == null || userSig.isEmpty()) {
            if (callback != null) {
                callback.onError(-1, "no user signature");
            }
            return;
        }
        loginWithSig(userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (retries > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loginIm(retries - 1, callback), RETRY_DELAY);
                } else if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    private static final long RETRY_DELAY = 5000;

    private static void loginWithSig(String sig, V2TIMCallback callback) {
        userSig = sig;
        isImLoading = true;
        V2TIMManager.getInstance().login(SPUtils.getInstance().getString("userId"), sig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                isImLoading = false;
                isImError = false;
                setLoggedIn(true);
                V2TIMManager.getConversationManager().addConversationListener(conversationListener);
                loadConversations(Integer.MAX_VALUE, new ConversationCallback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new MessageEventUpdateGroup(conversations));
                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                isImLoading = false;
                isImError = true;
                setLoggedIn(false);
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * Logs out of IM and forgets the session, so the next chat action logs in again.
     */
    public static void clear() {
        if (isLoggedIn) {
            V2TIMManager.getInstance().logout(null);
        }
        userSig = null;
        isImError = false;
        setLoggedIn(false);
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        conversations.clear();
    }
}
