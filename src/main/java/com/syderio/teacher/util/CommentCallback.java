/*
 * Keeps the mailbox in one list, comments, which the inner adapter renders by position. request
 * and onLoaded fill it page by page, onPosted puts a new letter on top, onOpenCommentDetail
 * attaches replies to a letter, and onDeleted marks entries. Each network call runs on the io
 * scheduler, lands on the main thread and stores its handle in the inherited subscription field,
 * replacing the previous one. A non-200 code goes through onRefused and a thrown error through
 * onFailed. loadData must run first, because paging and posting read classId.
 */
package com.syderio.teacher.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.model.bean.SubCommentBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetCommentsResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The letters of one class's home-school mailbox and the box to write one: pages the letters
 * (10 a page) into the list, pull-down reloads the first page, the end of the list asks the next
 * one, and the submit button posts the typed text to the class's mailbox.
 */
public class CommentCallback extends BasePresenter2<Object> {
    /**
     * Page size for both letters and replies; a page that comes back with exactly this many
     * entries turns load-more on.
     */
    private static final int PAGE_SIZE = 10;

    private final SwipeRefreshLayout refreshLayout;
    private final RefreshRecyclerView recyclerView;
    private final SwipeRefreshLayout contentLayout;
    private final EditText editText;
    /**
     * Read by the adapter by position, so every change here is followed by notifyDataSetChanged.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private final LetterAdapter adapter = new LetterAdapter();
    private String classId;
    /**
     * Zero-based index of the last page that arrived; after pages 0 and 1 the next load-more asks
     * for page 2.
     */
    private int page;

    public CommentCallback(BaseActivity activity, SwipeRefreshLayout refreshLayout, RefreshRecyclerView recyclerView,
                           SwipeRefreshLayout contentLayout, EditText editText, TextView submitView) {
        super(activity);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.editText = editText;
        recyclerView.setAdapter(adapter);
        // The lambda reads page when it fires, not when it is set, so it always asks for the page
        // after the last one loaded. Pull-down always restarts at page 0 without the dialog.
        recyclerView.setOnLoadMoreListener(() -> request(page + 1, false));
        refreshLayout.setOnRefreshListener(() -> request(0, false));
        submitView.setOnClickListener(v -> submit());
    }

    /**
     * Shows the first page of the class's letters; showLoading puts up the cancellable loading dialog.
     */
    public void loadData(String classId, boolean showLoading) {
        this.classId = classId;
        request(0, showLoading);
    }

