/*
 * Loads face-recognition gate records one page at a time from TeacherApi into a FaceRecordAdapter
 * in the holder's RecyclerView, with pull-to-refresh and the adapter's load-more module. init
 * stores the user, query type and date range, and wires the list, the refresh and load-more
 * listeners and the image-click handler, so it has to run before any request. reload and onRefresh
 * set pageIndex to 0, and loadMore increments it. requestRecords then subscribes the shared
 * Subscriber, whose callbacks pass each page to handleRecordPage or roll pageIndex back on
 * failure. The refresh layout is disabled during a load-more and enabled again when a response, an
 * error or a cancel arrives.
 */
package com.syderio.teacher.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.ContainerRecyclerHolderB;
import com.syderio.teacher.model.data.BabyInOutRecord;
import com.syderio.teacher.model.response.GetPageGateRecordListResponse2;
import com.syderio.teacher.ui.adapter.FaceRecordAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 人脸识别记录业务逻辑层
 */
public class FaceRecordPresenter extends BasePresenter2<ContainerRecyclerHolderB> {
    private long createTime = System.currentTimeMillis();
    private String userId;
    /**
     * Selects the endpoint in requestRecords: 1 fetches records for userId, and 2 fetches the
     * signed-in account's own. Any other value, including the default 0 before init, sends no
     * request.
     */
    private int queryType;
    /**
     * When init receives no startDate, both dates are "yyyy-MM-dd" strings. Otherwise they are
     * passed to the API exactly as given.
     */
    private String startDate;
    private String endDate;

    /**
     * Zero-based page sent to the API. A failed page decrements it again, so the next load-more
     * asks for the same page.
     */
    private int pageIndex = 0;
    /**
     * A page with fewer rows than this tells handleRecordPage that the list has ended.
     */
    private int pageSize = 20;
    /**
     * Thirty days in milliseconds. The int product 30*24*60*60 is 2,592,000, and the final 1000L
     * makes the last step long, because 2,592,000,000 would overflow an int.
     */
    private long dateRangeMillis = 30 * 24 * 60 * 60 * 1000L;

    private SimpleDateFormat dateFormat;

    /**
     * Created once and kept for the presenter's lifetime. Page 0 replaces its data instead of
     * creating a new adapter.
     */
    private FaceRecordAdapter adapter = new FaceRecordAdapter(new ArrayList<>());

    public FaceRecordPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 取消单页请求
     *
     * @param dialog dialog
     */
    private void cancelRequest(final LoadingDialog dialog) {
        // Runs when the loading dialog is cancelled. Once the request is unsubscribed, no callback
        // will restore the refresh layout, so it is restored here first.
        if (getView() == null) return;

        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);

