/*
 * Loads a class's student binding requests page by page (PAGE_SIZE 10) from TeacherApi, shows them
 * in a load-more list, and lets the teacher approve or reject each one. loadStudents records
 * classId and keyword. onStudentListLoaded clears the lists on page 0, stores the response page in
 * pageData and hands it to refreshStudentList. refreshStudentList appends that page to students
 * and toggles the empty-state views and load-more. loadNextPage and reload reuse the stored
 * classId, so loadStudents must run first. A confirmation runs through showConfirmDialog,
 * confirmStudent and onConfirmResponse, which updates the status of one row in place.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetUserStudentCheckListResponse;
import com.syderio.teacher.ui.adapter.BindStudentConfirmRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.SplashHolder;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindStudentPresenter extends BasePresenter2<SplashHolder> {
    /**
     * Built only when page 0 arrives; later pages append to the same students list this adapter
     * holds, and onConfirmResponse notifies it about single-row changes.
     */
    BindStudentConfirmRecycleAdapter adapter;
    /**
     * Zero-based page number sent to the server. The value 0 also tells onStudentListLoaded and
     * refreshStudentList to rebuild instead of append.
     */
    private int pageIndex = 0;
    private final static int PAGE_SIZE=10;
    private String classId;
    private String keyword;
    /**
     * Set by loadNextPage so that loadStudents keeps the advanced pageIndex.
     */
    private boolean loadingNextPage = false;
    /**
     * Guards scheduleListUpdate so that repeated calls queue only one delayed handler message.
     */
    boolean refreshScheduled = false;
    /**
     * Rows gathered across every page loaded so far; the positions passed to onConfirmResponse
     * index into this list.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Rows from the latest response only. It is replaced by response.data.ListObj, which may be
     * null.
     */
    List<StudentDetailInfo> pageData = new ArrayList<>();
    public BindStudentPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNextPage(){
        // Reuses the last class and keyword, and keeps the advanced pageIndex.
        pageIndex++;
        // Without this flag, a non-empty keyword would make loadStudents reset pageIndex to 0 and
        // fetch the first page again.
        loadingNextPage = true;
        loadStudents(false,classId,keyword);
    }

    /**
     * Clears the keyword and goes back to page 0 with the last class, without a loading dialog.
     * Because the keyword is empty, loadStudents keeps the pageIndex of 0 set here.
     */
    public void reload(){
        pageIndex = 0;
        keyword = "";
        loadStudents(false,classId,keyword);
    }
    /**
     * Relies on onStudentListLoaded having already cleared students for page 0. A page shorter
     * than PAGE_SIZE counts as the last one and turns load-more off, while a page of exactly 10
     * keeps it on. Example: 23 rows arrive as 10, 10 and 3, so load-more stays on after pages 0
     * and 1 and goes off after page 2.
     */
    public void refreshStudentList() {
        if (pageIndex == 0) {
            if(pageData!=null && pageData.size()!=0){
                if(pageData.size()<PAGE_SIZE){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    students.addAll(pageData);
                    // On the first page a new adapter is installed each time, because students was
                    // just cleared and refilled.
                    adapter = new BindStudentConfirmRecycleAdapter(activity,students,this);
                    getView().getRecyclerView().setAdapter(adapter);

                }else if(pageData.size()==PAGE_SIZE){
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    students.addAll(pageData);
                    adapter = new BindStudentConfirmRecycleAdapter(activity,students,this);
                    getView().getRecyclerView().setAdapter(adapter);
                }
            }else {
                // A null or empty first page hides the list and shows the image and title
                // placeholder instead.
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }
        }else {
            // Later pages append to the students list the existing adapter already holds.
            // loadMoreComplete then ends the footer's loading state.
            if(pageData!=null && pageData.size()!=0){
                if(pageData.size()<PAGE_SIZE){
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    students.addAll(pageData);
                }else if(pageData.size()==PAGE_SIZE){
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    students.addAll(pageData);
                }
            }else {
                // An empty later page means there is no more data, so load-more is switched off.
                getView().getRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRecyclerView().loadMoreComplete();
        }
    }
    /**
     * A state of 1 picks the first prompt and any other value picks the second. The position is
     * carried through to onConfirmResponse so that only that row is updated.
     */
    public void showConfirmDialog(String userId, int state, int position) {

        activity.showTwoButtonDialog(state==1?"您确认通过审核吗？":"您确认不通过审核吗？", "确认", "取消",
                v -> confirmStudent(userId, state, position, v),
                v -> onCancelConfirmClick(v));
    }
    /**
     * Used for the first load and for keyword searches. Example: with pageIndex 3 and a new
     * non-empty name, pageIndex drops to 0; with an empty name it stays where the caller left it.
     * The flag is cleared before the request, so the next plain call behaves normally.
     */
    public void loadStudents(boolean showLoading, String classId, String studentName) {
        this.classId = classId;
        this.keyword = studentName;
        // A new search always starts from the first page.
        if(!loadingNextPage && !StringUtils.isEmpty(studentName)){
            pageIndex = 0;
        }
        loadingNextPage = false;

        subscription = TeacherApi.getInstance()
                .getUserStudentCheckList(classId,pageIndex,PAGE_SIZE,"",studentName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onStudentListLoaded, this::onLoadError);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }


    /**
     * Sends the signed-in user's id, read from SPUtils under "userId", together with the target id
     * and the state. The subscription field is overwritten here, so cancelConfirm cancels this
     * request and not an earlier list load.
     */
    private void confirmStudent(String id, int state, int position, View v) {
        activity.dismissDialog();

        subscription = TeacherApi.getInstance()
                .checkUserStudent(SPUtils.getInstance().getString("userId"),id,state)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onConfirmResponse(position,state,response), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelConfirm);
    }
    private void onCancelConfirmClick(View v) {
        activity.dismissDialog();
    }
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    /**
     * Queues message 1 on the view's handler with a 200 ms delay. When the view is gone it returns
     * before setting the flag, so a later call can still schedule.
     */
    private void scheduleListUpdate() {
        if (refreshScheduled) return;

        if (getView() == null) return;
        getView().getHandler().sendEmptyMessageDelayed(1, 200);
        refreshScheduled = true;
    }
    /**
     * Posts a MessageFinishedEvent "finished" for every response that reaches a live view, before
     * the code is checked. For code 200 on page 0, both lists are emptied so refreshStudentList
     * starts from scratch.
     */
    private void onStudentListLoaded(GetUserStudentCheckListResponse response) {
        int appCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));
        if (appCode == 200) {
            if (pageIndex == 0) {
                if (students != null && students.size() > 0) {
                    students.clear();
                }
                if (pageData != null && pageData.size() > 0) {
                    pageData.clear();
                }
            }
            // This replaces the pageData reference. A null ListObj sends refreshStudentList into
            // its empty branch.
            pageData = response.data.ListObj;
            refreshStudentList();
            if (pageData != null) {
                boolean shouldRefresh = false;
                // Any row with Status 0 makes the overlay container visible and asks for a delayed
                // list update. The local flag limits this to one schedule call per response.
                for (StudentDetailInfo StudentDetailInfo : pageData) {
                    if (StudentDetailInfo.Status == 0) {
                        getView().getOverlayContainer().setVisibility(View.VISIBLE);
                        shouldRefresh = true;
                    }
                }
                if (shouldRefresh) {
                    scheduleListUpdate();
                }
            }
        }
        else {
            final String msg = (response.msg != null) ? response.msg : ResourceUtils.getString(R.string.unknown_error);
            handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }
    private void cancelConfirm(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Sets the new state on the row at position in students and redraws only that row. The
     * position is the one captured when the confirmation dialog opened.
     */
    private void onConfirmResponse(int position, int state, CustomResponse response) {
        int appCode = response.code;
        activity.dismissTipDialog();
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (appCode == 200) {
            activity.showSuccessTip("确认成功！");
            StudentDetailInfo StudentDetailInfo = students.get(position);
            StudentDetailInfo.Status = state;
            students.set(position, StudentDetailInfo);
            adapter.notifyItemChanged(position);
            getView().getRecyclerView().loadMoreComplete();
        }
        else {
            final String msg = (response.msg != null) ? response.msg : ResourceUtils.getString(R.string.unknown_error);
            handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }
    /**
     * Stops the spinner and passes the throwable on. Unlike onStudentListLoaded, it posts no
     * MessageFinishedEvent.
     */
    private void onLoadError(Throwable throwable) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }
}
