/*
 * Shows the replies under a comment. Each row has the header "UserName 回复 TargetUserName" with
 * "回复" highlighted, and below it the content followed by the formatted create time in smaller gray
 * text. Each constructor stores one of two presenters, and click and long-click forward to
 * whichever one is non-null. markDeleted rewrites an entry so that its next bind fades it and
 * removes its listeners. The replies list is held by reference, so addReply and markDeleted change
 * the caller's list.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.CommentPopupPresenter;
import com.syderio.teacher.presenter.CommentPopupPresenter2;
import com.syderio.teacher.model.bean.SubCommentBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils3;

import java.util.List;

public class CommentPopupwindowManagerAllReplyRecycleAdapter extends RecyclerView.Adapter<CommentPopupwindowManagerAllReplyRecycleAdapter.ReplyViewHolder> {
    /**
     * Set only by the first constructor; it stays null when the BaseActivity constructor is used.
     */
    CommentPopupPresenter listener;
    /**
     * Set only by the BaseActivity constructor; it stays null otherwise.
     */
    CommentPopupPresenter2 subListener;
    private Context context;
    List<SubCommentBean> replies ;
    /**
     * These two span objects are shared by all rows and are set again on each new SpannableString
     * during binding.
     */
    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#FF6F61"));
    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));

    public CommentPopupwindowManagerAllReplyRecycleAdapter(Context context,
                                                           List<SubCommentBean> replies,
                                                    CommentPopupPresenter listener) {
        this.context = context;
        this.replies = replies;
        this.listener = listener;
    }

    public CommentPopupwindowManagerAllReplyRecycleAdapter(BaseActivity context,
                                                           List<SubCommentBean> replies,
                                                           CommentPopupPresenter2 listener) {
        this.context = context;
        this.replies = replies;
        this.subListener = listener;
    }



    /**
     * 删除评论
     *
     * @param index
     */
    public void markDeleted( int index) {
        replies.get(index).Content = "该评论已删除";
        replies.get(index).Deleted = true;
        notifyItemChanged(index);
    }

    /**
     * 回复列表可以操作的行为：长按
     * @param pos
     * @param v
     * @return
     */
    private boolean onReplyLongClick( int pos, View v) {
        //长按回复
        if (listener != null) {
            listener.forwardCommentAction(replies.get(pos).Content,replies.get(pos).ID,2,pos,0);
        }
        if (subListener != null) {
            subListener.forwardComment(replies.get(pos).Content,replies.get(pos).ID,2,pos,0);
        }

        return true;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView timeView;
        LinearLayout replyLayout;

        ReplyViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.id_09f0);
            timeView = view.findViewById(R.id.id_09ef);
            replyLayout = view.findViewById(R.id.containerView);
        }
    }

    /**
     * Appends the reply to the end of the shared list and redraws every row.
     */
    public void addReply(SubCommentBean reply) {
        replies.add(reply);
        notifyDataSetChanged();
    }

    /**
     * A null CreateTime is replaced with the current time string before formatting.
     */
    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int pos) {
        //获取评论的创建时间
        String createTime = DateUtils3.formatTime(
                replies.get(pos).CreateTime != null ?
                        replies.get(pos).CreateTime :
                        TimeUtils.getNowString());
        //将“回复”两字设置为高亮

        //构建被回复的评论
        //UserName 回复 TargetUserName
        String textFront = (replies.get(pos).UserName != null ? replies.get(pos).UserName : "") +
                " 回复 " + (replies.get(pos).TargetUserName != null ? replies.get(pos).TargetUserName : "");
        SpannableString spannableString = new SpannableString(textFront);
        //设置textFront的高亮范围
        spannableString.setSpan(highlightSpan, (replies.get(pos).UserName != null ? replies.get(pos).UserName.length() : 0) + 1,
                (replies.get(pos).UserName != null ? replies.get(pos).UserName.length() : 0) + 3, 0);
        holder.contentView.setText(spannableString);
        //已删除的评论置灰
        if (replies.get(pos).Deleted) {
            // Deleted replies get a faint colour, and this bind clears any click or long-click
            // listener.
            holder.timeView.setTextColor(Color.parseColor("#99888888"));
            holder.replyLayout.setOnClickListener(null);
            holder.replyLayout.setOnLongClickListener(null);
        } else {
            // Resets the colour, because a recycled holder may still be faded from a deleted
            // reply.
            holder.timeView.setTextColor(Color.parseColor("#333333"));
            // Opens the reply dialog with the author's name (or "" when it is null), the reply's
            // ID and its position.
            holder.replyLayout.setOnClickListener(v-> {
                //点击回复
                if (listener != null) {
                    listener.showSubReplyDialog(replies.get(pos).UserName!= null?replies.get(pos).UserName:"",
                            replies.get(pos).ID,pos);
                }
                if (subListener != null) {
                    subListener.showSubReplyDialog(replies.get(pos).UserName!= null?replies.get(pos).UserName:"",
                            replies.get(pos).ID,pos);
                }

            });
            holder.replyLayout.setOnLongClickListener(v->onReplyLongClick(pos, v));

        }
        // 内容为空时不显示时间
        String replyContent = "";
        // The content is followed by three spaces and the time; null content gives "", so no time
        // is shown.
        replyContent = replies.get(pos).Content != null ? replies.get(pos).Content + "   " + createTime : "";
        SpannableString spannableStringContent = new SpannableString(replyContent);
        // Grays and shrinks only the trailing time. For example, content "Hi" with a 5-character
        // time gives 10 characters, styled from 5 to 10. The check skips styling when the text is
        // empty.
        if (replyContent.length() >= createTime.length()) {
            spannableStringContent.setSpan(grayColorSpan, replyContent.length() - createTime.length(),replyContent.length(), 0);
            spannableStringContent.setSpan(new RelativeSizeSpan(0.8f),replyContent.length() - createTime.length(), replyContent.length(), 0);
        }
        holder.timeView.setText(spannableStringContent);
    }


    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_reply_recycleview, viewGroup, false);

        return new ReplyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

}
