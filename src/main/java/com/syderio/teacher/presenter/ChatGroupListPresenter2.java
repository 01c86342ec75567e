/*
 * Presenter behind a chat list screen with three collapsible sections (all groups, joined groups,
 * other groups), each backed by its own list and adapter. Expanding an empty section calls
 * loadGroups with that section's type, and onGroupsResponse passes the result to bindGroups, which
 * fills the matching list and shows the section. Tapping an item that needs a join call records
 * its position and section in selectedPosition and requestType, and calls joinGroup.
 * onJoinResponse then uses those two fields to update that row. setupViews must run first, because
 * it attaches the adapters and click listeners that the rest of the flow relies on.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetGroupsResponse;
import com.syderio.teacher.view.ListTabViews;
import com.syderio.teacher.ui.adapter.ChatGroupListForBabyFraChildAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LogUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatGroupListPresenter2 extends BasePresenter2<ListTabViews> {

    // 日志 TAG
    private String tag = ChatGroupListPresenter2.class.getSimpleName();

    // 选中的下标
    private int selectedPosition = -1;

    // 请求类型
    private int requestType = -1;

    // 所有群组
    public List<ChatGroupListBean> allGroups = new ArrayList<>();

    // 加入的群组
    public List<ChatGroupListBean> joinedGroups = new ArrayList<>();

    // 其他群组
    public List<ChatGroupListBean> otherGroups = new ArrayList<>();

    // 所有群适配器
    private ChatGroupListForBabyFraChildAdapter allGroupsAdapter = new ChatGroupListForBabyFraChildAdapter(allGroups, false);

    // 加入的群适配器
    private ChatGroupListForBabyFraChildAdapter joinedGroupsAdapter = new ChatGroupListForBabyFraChildAdapter(joinedGroups, false);

    // 其他群适配器
    private ChatGroupListForBabyFraChildAdapter otherGroupsAdapter = new ChatGroupListForBabyFraChildAdapter(otherGroups, false);

    /**
     * 构造函数
     * @param activity
     */
    public ChatGroupListPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * 已加入群组 Item点击事件
     * @param adapter
     * @param view
     * @param position
     */
    private void onJoinedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception from the cast or from the click handling is logged here, so a failing item
        // never escapes the RecyclerView click listener.
        try {
            ChatGroupListBean group = (ChatGroupListBean) adapter.getItem(position);
            // requestType is set only for items that still need a join call. onJoinResponse reads
            // it to find which adapter holds the tapped row; 2 means the joined-groups adapter.
            if (group.isRequestApi()) {
                requestType = 2;
            }
            handleItemClick(group, position);
        } catch (Exception e) {
            LogUtils2.logError(tag, e);
        }
    }

    /**
     * 其他 Item点击事件
     * @param adapter
     * @param view
     * @param position
     */
    private void onOtherItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean group = (ChatGroupListBean) adapter.getItem(position);
            if (group.isRequestApi()) {
                requestType = 3;
            }
            handleItemClick(group, position);
        } catch (Exception e) {
            LogUtils2.logError(tag, e);
        }
    }

    /**
     * 加入群组响应
     * @param response
     */
    private void onJoinResponse(CustomResponse response) {

        // Only one pending join is tracked, because selectedPosition and requestType are single
        // fields. A second join click before this response arrives replaces both values.
        int code = response.code;

        activity.dismissTipDialog();

        // A non-200 response returns without clearing selectedPosition or requestType, so they
        // keep their values until the next successful join or the next join click.
        if (code != 200) {
            return;
        }
        boolean userInfo = response.data;
        // selectedPosition >= 0 ensures a click recorded a row. For example, with requestType 1
        // and selectedPosition 4, row 4 of the all-groups list gets setRequestApi(false) and only
        // that row is redrawn.
        if (userInfo && selectedPosition >= 0) {

            // 所有群请求来的
            if(requestType == 1) {
                allGroupsAdapter.getData().get(selectedPosition).setRequestApi(false);
                allGroupsAdapter.notifyItemChanged(selectedPosition);

            // 已加入请求来的
            } else if(requestType == 2) {
                joinedGroupsAdapter.getData().get(selectedPosition).setRequestApi(false);
                joinedGroupsAdapter.notifyItemChanged(selectedPosition);

            // 其他请求来的
            } else if(requestType == 3) {
                otherGroupsAdapter.getData().get(selectedPosition).setRequestApi(false);
                otherGroupsAdapter.notifyItemChanged(selectedPosition);
            }

            // Both markers are reset after a handled success, so a later stray response cannot
            // touch a row.
            selectedPosition = -1;
            requestType = -1;
        }
    }

    /**
     * 加入群组
     * @param id
     */
    private void joinGroup(String id) {

        // Joins by the given id on an io thread and handles the result on the main thread. A
        // failure only shows a short toast and does not reset the selection markers.
        TeacherApi.getInstance()
                .addTencentImGroupAndMember(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onJoinResponse(response),
                        e -> ToastUtils.showShort("加入错误点击重试")
                );
    }

    /**
     * 绑定列表数据
     * @param groups 群组列表
     * @param teacher 老师列表
     * @param requestType 请求类型
     */
    private void bindGroups(ArrayList<GetGroupsResponse.GetGroupsBeanInfo> groups, ArrayList<GetGroupsResponse.GetUserBeanInfo> teacher, int requestType) {

        // Every section's views are checked, not just those for requestType, so binding is skipped
        // entirely if any of the three sections is missing a view.
        if (getView() == null || getView().getRecyclerView3() == null
                || getView().getTextView() == null || getView().getImageView() == null
                || getView().getRecyclerView() == null || getView().getTextView3() == null
                || getView().getImageView2() == null || getView().getRecyclerView2() == null
                || getView().getTextView2() == null || getView().getImageView3() == null) {
            return;
        }

        try {

            // Rows are first collected into a fresh list and only then copied into the section's
            // list, so a failure partway through leaves the displayed list untouched.
            ArrayList<ChatGroupListBean> chatGroupList = new ArrayList<>();

            for (GetGroupsResponse.GetGroupsBeanInfo info : groups) {

                String lastMsgTime = "";

                // When LastMsgTime is empty the displayed time stays "", and the string is only
                // parsed and formatted when present.
                if (!StringUtils.isEmpty(info.LastMsgTime)) {
                    Date lastMsgTimeObj = TimeUtils.string2Date(info.LastMsgTime);
                    lastMsgTime = DateUtils3.formatTime(lastMsgTimeObj);
                }

                // time keeps the raw LastMsgTimeOrigin value next to the formatted lastMsgTime.
                // Every group row gets the fixed relationship label "群", and its icon URL comes
                // from ImageLoader.getImageUrl with 0 as the second argument.
                String userId = info.ID,
                        groupName = info.Name,
                        icon = ImageLoader.getImageUrl(info.ImgPath, 0),
                        content = info.LastMsgContent,
                        time = info.LastMsgTimeOrigin,
                        relationship = "群";

                long count = 0;

                int type = info.Type;
                boolean selected = false;

                // read becomes false only when the group is both created and joined. IsCreated
                // true with IsJoined false, or IsCreated false, leaves it true.
                boolean read = true;
                if (info.IsCreated) {
                    if (info.IsJoined) {
                        read = false;
                    }
                }

                ChatGroupListBean item = new ChatGroupListBean(userId, groupName, icon, content, lastMsgTime, time, relationship, type, selected, count, read);
                item.setParentsShutUp(info.IsParentsShutUp);

                chatGroupList.add(item);
            }

            // Teacher rows are appended after all group rows. Within a section, group positions
            // therefore come first and teacher rows follow.
            for (GetGroupsResponse.GetUserBeanInfo info : teacher) {

                String userId = info.UserId;
                String userName = info.NickName;
                String icon = ImageLoader.getImageUrl(info.FaceImgPath, 0);

                // Teacher rows use the shorter constructor with a count of 0 and two false flags,
                // and carry no group type or shut-up setting.
                chatGroupList.add(new ChatGroupListBean(userId, userName, icon, 0L, false, false));
            }

            // Uses the requestType parameter, which shadows the field. The value comes from the
            // loadGroups call that produced this response, so it picks the section the data was
            // requested for.
            switch (requestType) {

                case 1:

                    allGroups.clear();
                    allGroups.addAll(chatGroupList);

                    allGroupsAdapter.notifyDataSetChanged();

                    getView().getRecyclerView3().setVisibility(View.VISIBLE);
                    // The header count covers groups and teachers together. For example, 3 groups
                    // plus 2 teachers shows "（5）".
                    getView().getTextView().setText("（" + chatGroupList.size() + "）");
                    // A rotation of 0 marks an expanded section; the toggle methods set -90 when
                    // collapsing.
                    getView().getImageView().setRotation(0.0f);
                    break;

                case 2:

                    joinedGroups.clear();
                    joinedGroups.addAll(chatGroupList);

                    joinedGroupsAdapter.notifyDataSetChanged();

                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getTextView3().setText("（" + chatGroupList.size() + "）");
                    getView().getImageView2().setRotation(0);
                    break;

                case 3:

                    otherGroups.clear();
                    otherGroups.addAll(chatGroupList);

                    otherGroupsAdapter.notifyDataSetChanged();

                    getView().getRecyclerView2().setVisibility(View.VISIBLE);
                    getView().getTextView2().setText("（" + chatGroupList.size() + "）");
                    getView().getImageView3().setRotation(0.0f);
                    break;
            }

        } catch (Exception e) {
            // Any failure while building or binding rows is reported through showLoadingDialog
            // with the chat-failure message string.
            activity.showLoadingDialog(ResourceUtils.getString(R.string.toast_begin_chat_fail_message));
        }
    }

    /**
     * 单项点击事件操作
     * @param group
     * @param position
     */
    private void handleItemClick(ChatGroupListBean group, int position) {
        // Only rows still flagged isRequestApi trigger a join. The position is stored first so
        // that onJoinResponse can find the row later.
        if(group.isRequestApi()) {
            selectedPosition = position;
            // Falls back to the user id when the group id is empty. Teacher rows appear to be the
            // case this covers, since they are built without a group id.
            joinGroup(!StringUtils.isEmpty(group.getGroupId()) ? group.getGroupId() : group.getUserId());
        }
        // Chat is opened right away for every tapped row, without waiting for the join response.
        // The fourth argument is true only when the group type is 2.
        ChatNavigator.startChat(group.getGroupId(), group.getGroupName(), group.isParentsShutUp(), group.getGroupType() == 2, 2, true);
    }

    /**
     * 群组列表响应
     * @param requestType 请求类型
     * @param response
     */
    private void onGroupsResponse(int requestType, GetGroupsResponse response) {

        // The pull-to-refresh spinner is stopped before the response code is checked, so it stops
        // on both success and failure.
        if(getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }

        int code = response.code;

        activity.dismissTipDialog();

        if (code == 200) {

            GetGroupsResponse.GetGroupsBean userInfo = response.data;
            bindGroups(userInfo.Groups, userInfo.Teachers, requestType);
            return;
        }

        // A missing server message falls back to the default request message before
        // ErrorMessageUtil maps the code.
        handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
    }

    /**
     * 群组列表错误
     * @param e
     */
    private void onGroupsError(Throwable e) {
        // A transport error closes the tip dialog and shows the chat-failure message. The section
        // stays collapsed because bindGroups never runs.
        activity.dismissTipDialog();
        activity.showLoadingDialog(ResourceUtils.getString(R.string.toast_begin_chat_fail_message));

        if(getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * 取消加载
     * @param cancel
     */
    private void onLoadingCancel(LoadingDialog cancel) {
        // Cancelling the loading dialog unsubscribes from the most recent request stored in
        // subscription, which is set by loadGroups.
        subscription.unsubscribe();
    }

    /**
     * 所有群组 Item点击事件
     * @param adapter
     * @param view
     * @param position
     */
    private void onAllItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean group = (ChatGroupListBean) adapter.getItem(position);
            if (group.isRequestApi()) {
                // Requests raised from this list use type 1, which onJoinResponse maps to the
                // all-groups adapter.
                requestType = 1;
            }
            handleItemClick(group, position);
        } catch (Exception e) {
            LogUtils2.logError(tag, e);
        }
    }

    /**
     * 切换已加入群组 显示/隐藏
     */
    public void toggleJoinedGroups() {

        // Returns early when the section's list or arrow is unavailable, so the toggle does
        // nothing without a bound view.
        if (getView() == null || getView().getRecyclerView() == null) {
            return;
        }
        if (getView().getImageView2() == null) {
            return;
        }
        // A GONE list is expanded. An empty adapter triggers loadGroups(2), and bindGroups later
        // makes the list visible; otherwise the cached rows are shown immediately.
        if (getView().getRecyclerView().getVisibility() == View.GONE) {

            if (joinedGroupsAdapter == null ||joinedGroupsAdapter.getData() == null  || joinedGroupsAdapter.getData().size() == 0) {
                loadGroups(2);
            } else {
                getView().getRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView2().setRotation(0.0f);
            }

        } else {
            // Collapsing only hides the list and turns the arrow to -90. The rows stay cached, so
            // the next expansion needs no request.
            getView().getRecyclerView().setVisibility(View.GONE);
            getView().getImageView2().setRotation(-90.0f);
        }
    }

    /**
     * 切换其他群组 显示/隐藏
     */
    public void toggleOtherGroups() {
        if (getView() == null || getView().getRecyclerView2() == null) {
            return;
        }
        if (getView().getImageView3() == null) {
            return;
        }
        if (getView().getRecyclerView2().getVisibility() == View.GONE) {
            if (otherGroupsAdapter == null || otherGroupsAdapter.getData() == null  || otherGroupsAdapter.getData().size() == 0) {
                loadGroups(3);
            } else {
                getView().getRecyclerView2().setVisibility(View.VISIBLE);
                getView().getImageView3().setRotation(0.0f);
            }
        } else {
            getView().getRecyclerView2().setVisibility(View.GONE);
            getView().getImageView3().setRotation(-90.0f);
        }
    }

    /**
     * 切换所有群组 显示/隐藏
     */
    public void toggleAllGroups() {

        if (getView() == null || getView().getImageView() == null) {
            return;
        }
        if (getView().getRecyclerView3() == null) {
            return;
        }
        // Works like the other toggles: it loads type 1 when the section is empty and otherwise
        // flips visibility and the arrow angle.
        if (getView().getRecyclerView3().getVisibility() == View.GONE) {

            if (allGroupsAdapter == null || allGroupsAdapter.getData() == null || allGroupsAdapter.getData().size() == 0) {
                loadGroups(1);
            } else {
                getView().getRecyclerView3().setVisibility(View.VISIBLE);
                getView().getImageView().setRotation(0.0f);
            }

        } else {
            getView().getRecyclerView3().setVisibility(View.GONE);
            getView().getImageView().setRotation(-90.0f);
        }
    }

    /**
     * 加载群组
     * @param requestType
     */
    public void loadGroups(int requestType) {

        // requestType is sent to the server and also captured in the callback, so the response
        // binds to the section that asked for it. The school id is read from SPUtils under
        // "schoolId", and the two remaining arguments are passed as null.
        subscription = TeacherApi.getInstance()
                .getGroups(
                        requestType,
                        SPUtils.getInstance().getString("schoolId"),
                        null,
                        null
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onGroupsResponse(requestType, response),
                        e -> onGroupsError(e)
                );

        // The dialog is shown after the request is already subscribed. Its cancel listener
        // unsubscribes that same subscription.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), cancel -> onLoadingCancel(cancel));
    }

    /**
     * 设置视图
     */
    public void setupViews() {

        // Returns before any setup if the refresh layout or any of the three lists is missing.
        if (getView() == null || getView().getSwipeRefreshLayout() == null || getView().getRecyclerView3() == null || getView().getRecyclerView() == null || getView().getRecyclerView2() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.brand);

        getView().getRecyclerView3().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView2().setLayoutManager(new LinearLayoutManager(activity));

        // Each adapter was built around one of the public list fields. bindGroups changes those
        // lists in place and then notifies the matching adapter.
        getView().getRecyclerView3().setAdapter(allGroupsAdapter);
        getView().getRecyclerView().setAdapter(joinedGroupsAdapter);
        getView().getRecyclerView2().setAdapter(otherGroupsAdapter);

        // Each section gets its own click handler, so the requestType recorded on a join click
        // matches the section that was tapped.
        allGroupsAdapter.setOnItemClickListener((adapter, view, position) -> onAllItemClick(adapter, view, position));

        joinedGroupsAdapter.setOnItemClickListener((adapter, view, position) -> onJoinedItemClick(adapter, view, position));

        otherGroupsAdapter.setOnItemClickListener((adapter, view, position) -> onOtherItemClick(adapter, view, position));
    }
}
