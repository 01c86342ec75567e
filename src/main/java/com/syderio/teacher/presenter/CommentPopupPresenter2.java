/*
 * Presenter for a two-level comment panel on a topic. It pages through first-level comments and,
 * for one chosen comment, through its replies, using TeacherApi ten items at a time, and builds
 * the adapters for the lists held by the DualListHolder view. It opens bottom-sheet dialogs that
 * post comments and replies, deletes comments, and hands detail and forward requests to the
 * CommentCallback. The load methods record topicId, parentCommentId and the page counters, and the
 * refresh, load-next and dialog methods reuse them, so a load call has to come first. Every
 * request replaces the single subscription field, which the loading-dialog cancel handlers
 * unsubscribe.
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
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.DualListHolder;
import com.syderio.teacher.model.bean.CommentBean;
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
import com.syderio.teacher.util.CommentCallback;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to a DualListHolder whose "Second" recycler view and getRefreshLayout hold the first-level
 * comments, while getRecyclerView and getSecondRefreshLayout hold the reply list.
 */
public class CommentPopupPresenter2 extends BasePresenter2<DualListHolder> {


    /**
     * Zero-based page of first-level comments. Load-next advances it, a failed load rolls it back,
     * and the subscriber compares against it to drop stale responses.
     */
    int commentPage=0;
    /**
     * Zero-based page of the reply list, kept by the same rules as commentPage.
     */
    int subCommentPage=0;
    /**
     * Set by loadComments and reused by refresh, load-next and every comment or reply posted from
     * the dialogs.
     */
    String topicId;
    /**
     * Remembered from the last loadComments call so that refreshComments and loadNextComments
     * repeat the same value.
     */
    private boolean showLoading;
    /**
     * Set by loadSubComments and reused by the reply refresh and load-next; the reply dialogs take
     * their parent id as an argument instead.
     */
    String parentCommentId;
    /**
     * Holds the most recent reply sheet. Each show method overwrites it, and that dialog's send
     * handler dismisses it through this field.
     */
    BottomSheetDialog replyDialog;  // 回复弹窗

    /**
     * Accumulated pages that the first-level adapter is built on; newComments holds only the
     * latest page and decides whether load-more stays on.
     */
    List<CommentBean> comments=new ArrayList<>();//评论列表
    List<CommentBean> newComments=new ArrayList<>();
    CommentPopupwindowManagerFirstRecycleAdapter commentAdapter;

    /**
     * Starts as null and is created only by resetSubCommentLists, so that method must run before
     * the first reply page is shown, because showSubCommentList appends into it.
     */
    List<SubCommentBean> subComments;
    List<SubCommentBean> newSubComments;
    /**
     * Created only when reply page 0 is shown; posting in mode 2 and deleting in mode 2 call into
     * it.
     */
    CommentPopupwindowManagerAllReplyRecycleAdapter subCommentAdapter;
    /**
     * Receives the detail and forward requests that this presenter does not handle itself.
     */
    CommentCallback listener;

    public CommentPopupPresenter2(BaseActivity activity,CommentCallback listener){
        super(activity);
        this.listener=listener;
    }



    /**
     * 重置一级评论列表（清空缓存数据）
     */
    public void resetCommentLists() {
        // 重置页码
        commentPage = 0;
        // 重置评论列表
        comments = new ArrayList<>();
        // New list instances are assigned instead of clearing, so an adapter still bound to the
        // old lists keeps its items until showComments builds a new one.
        newComments = new ArrayList<>();
    }



    /**
     * Same reset for the reply list; this is also the only place where subComments and
     * newSubComments are created.
     */
    public void resetSubCommentLists() {
        subCommentPage = 0;
        subComments = new ArrayList<>();
        newSubComments = new ArrayList<>();
    }



    /**
     * 下拉一级评论列表加载的数据
     */
    public void refreshComments() {
        // Page 0 makes onCommentsLoaded drop accumulated items and showComments rebuild the
        // adapter. Passing false means no blocking dialog; the swipe indicator is the only
        // feedback.
        commentPage=0;
        loadComments(false,
                topicId,
                showLoading);
    }

