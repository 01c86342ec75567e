package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.List;

/**
 * Shows one ranking entry per row, with special icons for the top three places.
 */
public class RankHistoryDetailRecycleViewAdapter extends BaseQuickAdapter<RankDetailBean, BaseViewHolder> implements LoadMoreModule {

    private int avatarType;

    public RankHistoryDetailRecycleViewAdapter(List<RankDetailBean> data ,int avatarType) {
        super(2131559156,data);
        this.avatarType = avatarType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDetailBean item) {
        // Null entries in the data list are left unbound.
        if (item==null) return;
        // The class name view is hidden when ClassName is null or empty.
        helper.setText(2131364651,item.OrderIndex+"")
                .setText(2131364571,item.Name)
                .setText(2131364410," x "+item.Score)
                .setText(2131364384,item.ClassName)
                .setGone(2131364384, TextUtils.isEmpty(item.ClassName));

        // avatarType 1 selects the first placeholder, and any other value the second.
        ImageLoader.getInstance().display(this.getContext(), ImageLoader.getImageUrl(item.HeadImg, 0), 1, 0,
                58,(avatarType==1)?2131231214:2131232014,(ImageView) helper.getView(2131363892));
        // Places 1 to 3 swap the number for an icon. Every other value, including 0, shows the
        // number and hides the icon.
        switch (item.OrderIndex){
            case 1:
                helper.getView(2131362990).setVisibility(View.VISIBLE);
                helper.getView(2131362990).setBackgroundResource(2131232422);
                helper.getView(2131364651).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(2131362990).setVisibility(View.VISIBLE);
                helper.getView(2131362990).setBackgroundResource(2131232423);
                helper.getView(2131364651).setVisibility(View.GONE);
                break;
            case 3:
                helper.getView(2131362990).setVisibility(View.VISIBLE);
                helper.getView(2131362990).setBackgroundResource(2131232424);
                helper.getView(2131364651).setVisibility(View.GONE);
                break;
            default:
                helper.getView(2131364651).setVisibility(View.VISIBLE);
                helper.getView(2131362990).setVisibility(View.GONE);

        }

    }

    /**
     * This does not refresh the list. Only rows bound afterwards use the new type.
     */
    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }
}
