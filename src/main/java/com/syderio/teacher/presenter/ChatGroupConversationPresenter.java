/*
 * Builds the group conversation list from the IM conversations cached in ConversationUtils and
 * shows it in a RecyclerView with swipe-to-delete. initViews must run first to attach the adapter,
 * the swipe touch listener, the child click ids and the refresh listener. scheduleRefresh and
 * pull-to-refresh both lead to refreshConversations. It clears the list, asks ConversationUtils to
 * reload, and on success turns each V2TIMConversation into a ChatGroupConverBean, with the list
 * sorted newest first. The adapter wraps the conversations list directly, so every change to the
 * list must be followed by a notify call on the adapter.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.ChatGroupConverBean;
import com.syderio.teacher.ui.adapter.ChatGroupConverFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ChatNavigator;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.LogUtils2;
import com.syderio.teacher.mvp.view.RefreshRecyclerPairViews;
import com.syderio.teacher.widget.SwipeItemLayout;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群组会话页面的Presenter
 * 负责处理群聊会话列表的业务逻辑、下拉刷新、项目子项点击事件等
 */
public class ChatGroupConversationPresenter extends BasePresenter2<RefreshRecyclerPairViews> {

    private String tag = ChatGroupConversationPresenter.class.getSimpleName();

    /**
     * Public, and shared with the adapter by reference: adding or removing items here changes what
     * the adapter shows once it is notified.
     */
    public List<ChatGroupConverBean> conversations = new ArrayList<>();
    private ChatGroupConverFraAdapter adapter = new ChatGroupConverFraAdapter(conversations);

