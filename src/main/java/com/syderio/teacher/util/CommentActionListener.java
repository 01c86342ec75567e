package com.syderio.teacher.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.model.response.GetCommentsResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comment popup of the video and album screens: a bottom popup listing the
 * comments of one target, 10 a page, loading the next page when the list reaches its end.
 * Replying and deleting (CommentPopupPresenter) are not part of this popup yet.
 */
public class CommentActionListener extends PopupWindow {
    private static final int PAGE_SIZE = 10;

    private final Activity activity;
    private final View anchor;
    private final RecyclerView listView;
    private final TextView titleView;
    private final List<CommentBean> comments = new ArrayList<>();
    private final CommentAdapter adapter = new CommentAdapter();
    private Subscription subscription;
    private String targetId;
    private int page;
    private boolean hasMore;
    private boolean loading;

    public CommentActionListener(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setText("评论");
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(48)));
        content.addView(titleView);
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && hasMore && !loading) {
                    loadComments(page + 1, null);
                }
            }
        });
        content.addView(listView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this::cancelRequest);
    }

    /**
     * Opens the popup from the comment button.
     *
     * @param height        popup height in px (at most the screen height)
     * @param replyTargetId comment to scroll to once its page is shown, or null
     */
    public void showCommentDialog(int height, String targetId, String parentId, boolean scrollOnLoad, int page, String replyTargetId) {
        showComments(height, targetId, parentId, scrollOnLoad, page, replyTargetId);
    }

    public void openComments(int height, String targetId, String parentId, boolean scrollOnLoad, int page, String replyTargetId) {
        showComments(height, targetId, parentId, scrollOnLoad, page, replyTargetId);
    }

    /**
     * Opens the popup at the given page (a push about a reply opens the page holding it).
     */
    public void showComments(int height, String targetId, String parentId, boolean scrollOnLoad, int page, String replyTargetId) {
        this.targetId = targetId;
        comments.clear();
        adapter.notifyDataSetChanged();
        setHeight(Math.min(height, ResourceUtils.getScreenHeight()));
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        loadComments(page, scrollOnLoad ? replyTargetId : null);
    }

    private void loadComments(int page, String replyTargetId) {
        cancelRequest();
        loading = true;
        subscription = TeacherApi.getInstance().getComments(page, PAGE_SIZE, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentsLoaded(page, replyTargetId, response), this::onCommentsError);
    }

    private void onCommentsLoaded(int page, String replyTargetId, GetCommentsResponse response) {
        loading = false;
        if (response.code != 200) {
            ToastUtils.showShort(response.msg == null ? "评论加载失败" : response.msg);
            return;
        }
        this.page = page;
        List<CommentBean> list = response.data == null || response.data.ListObj == null
                ? new ArrayList<>() : response.data.ListObj;
        hasMore = list.size() == PAGE_SIZE;
        comments.addAll(list);
        adapter.notifyDataSetChanged();
        titleView.setText(response.data == null ? "评论" : "评论(" + response.data.Total + ")");
        if (replyTargetId != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (replyTargetId.equals(comments.get(i).ID)) {
                    listView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    private void onCommentsError(Throwable throwable) {
        loading = false;
        ToastUtils.showShort("网络异常，请检查网络");
    }

    private void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = ResourceUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.parseColor("#333333"));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentBean bean = comments.get(position);
            ((TextView) holder.itemView).setText(bean.UserName + "：" + (bean.Deleted ? "该评论已删除" : bean.Content));
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
