package com.syderio.teacher.mvp.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetGroupsResponse;
import com.syderio.teacher.mvp.view.ChatGroupListView;
import com.syderio.teacher.ui.adapter.ChatGroupListFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter of one chat-group tab (ChatGroupListFragment).
 * It loads the groups and teachers of one group type from getGroups, like the other group list
 * presenters, and shows the IM unread count of each row, taken from the last conversation list
 * it was given.
 */
public class ChatGroupListPresenter extends BasePresenter2<ChatGroupListView> {

    /**
     * The adapter wraps this list, so it is refilled in place. Groups come first, then teachers.
     */
    public List<ChatGroupListBean> groups = new ArrayList<>();
    private ChatGroupListFraAdapter adapter = new ChatGroupListFraAdapter(groups);

    /**
     * The last IM conversations received (at first those ConversationUtils holds), applied again
     * after every reload.
     */
    private List<V2TIMConversation> conversations = ConversationUtils.conversations;

    /**
     * Type of the groups in the list, -1 before the first load.
     */
    private int loadedType = -1;

    /**
     * Adapter position of the row waiting for a join response, -1 when none.
     */
    private int pendingPosition = -1;

    public ChatGroupListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void initAdapter() {
        if (getView() == null) return;
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Loads the groups of the type. With showLoading the cancelable loading dialog is shown;
     * refreshes from IM callbacks and the pull gesture load silently.
     */
    public void fetchGroups(boolean showLoading, int type) {
        subscription = TeacherApi.getInstance()
                .getGroups(type, SPUtils.getInstance().getString("schoolId"), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGroupsResponse(type, response), e -> onGroupsError(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Pull-to-refresh: reloads without the dialog; the spinner stops when the answer arrives.
     */
    public void refreshGroups(int type) {
        fetchGroups(false, type);
    }

    /**
     * True when a loaded row of this type has unread messages.
     */
    public boolean hasUnreadOfType(int type) {
        if (type != loadedType) return false;
        for (ChatGroupListBean group : groups) {
            if (group.getUnReadCount() > 0) return true;
        }
        return false;
    }

    /**
     * Takes the new IM conversation list and shows its unread counts on the matching rows.
     */
    public void onConversationsChanged(List<V2TIMConversation> list) {
        conversations = list == null ? new ArrayList<>() : list;
        applyUnreadCounts();
        adapter.notifyDataSetChanged();
    }

    /**
     * Group rows match the conversation's group id; teacher rows match the one-to-one
     * conversation id "c2c_" + user id. Rows without a conversation count 0.
     */
    private void applyUnreadCounts() {
        for (ChatGroupListBean group : groups) {
            long count = 0;
            for (V2TIMConversation conversation : conversations) {
                boolean same = !StringUtils.isEmpty(group.getGroupId())
                        ? group.getGroupId().equals(conversation.getGroupID())
                        : ("c2c_" + group.getUserId()).equals(conversation.getConversationID());
                if (same) {
                    count = conversation.getUnreadCount();
                    break;
                }
            }
            group.setUnReadCount(count);
        }
    }

    private void onGroupsResponse(int type, GetGroupsResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
            return;
        }
        loadedType = type;
        groups.clear();
        if (response.data != null && response.data.Groups != null) {
            for (GetGroupsResponse.GetGroupsBeanInfo info : response.data.Groups) {
                // The row asks to join first unless the group is both created and joined.
                ChatGroupListBean bean = new ChatGroupListBean(info.ID, info.Name,
                        ImageLoader.getImageUrl(info.ImgPath, 0), info.LastMsgContent,
                        StringUtils.isEmpty(info.LastMsgTime) ? "" : DateUtils3.formatTime(info.LastMsgTime),
                        info.LastMsgTimeOrigin, "群", info.Type, false, 0L,
                        !(info.IsCreated && info.IsJoined));
                bean.setParentsShutUp(info.IsParentsShutUp);
                groups.add(bean);
            }
        }
        if (response.data != null && response.data.Teachers != null) {
            for (GetGroupsResponse.GetUserBeanInfo info : response.data.Teachers) {
                groups.add(new ChatGroupListBean(info.UserId, info.NickName + " (教师)",
                        ImageLoader.getImageUrl(info.FaceImgPath, 0), 0L, false, false));
            }
        }
        pendingPosition = -1;
        applyUnreadCounts();
        adapter.notifyDataSetChanged();
    }

    private void onGroupsError(Throwable e) {
        activity.dismissTipDialog();
        activity.showLoadingDialog(ResourceUtils.getString(R.string.toast_begin_chat_fail_message));
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    /**
     * Group rows open the group chat, teacher rows the one-to-one chat. A row still flagged for
     * joining sends the join at the same time; the chat does not wait for it.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatGroupListBean item = (ChatGroupListBean) adapter.getItem(position);
        if (item == null) return;
        boolean isGroup = !StringUtils.isEmpty(item.getGroupId());
        if (item.isRequestApi()) {
            pendingPosition = position;
            joinGroup(isGroup ? item.getGroupId() : item.getUserId());
        }
        if (isGroup) {
            ChatNavigator.startChat(item.getGroupId(), item.getGroupName(), item.isParentsShutUp(), item.getGroupType() == 2, 2, true);
        } else {
            ChatNavigator.startChat(item.getUserId(), item.getNickName(), false, false, 1, true);
        }
    }

    private void joinGroup(String id) {
        TeacherApi.getInstance()
                .addTencentImGroupAndMember(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onJoinResponse(response), e -> ToastUtils.showShort("加入错误点击重试"));
    }

    /**
     * Clears the row's join flag once the server confirms; on failure the next tap joins again.
     */
    private void onJoinResponse(CustomResponse response) {
        if (response.code == 200 && response.data && pendingPosition >= 0 && pendingPosition < groups.size()) {
            groups.get(pendingPosition).setRequestApi(false);
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }
}
