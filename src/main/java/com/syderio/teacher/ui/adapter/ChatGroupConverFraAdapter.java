/*
 * Binds chat group conversation rows: each ChatGroupConverBean fills the name, last message, time
 * and unread badge, loads the group image with a placeholder chosen by group type, then resets the
 * icon background by that same type. Paging comes through the LoadMoreModule interface.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.syderio.teacher.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ChatGroupConverBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Binds one conversation row per ChatGroupConverBean. Views are looked up by resource id,
 * so the layout passed to super must contain all of them.
 */
public class ChatGroupConverFraAdapter extends BaseQuickAdapter<ChatGroupConverBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The data list goes straight to the base adapter, which owns it from then on.
     */
    public ChatGroupConverFraAdapter(List<ChatGroupConverBean> data) {
        super(R.layout.item_chat_group_conver_fra, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupConverBean item) {
        // The badge caps at "99+": a count of 150 shows "99+" and 5 shows "5". A count of zero or
        // less hides the badge.
        helper.setText(R.id.name, item.getGroupName())
                .setText(R.id.tv_last_msg, item.getLastMsg())
                .setText(R.id.time, item.getLastTime())
                .setText(R.id.conversation_unread, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount())
                .setGone(R.id.conversation_unread, !(item.getUnReadCount() > 0));
        ImageLoader.getInstance().display(getContext(), item.getGroupUrl(), 1, 0, 47, ImageLoader.getPlaceholder(item.getGroupType()), (ImageView) helper.getView(R.id.conversation_icon));
        int groupType = item.getGroupType();
        // Every branch sets a background, because rows are recycled. Types 1, 2 and any other
        // value clear it to transparent, and only type 3 gets the drawable, so a reused type-3 row
        // never carries its background onto another type.
        switch (groupType) {
            case 1:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
            case 3:
                helper.setBackgroundResource(R.id.conversation_icon, R.drawable.ic_0729);
                break;
            default:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
        }
    }
}
