/*
 * Binds group member rows, showing each member's Name and a head image built from FacePath with
 * the default head drawable as placeholder.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MemberListBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class ChatGroupUserListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements LoadMoreModule {
    public ChatGroupUserListAdapter(List<MemberListBean> data) {
        super(R.layout.item_chat_group_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        helper.setText(R.id.tv_name, item.Name);
        // The image URL is derived from FacePath through ImageLoader.getImageUrl.
        ImageLoader.getInstance().display(getContext(), ImageLoader.getImageUrl(item.FacePath, 0), 1, 0, 48, R.drawable.default_headimg_male, (ImageView) helper.getView(R.id.iv_head));
    }
}
