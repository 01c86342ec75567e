/*
 * Presenter for a class's paged student health-check list with pull-to-refresh and load-more. init
 * binds the adapter and listeners. onRefresh restarts at page 0 and, until a remind-state response
 * has arrived, also calls loadRemindState. When the remind state reports true, the second refresh
 * layout is hidden and reloadFirstPage loads with a loading dialog. Each page request goes through
 * requestPage, and onPageResponse or onPageError ends it, with bindPage either replacing or
 * appending rows depending on pageIndex. Tapping a row's photo or "others" area opens a dialog for
 * that student.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StedentHealthBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageHealthRecordResponse;
import com.syderio.teacher.view.SwipeContentHolder;
import com.syderio.teacher.ui.adapter.HealthCheckForClassAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DialogShowStudentHealthPhoto;
import com.syderio.teacher.widget.TextDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

public class StudentHealthPresenter extends BasePresenter2<SwipeContentHolder> {

    private String classId;

    private String keyword;

    private int checkType = 0;

    private int pageIndex = 0;

    /**
     * A page shorter than pageSize marks the end of the data. With the default of 20, a page of 20
     * rows allows another load and a page of 13 ends loading.
     */
    private int pageSize = 20;

    private DialogShowStudentHealthPhoto dialogShow;

    private TextDialog dialogText;

    /**
     * Set on any remind-state response, even a non-200 one. It stays false after a transport
     * error, so the next pull-to-refresh asks again.
     */
    public boolean loaded = false;

    /**
     * The adapter starts with an empty list; bindPage replaces or extends its data.
     */
    private HealthCheckForClassAdapter healthAdapter = new HealthCheckForClassAdapter(new ArrayList<>());

    // 订阅对象
    private Subscription requestSubscription;

    /**
     * 【构造函数】
     * @param activity
     */
    public StudentHealthPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 【关闭刷新】
     * @param cancel
     */
    private void hideRefresh(LoadingDialog cancel) {
        // Runs when the loading dialog is cancelled. It restores the refresh layout and
        // unsubscribes the page request held in subscription; the remind request in
        // requestSubscription is not affected.
        if(getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 【子视图点击】
     * @param adapter
     * @param view
     * @param position
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {

        try {

            StedentHealthBean item = (StedentHealthBean) adapter.getItem(position);

            // Any open photo or text dialog is cancelled first, so at most one detail dialog is on
            // screen.
            if(dialogShow != null && dialogShow.isShowing()) {
                dialogShow.cancel();
            }

            if(dialogText != null && dialogText.isShowing()) {
                dialogText.cancel();
            }

            switch (view.getId()) {

                case R.id.llPhotoMouth: // 口腔照片

                    // The mouth and hand photo dialogs open only when the matching state equals 2,
                    // and they pass modes 1 and 2 respectively.
                    if(item.MouthState == 2) {
                        dialogShow = new DialogShowStudentHealthPhoto(activity,  item, 1);
                        dialogShow.show();
                    }
                    break;

                case R.id.llPhotoHand:  // 手部照片

                    if(item.HandState == 2) {
                        dialogShow = new DialogShowStudentHealthPhoto(activity,  item, 2);
                        dialogShow.show();
                    }
                    break;

                case R.id.llPhotoTrauma:    // 外伤照片
                    // The trauma dialog opens only when TraumaImg is non-empty, and uses mode 3.
                    if(!TextUtils.isEmpty(item.TraumaImg)) {
                        dialogShow = new DialogShowStudentHealthPhoto(activity,  item, 3);
                        dialogShow.show();
                    }
                    break;

                case R.id.llOthers: // 其它

                    // The title places the student's name inside the full-width brackets after the
                    // fixed prefix.
                    if(!TextUtils.isEmpty(item.Others)) {
                        dialogText = new TextDialog(activity, "查看其它症状（" + item.StudentName + "）", item.Others);
                        dialogText.show();
                    }
                    break;
            }

        } catch (Exception e) {

        }
    }

    /**
     * 【下拉刷新】
     */
    private void onRefresh() {
        // Ends load-more with its footer hidden before the reload from page 0. bindPage turns it
        // back on with loadMoreComplete when a full page arrives.
        healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        requestPage(false);

        // The remind state is fetched on refresh only until a response has set loaded.
        if (!loaded) {
            loadRemindState();
        }
    }

    /**
     * 【加载更多】
     */
    private void onLoadMore() {
        if(getView() == null) {
            return;
        }
        // Pull-to-refresh is disabled during a load-more so a refresh cannot reset pageIndex
        // mid-request. onPageResponse and onPageError re-enable it.
        getView().getRefreshLayout().setEnabled(false);
        // pageIndex is advanced before the request and is rolled back when the request fails.
        pageIndex++;
        requestPage(false);
    }

    /**
     * 【绑定列表数据】
     * @param data
     */
    private void bindPage(GetPageHealthRecordResponse.GetPageHealthRecordResponseData data) {

        // With no view, bindPage returns before any adapter change, so the rows stay as they were.
        if(getView() == null) {
            return;
        }

        // 如果没有数据
        if(data == null || data.ListObj == null || data.ListObj.size() == 0) {

            healthAdapter.getLoadMoreModule().loadMoreEnd(true);

            // An empty first page clears the rows and shows the container. An empty later page
            // keeps the rows already loaded and hides the container.
            if(pageIndex == 0) {
                healthAdapter.getData().clear();
                healthAdapter.notifyDataSetChanged();
                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
            }

            return;
        }

        // 显示数据
        getView().getContainer().setVisibility(View.GONE);

        // Page 0 replaces the whole list, and any later page is appended to the rows already
        // shown.
        if(pageIndex == 0) {
            healthAdapter.setNewInstance(data.ListObj);
        } else {
            healthAdapter.addData(data.ListObj);
        }

        if(data.ListObj.size() < pageSize) {
            healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            healthAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 【分页请求】
     * @param hasLoading
     */
    private void requestPage(boolean hasLoading) {
        // The request uses the current pageIndex, so callers must set it first: 0 for a reload, or
        // an incremented value for load-more.
        subscription = TeacherApi.getInstance()
                .getPageHealthRecord(classId, checkType, pageIndex, pageSize, keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onPageResponse(response),
                        e -> onPageError(e)
                );
        // Only reloadFirstPage passes true; refresh and load-more rely on the swipe and footer
        // indicators instead.
        if(hasLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), cancel -> hideRefresh(cancel));
        }
    }

    /**
     * 【提醒状态响应】
     * @param response
     */
    private void onRemindResponse(CustomResponse response) {
        // loaded is set before the view check, so even a response that arrives without a view
        // stops further remind-state requests.
        loaded = true;

        int code = response.code;

        if(getView() == null) {
            return;
        }

        getView().getSecondRefreshLayout().setRefreshing(false);

        if(code == 200) {
            // When data is true, the second refresh layout is hidden and the first page is loaded,
            // and that load's dialog takes over. When data is false, the layout stays visible and
            // the dialog is closed.
            if(response.data) {
                getView().getSecondRefreshLayout().setVisibility(View.GONE);
                reloadFirstPage();
            } else {
                getView().getSecondRefreshLayout().setVisibility(View.VISIBLE);
                activity.dismissTipDialog();
            }
            return;
        }
        // A non-200 remind response goes to handleError, with a missing message replaced by the
        // default request text.
        handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
    }

    /**
     * 【提醒状态错误】
     * @param e
     */
    private void onRemindError(Throwable e) {
        // Only the second refresh layout's spinner is stopped here; the page list's spinner is
        // left as it is.
        if(getView() != null) {
            getView().getSecondRefreshLayout().setRefreshing(false);
        }
        handleException(e);
    }

    /**
     * 【分页响应】
     * @param response
     */
    private void onPageResponse(GetPageHealthRecordResponse response) {

        int code = response.code;

        if(getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        if (code == 200) {
            bindPage(response.data);
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.toast_request_default_message) : response.msg));
        }

        activity.dismissTipDialog();
    }

    /**
     * 【分页错误】
     * @param e
     */
    private void onPageError(Throwable e) {

        activity.dismissTipDialog();

        if(getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }

        // A failed first page ends load-more. A failed later page rolls pageIndex back, so that
        // retrying load-more asks for the same page again; for example, a failed page 3 resets
        // pageIndex to 2, and the next onLoadMore requests 3 again.
        if(pageIndex == 0) {
            healthAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex--;
            healthAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleException(e);
    }

    /**
     * 【加载首页】
     */
    public void reloadFirstPage() {
        // The list is scrolled to the top only when a layout manager is set, which init does.
        if(getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        pageIndex = 0;
        // Unlike onRefresh, this reload shows a cancellable loading dialog.
        requestPage(true);
    }

    /**
     * 【设置关键字】
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 【设置检查类型】
     * @param checkType
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * 【加载提醒状态】
     */
    public void loadRemindState() {
        // The remind request is stored in its own field, so cancelling a page load through
        // hideRefresh leaves this request running.
        requestSubscription = TeacherApi.getInstance()
                .isHealthEnable()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onRemindResponse(response),
                        e -> onRemindError(e)
                );
        // The cancel listener does nothing, so dismissing this dialog does not stop the remind
        // request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.toast_request_message), cancel -> {});
    }

    /**
     * 初始化
     * @param checkType
     * @param classId
     * @param keyword
     */
    public void init(int checkType, String classId, String keyword) {

        // With no view, init returns before storing checkType, classId and keyword, so later
        // requests keep the earlier values.
        if(getView() == null) {
            return;
        }

        this.checkType = checkType;

        this.classId = classId;
        this.keyword = keyword;

        getView().getRefreshLayout().setColorSchemeResources(R.color.brand);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(healthAdapter);

        // Only these four child views forward taps to onChildClick, which matches each one by its
        // id.
        healthAdapter.addChildClickViewIds(R.id.llPhotoMouth, R.id.llPhotoHand, R.id.llPhotoTrauma, R.id.llOthers);
        healthAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));

        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        healthAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
    }
}
