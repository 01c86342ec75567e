/*
 * Shows a paged list of per-student attendance counts for one class over a calendar month, and
 * opens a daily view when a student is tapped. Every load goes through loadAttCounts. It records
 * the chosen year, month and day, then requests page number page of size pageSize between the
 * month's first and last day. The result goes to onAttCountsResponse or onAttCountsError on the
 * main thread. page and keyword are shared state: search, resetSearch and onYearMonthChanged set
 * page to 0 before loading, loadNextPage increments it, and the failure paths step it back.
 * initView must run first so the adapter and the refresh and load-more listeners are attached.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AttCountsBean;
import com.syderio.teacher.model.response.GetPageStudentAttCountsResponse;
import com.syderio.teacher.view.EditRefreshHolder;
import com.syderio.teacher.ui.activity.BabyAttendanceDailyMainActivity;
import com.syderio.teacher.ui.adapter.BabyAttendanceRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class BabyAttendancePresenter extends BasePresenter2<EditRefreshHolder> {
    /**
     * The last date passed to loadAttCounts; loadNextPage and resetSearch reuse it, and
     * openDailyAttendance forwards it to the daily screen.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Zero-based page index sent to the API; 0 means the adapter's list is replaced rather than
     * appended to.
     */
    private int page = 0;
    /**
     * A page shorter than this is taken as the last one, which ends load-more.
     */
    private int pageSize = 20;
    public boolean isLoading = false;
    /**
     * Search text sent with every request; null asks for the unfiltered list, which resetSearch
     * restores.
     */
    private String keyword = null;

    BabyAttendanceRecycleAdapter adapter = new BabyAttendanceRecycleAdapter(new ArrayList<>());

    public BabyAttendancePresenter(BaseActivity act) {
        super(act);
    }

    /**
     * Pull-to-refresh is disabled while a next page loads so a refresh cannot reset page
     * mid-request; both response callbacks enable it again.
     */
    private void onLoadMore() {
        if ((getView() != null) && (getView().getRefreshLayout() != null)) {
            getView().getRefreshLayout().setEnabled(false);
        }
        loadNextPage();
    }

    private void handleAttCountsData(GetPageStudentAttCountsResponse.GetPageStudentAttCountsData data) {
        if (data != null) {
            if ((data.ListObj != null) && (data.ListObj.size() != 0)) {
                // The first page replaces whatever was shown, so a new search or month does not
                // keep old rows.
                if (page == 0) {
                    adapter.setList(data.ListObj);
                } else {
                    adapter.addData(data.ListObj);
                }
                // With 45 students, pages 0 and 1 return 20 each and call loadMoreComplete, and
                // page 2 returns 5, so loadMoreEnd(false) stops further loading.
                if (data.ListObj.size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                return;
            }
        }
        // A null or empty result ends load-more; on the first page the old rows are also cleared
        // so the list shows empty.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        if (page == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void openDailyAttendance(String id, String name, String headImage) {
        Intent intent = new Intent(activity, BabyAttendanceDailyMainActivity.class);
        intent.putExtra("studentId", id);
        intent.putExtra("studentName", name);
        intent.putExtra("studentHeadImage", headImage);
        // The daily screen receives the same date the list was loaded for.
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        activity.startActivity(intent);
    }

    private void onAttCountsResponse(GetPageStudentAttCountsResponse response) {
        activity.dismissTipDialog();
        if ((getView() != null) && (getView().getRefreshLayout() != null)) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        // Any code other than 200 is treated as a failure, even though the HTTP call itself
        // succeeded.
        int codeVal = response.code;

        if (codeVal == 200) {
            handleAttCountsData(response.data);
        } else {

            activity.dismissTipDialog();
            if ((getView() != null) && (getView().getRefreshLayout() != null)) {
                getView().getRefreshLayout().setRefreshing(false);
            }
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.error);
            }
            String errorMsg = ErrorMessageUtil.getErrorMessage(response.code, msg);
            // A failed next page steps page back so the retry from loadMoreFail asks for the same
            // page again.
            if (page > 0) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(codeVal, errorMsg);
        }
        isLoading = false;
    }

    private void onAttCountsError(Throwable throwable) {
        activity.dismissTipDialog();
        if ((getView() != null) && (getView().getRefreshLayout() != null)) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        // A failed first page just ends load-more with nothing to retry, while a later page is
        // marked failed and page is stepped back for the retry.
        if (page == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
            page--;
        }
        handleException(throwable);
        isLoading = false;
    }

    private void cancelRequest(LoadingDialog dialog) {
        // Cancels only the request stored last in subscription, which loadAttCounts overwrites on
        // each call.
        subscription.unsubscribe();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any exception from the cast or a missing item is swallowed, so the click simply does
            // nothing.
            AttCountsBean bean = (AttCountsBean) adapter.getItem(position);
            openDailyAttendance(bean.Id, bean.Name, bean.ImgPath);
        } catch (Exception e) {

        }
    }

    private void onRefresh() {
        // Load-more is stopped before the reload so it cannot fire against the list being
        // replaced.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        resetSearch();
    }


    public void loadNextPage() {
        page++;
        // No loading dialog is shown, because the load-more footer already shows progress.
        loadAttCounts(false, year, month, day);
    }

    public void search() {
        if ((getView() != null) && (getView().getRecyclerView() != null)&&(getView().getRecyclerView().getLayoutManager()!=null)) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        KeyboardUtils2.hideKeyboard(activity);

        // Blank input shows a prompt dialog and returns, so keyword and page stay as they were.
        if (getView() != null && getView().getInputEdit() != null && StringUtils.isEmpty(getView().getInputEdit().getText().toString())) {
            activity.showLoadingDialog("请输入搜索条件");
            return;
        }
        if (getView() != null && getView().getInputEdit() != null) {
            this.keyword = getView().getInputEdit().getText().toString();
        }
        // A new search always starts again from the first page.
        page = 0;
        loadAttCounts(true, year, month, day);
    }

    public void resetSearch() {
        page = 0;
        keyword = null;
        if (getView() != null && getView().getInputEdit() != null) {
            getView().getInputEdit().setText("");
        }
        loadAttCounts(false, year, month, day);
    }


    /**
     * The new year and month are combined with the day last used; loadAttCounts then stores all
     * three.
     */
    public void onYearMonthChanged(int year, int month) {
        page = 0;
        if ((getView() != null) && (getView().getRecyclerView() != null)&&(getView().getRecyclerView().getLayoutManager()!=null)) {
            getView().getRecyclerView().scrollToPosition(0);
        }
        loadAttCounts(true, year, month, day);
    }

    public void loadAttCounts(boolean isShowDialog, int year, int month, int day) {
        if (isShowDialog) {
            if ((getView() != null) && (getView().getRecyclerView() != null)&&(getView().getRecyclerView().getLayoutManager()!=null)) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        this.year = year;
        this.month = month;
        this.day = day;

        // The request always covers the whole month; day does not narrow it.
        String beginTime = DateUtils2.getMonthStart(year, month);
        String endTime = DateUtils2.getMonthEnd(year, month);

        // The class id is read from SPUtils preferences under "classId" on each call; the network
        // call runs on the io scheduler and its callbacks run on the main thread.
        subscription = TeacherApi.getInstance().getPageStudentAttCounts(SPUtils.getInstance().getString("classId"), page, pageSize, beginTime, endTime, keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onAttCountsResponse(responseEntity), this::onAttCountsError);
        if (isShowDialog) {
            // Dismissing the loading dialog cancels the request through cancelRequest.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelRequest(dialog));
        }
    }

    public void initView() {
        // If the view or either widget is missing, nothing is bound and no listeners are set.
        if ((getView() != null) && (getView().getRefreshLayout() != null) && (getView().getRecyclerView() != null)) {
            getView().getRefreshLayout().setColorSchemeResources(R.color.theme_color);
            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        }
    }
}
