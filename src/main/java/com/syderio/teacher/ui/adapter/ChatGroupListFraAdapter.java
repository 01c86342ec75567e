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

/**
 * Like the conversation adapter, but the name falls back to the nickname and the avatar falls back
 * to the face path when group fields are empty.
 */
public class ChatGroupListFraAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {
    public ChatGroupListFraAdapter(List<ChatGroupListBean> data) {
        super(2131559022, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean item) {
        // Counts above 99 show "99+", so 120 shows "99+". The badge is hidden unless the count is
        // positive.
        helper.setText(R.id.name, !StringUtils.isEmpty(item.getGroupName()) ? item.getGroupName() : item.getNickName()).setText(2131363423, item.getLastMsg()).setText(R.id.time, item.getLastTime()).setText(2131362259, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount()).setGone(2131362259, !(item.getUnReadCount() > 0));
        ImageLoader.getInstance().display(getContext(), !StringUtils.isEmpty(item.getGroupUrl()) ? item.getGroupUrl() : ImageLoader.getFaceUrl(item.getFaceImgPath(), 0), 1, 0, 47, ImageLoader.getPlaceholder(item.getGroupType()), (ImageView) helper.getView(2131362750));
        int groupType = item.getGroupType();
        // Types 3 and 4 get the avatar drawable; every other type resets to transparent for
        // recycled rows.
        switch (groupType) {
            case 1:
                helper.setBackgroundResource(2131362750, R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(2131362750, R.color.transparent);
                break;
            case 3:
            case 4:
                helper.setBackgroundResource(2131362750, 2131232553);
                break;
            default:
                helper.setBackgroundResource(2131362750, R.color.transparent);
                break;
        }
    }
}
