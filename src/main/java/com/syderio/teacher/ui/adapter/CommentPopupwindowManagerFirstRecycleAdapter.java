/*
 * Builds each row in code: onCreateViewHolder makes an empty vertical LinearLayout, and
 * onBindViewHolder clears it and adds text views for the header, the content, up to two replies
 * and the "查看全部" link. Each constructor sets one of the two presenter types, and reply, act and
 * the link call whichever is non-null. The add and mark methods change the adapter's own copy of
 * the comments and redraw; the mark methods take a position that refers to this copy. The
 * long-press kinds 0, 1 and 2 line up with markCommentDeleted, markFirstReplyDeleted and
 * markSecondReplyDeleted.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.model.bean.SubCommentBean;
import com.syderio.teacher.presenter.CommentPopupPresenter;
import com.syderio.teacher.presenter.CommentPopupPresenter2;
import com.syderio.teacher.util.DateUtils3;
import com.syderio.teacher.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level comment list of the comment popup: each comment with its first two replies and a
 * "查看全部N条回复" link to the reply list. A tap on a comment or a reply answers it, a long press
 * hands it to the presenter's action (delete). Deleted entries stay greyed as "该评论已删除".
 * The rows are kept in a list of the adapter's own: the presenters append each page themselves.
 */
public class CommentPopupwindowManagerFirstRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown in place of the content of a deleted comment or reply.
     */
    private static final String DELETED = "该评论已删除";

    private final Context context;
    private final List<CommentBean> comments;
    private CommentPopupPresenter presenter;
    private CommentPopupPresenter2 presenter2;
    private String replyTargetId;

    public CommentPopupwindowManagerFirstRecycleAdapter(Context context, List<CommentBean> comments, CommentPopupPresenter presenter) {
        this.context = context;
        // The list is copied, so later adds and inserts change only this adapter's list; the
        // comment objects themselves are shared with the caller.
        this.comments = new ArrayList<>(comments);
        this.presenter = presenter;
    }

    public CommentPopupwindowManagerFirstRecycleAdapter(Context context, List<CommentBean> comments, CommentPopupPresenter2 presenter) {
        this.context = context;
        this.comments = new ArrayList<>(comments);
        this.presenter2 = presenter;
    }

    /** The comment (or reply) a push pointed at is shown highlighted. */
    public void setReplyTargetId(String replyTargetId) {
        this.replyTargetId = replyTargetId;
    }

    public void addComment(CommentBean comment) {
        // A new comment goes on top and every other row moves down one, hence the full refresh.
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    public void addComments(List<CommentBean> page) {
        // A page is appended after the rows already loaded.
        comments.addAll(page);
        notifyDataSetChanged();
    }

    /** A reply just sent goes first under its comment, so it is among the two shown. */
    public void addSubComment(SubCommentBean reply, int position) {
        CommentBean comment = comments.get(position);
        // A comment without a reply list gets an empty one before the reply is inserted.
        if (comment.SubComments == null) {
            comment.SubComments = new ArrayList<>();
        }
        comment.SubComments.add(0, reply);
        // The count drives the link below, so a comment that had 2 replies now has 3 and shows
        // "查看全部3条回复".
        comment.SubCommentCount++;
        notifyItemChanged(position);
    }

    public void markCommentDeleted(int position) {
        // Both fields are set, though binding reads only Deleted to choose the grey text and to
        // drop the listeners.
        comments.get(position).Content = DELETED;
        comments.get(position).Deleted = true;
        notifyItemChanged(position);
    }

    public void markFirstReplyDeleted(int position) {
        markReplyDeleted(position, 0);
    }

    public void markSecondReplyDeleted(int position) {
        markReplyDeleted(position, 1);
    }

    private void markReplyDeleted(int position, int index) {
        // Index 0 and 1 are the two replies binding shows, since it displays the first two of
        // SubComments.
        SubCommentBean reply = comments.get(position).SubComments.get(index);
        reply.Content = DELETED;
        reply.Deleted = true;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row has no layout file; its children are added on each bind, and the padding is 12dp
        // on every side.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = ResourceUtils.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the views of its last bind; clearing them also drops their
        // old listeners, so deleted entries end up with no handlers.
        row.removeAllViews();
        CommentBean comment = comments.get(position);
        // Reset to white when the ID does not match, so a highlight does not stay on a recycled
        // row.
        row.setBackgroundColor(comment.ID != null && comment.ID.equals(replyTargetId) ? Color.parseColor("#FFF4E5") : Color.WHITE);
        // A comment without CreateTime is shown with the current time.
        String time = DateUtils3.formatTime(comment.CreateTime != null ? comment.CreateTime : TimeUtils.getNowString());
        TextView name = text(row, (comment.UserName != null ? comment.UserName : "") + "  " + time, "#888888");
        name.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = text(row, comment.Deleted ? DELETED : comment.Content, comment.Deleted ? "#99888888" : "#333333");
        if (!comment.Deleted) {
            String userName = comment.UserName != null ? comment.UserName : "";
            content.setOnClickListener(v -> reply(userName, comment.ID, position));
            content.setOnLongClickListener(v -> act(comment.Content, comment.ID, position, 0));
        }
        if (comment.SubComments != null) {
            // At most the first two replies are drawn, even when the list holds more.
            for (int i = 0; i < comment.SubComments.size() && i < 2; i++) {
                SubCommentBean reply = comment.SubComments.get(i);
                String line = (reply.UserName != null ? reply.UserName : "") + " 回复 "
                        + (reply.TargetUserName != null ? reply.TargetUserName : "") + "：" + (reply.Deleted ? DELETED : reply.Content);
                TextView replyView = text(row, line, reply.Deleted ? "#99888888" : "#555555");
                replyView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                if (!reply.Deleted) {
                    // The first reply shown gets kind 1 and the second kind 2.
                    int kind = i + 1;
                    replyView.setOnClickListener(v -> reply(reply.UserName != null ? reply.UserName : "", reply.ID, position));
                    replyView.setOnLongClickListener(v -> act(reply.Content, reply.ID, position, kind));
                }
            }
        }
        // The link appears only when there are more replies than the two that fit, for example a
        // count of 5 shows "查看全部5条回复".
        if (comment.SubCommentCount > 2) {
            TextView all = text(row, "查看全部" + comment.SubCommentCount + "条回复", "#FF6F61");
            all.setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.onCommentClicked(comment);
                }
                if (presenter2 != null) {
                    presenter2.openCommentDetail(comment);
                }
            });
        }
    }

    /**
     * Each call appends a view to the row, so the order of the calls in onBindViewHolder is the
     * order on screen.
     */
    private TextView text(LinearLayout row, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(0, ResourceUtils.dp2px(4), 0, ResourceUtils.dp2px(4));
        row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void reply(String userName, String parentId, int position) {
        if (presenter != null) {
            presenter.showCommentReplyDialog(userName, parentId, position);
        }
        if (presenter2 != null) {
            presenter2.showCommentReplyDialog(userName, parentId, position);
        }
    }

    /** kind: 0 the comment itself, 1 its first reply shown, 2 its second. */
    private boolean act(String content, String id, int position, int kind) {
        // Both presenters get action type 1; the second presenter takes the kind before the
        // position, so its arguments are in a different order.
        if (presenter != null) {
            presenter.forwardCommentAction(content, id, 1, position, kind);
        }
        if (presenter2 != null) {
            presenter2.forwardComment(content, id, 1, kind, position);
        }
        // Returning true consumes the long press, so no click, and with it no reply dialog,
        // follows it.
        return true;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
