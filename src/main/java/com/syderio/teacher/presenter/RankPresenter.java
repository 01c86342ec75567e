/*
 * Runs a paged ranking list in two modes: mode 1 requests teacher rankings and mode 2 class
 * rankings, for the current week when the type is 0 and for the month otherwise, 10 entries per
 * page at pageOffset. setupViews wires swipe-refresh to refreshRank and load-more to loadMoreRank,
 * and both go through requestRanks. Any rank response, whatever its code, is followed by
 * requestScore, which fetches the own score and posts it on EventBus; a network error on the rank
 * request makes no score call. loading is set by requestRanks and cleared by a score callback, a
 * rank error or a cancellation.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventRank;
import com.syderio.teacher.model.bean.RankDetailBean;
import com.syderio.teacher.model.response.GetPageRankScoreResponse;
import com.syderio.teacher.model.response.GetScoreResponse;
import com.syderio.teacher.view.ListHeaderViews;
import com.syderio.teacher.ui.activity.RankMainActivity;
import com.syderio.teacher.ui.activity.RankTaskMainActivity;
import com.syderio.teacher.ui.adapter.RankMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankPresenter extends BasePresenter2<ListHeaderViews> {
    /**
     * 1 selects teacher endpoints and 2 class endpoints; any other value makes requestRanks send
     * nothing, and requestScore falls through to the class score.
     */
    private int rankMode = 1;
    /**
     * Zero-based page of 10 rows; at 0 results replace the list and the EventBus posts are made.
     */
    private int pageOffset = 0;
    /**
     * 0 means the weekly ranking, anything else the monthly one; requestScore maps it to period 1
     * or 2 as well.
     */
    private int rankType;

    /**
     * Last successfully loaded score; it stays null until one arrives and feeds openRankTask and
     * the posted events.
     */
    private GetScoreResponse.GetScoreData scoreData;

    public boolean loading = false;

    /**
     * Built with rankMode's initial value of 1, before any requestRanks call changes the field.
     */
    RankMainRecycleViewAdapter rankAdapter = new RankMainRecycleViewAdapter(new ArrayList<>(), rankMode);

    public RankPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Mode and type are saved before the request so that refresh, load-more and requestScore reuse
     * them. The four response handlers below share one body, and so do the four error handlers.
     */
    public void requestRanks(boolean needLoadingDialog, int type, int tRankMode) {
        loading = true;
        rankMode = tRankMode;
        rankType = type;
        rankAdapter.setRankType(type);
        if (rankMode == 1) {
            if (type == 0) {
                subscription = TeacherApi.getInstance().getTeachCurenWeekScore(pageOffset, 10).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onPageRankResponse(response), e1 -> onPageRankError(e1));
            } else {
                subscription = TeacherApi.getInstance().getTeachCurenMonthScore(pageOffset, 10).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onPageRankMoreResponse(response), e -> onPageRankMoreError(e));
            }
        } else if (rankMode == 2) {
            if (type == 0) {
                subscription = TeacherApi.getInstance().getClassCurenWeekScore(pageOffset, 10).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onClassRankResponse(response), e1 -> onClassRankError(e1));
            } else {
                subscription = TeacherApi.getInstance().getClassCurenMonthScore(pageOffset, 10).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onClassRankMoreResponse(response), e -> onClassRankMoreError(e));
            }
        }

        if (needLoadingDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> {
                cancelRankRequest(dialog);
            });
        }

        if (getView() == null) {
            return;
        }

        // Swipe progress is cleared as soon as the request is sent, and the handlers clear it
        // again when it finishes.
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    /**
     * Only a first-page request is unsubscribed, so a load-more request keeps running; loading is
     * cleared either way. Refresh and load-more never pass needLoadingDialog, so only an outside
     * caller can open the dialog that leads here.
     */
    private void cancelRankRequest(LoadingDialog dialog) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageOffset == 0) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    /**
     * The offset is rolled back only on a failed later page, and the score is requested whatever
     * the code was.
     */
    private void onClassRankResponse(GetPageRankScoreResponse response) {
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        int code = response.code;

        if (code == 200) {
            showRankData(response.data);
        } else {
            if (pageOffset > 0) {
                pageOffset--;
                rankAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        requestScore();
    }

    /**
     * A failed first page ends load-more with the footer hidden; a failed later page steps
     * pageOffset back and marks the load failed so the next scroll retries it. No score request
     * follows.
     */
    private void onClassRankError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageOffset == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageOffset--;
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleException(throwable);
        loading = false;
    }

    /**
     * Same steps as onClassRankResponse; it handles the monthly class request.
     */
    private void onClassRankMoreResponse(GetPageRankScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        int code = response.code;

        if (code == 200) {
            showRankData(response.data);
        } else {
            if (pageOffset > 0) {
                pageOffset--;
                rankAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        requestScore();
    }

    /**
     * Same steps as onClassRankError, for the monthly class request.
     */
    private void onClassRankMoreError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageOffset == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageOffset--;
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleException(throwable);
        loading = false;
    }

    /**
     * Same steps as onClassRankResponse, for the weekly teacher request.
     */
    private void onPageRankResponse(GetPageRankScoreResponse response) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        int code = response.code;

        if (code == 200) {
            showRankData(response.data);
        } else {
            if (pageOffset > 0) {
                pageOffset--;
                rankAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        requestScore();
    }

    /**
     * Same steps as onClassRankError, for the weekly teacher request.
     */
    private void onPageRankError(Throwable throwable) {
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageOffset == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageOffset--;
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleException(throwable);
        loading = false;
    }

    /**
     * Same steps as onClassRankResponse, for the monthly teacher request.
     */
    private void onPageRankMoreResponse(GetPageRankScoreResponse response) {
        activity.dismissTipDialog();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        int code = response.code;

        if (code == 200) {
            showRankData(response.data);
        } else {
            if (pageOffset > 0) {
                pageOffset--;
                rankAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        requestScore();
    }

    /**
     * Same steps as onClassRankError, for the monthly teacher request.
     */
    private void onPageRankMoreError(Throwable throwable) {
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (pageOffset == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageOffset--;
            rankAdapter.getLoadMoreModule().loadMoreFail();
        }

        handleException(throwable);
        loading = false;
    }

    /**
     * Teacher-mode score: stores it, makes the title text open the task screen and posts it on
     * EventBus only for the first page; the class variant below does not bind the title.
     */
    private void onScoreResponse(GetScoreResponse response) {
        activity.dismissTipDialog();
        int code = response.code;

        if (code == 200) {
            scoreData = response.data;
            if (getView() != null) {
                getView().getTitleText().setOnClickListener(view -> openRankTask(view));
            }

            if (pageOffset == 0) {
                EventBus.getDefault().post(new MessageEventRank(20079, getScoreData()));
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        loading = false;
    }

    /**
     * Clearing loading here also ends the cycle when the score call fails after a rank response.
     */
    private void onScoreError(Throwable throwable) {
        activity.dismissTipDialog();
        handleException(throwable);
        loading = false;
    }

    private void onClassScoreError(Throwable throwable) {
        activity.dismissTipDialog();
        handleException(throwable);
        loading = false;
    }

    /**
     * The cast requires the presenter to have been created with a RankMainActivity; the score
     * extras are added only once a score has loaded.
     */
    private void openRankTask(View v) {
        Intent intent = new Intent(activity, RankTaskMainActivity.class);

        if (scoreData != null) {
            intent.putExtra("name", scoreData.Name);
            intent.putExtra("headUrl", scoreData.HeadImg);
            intent.putExtra("rank", scoreData.OrderIndex);
            intent.putExtra("score", scoreData.Score);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) ((RankMainActivity) activity).getClasses());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Closes the load-more footer, then restarts at offset 0 with the last type; showRankData
     * reopens load-more when a full page returns.
     */
    private void refreshRank(int tRankMode) {
        rankAdapter.getLoadMoreModule().loadMoreEnd(true);
        pageOffset = 0;
        requestRanks(false, rankType, tRankMode);
    }

    /**
     * Swipe refresh is disabled while the page loads, and every rank handler re-enables it. The
     * offset is advanced before the request and rolled back by the handlers on failure.
     */
    private void loadMoreRank(int tRankMode) {
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setEnabled(false);
        pageOffset++;
        requestRanks(false, rankType, tRankMode);
    }

    /**
     * Example: rankType 0 sends period 1 with the current week and anything else sends 2 with the
     * current month. Mode 1 sends the stored userId; any other mode sends classId. It also
     * overwrites subscription, so a later cancelRankRequest would target this score call.
     */
    public void requestScore() {
        if (rankMode == 1) {
            subscription = TeacherApi.getInstance().getTeachScore(
                    SPUtils.getInstance().getString("userId"), rankType == 0 ? 1 : 2, rankType == 0 ? DateUtils2.getCurrentWeek() : DateUtils2.getCurrentMonth())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onScoreResponse(response), throwable -> onScoreError(throwable));

        } else {
            subscription = TeacherApi.getInstance().getClassScore(
                    SPUtils.getInstance().getString("classId"), rankType == 0 ? 1 : 2, rankType == 0 ? DateUtils2.getCurrentWeek() : DateUtils2.getCurrentMonth())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onClassScoreResponse(response), e -> onClassScoreError(e));
        }
    }

    /**
     * Returns null until a score response with code 200 has arrived.
     */
    public GetScoreResponse.GetScoreData getScoreData() {
        return scoreData;
    }

    /**
     * Class-mode counterpart of onScoreResponse, without the title click binding.
     */
    private void onClassScoreResponse(GetScoreResponse response) {
        activity.dismissTipDialog();
        int code = response.code;

        if (code == 200) {
            scoreData = response.data;

            if (pageOffset == 0) {
                EventBus.getDefault().post(new MessageEventRank(20079, getScoreData()));
            }
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.auth_fail_message) : response.msg));
        }

        loading = false;
    }

    /**
     * Example: page 0 returns 10 rows, which replace the list, and loadMoreComplete keeps paging
     * open; page 1 returns 4 rows, which are appended, and loadMoreEnd(true) closes paging. An
     * empty first page clears the rows and shows the image, subtitle and title as the empty state.
     */
    private void showRankData(GetPageRankScoreResponse.GetPageRankScoreData data) {
        if (getView() == null) {
            return;
        }

        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {
            rankAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageOffset == 0) {
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getSubtitleText().setVisibility(View.VISIBLE);
                getView().getTitleText().setVisibility(View.VISIBLE);

            }
        } else {
            getView().getImageView().setVisibility(View.GONE);
            getView().getSubtitleText().setVisibility(View.GONE);
            getView().getTitleText().setVisibility(View.GONE);
            if (pageOffset == 0) {
                rankAdapter.setNewInstance(data.ListObj);
            } else {
                rankAdapter.addData(data.ListObj);
            }

            if (data.ListObj.size() < 10) {
                rankAdapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                rankAdapter.getLoadMoreModule().loadMoreComplete();
            }
            rankAdapter.notifyDataSetChanged();
        }

        // requestScore runs only after this method, so the score posted here can still be the
        // previous one; the score handlers post again once new data arrives.
        if (pageOffset == 0) {
            EventBus.getDefault().post(new MessageEventRank(20074, getTopThree()));
            EventBus.getDefault().post(new MessageEventRank(20079, getScoreData()));
        }
    }

    /**
     * Copies the first up to three rows in list order; fewer rows give a shorter list, and no rows
     * an empty one.
     */
    public ArrayList<RankDetailBean> getTopThree() {
        ArrayList<RankDetailBean> detailBeans = new ArrayList<>();

        if (rankAdapter != null) {
            List<RankDetailBean> rankDetailBeans = rankAdapter.getData();
            if (rankAdapter.getData().size() > 0) {
                detailBeans.add(rankAdapter.getData().get(0));
            }

            if (rankAdapter.getData().size() > 1) {
                detailBeans.add(rankAdapter.getData().get(1));
            }

            if (rankAdapter.getData().size() > 2) {
                detailBeans.add(rankAdapter.getData().get(2));
            }
        }

        return detailBeans;
    }

    /**
     * setRankType uses rankType as it stands now, which is 0 before any requestRanks;
     * requestRanks hands the adapter the type it loads. The tRankMode captured here is reused for
     * every later refresh and load-more.
     */
    public void setupViews(int tRankMode) {
        rankAdapter.setRankType(rankType);
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.common_blue);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(rankAdapter);

        // The swipe gesture reloads page 0 of the type last passed to requestRanks.
        getView().getSwipeRefreshLayout().setOnRefreshListener(() -> refreshRank(tRankMode));

        rankAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreRank(tRankMode));
    }
}