    /**
     * 下拉二级评论列表加载的数据
     */
    public void refreshSubComments() {
        // Page 0 makes onSubCommentsLoaded clear the reply lists and showSubCommentList build a
        // fresh adapter.
        subCommentPage=0;
        loadSubComments(false,
                parentCommentId);
    }




    /**
     * 加载更多一级评论（滚动触底时触发）
     */
    public void loadNextComments() {
        // Incremented before the request. If the request fails, the counter is decremented, so the
        // next attempt asks for the same page again; for example, page 2 fails, the counter
        // returns to 1, and the next load-next asks for 2.
        commentPage += 1;
        loadComments(false,
                topicId,
                showLoading);

    }

    /**
     * 加载更多二级评论（滚动触底时触发）
     */
    public void loadNextSubComments() {
        // Same advance-then-roll-back scheme as loadNextComments, applied to subCommentPage.
        subCommentPage += 1;
        loadSubComments(false,
                parentCommentId);
    }




    /**----（以下是异步网络请求）----*/

    private void onActionResponse(CustomResponse response) {
        // On code 200 only the tip dialog is closed. Any other code is reported with the server
        // message, or with a generic string when the message is null.
        int code = response.code;
        if(code==200){
            activity.dismissTipDialog();
        }else {
            String msg = response.msg;
            if(msg == null) {
                msg = ResourceUtils.getString(R.string.service_data_abnormal);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }
    /**
     * Closes the loading dialog before passing the throwable to the base presenter's exception
     * handling.
     */
    private void onActionError(Throwable t) {
        activity.dismissTipDialog();
        handleException(t);
    }
    /**
     * Called through the loading dialog's cancel listener. It unsubscribes whatever request
     * subscription holds at that moment; the dialog argument is not read.
     */
    private void cancelActionRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    /**
     * 发送评论操作请求
     *
     * @param commentId 评论id
     * @param action 操作类型
     */
    public void sendCommentAction(String commentId,
                                  int action) {

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // activity is touched. A success changes no list; it only closes the dialog.
        subscription = TeacherApi.getInstance()
                .setCommentLetter(
                        commentId,
                        action
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onActionResponse(response),
                        error -> onActionError(error));
        // Shown after subscribing, so cancelling the dialog can unsubscribe this request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), CommentPopupPresenter2.this::cancelActionRequest);
    }



    /**
     * The showLoading flag is carried through only to be handed to showComments.
     */
    private void onCommentsLoaded(boolean showLoading, GetCommentsResponse response) {
        int code = response.code;

        // If the view has detached by the time the response arrives, nothing on screen is updated.
        if(getView()==null){
            return;
        }
        // Stops the pull-to-refresh spinner for both success and error codes.
        getView().getRefreshLayout().setRefreshing(false);
        activity.dismissTipDialog();
        if(code==200){
            // 首页加载时重置全量数据
            if(commentPage==0){
                // Page 0 empties the accumulated list, so a refresh replaces the comments instead
                // of appending to them.
                if(comments!=null&&comments.size()>0){
                    comments.clear();
                }
                if(newComments!=null&&newComments.size()>0){
                    newComments.clear();
                }
            }
            // Replaced by the server's page list; a null list is handled by showComments like an
            // empty one.
            newComments = response.data.ListObj;

            showComments(showLoading);
        }else {
            // Rolls back the page that load-next advanced, keeping the counter at the last page
            // that loaded successfully.
            if(commentPage>0){
                commentPage -= 1;
            }
            int code1 = response.code;
            String msg = response.msg;
            if(msg == null) {
                msg = ResourceUtils.getString(R.string.service_data_abnormal);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg));
        }
    }
    /**
     * The page rollback runs even when the view is gone, so the counter stays consistent for the
     * next request.
     */
    private void onCommentsError(Throwable t) {
        if(commentPage>0){
            commentPage -= 1;
        }
        activity.dismissTipDialog();

        if(getView()==null){
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(t);
    }
    private void cancelCommentsLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    /**
     * The page is captured in a local, and each callback runs only if commentPage still equals it.
     * For example, page 1 is in flight, the user refreshes and commentPage becomes 0, so the
     * page-1 result (1 ≠ 0) is dropped.
     */
    public void loadComments(boolean isLoadMore,
                             String topicId,
                             boolean showLoading) {

        this.showLoading = showLoading;
        this.topicId = topicId;
        int page = commentPage;
        // The page size is fixed at 10, and showComments uses exactly 10 as the sign that more
        // pages may exist.
        subscription = TeacherApi.getInstance()
                .getCommentsLetter(
                        page,
                        10,
                        topicId
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> { if(page==commentPage) onCommentsLoaded(showLoading, response); }, throwable -> { if(page==commentPage) onCommentsError(throwable); });
        // A blocking loading dialog appears only when isLoadMore is true; the refresh and
        // load-next methods here pass false.
        if(isLoadMore){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), CommentPopupPresenter2.this::cancelCommentsLoad);
        }

    }



