/*
 * Fetches one day's nutrition from TeacherApi.getDayNutrition for the school stored under schoolId
 * and shows it in a list, or ll_nodata when there is none. initData loads today's date, and the
 * two EventBus handlers reload for the date their event carries. Each load cancels the one before
 * it, so only the latest request can fill the list. The fragment registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventSelectCookBook;
import com.syderio.teacher.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.teacher.model.response.GetDayNutritionResponse;
import com.syderio.teacher.ui.adapter.CookBookDayNutritionRecycleAdapter;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The 营养分析 tab of the kindergarten menu (CookBookShowDLActivity).
 * Shows the nutrition of the selected day's meals: today at first, then the day picked in the
 * week bar (20206) or the day whose meal was just saved (20205). An empty day shows ll_nodata.
 */
public class CookBookDLTwoFragment extends BaseFragment {

    RecyclerView recycleView;
    LinearLayout ll_nodata;

    /**
     * The only pending request; it is replaced on each load and cancelled on destroy.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cookbook_dl_two;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {
        // Dates go to the server as year-month-day with zero padding, in the device's time zone.
        loadNutrition(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    private void loadNutrition(String date) {
        // Cancelling the earlier request keeps a slow answer for a previous day from overwriting
        // the day just chosen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = TeacherApi.getInstance().getDayNutrition(SPUtils.getInstance().getString("schoolId"), date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNutritionLoaded, e -> showEmpty());
    }

    private void onNutritionLoaded(GetDayNutritionResponse response) {
        // The response can arrive after the view is gone.
        if (getActivity() == null || recycleView == null) {
            return;
        }
        // A non-200 code, a null list and an empty list all show the empty state, the same as a
        // network error does.
        if (response.code != 200 || response.data == null || response.data.isEmpty()) {
            showEmpty();
            return;
        }
        // A new adapter over a copy of the data is set on every load.
        recycleView.setAdapter(new CookBookDayNutritionRecycleAdapter(getActivity(), new ArrayList<>(response.data)));
        recycleView.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
    }

    private void showEmpty() {
        if (recycleView == null) {
            return;
        }
        recycleView.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBook messageEvent) {
        // Only type 20206 triggers a reload here; other types of this event are ignored.
        if (messageEvent.getMessageType() == 20206) {
            loadNutrition(messageEvent.getDate());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBookDayNutrition messageEvent) {
        if (messageEvent.getMessageType() == 20205) {
            loadNutrition(messageEvent.getDate());
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling stops a late response from reaching a fragment that is being destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
