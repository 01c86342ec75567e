package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.MemberListBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

public class ChatGroupUserListAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> implements LoadMoreModule {
    public ChatGroupUserListAdapter(List<MemberListBean> data) {
        super(2131559023, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        helper.setText(2131364571, item.Name);
        // The avatar is always built from FacePath with a fixed placeholder. The name is read
        // straight from the public field.
        ImageLoader.getInstance().display(getContext(), ImageLoader.getFaceUrl(item.FacePath, 0), 1, 0, 48, 2131231214, (ImageView) helper.getView(2131362935));
    }
}
