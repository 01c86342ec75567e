package com.syderio.teacher.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.presenter.CommentPopupPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.SearchListViews;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * The comment popup of the video and album screens: a bottom popup listing the comments of one
 * target (CommentPopupPresenter pages them, 10 a page, pull to reload, the end of the list asks the
 * next page) with a box to comment. A tap on a comment or reply answers it, a long press offers to
 * delete it (asked first), "查看全部N条回复" opens the replies of one comment in a second popup.
 */
public class CommentActionListener extends PopupWindow implements SearchListViews {
    private final BaseActivity activity;
    private final View anchor;
    private final RefreshRecyclerView listView;
    private final SwipeRefreshLayout refreshLayout;
    private final TextView titleView;
    private final EditText inputView;
    private final CustomPopupWindow repliesPopup;
    private final RefreshRecyclerView repliesView;
    private final SwipeRefreshLayout repliesRefreshLayout;
    private final CommentPopupPresenter presenter;
    private String targetId;

    public CommentActionListener(BaseActivity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        presenter = new CommentPopupPresenter(activity, this);
        presenter.attachView(this);
        LinearLayout content = column(activity);
        titleView = title(activity, "评论");
        content.addView(titleView);
        listView = new RefreshRecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setOnLoadMoreListener(presenter::loadMoreComments);
        refreshLayout = new SwipeRefreshLayout(activity);
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(presenter::refreshComments);
        content.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(activity);
        inputView = new EditText(activity);
        inputView.setHint("写评论...");
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendView = title(activity, "发送");
        sendView.setOnClickListener(v -> send());
        inputRow.addView(sendView, new LinearLayout.LayoutParams(ResourceUtils.dp2px(64), ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(inputRow);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout replies = column(activity);
        replies.addView(title(activity, "全部回复"));
        repliesView = new RefreshRecyclerView(activity);
        repliesView.setLayoutManager(new LinearLayoutManager(activity));
        repliesView.setOnLoadMoreListener(presenter::loadMoreSubComments);
        repliesRefreshLayout = new SwipeRefreshLayout(activity);
        repliesRefreshLayout.addView(repliesView);
        repliesRefreshLayout.setOnRefreshListener(presenter::refreshSubComments);
        replies.addView(repliesRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        repliesPopup = new CustomPopupWindow(replies, ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getScreenHeight() / 2);
        repliesPopup.setFocusable(true);
        repliesPopup.setOutsideTouchable(true);
        repliesPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static LinearLayout column(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    private static TextView title(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(48)));
        return view;
    }

    /**
     * Opens the popup from the comment button, at the given page (a push about a reply opens the page
     * holding it).
     *
     * @param height        popup height in px (at most the screen height)
     * @param replyTargetId comment to scroll to once its page is shown, or null
     */
    public void showComments(int height, String targetId, String parentId, boolean scrollOnLoad, int page, String replyTargetId) {
        this.targetId = targetId;
        presenter.clearComments();
        // An empty first page puts up the list, so a later page (a push) is appended to it.
        presenter.renderComments(false, replyTargetId);
        setHeight(Math.min(height, ResourceUtils.getScreenHeight()));
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        presenter.loadComments(true, targetId, scrollOnLoad, page, replyTargetId);
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论内容不能为空");
            return;
        }
        presenter.sendComment(true, content, targetId, null, 0, null, -1);
    }

    /** "查看全部N条回复" of a comment: its replies in the second popup. */
    public void onCommentSelected(CommentBean comment, String name, String targetId) {
        presenter.clearSubComments();
        presenter.loadSubComments(true, comment.ID);
    }

    /** The page asked for is in: show the comment it was opened for. */
    public void onCommentsShown() {
        presenter.scrollToTarget();
    }

    /** Long press on a comment or reply: asked first, then deleted. */
    public void onCommentAction(String content, String commentId, String name, int type, int position, int subPosition) {
        activity.showTwoButtonDialog("确定删除这条评论吗？", "删除", "取消", v -> {
            activity.dismissDialog();
            presenter.deleteComment(commentId, type, position, subPosition);
        }, v -> activity.dismissDialog());
    }

    @Override
    public EditText getEditText() {
        return inputView;
    }

    @Override
    public View getView() {
        return anchor;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return repliesView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView2() {
        return listView;
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }

    @Override
    public CustomPopupWindow getStatusHelper() {
        return repliesPopup;
    }

    @Override
    public EditText getEditText2() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout2() {
        return repliesRefreshLayout;
    }
}
