/*
 * Shows one type of chat group conversation in a pull-to-refresh list, driven by a
 * ChatGroupListPresenter that owns the adapter and the loaded groups. The group type comes from
 * the fragment arguments in initView, and every presenter call passes it along, so one class can
 * serve several tabs. Reloads start from three places: the swipe gesture, the IM conversation
 * listener (added in initView, removed in onDestroy) and EventBus events (registered in onStart,
 * unregistered in onDestroy). The view interface methods hand the presenter the SwipeRefreshLayout
 * and RecyclerView it fills.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.mvp.presenter.ChatGroupListPresenter;
import com.syderio.teacher.mvp.view.ChatGroupListView;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventUpdateGroup;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupListFragment extends BaseFragment<ChatGroupListView, ChatGroupListPresenter>
        implements ChatGroupListView {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * -99 is the fallback when the argument is missing. It matches none of the types 1 to 4 tested
     * below, so such a fragment never does an initial or event-driven first load.
     */
    private int groupType = -99;

    /**
     * The pull-to-refresh path goes through refreshGroups, while the listener and event paths use
     * fetchGroups.
     */
    private void reloadConversations() {
        presenter.refreshGroups(groupType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Read with the key "ChatGroypType" exactly as spelled, so a caller that stores the type
        // under any other key leaves it at -99. getArguments() must be non-null here or this line
        // throws.
        groupType = getArguments().getInt("ChatGroypType", -99);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(() -> {
            reloadConversations();
        });
        // The adapter is set up before the listener is added, so callbacks that call fetchGroups
        // only arrive after initAdapter has run.
        presenter.initAdapter();
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);

        // Only type 3 loads at once, with fetchGroups(true, ...). Types 1, 2 and 4 wait for their
        // event code in onMessageEvent.
        if (groupType == 3) {
            presenter.fetchGroups(true, groupType);
        }
    }

    @Override
    protected ChatGroupListPresenter createPresenter() {
        // The cast requires the hosting activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        return new ChatGroupListPresenter((BaseActivity) getActivity());
    }

    /**
     * Returns whatever the presenter reports for this fragment's group type, and false while no
     * presenter exists.
     */
    public boolean hasConversations() {
        if (presenter != null) {
            return presenter.hasUnreadOfType(groupType);
        }
        return false;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    /**
     * Each of the three change callbacks refetches this type with fetchGroups(false, ...), and the
     * three sync callbacks do nothing. The field is final, so the instance added in initView is
     * the same one removed in onDestroy.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onSyncServerStart() {
        }

        @Override
        public void onSyncServerFinish() {
        }

        @Override
        public void onSyncServerFailed() {
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            presenter.fetchGroups(false, groupType);
        }

        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            presenter.fetchGroups(false, groupType);
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            presenter.fetchGroups(false, groupType);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the exact listener instance added in initView, so later conversation changes
        // stop reaching this fragment.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        // Guarded because registration only happens in onStart, which may not have run before
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Each event code belongs to one group type; that list is only loaded while it is still empty.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // For example, event 20056 in a fragment with groupType 2 and an empty presenter.groups
        // leads to fetchGroups(true, 2), while the same event in a type 1 fragment does nothing.
        // Any exception thrown while handling the event is caught and ignored.
        try {
            switch (messageEvent.getMessage()) {
                case 20055:
                    if (groupType == 1) {
                        if (presenter.groups == null || presenter.groups.size() == 0) {
                            presenter.fetchGroups(true, groupType);
                        }
                    }
                    break;
                case 20056:
                    if (groupType == 2) {
                        if (presenter.groups == null || presenter.groups.size() == 0) {
                            presenter.fetchGroups(true, groupType);
                        }
                    }
                    break;
                case 20057:
                    if (groupType == 3) {
                        if (presenter.groups == null || presenter.groups.size() == 0) {
                            presenter.fetchGroups(true, groupType);
                        }
                    }
                    break;
                case 20157:
                    if (groupType == 4) {
                        if (presenter.groups == null || presenter.groups.size() == 0) {
                            presenter.fetchGroups(true, groupType);
                        }
                    }
                    break;

            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops repeated onStart calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateGroup messageEventUpdateGroup) {
        // Passes the event's list straight to the presenter, and exceptions are ignored as in the
        // other handler.
        try {
            presenter.onConversationsChanged(messageEventUpdateGroup.getList());
        } catch (Exception ex) {
        }
    }
}
