/*
 * Shows teachers in a paged list with name, total like count, post and avatar. The like icon
 * switches to the liked image when MyTodayLikeCount is above zero. BaseQuickAdapter calls convert
 * for each bound item, and LoadMoreModule adds load-more paging.
 */
package com.syderio.teacher.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.GetPraisedTeacherListBean;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.util.List;

public class VideoClassroomLikeFraAdapter extends BaseQuickAdapter<GetPraisedTeacherListBean, BaseViewHolder> implements LoadMoreModule {
    public VideoClassroomLikeFraAdapter(List<GetPraisedTeacherListBean> data) {
        super(R.layout.item_video_classroom_like, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetPraisedTeacherListBean getPraisedTeacherListBean) {
        // TotalLikeCount is joined with "" to make it text, so setText receives a string rather
        // than a number that would be taken as a string resource id.
        holder.setText(R.id.tv_name, getPraisedTeacherListBean.TeacherName)
                .setText(R.id.tv_like_count, getPraisedTeacherListBean.TotalLikeCount + "")
                .setText(R.id.tv_post, getPraisedTeacherListBean.TeacherPost)
                .setImageResource(R.id.iv_like, getPraisedTeacherListBean.MyTodayLikeCount > 0 ? R.drawable.icon_video_classroom_like : R.drawable.icon_video_classroom_unlike);
        // A path beginning with "http" is loaded as is; any other path, including an empty one,
        // goes through ImageLoader.getImageUrl first.
        if (!TextUtils.isEmpty(getPraisedTeacherListBean.TeacherImgPath) &&
                getPraisedTeacherListBean.TeacherImgPath.indexOf("http") == 0) {
            ImageLoader.getInstance().load(getContext(), getPraisedTeacherListBean.TeacherImgPath, 1, 0, R.drawable.default_head, true, -5, (ImageView) holder.getView(R.id.iv_head));
        } else {
            ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(getPraisedTeacherListBean.TeacherImgPath, 0), 1, 0, R.drawable.default_head, true, -5, (ImageView) holder.getView(R.id.iv_head));
        }
    }
}
