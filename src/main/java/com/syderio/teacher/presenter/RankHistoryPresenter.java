/*
 * Shows one of four paged rankings, chosen by rankType 0 to 3, as a list with the top three on a
 * podium and the viewer's own score in a header. setupRankView must run first: it stores rankType
 * and classId, wires pull-to-refresh to onRefresh and wires the list footer to loadNextPage.
 * fetchRankList asks for one page of 10. A good reply reaches bindRankList, which fills the list,
 * redraws the podium and starts fetchScoreList, whose handler fills the header and ends the
 * loading state. pageIndex, loading and the inherited subscription are shared across these calls.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.model.response.GetPageRankScoreResponse;
import com.syderio.teacher.model.response.GetScoreResponse;
import com.syderio.teacher.view.MediaDetailHolder;
import com.syderio.teacher.ui.adapter.RankHistoryDetailRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class RankHistoryPresenter extends BasePresenter2<MediaDetailHolder> {
    /**
     * Set by setupRankView and sent with both the page request and the score request.
     */
    private String classId;
    /**
     * Selects which request and handler pair fetchRankList and fetchScoreList use, and which
     * fallback avatar the podium uses. A value outside 0 to 3 makes both switches send nothing.
     */
    private int rankType;
    /**
     * Zero-based page number. loadNextPage raises it before the request. The rank failure handlers
     * and onRankReplyRejected lower it again when a later page fails, so a retry asks for the same
     * page.
     */
    private int pageIndex = 0;
    /**
     * Public so callers can read it. Set at the start of fetchRankList and cleared by a failure,
     * by a rejected rank reply or by the score reply.
     */
    public boolean loading = false;
    /**
     * Created once and reused for the presenter's life, so load-more pages accumulate in the same
     * list.
     */
    RankHistoryDetailRecycleViewAdapter rankAdapter = new RankHistoryDetailRecycleViewAdapter(new ArrayList<RankDetailBean>(), 1);

    /**
     * All failure handlers below do the same thing, apart from the pageIndex step noted below, and
     * differ only in which request they are paired with. Refresh is re-enabled because
     * loadNextPage turns it off. On page 0, load-more is ended so the footer does not keep firing.
     * On later pages the footer is marked failed instead, and the rank request handlers also step
     * pageIndex back so a retry asks for the same page.
     */
    private void onRankLoadFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * The rank page replies all do the same thing. 200 binds the page; any other code shows the
     * server message, or a default string when msg is null, and ends the load through
     * onRankReplyRejected. On 200 they do not dismiss the dialog or stop the spinner:
     * bindRankList goes on to the score request, and that request's handler does it.
     */
    private void onRankScoreResponse(GetPageRankScoreResponse response) {
        if (response.code == 200) {
            bindRankList(response.data);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            onRankReplyRejected();
        }
    }

    /**
     * The shared end of a rejected rank reply, after the caller has passed the code to
     * handleError. It unwinds refresh and the footer the same way the failure handlers do, but it
     * does not dismiss the loading dialog. loading is cleared before the view check, so it resets
     * even with no view.
     */
    private void onRankReplyRejected() {
        loading = false;
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
    }

    /**
     * Failure handler paired with the rankType 2 page request.
     */
    private void onRankHistoryFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Success handler paired with the rankType 3 page request.
     */
    private void onRankScoreReply(GetPageRankScoreResponse response) {
        if (response.code == 200) {
            bindRankList(response.data);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            onRankReplyRejected();
        }
    }

    /**
     * Failure handler paired with the rankType 3 page request.
     */
    private void onRankDetailFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Score reply for rankType 0. After a good page, this is the point where the spinner stops and
     * refresh is turned back on. Its fallback avatar is the default male head.
     */
    private void onTopScoreResponse(GetScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (response.code == 200) {
            bindTopScore(response.data, R.drawable.default_headimg_male);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        loading = false;
    }

    /**
     * Failure handler paired with the rankType 0 score request. It leaves pageIndex unchanged, so
     * a page that bound before this request stays counted.
     */
    private void onRankPageFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Score reply for rankType 1. It follows the same flow as onTopScoreResponse with a different
     * fallback avatar.
     */
    private void onTopScoreReply(GetScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (response.code == 200) {
            bindTopScore(response.data, R.drawable.ic_04c4);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        loading = false;
    }

    /**
     * Failure handler for the rankType 1 score request. pageIndex is left unchanged here as well.
     */
    private void onScoreListFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Score reply for rankType 2.
     */
    private void onTopScoreFetched(GetScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (response.code == 200) {
            bindTopScore(response.data, R.drawable.ic_050e);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        loading = false;
    }

    /**
     * Failure handler for the rankType 2 score request.
     */
    private void onScoreDetailFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Score reply for rankType 3. It uses the same fallback avatar as rankType 2.
     */
    private void onTopScoreArrived(GetScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (response.code == 200) {
            bindTopScore(response.data, R.drawable.ic_050e);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        loading = false;
    }

    /**
     * Failure handler for the rankType 3 score request.
     */
    private void onScoreRequestFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleException(throwable);
        loading = false;
    }

    public RankHistoryPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Ends load-more and resets to page 0. bindRankList then sees pageIndex 0 and replaces the
     * list instead of appending to it.
     */
    private void onRefresh() {
        rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        fetchRankList(false);
    }

    /**
     * Refresh is turned off while the next page loads, so a pull cannot reset pageIndex
     * mid-request. The failure handlers, onRankReplyRejected and the score handlers turn it back
     * on. Example: after page 0 has bound, pageIndex becomes 1 and the request asks for page 1.
     */
    private void loadNextPage() {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setEnabled(false);
        pageIndex++;
        fetchRankList(false);
    }

    /**
     * A full page of 10 keeps load-more open, and anything shorter ends it. For example, if the
     * server holds 23 entries, pages 0 and 1 return 10 each and complete, and page 2 returns 3 and
     * ends load-more. An empty or null page also ends load-more. On page 0 it also clears the list
     * and shows the empty image and text.
     */
    private void bindRankList(GetPageRankScoreResponse.GetPageRankScoreData data) {
        if (getView() == null) {
            return;
        }
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            getView().getImageView5().setVisibility(View.GONE);
            getView().getTextView6().setVisibility(View.GONE);
            if (pageIndex == 0) {
                rankAdapter.setNewData(data.ListObj);
            } else {
                rankAdapter.addData(data.ListObj);
            }
            if (data.ListObj.size() < 10) {
                rankAdapter.getLoadMoreModule().loadMoreEnd(true);
            }  else {
                rankAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                // clear() empties the adapter's list in place, so the explicit
                // notifyDataSetChanged is what redraws it.
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                getView().getImageView5().setVisibility(View.VISIBLE);
                getView().getTextView6().setVisibility(View.VISIBLE);
            }
        }
        // Both branches reach here. The podium is redrawn and the score request starts after every
        // page, including load-more pages.
        refreshPodium();
        fetchScoreList();
    }

    /**
     * Stops the request held in subscription only while pageIndex is 0. That is whichever request
     * was started last, the page request or the score request. Refresh is re-enabled and loading
     * cleared in either case.
     */
    private void onLoadingCancelled(LoadingDialog dialogFragment) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    /**
     * Success handler paired with the rankType 0 page request.
     */
    private void onRankScoreFetched(GetPageRankScoreResponse response) {
        if (response.code == 200) {
            bindRankList(response.data);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            onRankReplyRejected();
        }
    }

    /**
     * Failure handler paired with the rankType 0 page request.
     */
    private void onRankScoreFailed(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        getView().getRefreshLayout().setEnabled(true);
        if (pageIndex == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            rankAdapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }
        handleException(throwable);
        loading = false;
    }

    /**
     * Success handler paired with the rankType 1 page request.
     */
    private void onRankScoreArrived(GetPageRankScoreResponse response) {
        if (response.code == 200) {
            bindRankList(response.data);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            onRankReplyRejected();
        }
    }

    /**
     * Fills the own-score header, and null data leaves it as it was. OrderIndex 1, 2 and 3 show a
     * medal image and hide the number. Any other value shows the number as text, except 0, which
     * hides both the number and the medal. For example, OrderIndex 7 shows "7" and a score of 12
     * shows " x 12". defaultHead is the avatar used when the image cannot be loaded.
     */
    public void bindTopScore(GetScoreResponse.GetScoreData data, int defaultHead) {
        if (getView() == null) {
            return;
        }
        if (data != null) {
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(data.HeadImg, 0), 1, 0, getView().getRoundedImageView(), defaultHead);
            getView().getTextView2().setText(data.Name);
            getView().getTextView3().setText(" x " + data.Score);
            if (data.OrderIndex == 1) {
                getView().getTextView8().setVisibility(View.GONE);
                getView().getImageView3().setVisibility(View.VISIBLE);
                getView().getImageView3().setBackgroundResource(R.drawable.ic_06a6);
            } else if (data.OrderIndex == 2) {
                getView().getTextView8().setVisibility(View.GONE);
                getView().getImageView3().setVisibility(View.VISIBLE);
                getView().getImageView3().setBackgroundResource(R.drawable.ic_06a7);
            } else if (data.OrderIndex == 3) {
                getView().getTextView8().setVisibility(View.GONE);
                getView().getImageView3().setVisibility(View.VISIBLE);
                getView().getImageView3().setBackgroundResource(R.drawable.ic_06a8);
            } else {
                getView().getTextView8().setVisibility(data.OrderIndex != 0 ? View.VISIBLE : View.GONE);
                getView().getImageView3().setVisibility(View.GONE);
                getView().getTextView8().setText(String.valueOf(data.OrderIndex));
            }
        }
    }

    /**
     * Every page request uses size 10, the same 10 that bindRankList compares against, so the two
     * must change together. Each rankType has its own success and failure handler. The request is
     * stored in the inherited subscription so onLoadingCancelled can stop it.
     */
    public void fetchRankList(boolean showLoading) {
        loading = true;

        switch (rankType) {
            case 0:
                subscription = TeacherApi.getInstance().getPageTeachWeekScore(classId, pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRankScoreFetched, this::onRankScoreFailed);
                break;
            case 1:
                subscription = TeacherApi.getInstance().getPageTeachMonthScore(classId, pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRankScoreArrived, this::onRankLoadFailed);
                break;
            case 2:
                subscription = TeacherApi.getInstance().getPageClassWeekScore(classId, pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRankScoreResponse, this::onRankHistoryFailed);
                break;
            case 3:
                subscription = TeacherApi.getInstance().getPageClassMonthScore(classId, pageIndex, 10).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onRankScoreReply, this::onRankDetailFailed);
                break;
        }
        // Refresh and load-more pass false, so only a first load with true shows the cancellable
        // dialog.
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onLoadingCancelled);
        }
    }

    /**
     * The user id comes from SPUtils under "userId", and for the class boards the class id under
     * "classId". This request overwrites subscription, so a later cancel stops this call rather
     * than the rank call.
     */
    public void fetchScoreList() {
        switch (rankType) {
            case 0:
                // The second argument is 1 for rankType 0 and 2, and 2 for rankType 1 and 3. The
                // teacher boards send the stored "userId" and the class boards send the stored
                // "classId".
                subscription = TeacherApi.getInstance().getTeachScore(SPUtils.getInstance().getString("userId"), 1, classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTopScoreResponse, this::onRankPageFailed);
                break;
            case 1:
                subscription = TeacherApi.getInstance().getTeachScore(SPUtils.getInstance().getString("userId"), 2, classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTopScoreReply, this::onScoreListFailed);
                break;
            case 2:
                subscription = TeacherApi.getInstance().getClassScore(SPUtils.getInstance().getString("classId"), 1, classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTopScoreFetched, this::onScoreDetailFailed);
                break;
            case 3:
                subscription = TeacherApi.getInstance().getClassScore(SPUtils.getInstance().getString("classId"), 2, classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTopScoreArrived, this::onScoreRequestFailed);
                break;
        }
    }

    /**
     * Reads the adapter's whole accumulated list, not the last page, so after load-more the podium
     * still shows the first three entries. With no entries the empty panel is shown. With one or
     * two entries only those slots are filled, and the remaining slots keep their current
     * visibility.
     */
    public void refreshPodium() {
        if (getView() == null) {
            return;
        }
        rankAdapter.getData();
        if (rankAdapter.getData().size() == 0) {
            getView().getRelativeLayout().setVisibility(View.VISIBLE);

            getView().getRelativeLayout2().setVisibility(View.GONE);
        } else {
            getView().getRelativeLayout().setVisibility(View.GONE);
            getView().getRelativeLayout2().setVisibility(View.VISIBLE);

            if (rankAdapter.getData().size() > 0) {
                getView().getRoundedImageView2().setVisibility(View.VISIBLE);
                getView().getTextView5().setVisibility(View.VISIBLE);
                getView().getImageView4().setVisibility(View.VISIBLE);
                getView().getTextView4().setVisibility(View.VISIBLE);

                // Class boards, rankType 2 and 3, use a different fallback avatar from the teacher
                // boards in every podium slot.
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(rankAdapter.getData().get(0).HeadImg, 0), 1, 0, getView().getRoundedImageView2(), rankType == 3 || rankType == 2 ? R.drawable.ic_050e : R.drawable.default_headimg_male);
                getView().getTextView5().setText(rankAdapter.getData().get(0).Name);
                getView().getTextView4().setText(String.valueOf(rankAdapter.getData().get(0).Score));
            }
            if (rankAdapter.getData().size() > 1) {
                getView().getRoundedImageView3().setVisibility(View.VISIBLE);
                getView().getTextView7().setVisibility(View.VISIBLE);
                getView().getImageView2().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);

                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(rankAdapter.getData().get(1).HeadImg, 0), 1, 0, getView().getRoundedImageView3(), rankType == 3 || rankType == 2 ? R.drawable.ic_050e : R.drawable.default_headimg_male);
                getView().getTextView7().setText(rankAdapter.getData().get(1).Name);
                getView().getTextView().setText(String.valueOf(rankAdapter.getData().get(1).Score));
            }
            if (rankAdapter.getData().size() > 2) {
                getView().getRoundedImageView4().setVisibility(View.VISIBLE);
                getView().getTextView10().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView9().setVisibility(View.VISIBLE);

                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(rankAdapter.getData().get(2).HeadImg, 0), 1, 0, getView().getRoundedImageView4(), rankType == 3 || rankType == 2 ? R.drawable.ic_050e : R.drawable.default_headimg_male);
                getView().getTextView10().setText(rankAdapter.getData().get(2).Name);
                getView().getTextView9().setText(String.valueOf(rankAdapter.getData().get(2).Score));
            }
        }
    }

    /**
     * Must run before any fetch, because both request switches read rankType and classId. The
     * fields and the avatar type are set before the view check, so they hold even without a view,
     * but then the listeners are never wired.
     */
    public void setupRankView(int rankType, String classId) {
        this.rankType = rankType;
        this.classId = classId;

        rankAdapter.setAvatarType(rankType);
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(this.activity));
        getView().getRecyclerView().setAdapter(rankAdapter);
        //刷新
        getView().getRefreshLayout().setOnRefreshListener(this::onRefresh);
        //加载更多
        rankAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
    }
}