    /**
     * 构造函数，初始化Presenter
     */
    public ChatGroupConversationPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 从腾讯云IM SDK获取会话列表并构建本地会话数据
     */
    private void buildConversationList(){
        // Reads the static ConversationUtils.conversations, so it reflects whatever the last load
        // stored there. It only appends, which is why refreshConversations clears conversations
        // before starting the load that leads here.
        if(ConversationUtils.conversations!=null){
            for (V2TIMConversation imConConversation:ConversationUtils.conversations) {
                ChatGroupConverBean groupBean = new ChatGroupConverBean();
                groupBean.setGroupId(imConConversation.getGroupID()) ;
                groupBean.setGroupName( imConConversation.getShowName());
                groupBean.setGroupUrl(imConConversation.getFaceUrl());
                groupBean.setUnReadCount(imConConversation.getUnreadCount());
                groupBean.setLastMsg(ConversationUtils.getLastMsg(imConConversation));
                groupBean.setLastTime(ConversationUtils.getLastTime(imConConversation));
                groupBean.setLasttimelong(imConConversation.getLastMessage().getTimestamp());
                groupBean.setConverId(imConConversation.getConversationID());
                groupBean.setGroupType(classifyGroupType(imConConversation.getShowName()));
                conversations.add(groupBean);
            }
        }
        //根据时间
        Collections.sort(conversations, (t0, t1) -> {
            // Comparing t1 with t0 puts larger timestamps first. Long.compare avoids the overflow
            // that subtracting two longs could cause.
            return Long.compare(t1.getLasttimelong(), t0.getLasttimelong());
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除指定会话
     * @param item 要删除的会话对象
     * @param position 会话在列表中的位置
     */
    private void deleteConversation(ChatGroupConverBean item,int position){
        activity.showLoadingDialogWithListener(activity.getString(R.string.loading),null);
        //删除会话
        ConversationUtils.removeConversation(item.getConverId(), new ConversationUtils.ConversationCallback() {
            @Override
            public void onSuccess() {
                activity.dismissTipDialog();
                conversations.remove(position);
                adapter.notifyItemRemoved(position);
                // Re-binds every row after the removed one, so their bound positions move down by
                // one. Example: removing index 2 from 6 items leaves 5, and rows 2 to 4 are
                // re-bound (count 5 - 2 = 3).
                adapter.notifyItemRangeChanged(position,adapter.getData().size()-position);
            }

            @Override
            public void onError(int code, String error) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("code:"+code+",错误："+error);
            }
        });
    }
    /**
     * 刷新会话列表
     */
    private void refreshConversations() {
        // When the cache is null or empty nothing is reloaded; only the spinner stops, and the
        // current list stays as it is.
        if (ConversationUtils.conversations == null || ConversationUtils.conversations.size() ==0){
            if (getView() == null) return;
            getView().getSwipeRefreshLayout().setRefreshing(false);
        } else {
            // Cleared before the reload so that buildConversationList, which only appends, does
            // not duplicate rows.
            conversations.clear();
            adapter.notifyDataSetChanged();
            //从SDK获取会话列表数据
            ConversationUtils.loadConversations(Integer.MAX_VALUE, new ConversationUtils.ConversationCallback() {
                @Override
                public void onSuccess() {
                    buildConversationList();
                }
                //失败回调
                @Override
                public void onError(int code, String error) {
                    // Code 1 shows a retry hint instead of the raw code and message.
                    if (code == 1) {
                        activity.showLoadingDialog("获取消息列表错误，请下拉重试");
                    } else {
                        activity.showLoadingDialog("code:" + code + ",错误：" + error);
                    }
                }
            });
            // The spinner is stopped right after the request is issued, without waiting for either
            // callback.
            if (getView() == null) return;
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Returns 0 for empty or unmatched names. Otherwise it returns 2, 3 or 1 for the first of
     * three substrings found, tested in that order, so a name containing two of them gets the type
     * of the one tested first.
     */
    private int classifyGroupType(String showName){
        if(TextUtils.isEmpty(showName)){
            return 0 ;
        }
        if(showName.indexOf("班群")!=-1){
            return 2;
        }else if(showName.indexOf("宝宝群")!=-1){
            return 3;
        }else if(showName.indexOf("工作群")!=-1){
            return 1;
        }
        return 0;
    }

    /**
     * RecyclerView子项的按钮点击事件处理
     * @param adapter 适配器
     * @param view 点击的视图
     * @param position 点击的子项位置
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Any exception, such as a failed cast or a missing item, is logged and the click is
        // dropped.
        try {
            ChatGroupConverBean item = (ChatGroupConverBean) adapter.getItem(position);
            int id = view.getId();
            // Whether the group type is 2 decides the first flag passed to openGroupChat; the
            // other arguments are fixed.
            if (id == R.id.item_content) {
                // 打开聊天群组
                ChatNavigator.openGroupChat(item.getGroupId(), item.getGroupName(),
                        item.getGroupType() == 2, false, 2, true);
            } else if (id == R.id.deletechat_layout) {    //删除会话按钮
                deleteConversation(item,position);
            } else if (id == R.id.close) {
                // For the close button the row is only re-bound; no data changes.
                adapter.notifyItemChanged(position);
            }
        } catch (Exception ex) {
            LogUtils2.logError(tag, ex);
        }
    }

    /**
     * 处理下拉刷新事件
     */
    private void onRefresh() {
        refreshConversations();  // 刷新会话列表
    }

    /**
     * 显示刷新动画并完成刷新
     */
    private void refreshWithSpinner() {
        // scheduleRefresh posts this to the refresh layout, so it runs on the UI thread and the
        // spinner shows while the reload starts.
        getView().getSwipeRefreshLayout().setRefreshing(true);
        refreshConversations();  // 刷新会话列表
    }

    /**
     * 安排会话列表刷新
     */
    public void scheduleRefresh() {
        if (getView() == null || getView().getSwipeRefreshLayout() == null)
            return;
        getView().getSwipeRefreshLayout().post(this::refreshWithSpinner);
    }

    /**
     * 初始化视图
     * 设置下拉刷新控件、RecyclerView配置和各种监听器
     */
    public void initViews() {
        // With no view attached it returns without wiring anything, so the adapter stays detached.
        if (getView() == null) return;

        // 设置下拉刷新控件样式
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.appClickColor);

        // 绑定视图和适配器
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        // 添加滑动项目触摸监听器
        getView().getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));

        //设置rv多点击事件
        adapter.addChildClickViewIds(R.id.item_content, R.id.deletechat_layout, R.id.close);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // 添加下拉刷新监听器
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::onRefresh);
    }
}
