/*
 * Loads the class's transferred-student records from TeacherApi in pages of 20 and shows them in a
 * RefreshImageCardHolder view. It also runs a keyword search that fetches up to 1000 rows. refresh
 * and loadNextPage both call requestPage, which runs the request on the IO scheduler and delivers
 * the result on the main thread to onPageLoaded or onPageError. All of them share pageIndex.
 * students holds every row gathered so far and newStudents holds only the latest page;
 * updateListView uses the size of that page to choose between the empty view and the list, and
 * whether load-more stays on. Each request replaces the subscription field, and cancelling a
 * loading dialog unsubscribes whichever request is current.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.response.GetPageTransferStudentResponse;
import com.syderio.teacher.view.RefreshImageCardHolder;
import com.syderio.teacher.ui.adapter.PromotionRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PromotionRecordPresenter extends BasePresenter2<RefreshImageCardHolder> {
    /**
     * Zero-based page number sent to the server; 0 means a fresh first page, which clears both
     * lists and builds a new adapter.
     */
    int pageIndex = 0;
    PromotionRecordRecycleAdapter adapter;
    /**
     * Every row gathered across pages; the first-page adapter is built over this list, and later
     * pages and search results are appended to it.
     */
    List<StudentDetailInfo> students = new ArrayList<>();
    /**
     * Only the page from the most recent response; it is reassigned, not merged, so it can be null
     * when the response list is null.
     */
    List<StudentDetailInfo> newStudents = new ArrayList<>();

    public PromotionRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 显示成功的时候
     */
    private void onPageLoaded(GetPageTransferStudentResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }
        // The pull-to-refresh spinner stops whether or not the request succeeded.
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // On the first page old rows are dropped first, so a refresh does not show the
            // previous rows twice.
            if(pageIndex == 0){
                if(students!=null&&students.size()>0){
                    students.clear();
                }
                if (newStudents != null && newStudents.size() > 0) {
                    newStudents.clear();
                }
            }

            newStudents= response.data.ListObj;
            updateListView();
        } else {
            if (pageIndex > 0) {
                pageIndex--;
            }
            // Ends the load-more footer state even though no rows were added.
            getView().getRefreshRecyclerView().loadMoreComplete();
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.load_failed) : response.msg));
        }
    }

    private void onPageError(Throwable e) {
        // This runs before the null-view check, so the page index is restored even when the view
        // is already gone.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshRecyclerView().loadMoreComplete();
        handleException(e);
    }

    private void onPageLoadingCancel(LoadingDialog dialog) {
        // Unsubscribing stops the response from reaching onPageLoaded or onPageError after the
        // user dismisses the dialog.
        subscription.unsubscribe();
    }

    /**
     * 显示成功的时候
     */
    private void onLoadMoreLoaded(GetPageTransferStudentResponse response){
        int code = response.code;
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        // Load-more is switched off after every search response, so paging does not continue from
        // a search result.
        getView().getRefreshRecyclerView().setLoadMoreEnable(false);

        if (code == 200) {
            newStudents=response.data.ListObj;
            // A null result list adds nothing; the rows cleared by search then stay empty.
            if(newStudents!=null){
                students.addAll(newStudents);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.load_failed) : response.msg));
        }
    }

    private void onLoadMoreError(Throwable e){
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void onSearchLoadingCancel(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // The index goes up before the request is sent. It is put back if the request fails,
        // so the next call asks for the same page again.
        pageIndex++;
        requestPage(false);
    }

    /**
     * 查询
     */
    public void search(String key){
        // Earlier rows are cleared before the request, so the results replace the list; the
        // request asks for page 0 with a size of 1000 and the typed key.
        students.clear();
        subscription = TeacherApi.getInstance()
                .getPageTransferStudent(SPUtils.getInstance().getString("classId"),0,1000,0,-1,key)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> this.onLoadMoreLoaded(response), e -> this.onLoadMoreError(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.request_wait), this::onSearchLoadingCancel);
    }

    public void refresh() {
        this.pageIndex = 0;
        requestPage(false);
    }

    /**
     * 刷新view的列表
     */
    public void updateListView(){
        // The page size of 20 from requestPage drives this. Fewer than 20 rows means the last page
        // and disables load-more, while exactly 20 means more may follow. For example, pages of 20
        // and then 7 leave 27 rows, with load-more on after the first page and off after the
        // second.
        if (pageIndex == 0) {
            // An empty first page hides the list and shows the empty image and text instead.
            if (newStudents == null || newStudents.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
                return;
            }else {
                //第一页的时候
                if (newStudents.size() < 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    students.addAll(newStudents);
                    // Only the first page builds a new adapter; later pages only append to
                    // students and then call loadMoreComplete.
                    adapter = new PromotionRecordRecycleAdapter(activity, students);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                } else if (newStudents.size() == 20) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    students.addAll(newStudents);
                    adapter = new PromotionRecordRecycleAdapter(activity, students);
                    getView().getRefreshRecyclerView().setAdapter(adapter);
                }
            }
        } else {
            if (newStudents == null || newStudents.size() == 0) {
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            } else {
                if (newStudents.size() < 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    students.addAll(newStudents);
                } else if (newStudents.size() == 20) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    students.addAll(newStudents);
                }
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    /**
     * 请求数据
     */
    public void requestPage(boolean refresh) {
        subscription = TeacherApi.getInstance()
                .getPageTransferStudent(SPUtils.getInstance().getString("classId"),pageIndex,20,0,-1,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> this.onPageLoaded(response), e -> this.onPageError(e));

        // The flag only decides whether a cancellable loading dialog is shown; refresh and
        // loadNextPage both pass false.
        if(refresh){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.request_wait), this::onPageLoadingCancel);
        }

    }
}
