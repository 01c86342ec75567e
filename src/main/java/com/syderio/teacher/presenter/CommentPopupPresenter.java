/*
 * Drives two comment lists shown in bottom popups: top-level comments for a target, loaded ten per
 * page into one recycler view, and the replies under one parent comment, loaded the same way into
 * another. Each load fires a TeacherApi request on an io thread and handles the result on the main
 * thread. There, a page-0 result rebuilds the adapter over the accumulated list, a later page
 * appends, and a page shorter than ten turns load-more off. Every request stores its Subscription
 * in the single inherited subscription field, and the loading dialog is shared, so a dialog
 * dismiss cancels whichever request was assigned last. Deletes and replies update rows through the
 * current adapters, so a page-0 render must have created them first.
 */
package com.syderio.teacher.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.SearchListViews;
import com.syderio.teacher.model.bean.CommentBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.SubCommentBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetCommentsResponse;
import com.syderio.teacher.model.response.GetSubCommentsResponse;
import com.syderio.teacher.ui.adapter.CommentPopupwindowManagerAllReplyRecycleAdapter;
import com.syderio.teacher.ui.adapter.CommentPopupwindowManagerFirstRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.CommentActionListener;
import com.syderio.teacher.util.ResourceUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentPopupPresenter extends BasePresenter2<SearchListViews>{

    /**
     * Rebuilt on every page-0 comment render; later pages, type 1 deletes and type 0/1 replies
     * call into whichever instance is current.
     */
    CommentPopupwindowManagerFirstRecycleAdapter firstAdapter;
    /**
     * Rebuilt on each page-0 reply render and used by type 2 deletes and type 2 replies.
     */
    CommentPopupwindowManagerAllReplyRecycleAdapter allReplyAdapter;

    /**
     * Zero-based page indexes sent to the API. A load-more raises the index before its request,
     * and a failed request lowers it again so the next attempt asks for the same page.
     */
    int commentPage = 0;
    int subPage = 0;
    /**
     * comments accumulates every page shown, while newComments holds only the latest page as
     * returned and is replaced on each response.
     */
    List<CommentBean> comments = new ArrayList<>();
    List<CommentBean> newComments = new ArrayList<>();
    /**
     * These start null; clearSubComments must create them before the first reply render, because
     * renderSubComments adds into subComments without a null check.
     */
    List<SubCommentBean> subComments;
    List<SubCommentBean> newSubComments;

    /**
     * targetId and scrollOnLoad are stored by loadComments so loadMoreComments and refreshComments
     * can repeat the request for the same target.
     */
    CommentActionListener listener;
    String targetId;
    private String replyTargetId;
    private boolean scrollOnLoad;

    /**
     * Holds the most recently opened reply sheet; each show*Dialog method replaces it, and the
     * send handlers dismiss whichever one is held.
     */
    BottomSheetDialog replyDialog;
    /**
     * Shared by every request: shown for status, delete and optional loads, closed on results, and
     * switched to a failure message on non-200 codes.
     */
    LoadingDialog loadingDialog;
    /**
     * Parent comment whose replies are listed; set by loadSubComments and reused by
     * loadMoreSubComments and refreshSubComments.
     */
    String parentId;

    public CommentPopupPresenter(BaseActivity baseActivity, CommentActionListener listener) {
        super(baseActivity);
        this.listener = listener;
        loadingDialog = new LoadingDialog(baseActivity);
    }

    private void onSendError(Throwable throwable) {
        loadingDialog.close();
        handleException(throwable);
    }

    /**
     * Receives a reply page that passed the stale-page check in loadSubComments. On code 200, a
     * page-0 result first empties both lists so a refresh starts over, then stores the page and
     * renders it. On any other code the message, falling back to R.string.error_720 when msg is
     * null, goes to handleError and to the loading dialog's failure text.
     */
    private void onSubCommentsLoaded(GetSubCommentsResponse response) {
        int code = response.code;
        // The view may be gone by the time the response arrives; nothing is touched then.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout2().setRefreshing(false);

        if (code == 200) {
            loadingDialog.close();
            if (subPage == 0) {
                if (subComments != null && subComments.size() > 0) {
                    subComments.clear();
                }
                if (newSubComments != null && newSubComments.size() > 0) {
                    newSubComments.clear();
                }
            }
            newSubComments = response.data.ListObj;
            renderSubComments();
        } else{
            // Undoes the increment made by loadMoreSubComments so a retry requests the same page;
            // page 0 stays at zero.
            if (subPage > 0) {
                subPage--;
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg));
            loadingDialog.setFailedText(ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg))
                    .loadFailed();
        }
    }

    private void onSubCommentsError(Throwable throwable) {
        if (subPage > 0) {
            subPage--;
        }
        loadingDialog.close();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout2().setRefreshing(false);
        handleException(throwable);
    }

    /**
     * Same flow as onSubCommentsLoaded for top-level comments, except the loading dialog closes
     * before the code is checked. On success the header shows the server's Total, e.g. Total 37
     * gives 全部37条评论.
     */
    private void onCommentsLoaded(boolean scrollOnLoad, String replyTargetId, GetCommentsResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        loadingDialog.close();
        if (code == 200) {
            if (commentPage == 0) {
                if (comments != null && comments.size() > 0) {
                    comments.clear();
                }
                if (newComments != null && newComments.size() > 0) {
                    newComments.clear();
                }
            }
            newComments = response.data.ListObj;
            renderComments(scrollOnLoad, replyTargetId);
            getView().getTextView().setText("全部"+response.data.Total+"条评论");
        } else{
            if (commentPage > 0) {
                commentPage--;
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg));
            loadingDialog.setFailedText(ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg))
                    .loadFailed();
        }
    }

    private void onSetStatusResult(CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            loadingDialog.close();
        } else{
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg));
            loadingDialog.setFailedText(ErrorMessageUtil.getErrorMessage(response.code, response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg))
                    .loadFailed();
        }
    }


    private void onSetStatusError(Throwable throwable) {
        loadingDialog.close();
        handleException(throwable);
    }

    /**
     * Dismiss listener for the status dialog. It unsubscribes the shared field, which holds the
     * last request assigned, not necessarily this one.
     */
    private void cancelSetStatusRequest() {
        subscription.unsubscribe();
    }

    private void onCommentsError(Throwable throwable) {
        if (commentPage > 0) {
            commentPage--;
        }
        loadingDialog.close();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    private void cancelCommentsRequest() {
        subscription.unsubscribe();
    }
    private void cancelSubCommentsRequest() {
        subscription.unsubscribe();
    }

    /**
     * Moves to the next page before requesting it. The null reply target also clears
     * replyTargetId, so scrollToTarget finds nothing after a load-more.
     */
    public void loadMoreComments() {
        commentPage ++;
        loadComments(false, targetId, scrollOnLoad, commentPage, null);
    }

    private void hideCommentLoading() {
        loadingDialog.close();
    }

    /**
     * Hands the bean to the listener together with the current targetId.
     */
    public void onCommentClicked(CommentBean bean) {
        listener.onCommentSelected(bean, null, targetId);
    }


    //一级评论popup,  所有回复popup使用
    private void renderSubComments() {
        // loadSubComments always asks for 10 rows, so a page of exactly 10 leaves load-more on and
        // a shorter one marks the last page. Page 0 builds a fresh adapter over subComments, while
        // later pages append to that list and end the load-more spinner. For example, 10 then 4
        // replies: page 0 enables load-more, page 1 adds 4 and disables it.
        if (getView() == null) {
            return;
        }
        if (subPage == 0) {
            // An empty first page still installs an adapter over the emptied list, replacing the
            // one from any earlier parent.
            if (newSubComments == null || newSubComments.size() == 0) {
                getView().getSwipeRefreshLayout2().setVisibility(View.VISIBLE);
                allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments, this);
                getView().getRefreshRecyclerView().setAdapter(allReplyAdapter);

            } else {
                if (newSubComments.size() < 10) {
                    getView().getSwipeRefreshLayout2().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    subComments.addAll(newSubComments);
                    allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments, this);
                    getView().getRefreshRecyclerView().setAdapter(allReplyAdapter);

                } else if (newSubComments.size() == 10) {
                    getView().getSwipeRefreshLayout2().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    subComments.addAll(newSubComments);
                    allReplyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments, this);
                    getView().getRefreshRecyclerView().setAdapter(allReplyAdapter);

                }
            }


        } else {
            if (newSubComments == null || newSubComments.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newSubComments.size() < 10) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    subComments.addAll(newSubComments);
                } else if (newSubComments.size() == 10) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    subComments.addAll(newSubComments);
                }
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
        // The status popup is opened at the bottom only when it exists and is not already showing,
        // so later pages don't reopen it.
        if (getView().getStatusHelper() == null || !getView().getStatusHelper().isShowing()) {
            if (getView().getStatusHelper() != null) {
                getView().getStatusHelper().showAtLocation(getView().getView(), Gravity.BOTTOM,0,0);
            }

        }
        // The loading dialog is closed a second later whether or not a load showed it.
        Handler handler = BaseApp.getMainHandler();
        handler.postDelayed(this::hideSubCommentLoading, 1000);
    }

    private void hideSubCommentLoading() {
        loadingDialog.close();
    }

    //一级评论 加载更多
    public void loadMoreSubComments() {
        // The next reply page is for the parent stored by the last loadSubComments call.
        subPage ++;
        loadSubComments(false, parentId);
    }


    /**
     * Send handler of showReplyDialog. Trimmed text is required; the reply goes out as type 2 with
     * position -1, and onReplyResult answers that type by appending to the all-replies list.
     */
    private void submitReply(EditText editText, String id, String user, View v) {
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            KeyboardUtils.hideSoftInput(editText);
            replyDialog.dismiss();
            sendComment(true, content, targetId, id,2,user,-1);
        } else {
            loadingDialog.setFailedText("评论内容不能为空").loadFailed();
        }
    }

    public void refreshComments(){
        // Page 0 makes onCommentsLoaded empty the accumulated list before adding the fresh page.
        commentPage = 0;
        loadComments(false, targetId, scrollOnLoad, commentPage,null);
    }
    public void refreshSubComments(){
        subPage = 0;
        loadSubComments(false, parentId);
    }

    /**
     * Only resets state; no request is sent.
     */
    public void clearComments() {
        commentPage = 0;
        comments = new ArrayList<>();
        newComments = new ArrayList<>();
    }
    /**
     * The only place that gives subComments a list, which the first reply render needs.
     */
    public void clearSubComments() {
        subPage = 0;
        subComments = new ArrayList<>();
        newSubComments = new ArrayList<>();
    }

    /**
     * Finds the last row whose own ID, or any reply ID in its SubComments, equals replyTargetId.
     * For example, rows [A, B, C] with the target being a reply under C give target 2, so the list
     * scrolls to row 2.
     */
    public void scrollToTarget() {
        int target = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (!StringUtils.isEmpty(replyTargetId) && replyTargetId.equals(comments.get(i).ID)) {
                target = i;
            }
            if (!StringUtils.isEmpty(replyTargetId) && comments.get(i).SubComments != null && comments.get(i).SubComments.size() > 0) {
                for (int j = 0; j < comments.get(i).SubComments.size(); j++) {
                    if (replyTargetId.equals(comments.get(i).SubComments.get(j).ID)) {
                        target = i;
                    }
                }
            }
        }
        // Row 0 is already at the top, so only a later match scrolls; no match also leaves target
        // at 0.
        if (target > 0) {
            if (getView() == null) {
                return;
            }
            getView().getRefreshRecyclerView2().scrollToPosition(target);
        }
    }

    /**
     * The request goes out before the dialog is shown, and dismissing the dialog unsubscribes it.
     */
    public void setCommentStatus(String id, int status) {
        subscription = TeacherApi.getInstance().setComment(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSetStatusResult, this::onSetStatusError);

        loadingDialog
                .setLoadingText(activity.getResources().getString(R.string.loading))
                .setSuccessText("设置成功")
                .setInterceptBack(false)
                .setDimissListener(this::cancelSetStatusRequest)
                .show();
    }

    //全部评论
    public void renderComments(boolean scrollOnLoad, String replyTargetId) {
        // Uses the same ten-per-page rule as renderSubComments, with two differences: later pages
        // go into the adapter through addComments as well as into comments, and only a full first
        // page calls scrollToTarget. With scrollOnLoad set, the listener is told the list is shown
        // and the loading dialog closes a second later.
        if (getView() == null) {
            return;
        }
        if (commentPage == 0) {
            if (newComments == null || newComments.size() == 0) {

                getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                firstAdapter.setReplyTargetId(replyTargetId);
                getView().getRefreshRecyclerView2().setAdapter(firstAdapter);

            } else {
                if (newComments.size() < 10) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView2().setLoadMoreEnable(false);
                    comments.addAll(newComments);
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    firstAdapter.setReplyTargetId(replyTargetId);
                    getView().getRefreshRecyclerView2().setAdapter(firstAdapter);

                } else if (newComments.size() == 10) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView2().setLoadMoreEnable(true);
                    comments.addAll(newComments);
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    firstAdapter.setReplyTargetId(replyTargetId);
                    getView().getRefreshRecyclerView2().setAdapter(firstAdapter);
                    // This runs after setAdapter so that the row positions it scrolls to exist.
                    scrollToTarget();
                }
            }
        } else {
            if (newComments == null || newComments.size() == 0) {
                getView().getRefreshRecyclerView2().setLoadMoreEnable(false);
            } else {
                if (newComments.size() < 10) {
                    getView().getRefreshRecyclerView2().setLoadMoreEnable(false);
                    firstAdapter.addComments(newComments);
                    comments.addAll(newComments);
                } else if (newComments.size() == 10) {
                    getView().getRefreshRecyclerView2().setLoadMoreEnable(true);
                    firstAdapter.addComments(newComments);
                    comments.addAll(newComments);
                }
            }
            getView().getRefreshRecyclerView2().loadMoreComplete();
        }

        if (scrollOnLoad) {
            listener.onCommentsShown();
            Handler handler = BaseApp.getMainHandler();
            handler.postDelayed(this::hideCommentLoading, 1000);
        }
    }

    //回复评论弹框
    public void showReplyDialog(String id, String user) {
        // Opens a reply sheet for a reply under parent id; its send button calls submitReply.
        replyDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_comment_reply, null);
        EditText et = dialogView.findViewById(R.id.et_content);
        Button btnSend = dialogView.findViewById(R.id.btn_send);

        KeyboardUtils.showSoftInput(et);
        // setContentView must come before BottomSheetBehavior.from, because the behavior is read
        // from the sheet container that becomes dialogView's parent here.
        replyDialog.setContentView(dialogView);

        // 展开高度设为内容高度
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Measuring with UNSPECIFIED specs gives the layout's natural height, which becomes the
        // peek height so the sheet opens at full content height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dialogView.measure(w, h);
        behavior.setPeekHeight(dialogView.getMeasuredHeight());

        btnSend.setOnClickListener(v -> submitReply(et, id, user, v));

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The color only signals whether there is text; submitReply still checks the
                // trimmed content.
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setBackgroundColor(Color.parseColor("#FF6F61"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        replyDialog.show();
        // Called after show, so the field is in a displayed window when the keyboard is requested.
        showKeyboardDelayed(et);
    }

    /**
     * The result lambda passes subPosition into onDeleteResult's subType slot, so subPosition
     * picks which mark method runs and position is the row refreshed.
     */
    public void deleteComment(String id, int type,int position,int subPosition) {
        subscription = TeacherApi.getInstance().deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(type,subPosition,position,response), this::onDeleteError);

        loadingDialog
                .setLoadingText(activity.getResources().getString(R.string.loading))
                .setSuccessText("删除成功")
                .setInterceptBack(false)
                .setDimissListener(this::cancelDeleteRequest)
                .show();
    }

    /**
     * For type 1, subType 0, 1 and 2 call markCommentDeleted, markFirstReplyDeleted and
     * markSecondReplyDeleted on the top-level row, each followed by refreshing that row. Type 2
     * marks a row of the all-replies list. Other values change nothing beyond closing the dialog.
     */
    private void onDeleteResult(int type, int subType, int position, CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            loadingDialog.close();
            if (getView() == null) {
                return;
            }
            if (type == 1) {
                if (subType == 0) {
                    firstAdapter.markCommentDeleted(position);
                    getView().getRefreshRecyclerView2().refreshItem(position);
                } else if (subType == 1) {
                    firstAdapter.markFirstReplyDeleted(position);
                    getView().getRefreshRecyclerView2().refreshItem(position);
                } else if (subType == 2) {
                    firstAdapter.markSecondReplyDeleted(position);
                    getView().getRefreshRecyclerView2().refreshItem(position);
                }
            } else if (type == 2) {
                allReplyAdapter.markDeleted(position);
                getView().getRefreshRecyclerView().refreshItem(position);
            }

        } else{
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg));
            loadingDialog.setFailedText(ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg))
                    .loadFailed();
        }
    }

    private void cancelDeleteRequest() {
        subscription.unsubscribe();
    }

    private void onDeleteError(Throwable throwable) {
        loadingDialog.close();
        handleException(throwable);
    }

    //评论下的回复弹框
    public void showSubReplyDialog(String name, String parentId, int position) {
        // Sends as type 2 like submitReply, but passes the given position. Unlike the other two
        // sheets, it has no delayed keyboard call after show.
        replyDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_comment_reply, null);
        EditText et = dialogView.findViewById(R.id.et_content);
        Button btnSend = dialogView.findViewById(R.id.btn_send);

        KeyboardUtils.showSoftInput(et);
        et.setHint("回复"+" "+name+" "+"的评论:");
        replyDialog.setContentView(dialogView);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(et);
                    replyDialog.dismiss();
                    sendComment(true, content, targetId, parentId,2,name,position);
                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here the button takes the accent color only above two characters, while the
                // click handler accepts any non-empty trimmed text.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    btnSend.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        replyDialog.show();
    }

    //评论
    public void sendComment(boolean isSendType, String content, String targetId, String parentId, int type, String name,int position) {
        // No loading dialog is shown. On success, onReplyResult gets the type, text, name and
        // position and inserts the new item locally instead of reloading.
        KeyboardUtils2.hideKeyboard(activity);
        subscription = TeacherApi.getInstance().addComment(content, targetId, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onReplyResult(type,content,name,position,response), this::onSendError);
    }


    /**
     * Type 1 reply: on success, addSubComment places it under the top-level row at position.
     */
    public void showCommentReplyDialog(String name, String parentId, int position) {
        replyDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_comment_reply, null);
        EditText et = dialogView.findViewById(R.id.et_content);
        Button btnSend = dialogView.findViewById(R.id.btn_send);

        KeyboardUtils.showSoftInput(et);
        et.setHint("回复"+" "+name+" "+"的评论:");
        replyDialog.setContentView(dialogView);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    KeyboardUtils.hideSoftInput(et);
                    replyDialog.dismiss();
                    sendComment(true, content, targetId, parentId,1,name,position);
                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    btnSend.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        replyDialog.show();
        showKeyboardDelayed(et);
    }

    /**
     * Builds the new item from the text just sent, the ID returned in data and the name stored
     * under the SPUtils key trueName, so the list updates without a reload. Type 0 adds a
     * top-level comment with the stored avatar and scrolls to the top. Type 1 adds under a
     * top-level row. Type 2 adds to the all-replies list and scrolls to index subComments.size() -
     * 1.
     */
    private void onReplyResult(int replyFirmType,String content,String name,int position, CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            loadingDialog.close();
            if (getView() == null) {
                return;
            }
            // Both input fields are cleared, whichever type was sent.
            if (getView().getEditText2() != null) {
                getView().getEditText2().setText("");
            }
            if (getView().getEditText() != null) {
                getView().getEditText().setText("");
            }
            if (replyFirmType == 0) {

                CommentBean b = new CommentBean();
                b.UserName = SPUtils.getInstance().getString("trueName");
                b.Content = content;
                b.CreateTime = TimeUtils.getNowString();
                b.ID = response.data;
                b.HeadImgUrl = SPUtils.getInstance().getString("userHeadImageUrl");
                b.Visible = true;
                firstAdapter.addComment(b);
                getView().getRefreshRecyclerView2().loadMoreComplete();
                getView().getRefreshRecyclerView2()
                        .scrollToPosition(0);
            } else if (replyFirmType == 1) {

                SubCommentBean b = new SubCommentBean();
                b.UserName = SPUtils.getInstance().getString("trueName");
                b.TargetUserName = name;
                b.Content = content;
                b.CreateTime = TimeUtils.getNowString();
                b.ID = response.data;
                firstAdapter.addSubComment(b, position);
                getView().getRefreshRecyclerView2().loadMoreComplete();
            } else if (replyFirmType == 2) {
                SubCommentBean b = new SubCommentBean();
                b.UserName = SPUtils.getInstance().getString("trueName");
                b.TargetUserName = name;
                b.Content = content;
                b.CreateTime = TimeUtils.getNowString();
                b.ID = response.data;
                allReplyAdapter.addReply(b);
                getView().getRefreshRecyclerView().loadMoreComplete();
                getView().getRefreshRecyclerView().smoothScrollToPosition(subComments.size() - 1);
            }

            // Posted after every successful reply, whatever its type, for any EventBus subscriber.
            EventBus.getDefault().post(new MessageEvent(20018));

        } else{
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg));
            loadingDialog.setFailedText(ErrorMessageUtil.getErrorMessage(response.code,
                    response.msg == null?ResourceUtils.getString(R.string.error_720):response.msg))
                    .loadFailed();
        }
    }

    /**
     * Waits 100 ms on a Handler bound to the calling thread's looper, then asks the input method
     * manager to show the keyboard for the field.
     */
    private void showKeyboardDelayed(EditText view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 100);
    }

    /**
     * Captures the page at call time; a response or error is handled only if subPage still equals
     * it, so a page superseded by a refresh or a later load is dropped. The flag b only decides
     * whether the loading dialog appears.
     */
    public void loadSubComments(boolean b, String parentId) {

        this.parentId = parentId;
        int page = subPage;
        subscription = TeacherApi.getInstance().getSubComments(page, 10, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { if (page == subPage) onSubCommentsLoaded(response); }, e -> { if (page == subPage) onSubCommentsError(e); });
        if (b) {
            loadingDialog
                    .setLoadingText(activity.getResources().getString(R.string.loading))
                    .setSuccessText("设置成功")
                    .setInterceptBack(false)
                    .setDimissListener(this::cancelSubCommentsRequest)
                    .show();
        }
    }

    public void loadComments(boolean showLoading, String targetId, boolean scrollOnLoad, int commentPage, String replyTargetId) {
        this.scrollOnLoad = scrollOnLoad;
        this.targetId = targetId;
        this.commentPage = commentPage;
        this.replyTargetId = replyTargetId;
        // The lambdas' commentPage is the parameter, which shadows the field, so each check
        // compares the requested page with the field's value when the response arrives. For
        // example, page 2 is requested, then refreshComments sets 0, and the late page-2 result is
        // ignored.
        subscription = TeacherApi.getInstance().getComments(this.commentPage, 10, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { if (commentPage == this.commentPage) onCommentsLoaded(scrollOnLoad, replyTargetId, response); }, e -> { if (commentPage == this.commentPage) onCommentsError(e); });
        // showLoading only decides whether the loading dialog is shown; the request is sent either way.
        if (showLoading) {
            loadingDialog
                    .setLoadingText(activity.getResources().getString(R.string.loading))
                    .setSuccessText("加载成功")
                    .setInterceptBack(false)
                    .setDimissListener(this::cancelCommentsRequest)
                    .show();
        }
    }

    /**
     * Passes straight through to the listener with null as the third argument.
     */
    public void forwardCommentAction(String id, String name, int replyType,int position,int subPosition) {
        listener.onCommentAction(id, name, null, replyType, position, subPosition);
    }

}