        subscription.unsubscribe();
    }

    private Subscriber<GetPageGateRecordListResponse2> subscriber;

    /**
     * The callback object is built again whenever the previous one has been unsubscribed.
     */
    private Subscriber<GetPageGateRecordListResponse2> createSubscriber() {
        // A finished RxJava 1 Subscriber stays unsubscribed and cannot receive a new stream, so a
        // fresh one is built for the next request.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            subscriber = new Subscriber<GetPageGateRecordListResponse2>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() == null) return;

                    getView().getRefreshLayout().setRefreshing(false);
                    getView().getRefreshLayout().setEnabled(true);
                    // A failure on the first page hides the load-more footer. On a later page, the
                    // page number is rolled back and the fail view is shown, so its retry
                    // re-requests that same page.
                    if (pageIndex == 0) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        pageIndex--;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }

                    handleException(e);
                }

                @Override
                public void onNext(GetPageGateRecordListResponse2 response) {
                    // Only code 200 counts as success. Any other code takes the same rollback path
                    // as onError.
                    int status = response.code;
                    if (getView() == null) return;

                    getView().getRefreshLayout().setRefreshing(false);
                    getView().getRefreshLayout().setEnabled(true);
                    if (status == 200) {
                        GetPageGateRecordListResponse2.RecordData data = response.data;
                        handleRecordPage(data);
                    } else {
                        if (pageIndex == 0) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        // The server message is passed to ErrorMessageUtil, with the generic
                        // service error string used when msg is null.
                        handleError(status, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.service_error_msg) : response.msg));
                    }
                    // Runs after every response that arrives while the view exists, whether or not
                    // it succeeded.
                    activity.dismissTipDialog();
                }
            };
        }
        return subscriber;
    }

    private void requestRecords(boolean showDialog) {
        // Both endpoints get the same paging and date arguments, and type 1 also sends userId.
        // Work runs on the io scheduler and callbacks on the main thread, so they can touch views.
        if (queryType == 1) {
            // 请求学生的
            subscription = TeacherApi.getInstance().getPageGateRecord(userId, pageIndex, pageSize,
                    startDate, endDate)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(createSubscriber());
        } else if (queryType == 2) {
            // 请求自己的
            subscription = TeacherApi.getInstance().getMyPageGateRecord(pageIndex, pageSize,
                    startDate, endDate)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(createSubscriber());
        }
        // Cancelling this dialog calls cancelRequest, which drops the request just subscribed.
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_msg),
                    dialog -> cancelRequest(dialog));
        }
    }

    /**
     * 处理返回的记录数据
     */
    private void handleRecordPage(GetPageGateRecordListResponse2.RecordData data) {
        if (getView() == null) return;

        // A null data object, a null list and an empty list are all treated as "no rows".
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            // 加载为空
            if (pageIndex == 0) {
                // 第一页
                adapter.getLoadMoreModule().loadMoreEnd(true);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();

                getView().getContainer().setVisibility(View.VISIBLE);
            } else {
                getView().getContainer().setVisibility(View.GONE);
                adapter.getLoadMoreModule().loadMoreEnd(false);
            }
            return;
        } else {
            // 有数据
            getView().getContainer().setVisibility(View.GONE);
        }

        // Page 0 replaces the adapter's data, and every later page appends to it.
        if (pageIndex == 0) {
            adapter.setNewInstance(data.ListObj);
        } else {
            adapter.addData(data.ListObj);
        }

        // With pageSize 20, a page of 13 rows shows the end view and stops further loading. A page
        // of exactly 20 calls loadMoreComplete, so the next scroll to the bottom calls loadMore.
        if (data.ListObj.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (getView() == null) return;

        // Disabling pull-to-refresh keeps a refresh from resetting pageIndex while this page is in
        // flight.
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;

        requestRecords(false);
    }

    /**
     * 重新加载
     */
    public void reload(boolean showDialog) {
        if (getView() == null) return;

        // scrollToPosition needs a layout manager, so the jump to the top is skipped until init
        // has set one.
        if (getView() != null && getView().getRecyclerView() != null) {
            if (getView().getRecyclerView().getLayoutManager() != null) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        // Resetting to 0 makes handleRecordPage replace the list instead of appending.
        pageIndex = 0;

        requestRecords(showDialog);
    }

    /**
     * 初始化
     */
    public void init(String userId, int queryType, String startDate, String endDate) {
        this.userId = userId;
        this.queryType = queryType;
        // An empty startDate yields a range from dateRangeMillis before now up to today, both in
        // "yyyy-MM-dd". In that case any endDate passed in is ignored.
        if (!StringUtils.isEmpty(startDate)) {
            this.startDate = startDate;
            this.endDate = endDate;
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            endDate = TimeUtils.getNowString(dateFormat);
            startDate = TimeUtils.millis2String(System.currentTimeMillis() - dateRangeMillis, dateFormat);
            this.startDate = startDate;
            this.endDate = endDate;
        }

        // getView() is used here without a null check, so init must be called while the view is
        // attached.
        getView().getRefreshLayout().setColorSchemeResources(R.color.google_blue);

        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);

        // Only taps on R.id.image_view inside a row reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.image_view);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);

        adapter.getLoadMoreModule().setLoadMoreView(new FaceRecordLoadMoreView());
    }

    /**
     * 加载的图片点击
     *
     * @param adapter adapter
     * @param view    view
     * @param i       位置
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        try {
            if (view.getId() == R.id.image_view) {
                // One preview entry is built per loaded record, in adapter order, so preview index
                // i is the tapped row i.
                ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                for (BabyInOutRecord record : this.adapter.getData()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(ImageLoader.buildImageUrl(record.ImagePath, null));

                    localMediaList.add(localMedia);
                }
                ImagePreviewHelper.preview(activity, i, localMediaList, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // Hides the load-more footer while page 0 reloads. No dialog is shown because the refresh
        // spinner already shows progress.
        adapter.getLoadMoreModule().loadMoreEnd(true);
        reload(false);
    }

    /**
     * Each view is found by id inside the layout that getRootView inflates. The retry label is set whenever
     * the failure view is fetched.
     */
    public class FaceRecordLoadMoreView extends BaseLoadMoreView {

        @Override
        public View getLoadingView(BaseViewHolder holder) {
            return holder.getView(R.id.loading_view);
        }

        @Override
        public View getLoadFailView(BaseViewHolder holder) {
            View view = holder.getView(R.id.load_fail_view);
            TextView textView = holder.getView(R.id.retry);
            textView.setText(R.string.load_fail_retry);
            return view;
        }

        @Override
        public View getLoadEndView(BaseViewHolder holder) {
            return holder.getView(R.id.load_end_view);
        }

        @Override
        public View getLoadComplete(BaseViewHolder holder) {
            // The "load complete" state shows the child with id exceptionView from the same
            // layout.
            return holder.getView(R.id.exceptionView);
        }

        @Override
        public View getRootView(ViewGroup parent) {
            // attachToRoot is false because the adapter adds the inflated footer to the list
            // itself.
            return LayoutInflater.from(activity).inflate(R.layout.widget_load_more_parent_view, parent, false);
        }
    }
}
