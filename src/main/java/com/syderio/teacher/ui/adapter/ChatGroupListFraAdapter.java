/*
 * Binds flat group or user chat rows from ChatGroupListBean. It shows the group name, or the
 * nickname when that is empty, plus the last message, the time and an unread badge. The image is
 * loaded from groupUrl, or from a URL built from the face image path, with a type-based
 * placeholder, and the icon background is reset by group type.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class ChatGroupListFraAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {
    public ChatGroupListFraAdapter(List<ChatGroupListBean> data) {
        super(R.layout.item_chat_group_list_fra, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean item) {
        // The unread badge shows "99+" above 99, e.g. 120 becomes "99+". It is hidden when the
        // count is zero or less.
        helper.setText(R.id.name, !StringUtils.isEmpty(item.getGroupName()) ? item.getGroupName() : item.getNickName()).setText(R.id.tv_last_msg, item.getLastMsg()).setText(R.id.time, item.getLastTime()).setText(R.id.conversation_unread, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount()).setGone(R.id.conversation_unread, !(item.getUnReadCount() > 0));
        ImageLoader.getInstance().display(getContext(), !StringUtils.isEmpty(item.getGroupUrl()) ? item.getGroupUrl() : ImageLoader.getImageUrl(item.getFaceImgPath(), 0), 1, 0, 47, ImageLoader.getPlaceholder(item.getGroupType()), (ImageView) helper.getView(R.id.conversation_icon));
        int groupType = item.getGroupType();
        switch (groupType) {
            case 1:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
            // Types 3 and 4 get the drawable, and all other types get transparent. Resetting it on
            // every bind keeps recycled rows correct.
            case 3:
            case 4:
                helper.setBackgroundResource(R.id.conversation_icon, R.drawable.ic_0729);
                break;
            default:
                helper.setBackgroundResource(R.id.conversation_icon, R.color.transparent);
                break;
        }
    }
}