    /**
     * 显示一级评论列表
     */
    public void showComments(boolean isLoadMore) {
        // The isLoadMore parameter is not read; the branches depend only on commentPage and the
        // size of newComments.
        if(getView()==null){
            return;
        }


        // 初始化加载场景（第一页数据）
        if(commentPage==0){
            // An empty first page still gets a new adapter over the emptied list, so old items
            // disappear. The load-more flag is left as it was.
            if(newComments==null||newComments.size()==0){
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments,CommentPopupPresenter2.this);
                getView().getSecondRecyclerView().setAdapter(commentAdapter);
            }else if (newComments.size() < 10) {
                // Fewer than 10 items on the first page means it is the last page, so load-more is
                // switched off.
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getSecondRecyclerView().setLoadMoreEnable(false);
                comments.addAll(newComments);
                commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments,CommentPopupPresenter2.this);
                getView().getSecondRecyclerView().setAdapter(commentAdapter);
            }else if (newComments.size() == 10) {
                // Exactly 10 items means more may follow. For example, 25 comments arrive as 10,
                // 10 and 5, so load-more stays on after pages 0 and 1 and goes off after page 2. A
                // page longer than 10 matches no branch here.
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getSecondRecyclerView().setLoadMoreEnable(true);
                comments.addAll(newComments);
                commentAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments,CommentPopupPresenter2.this);
                getView().getSecondRecyclerView().setAdapter(commentAdapter);
            }

        }else{// 分页加载场景（后续页数）
            // Later pages append to the same list the existing adapter holds; no new adapter is
            // created.
            if(newComments==null||newComments.size()==0){
                getView().getSecondRecyclerView().setLoadMoreEnable(false);
            }else if(newComments.size()<10){
                getView().getSecondRecyclerView().setLoadMoreEnable(false);
                comments.addAll(newComments);
            }else if(newComments.size()==10){
                getView().getSecondRecyclerView().setLoadMoreEnable(true);
                comments.addAll(newComments);
            }
            // Ends the load-more footer state in every branch, including an empty page.
            getView().getSecondRecyclerView().loadMoreComplete();

        }




    }


    /**-----------二级回复---------*/
    /**
     * 回复一级评论弹窗（支持键盘弹起）
     */
    public void showReplyDialog(String parentCommentId,String targetNickName) {
        // 创建BottomSheetDialog实例（传入上下文）
        replyDialog = new BottomSheetDialog(activity);
        // 加载自定义布局
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_sheet, null);

        // 获取内部控件（EditText和Button）
        EditText editText = sheetView.findViewById(R.id.et_content);

        // Shown to reply under a first-level comment; the sent text is posted in mode 2 with
        // position -1.
        Button sendButton = sheetView.findViewById(R.id.btn_send);
        // 强制弹出键盘
        KeyboardUtils.showSoftInput(editText); // 使用BlankJ工具类
        // 设置弹窗内容视图
        replyDialog.setContentView(sheetView);

        // 配置BottomSheetBehavior实现键盘适配
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // A measure spec of 0 means UNSPECIFIED for both dimensions, so the measured height is the
        // sheet's natural height. Using it as the peek height lets the collapsed sheet show the
        // whole input row.
        sheetView.measure(0, 0);
        // 设置弹窗初始高度（注意：实际初始高度为PeekHeight的值）
        behavior.setPeekHeight(sheetView.getMeasuredHeight());

        sendButton.setOnClickListener(v -> {
            // 获取输入内容并处理
            String comment = editText.getText().toString().trim();
            // Text is trimmed first, so input made only of whitespace gets the toast and the
            // dialog stays open.
            if (!TextUtils.isEmpty(comment)) {
                KeyboardUtils.hideSoftInput(editText);
                // 取消回复弹窗
                replyDialog.dismiss();
                // Mode 2 appends the result to the reply adapter and ignores position, so this
                // path expects the reply list to have been loaded.
                postComment(true,
                        comment,
                        topicId,
                        parentCommentId,
                        2,
                        targetNickName,
                        -1);
            } else {
                activity.showToastTip("评论内容不能为空");
            }
        });

        // 添加文本监听器控制按钮状态
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时改变按钮背景色
                if (!TextUtils.isEmpty(s)) {
                    // Only the button colour changes; the button stays clickable, and the click
                    // handler does the empty check.
                    sendButton.setBackgroundColor(Color.parseColor("#FF6F61"));
                } else {
                    sendButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 显示BottomSheetDialog
        replyDialog.show();

    }

    /**
     * 延迟显示输入法
     * @param editText 输入框
     */
    private void showKeyboardDelayed(EditText editText) {
        // new Handler() binds to the calling thread's looper, here the main thread. The keyboard
        // request runs 100 ms after the dialog's show call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }



    /**
     * Reply to a first-level comment. commentPosition tells onPostResponse, in mode 1, which row
     * of the first-level adapter gets the new reply.
     */
    public void showCommentReplyDialog(String nickName,String parentId,int commentPosition){
        // 创建BottomSheetDialog实例（传入上下文）
        replyDialog = new BottomSheetDialog(activity);

        // 加载自定义布局
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_sheet, null);

        // 获取内部控件（EditText和Button）
        EditText editText = sheetView.findViewById(R.id.et_content);
        Button sendButton = sheetView.findViewById(R.id.btn_send);

        // 强制弹出键盘
        KeyboardUtils.showSoftInput(editText); // 使用BlankJ工具类

        // The hint names the person being replied to; the same nickName is stored as the reply's
        // target user.
        editText.setHint("回复 "+nickName+" 的评论:");
        // 设置弹窗内容视图
        replyDialog.setContentView(sheetView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取输入内容并处理
                String comment = editText.getText().toString().trim();
                if(!TextUtils.isEmpty(comment)){
                    KeyboardUtils.hideSoftInput(editText);
                    // 取消回复弹窗
                    replyDialog.dismiss();
                    // Mode 1 inserts the result into commentAdapter at commentPosition without
                    // reloading the list.
                    postComment(true,comment,topicId,parentId,1,nickName,commentPosition);
                }else {
                    activity.showToastTip("评论内容不能为空");
                }
            }
        });

        // 添加文本监听器控制按钮状态
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时改变按钮背景色
                if(!TextUtils.isEmpty(s)){
                    sendButton.setBackgroundColor(Color.parseColor("#FFB568"));
                }else{
                    sendButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 显示BottomSheetDialog
        replyDialog.show();
        // 延迟显示输入法
        showKeyboardDelayed(editText);
    }


    /**
     * 回复二级评论弹窗（支持键盘弹起）
     */
    public void showSubReplyDialog(String nickName,String parentId,int position) {
        // 创建BottomSheetDialog实例（传入上下文）
        replyDialog = new BottomSheetDialog(activity);
        // 加载自定义布局
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_sheet, null);

        // 获取内部控件（EditText和Button）
        EditText editText = sheetView.findViewById(R.id.et_content);
        Button sendButton = sheetView.findViewById(R.id.btn_send);
        // 强制弹出键盘
        KeyboardUtils.showSoftInput(editText); // 使用BlankJ工具类
        // Same sheet as the other dialogs, with a hint naming the reply target.
        editText.setHint("回复 " + nickName + " 的评论:");
        // 设置弹窗内容视图
        replyDialog.setContentView(sheetView);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取输入内容并处理
                String comment = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    KeyboardUtils.hideSoftInput(editText);
                    // 取消回复弹窗
                    replyDialog.dismiss();
                    // Mode 2 appends the result to the reply list; the position argument is passed
                    // along but not used by that branch.
                    postComment(true, comment, topicId, parentId, 2, nickName,position);
                } else {
                    activity.showToastTip("评论内容不能为空");
                }
            }
        });

        // 添加文本监听器控制按钮状态
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时改变按钮背景色
                if (!TextUtils.isEmpty(s) && s.length()>2) {
                    sendButton.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    sendButton.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        replyDialog.show();
        // The delayed request follows the immediate showSoftInput call made before the dialog was
        // shown.
        showKeyboardDelayed(editText);
    }




    /**
     * The new item is built locally from the stored "trueName" preference, the typed text, the
     * current time and the id returned in response.data. mode picks where it goes: 0 into the
     * first-level list, 1 under the first-level comment at position, 2 onto the end of the reply
     * list.
     */
    private void onPostResponse(int mode,String content,String bereplyer, int position, CustomResponse2 response) {
        int code = response.code;
        if(code==200){
            activity.dismissTipDialog();
            if(getView()==null){
                return;
            }
            // Clears whichever of the view's two input fields exist after a successful post.
            if(getView().getSecondEditText()!=null){
                getView().getSecondEditText().setText("");
            }
            if(getView().getFirstEditText()!=null){
                getView().getFirstEditText().setText("");
            }




            if(mode==0){
                CommentBean comment = new CommentBean();
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.Content = content;
                comment.CreateTime = TimeUtils.getNowString();
                comment.ID = response.data;

                // 一级评论：添加到UI
                commentAdapter.addComment(comment);

                getView().getSecondRecyclerView().loadMoreComplete();
                // Scrolls the first-level list to its top after adding the comment.
                getView().getSecondRecyclerView().scrollToPosition(0);




            }else if(mode==1){// 判断当前操作为一级评论的回复


                SubCommentBean subComment = new SubCommentBean();
                subComment.UserName = SPUtils.getInstance().getString("trueName");
                subComment.TargetUserName = bereplyer;
                subComment.Content = content;
                subComment.CreateTime = TimeUtils.getNowString();
                subComment.ID = response.data;

                // position must be the first-level comment row passed in by
                // showCommentReplyDialog.
                commentAdapter.addSubComment(subComment, position);
                getView().getSecondRecyclerView().loadMoreComplete();

            }else if(mode==2){
                // 判断当前操作为二级评论的回复
                // 创建子评论对象

                SubCommentBean subComment = new SubCommentBean();
                subComment.UserName = SPUtils.getInstance().getString("trueName");
                subComment.TargetUserName = bereplyer;
                subComment.Content = content;
                subComment.CreateTime = TimeUtils.getNowString();
                subComment.ID = response.data;


                subCommentAdapter.addReply(subComment);
                getView().getRecyclerView().loadMoreComplete();
                // Scrolls to the last index of subComments, the list the reply adapter was built
                // on.
                getView().getRecyclerView().smoothScrollToPosition(subComments.size() - 1);
            }

        }else {
            String msg = response.msg;
            if(msg == null) {
                msg = ResourceUtils.getString(R.string.service_data_abnormal);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }
    /**
     * Closes the loading dialog before passing the throwable to the base presenter's exception
     * handling.
     */
    private void onPostFailed(Throwable t) {
        activity.dismissTipDialog();
        handleException(t);
    }
    private void cancelPost(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    /**
     * 发布评论
     */
    public void postComment(boolean isLoadMore,
                            String content,
                            String topicId,
                            String parentCommentId,
                            int mode,
                            String bereplyer,
                            int position) {

        // parentCommentId is sent along with the content and topic; mode, bereplyer and position
        // are only captured for onPostResponse. isLoadMore here decides only whether a blocking
        // dialog appears, and every dialog passes true.
        subscription = TeacherApi.getInstance()
                .addCommentLetter(
                        content,
                        topicId,
                        parentCommentId
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPostResponse(mode,content,bereplyer,position,response), throwable -> onPostFailed(throwable));
        if(isLoadMore){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), CommentPopupPresenter2.this::cancelPost);
        }

    }


    /**
     * Unlike onCommentsLoaded, the tip dialog is closed here only on code 200.
     */
    private void onSubCommentsLoaded(GetSubCommentsResponse response) {
        int code = response.code;

        if(getView()==null){
            return;
        }
        // Stops the reply list's refresh spinner for both success and error codes.
        getView().getSecondRefreshLayout().setRefreshing(false);
        if(code==200){

            activity.dismissTipDialog();
            // 首页加载时重置全量数据
            if(subCommentPage==0){
                if(subComments!=null&&subComments.size()>0){
                    subComments.clear();
                }
                if(newSubComments!=null&&newSubComments.size()>0){
                    newSubComments.clear();
                }
            }
            // Replaced by the server's page; showSubCommentList treats null like an empty page.
            newSubComments = response.data.ListObj;

            showSubCommentList();
        }else {
            // Rolls back the reply page that loadNextSubComments advanced.
            if(subCommentPage>0){
                subCommentPage -= 1;
            }
            int code1 = response.code;
            String msg = response.msg;
            if(msg == null) {
                msg = ResourceUtils.getString(R.string.service_data_abnormal);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code1, msg));
        }
    }
    /**
     * The page rollback runs even when the view is gone.
     */
    private void onSubCommentsError(Throwable t) {
        if(subCommentPage>0){
            subCommentPage -= 1;
        }
        activity.dismissTipDialog();

        if(getView()==null){
            return;
        }
        getView().getSecondRefreshLayout().setRefreshing(false);
        handleException(t);
    }
    private void cancelSubCommentsLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }
    /**
     * Uses the same stale-response check as loadComments: a result is applied only if
     * subCommentPage still equals the page it requested.
     */
    public void loadSubComments(boolean isLoadMore,
                                String parentCommentId) {

        this.parentCommentId = parentCommentId;
        int page = subCommentPage;
        subscription = TeacherApi.getInstance()
                .getSubCommentsLetter(
                        page,
                        10,
                        parentCommentId
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> { if(page==subCommentPage) onSubCommentsLoaded(response); }, throwable -> { if(page==subCommentPage) onSubCommentsError(throwable); });
        if(isLoadMore){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), CommentPopupPresenter2.this::cancelSubCommentsLoad);
        }

    }
    /**
     * 显示二级评论列表
     */
    private void showSubCommentList() {
        // Uses the same first-page and later-page rules as showComments, but for the reply list.
        if(getView()==null){
            return;
        }

        // 初始化加载场景（第一页数据）
        if(subCommentPage==0){
            if(newSubComments==null||newSubComments.size()==0){
                getView().getSecondRefreshLayout().setVisibility(View.VISIBLE);
                // Built over subComments, so later pages appended to that list, and the scroll
                // target in onPostResponse, refer to the same list.
                subCommentAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments,CommentPopupPresenter2.this);// 创建适配器并绑定数据
                getView().getRecyclerView().setAdapter(subCommentAdapter);
            }else if (newSubComments.size() < 10) {
                getView().getSecondRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(false);
                subComments.addAll(newSubComments);
                subCommentAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments,CommentPopupPresenter2.this);// 创建适配器并绑定数据
                getView().getRecyclerView().setAdapter(subCommentAdapter);
            }else if (newSubComments.size() == 10) {
                getView().getSecondRefreshLayout().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setLoadMoreEnable(true);
                subComments.addAll(newSubComments);
                subCommentAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments,CommentPopupPresenter2.this);// 创建适配器并绑定数据
                getView().getRecyclerView().setAdapter(subCommentAdapter);
            }

        }else{
            // 分页加载场景（后续页数）
            if(newSubComments==null||newSubComments.size()==0){
                getView().getRecyclerView().setLoadMoreEnable(false);
            }else if(newSubComments.size()<10){
                getView().getRecyclerView().setLoadMoreEnable(false);
                subComments.addAll(newSubComments);
            }else if(newSubComments.size()==10){
                getView().getRecyclerView().setLoadMoreEnable(true);
                subComments.addAll(newSubComments);
            }
            getView().getRecyclerView().loadMoreComplete();

        }

        // The popup is shown only when it is not already showing, so later reply pages do not
        // re-show it.
        if(getView().getPopupView()!=null){
            if(getView().getPopupView().isShowing()){

            }else {
                getView().getPopupView().showAtLocation(getView().getRootView(), Gravity.BOTTOM, 0, 0);
            }
        }


        // The tip dialog is closed 1000 ms later on the app's main handler, separately from the
        // immediate dismissal in onSubCommentsLoaded.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        },1000);
    }


    private void dismissLoading() {
        activity.dismissTipDialog();
    }




    /**-------------操作删除---------------*/
    private void onOperationResponse(int mode,int parentPosition,int position, CustomResponse response) {
        // Runs only for delete requests. Items are marked as deleted and their rows refreshed in
        // place, not removed from the lists.
        int code = response.code;
        if(code==200){
            activity.dismissTipDialog();

            if(getView()==null){
                return;
            }
            // mode 1 marks an entry deleted in the first-level adapter, and parentPosition picks
            // the kind of entry: 0 a comment, 1 a reply, 2 a nested reply. mode 2 marks an entry
            // in the sub-comment list. Any other value changes nothing in the UI.
            if(mode==1){
                if(parentPosition==0){
                    commentAdapter.markCommentDeleted(position);
                    getView().getSecondRecyclerView().refreshItem(position);
                }else if(parentPosition==1){
                    commentAdapter.markFirstReplyDeleted(position);
                    getView().getSecondRecyclerView().refreshItem(position);
                }else if(parentPosition==2){
                    commentAdapter.markSecondReplyDeleted(position);
                    getView().getSecondRecyclerView().refreshItem(position);
                }


            }else if(mode==2){
                // 二级评论删除
                subCommentAdapter.markDeleted(position);
                // Redraws only the affected row of the reply list.
                getView().getRecyclerView().refreshItem(position);
            }

        }else {
            String msg = response.msg;
            if(msg == null) {
                msg = ResourceUtils.getString(R.string.service_data_abnormal);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }

    }
    private void onOperationError(Throwable t) {
        activity.dismissTipDialog();
        handleException(t);
    }

    private void cancelOperation(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }


    /**
     * Only deleteCommentLetter is called. Note the argument order: the parameters are (mode,
     * position, parentPosition), but onOperationResponse takes (mode, parentPosition, position).
     */
    public void operateComment(String commentId,int mode,int position,int parentPosition) {
        subscription = TeacherApi.getInstance()
                .deleteCommentLetter(
                        commentId
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onOperationResponse(mode,parentPosition,position,response), throwable -> onOperationError(throwable));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), CommentPopupPresenter2.this::cancelOperation);
    }




    /**-----------跳转到评论详情----------*/
    public void openCommentDetail(CommentBean comment) {
        // Passes the current topicId with a null second argument to the callback.
        listener.onOpenCommentDetail(comment,null,topicId);
    }


    public void forwardComment(String sourceId,String targetId,int mode,int parentPosition,int position) {
        // Hands the ids and list coordinates to the callback with a null third argument; this
        // presenter changes none of its own state.
        listener.onForwardComment(sourceId,targetId,null,mode,parentPosition,position);
    }
}
