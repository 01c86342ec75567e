/*
 * Shows one filtered, pageable list of class notices with pull-to-refresh and load-more;
 * messageIndex, taken from the arguments, picks which filter this instance uses.
 * ClassNoticePresenter does the loading and fills the views this fragment exposes through
 * RecyclerImageTextViews. Only index 0 loads in initData, and every index reloads when its own
 * EventBus code arrives. The same bus carries row-level updates aimed at one index through
 * getMessageCount. Registration happens in initView and is undone in onDestroy before the
 * presenter is detached.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ClassNoticePresenter;
import com.syderio.teacher.view.RecyclerImageTextViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassNoticeListFragment extends BaseFragment<RecyclerImageTextViews, ClassNoticePresenter>
        implements RecyclerImageTextViews {
    @BindView(R.id.refreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Selects the filter: indexes 0 to 4 each have a load event code in onMessageEvent. The field
     * stays 0 when the arguments are null.
     */
    private int messageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_notice_list;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // A missing "intent_int_index" reads as 0, so an unset index behaves like the first
            // tab and loads immediately.
            messageIndex = getArguments().getInt("intent_int_index");
            if (messageIndex == 0) {
                // These arguments match the index-0 branch of onMessageEvent, so the first load
                // and an event-driven reload of that tab request the same records.
                presenter.loadRecords(true, 2, "",
                        -1, "", -1, 0);
            }
        }
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pulling down restarts the list through refreshRecords, and reaching the end calls
        // loadNextPage, with auto load-more switched on above.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.refreshRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNextPage();
            }
        });
        // Registered here rather than in onStart, so events are received from view setup until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected ClassNoticePresenter createPresenter() {
        return new ClassNoticePresenter((BaseActivity) getActivity());
    }

    /**
     * Stops the refresh animation, but does nothing while no presenter exists.
     */
    public void finishRefresh() {
        if (presenter != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getLoadMoreFooter() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before detachView, so no event can reach the presenter after it is detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Indexes 0 to 4 reload on codes 20128, 20032, 20033, 20035 and 20036 respectively, and
        // the last one also passes the stored userId. Codes 20034, 20023 and 20026 act on one row,
        // and only in the fragment whose index equals the event's getMessageCount. For example,
        // 20023 with count 2 and position 5 calls removeRecord(5) only in the index-2 fragment.
        // Code 20027 refreshes every instance. The branches exclude each other, so one event
        // causes at most one action per fragment.
        if (messageEvent.getMessage() == 20128 && messageIndex == 0) {
            presenter.loadRecords(true, 2, "",
                    -1, "", -1, 0);
        } else if (messageEvent.getMessage() == 20032 && messageIndex == 1) {
            presenter.loadRecords(true, 2, "",
                    0, "", -1, 1);
        } else if (messageEvent.getMessage() == 20033
                && messageIndex == 2) {
            presenter.loadRecords(true, 2, "",
                    -1, "", 1, 2);
        } else if (messageEvent.getMessage() == 20035
                && messageIndex == 3) {
            presenter.loadRecords(true, 2, "",
                    -1, "", 3, 3);
        } else if (messageEvent.getMessage() == 20036 && messageIndex == 4) {
            presenter.loadRecords(true, 2, "",
                    -1, SPUtils.getInstance().getString("userId"), -1, 4);
        } else if (messageEvent.getMessage() == 20034
                && messageIndex == messageEvent.getMessageCount()) {
            presenter.updateRemindTime(messageEvent.getMessagePosition());
        } else if (messageEvent.getMessage() == 20023
                && messageIndex == messageEvent.getMessageCount()) {
            presenter.removeRecord(messageEvent.getMessagePosition());
        } else if (messageEvent.getMessage() == 20026
                && messageIndex == messageEvent.getMessageCount()) {
            presenter.updateConfirmState(messageEvent.getMessagePosition(),messageEvent.getConfirmStatus());
        } else if (messageEvent.getMessage() == 20027) {
            presenter.refreshRecords();
        }
    }
}