    private void request(int pageIndex, boolean showLoading) {
        subscription = TeacherApi.getInstance()
                .getCommentsLetter(pageIndex, PAGE_SIZE, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(pageIndex, response), this::onFailed);
        // The dialog comes up after subscribing; cancelling it unsubscribes whatever request sits
        // in subscription at that moment.
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
        }
    }

    private void onLoaded(int pageIndex, GetCommentsResponse response) {
        // The spinner and the dialog are closed before the code check, so a refused page leaves
        // neither showing and the list unchanged.
        refreshLayout.setRefreshing(false);
        activity.dismissTipDialog();
        if (response.code != 200) {
            onRefused(response.code, response.msg);
            return;
        }
        // A missing data or ListObj counts as an empty page: on page 0 it empties the list, and
        // load-more turns off.
        List<CommentBean> list = response.data == null || response.data.ListObj == null
                ? new ArrayList<>() : response.data.ListObj;
        // The first page replaces the list; a full page means there may be another one.
        if (pageIndex == 0) {
            comments.clear();
        }
        // page only moves once a page arrives, so a failed or refused load-more asks for the same
        // page again next time.
        page = pageIndex;
        comments.addAll(list);
        contentLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // 10 entries enable load-more and 7 disable it; a last page of exactly 10 allows one more
        // request, which comes back empty and then disables it.
        recyclerView.setLoadMoreEnable(list.size() == PAGE_SIZE);
    }

    private void submit() {
        String content = editText.getText().toString().trim();
        // Text that is empty after trimming only shows a toast; nothing is sent and the keyboard
        // stays open.
        if (TextUtils.isEmpty(content)) {
            activity.showToastTip("评论内容不能为空");
            return;
        }
        KeyboardUtils.hideSoftInput(editText);
        subscription = TeacherApi.getInstance()
                .addCommentLetter(content, classId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPosted(content, response), this::onFailed);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    /**
     * A posted letter goes on top of the list under the teacher's name, with the id the server gave it.
     */
    private void onPosted(String content, CustomResponse2 response) {
        activity.dismissTipDialog();
        if (response.code != 200) {
            onRefused(response.code, response.msg);
            return;
        }
        // The input is cleared only on success, so a refused post keeps the typed text.
        editText.setText("");
        CommentBean comment = new CommentBean();
        // The server's id lets a later delete of this entry match it.
        comment.ID = response.data;
        comment.UserName = SPUtils.getInstance().getString("trueName");
        comment.Content = content;
        // Device time at posting, not a time taken from the server.
        comment.CreateTime = TimeUtils.getNowString();
        comments.add(0, comment);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A letter's replies (first page) are shown under it in the list.
     */
    public void onOpenCommentDetail(CommentBean comment, String name, String topicId) {
        // Only the first page of replies is fetched, with no loading dialog.
        subscription = TeacherApi.getInstance()
                .getSubCommentsLetter(0, PAGE_SIZE, comment.ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code != 200) {
                        onRefused(response.code, response.msg);
                        return;
                    }
                    // Every letter with the same id gets the replies; a null data leaves them as
                    // they were, and a null ListObj clears them.
                    for (CommentBean letter : comments) {
                        if (letter.ID != null && letter.ID.equals(comment.ID) && response.data != null) {
                            letter.SubComments = response.data.ListObj;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, this::onFailed);
    }

    /**
     * Long press on a letter or a reply: asked first, then deleted in the mailbox; the entry stays
     * in the list as "该评论已删除".
     */
    public void onForwardComment(String content, String commentId, String name, int mode, int parentPosition, int position) {
        activity.showTwoButtonDialog("确定删除这条评论吗？", "删除", "取消", v -> {
            activity.dismissDialog();
            subscription = TeacherApi.getInstance()
                    .deleteCommentLetter(commentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onDeleted(commentId, response), this::onFailed);
        }, v -> activity.dismissDialog());
    }

    private void onDeleted(String commentId, CustomResponse response) {
        if (response.code != 200) {
            onRefused(response.code, response.msg);
            return;
        }
        // Entries are marked rather than removed, so positions stay put. The id is matched at both
        // levels, and the OR keeps earlier deletions marked.
        for (CommentBean letter : comments) {
            letter.Deleted |= commentId.equals(letter.ID);
            if (letter.SubComments != null) {
                for (SubCommentBean reply : letter.SubComments) {
                    reply.Deleted |= commentId.equals(reply.ID);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onRefused(int code, String msg) {
        // A null message falls back to the common error string before ErrorMessageUtil and
        // handleError see it.
        handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.error_common) : msg));
    }

    private void onFailed(Throwable throwable) {
        // Both loading indicators are stopped, so a failed refresh or load-more does not leave the
        // list stuck in loading.
        refreshLayout.setRefreshing(false);
        recyclerView.loadMoreComplete();
        handleException(throwable);
    }

    private class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = ResourceUtils.dp2px(12);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.parseColor("#333333"));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A row reads name, two spaces and time, then the content or "该评论已删除" on the next
            // line, then one indented line per reply.
            CommentBean bean = comments.get(position);
            ((TextView) holder.itemView).setText(bean.UserName + "  " + bean.CreateTime + "\n"
                    + (bean.Deleted ? "该评论已删除" : bean.Content) + replies(bean));
        }

        private String replies(CommentBean bean) {
            StringBuilder text = new StringBuilder();
            if (bean.SubComments != null) {
                for (SubCommentBean reply : bean.SubComments) {
                    // Each reply becomes "  name：content", with a full-width colon; a null reply
                    // list adds nothing.
                    text.append("\n  ").append(reply.UserName).append("：").append(reply.Deleted ? "该评论已删除" : reply.Content);
                }
            }
            return text.toString();
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
