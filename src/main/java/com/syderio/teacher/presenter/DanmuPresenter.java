/*
 * Polls a screen's recent chat logs into a pending queue and moves them one at a time into a
 * capped RecyclerView list. It also sends chat lines that the user picks from a list supplied by
 * the server. loadChatLogs sets the screen and fetches the last minute of logs, which
 * onChatLogsLoaded appends to allDanmuList. When the list is visible and the device is in
 * portrait, scheduleNextDanmu hands the head of that queue to showNextDanmu, which builds a
 * display name and calls addDanmuItem. initDanmuList must attach the adapter first, and the
 * loading flag keeps loadChatLogsIfIdle from stacking requests.
 */
package com.syderio.teacher.presenter;

import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RecyclerOnlyHolder;
import com.syderio.teacher.model.bean.DanmuFraAdapterBean;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.GetScreenChatContentListResponse;
import com.syderio.teacher.model.response.GetScreenChatLogsResponse;
import com.syderio.teacher.ui.adapter.DanmuFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.widget.ChatContentDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DanmuPresenter extends BasePresenter2<RecyclerOnlyHolder> {
    private static final String logTag = "sj0";
    /**
     * Set through setVisibleFlag; while false, scheduleNextDanmu shows nothing and the pending
     * queue only grows.
     */
    private boolean visible = false;
    /**
     * True while a chat-log request is in flight. onChatLogsLoaded and onChatLogsError both clear
     * it, so a failed poll does not block later ones.
     */
    private boolean loading = false;
    /**
     * Null until loadChatLogs receives an id; while null, sendDanmu refuses and loadChatLogsIfIdle
     * does nothing.
     */
    private String screenId;
    /**
     * Held apart from the inherited subscription field, which sends and content-list requests
     * overwrite; loadChatLogs cancels it when switching screens.
     */
    private rx.Subscription chatLogsSubscription;

    /**
     * Cap applied both to the pending queue in showNextDanmu and to the displayed list in
     * addDanmuItem.
     */
    private int maxDanmuCount = 1000;

    /**
     * Messages not yet shown: onChatLogsLoaded appends to it, and showNextDanmu takes from the
     * front.
     */
    public List<GetScreenChatLogsResponse.GetScreenChatLogsData> allDanmuList = new ArrayList<>();

    /**
     * Created with the presenter so it exists before initDanmuList attaches it; it holds the
     * messages actually displayed.
     */
    private DanmuFraAdapter danmuAdapter = new DanmuFraAdapter(new ArrayList<>());
    /**
     * Cache of selectable chat lines; once it is non-empty, loadChatContent shows the picker
     * without fetching again.
     */
    public List<String> chatContentList = new ArrayList<>();

    public DanmuPresenter(BaseActivity context) {
        super(context);
    }


    private void onChatContentError(Throwable e) {
        handleException(e);
    }

    /**
     * Cancel listener of the dialog opened by loadChatContent; at that point the inherited
     * subscription holds the content-list request.
     */
    private void cancelChatLogsLoad(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onChatLogsLoaded(GetScreenChatLogsResponse response) {
        int code = response.code;
        if (code == 200) {
            // A null data list on success adds nothing, but loading is still cleared below.
            if (response.data != null)
                allDanmuList.addAll(response.data);

        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
        loading = false;
    }

    /**
     * The error is not reported; clearing loading lets the next loadChatLogsIfIdle call try again.
     */
    private void onChatLogsError(Throwable e) {
        loading = false;
    }

    private void onSendResponse(String msg, CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            activity.dismissTipDialog();
            // The sent line is added locally, named from the response data, while showNextDanmu
            // skips log entries whose UserId matches the stored user id.
            addDanmuItem(LeaveTypeUtils.getDisplayName(activity,response.data), msg);
        } else {
            String errormMsg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errormMsg));
        }
    }

    /**
     * Cancel listener for the loading dialog of sendDanmu; subscription holds the send request
     * started just before the dialog opened.
     */
    private void cancelSendRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void sendDanmu(String msg) {
        if (screenId == null) {
            activity.showToastTip("当前并没有播放，请重试");
            return;
        }
        // Both callbacks run on the main thread, where onSendResponse updates the dialog and the
        // displayed list.
        subscription = TeacherApi.getInstance()
                .sendContent(msg, screenId, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((CustomResponse2 response) -> onSendResponse(msg, response), this::handleException);
        // The dialog opens after subscribing, so subscription is already set when its cancel
        // listener runs.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> cancelSendRequest(dialog));
    }

    private void showChatContentPicker() {
        // Anonymous subclass of the dialog; choosing a line sends it at once through sendDanmu.
        new ChatContentDialog(activity, chatContentList) {
            @Override
            public void onContentSelected(String content) {
                String tag = logTag;
                sendDanmu(content);
            }
        }.show();
    }


    /**
     * Returns silently when any piece is missing and swallows exceptions, so calls made before
     * initDanmuList have no effect.
     */
    private void addDanmuItem(String name, String danmu) {
        try {
            if (danmuAdapter == null
                    || getView() == null
                    || getView().getRecyclerView() == null
                    || getView().getRecyclerView().getLayoutManager() == null) {
                return;
            }

            // When full, drops size minus the cap from the front, then appends. At exactly 1000
            // nothing is dropped and the list reaches 1001. At 1001 one is dropped and one is
            // added, so the list stays at 1001.
            if (danmuAdapter.getData().size() >= maxDanmuCount) {//删除前面一部分数据 -->
                Integer maxDanmulist = danmuAdapter.getData().size() - maxDanmuCount;//删除个数=已显示个数-max个数
                danmuAdapter.getData().subList(0, maxDanmulist).clear();
                String logStr = "dele maxDanmulist size=" + maxDanmulist;
                danmuAdapter.getData().add(new DanmuFraAdapterBean(name, danmu));
                // A full refresh, because items were removed from the front as well as added at
                // the end.
                danmuAdapter.notifyDataSetChanged();

            } else {
                danmuAdapter.addData(new DanmuFraAdapterBean(name, danmu));
            }
            // Scrolls to the newest item only when the list cannot scroll further down, so a user
            // reading older messages is not moved.
            if (!getView().getRecyclerView().canScrollVertically(1)) {
                getView().getRecyclerView().scrollToPosition(
                        danmuAdapter.getData().size() - 1);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Falls back to portrait when reading the configuration throws, which lets scheduleNextDanmu
     * go ahead.
     */
    private boolean isPortrait() {
        boolean isPortrait = true;
        try {
            isPortrait = activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
        }
        return isPortrait;
    }


    /**
     * Runs on the UI thread via scheduleNextDanmu and shows at most one queued message per call.
     * Any exception, such as removing from an empty queue, is swallowed.
     */
    private void showNextDanmu() {
        GetScreenChatLogsResponse.GetScreenChatLogsData item;
        try {
            String logStr = "befor allDanmuList.size=" + allDanmuList.size();
            // Trims the queue to the cap before taking one. With 1200 queued, 200 are dropped,
            // then the head of the remaining 1000 is taken, leaving 999.
            if (allDanmuList.size() >= maxDanmuCount) {//删除前面一部分数据 -->
                Integer maxDanmulist = allDanmuList.size() - maxDanmuCount;//删除个数=已显示个数-max个数
                allDanmuList.subList(0, maxDanmulist).clear();
                String logStr1 = "dele maxDanmulist size=" + maxDanmulist;
            }
            item = allDanmuList.remove(0);
            String logStr2 = "after allDanmuList.size=" + allDanmuList.size();
            // Entries from the stored user are consumed but not shown; a null UserId counts as
            // another user.
            if (item != null && (item.UserId == null || !item.UserId.equals(SPUtils.getInstance().getString("userId")))) {
                String displayName = "观众";
                // Type 1 joins StudentName and Relation, types 2 and 3 append a different fixed
                // suffix to UserName, and any other value keeps the default label.
                switch (item.UserType) {
                    case 1:
                        displayName = item.StudentName + item.Relation;
                        break;
                    case 2:
                        displayName = item.UserName + "老师";
                        break;
                    case 3:
                        displayName = item.UserName + "园长";
                        break;
                    default:
                        break;
                }
                addDanmuItem(displayName, item.Content);
            }

        } catch (Exception e) {
        }

    }

    private void onChatContentLoaded(GetScreenChatContentListResponse response) {
        int code = response.code;
        if (code == 200) {
            activity.dismissTipDialog();
            // A null list keeps the old cache, but the picker is still shown.
            if (response.data != null) {
                chatContentList.clear();
                chatContentList.addAll(response.data);
            }
            showChatContentPicker();
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg));
        }
    }

    /**
     * Polling entry point: does nothing before a screen is set or while a poll is still running.
     */
    public void loadChatLogsIfIdle() {
        if (screenId != null && !loading) {
            loadChatLogs(null);
        }
    }

    public void setVisibleFlag(boolean flag) {
        visible = flag;
        String logStr = "是否可见=" + flag;
    }

    public void scheduleNextDanmu() {
        // Posts to the UI thread only when something is queued, the list is visible and the device
        // is in portrait.
        if (allDanmuList != null && allDanmuList.size() != 0 && visible && isPortrait()) {
            activity.runOnUiThread(() -> showNextDanmu());
        }
    }

    public void loadChatContent() {
        // Reuses the cached lines when present; otherwise it fetches them, and onChatContentLoaded
        // opens the picker.
        if (chatContentList != null && chatContentList.size() > 0) {
            showChatContentPicker();
        } else {
            subscription = TeacherApi.getInstance()
                    .getScreenChatContentList(LeaveTypeUtils.getClientType(activity))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onChatContentLoaded(response), (Throwable e) -> onChatContentError(e));
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> cancelChatLogsLoad(dialog));
        }
    }

    /**
     * A non-null id switches screens: the old poll is cancelled, and the queue and the displayed
     * list are emptied before fetching. A null id re-polls the current screen, and with no screen
     * set the call does nothing.
     */
    public void loadChatLogs(String id) {
        if (screenId != null || id != null) {
            loading = true;
            if (id != null) {
                if (chatLogsSubscription != null) {
                    chatLogsSubscription.unsubscribe();
                }
                screenId = id;
                if (allDanmuList != null) {
                    allDanmuList.clear();
                }
                // The displayed list is cleared only once the adapter is attached to the view.
                if (danmuAdapter != null && getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getAdapter() != null) {
                    danmuAdapter.getData().clear();
                    danmuAdapter.notifyDataSetChanged();
                }
            }
            // The start time is 60,000 ms before now, formatted by TimeUtils with its default
            // pattern.
            chatLogsSubscription = TeacherApi.getInstance()
                    .getScreenChatLogs(screenId, TimeUtils.millis2String(System.currentTimeMillis() - 1000 * 60))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((GetScreenChatLogsResponse response) -> onChatLogsLoaded(response), (Throwable e) -> onChatLogsError(e));
        }
    }

    /**
     * Must run before messages can appear, since addDanmuItem requires the layout manager set
     * here.
     */
    public void initDanmuList() {
        if (getView() == null) {
            return;
        }
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(danmuAdapter);
    }

}
