/*
 * Shows a paged list of records in a RecyclerView with pull-to-refresh and automatic load-more,
 * and leaves all fetching to a MessageRecordPresenter2, which reaches the views through the
 * RecyclerRefreshImageViews getters. The integer argument "intent_int_index" read in initData sets
 * listType to 0, 1 or 2. That value decides both which presenter call a pull-to-refresh makes and
 * which EventBus message codes trigger a reload. Event handling runs on the main thread between
 * the register call in initView and the unregister in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MessageRecordPresenter2;
import com.syderio.teacher.view.RecyclerRefreshImageViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolNoticeListFragment
        extends BaseFragment<RecyclerRefreshImageViews, MessageRecordPresenter2>
        implements RecyclerRefreshImageViews {

    /**
     * Typed as the smart refresh library's RefreshLayout interface, which supplies both the
     * refresh and the load-more callbacks set in initView.
     */
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;



    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected MessageRecordPresenter2 createPresenter() {
        return new MessageRecordPresenter2((BaseActivity) getActivity());
    }

    /**
     * The same refresh layout object is handed out as the load-more footer, so the presenter ends
     * both refresh and load-more on one view.
     */
    @Override
    public RefreshLayout getLoadMoreFooter() {
        return swipeRefreshLayout;
    }

    /**
     * Stops the refresh animation, but only when presenter is not null, so an earlier call does
     * nothing.
     */
    public void finishRefresh() {
        if (presenter != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }


    /**
     * List variant taken from the arguments; it stays 0 when no arguments were passed, because
     * initData returns before assigning it, so such an instance reacts to the variant-0 event.
     */
    private int listType;
    @Override
    public void initView(View view) {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Variant 2 refreshes through requestRecordsByType with false as the first
                // argument, while its event-driven reload passes true; variants 0 and 1 both use
                // refreshRecords.
                if (listType == 2) {
                    presenter.requestRecordsByType(false, 1, 2);
                } else {
                    presenter.refreshRecords();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // Registration here pairs with the unregister in onDestroy; EventBus throws if the same
        // subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (getArguments() == null){
            return;
        }
        // getInt returns 0 when the key is missing, so a bundle without this key behaves like
        // variant 0.
        listType = getArguments().getInt("intent_int_index");
        // Only variant 0 loads at start; variants 1 and 2 stay empty until a pull-to-refresh or a
        // matching event arrives.
        if (listType == 0) {
            presenter.requestRecords(true, 1,"", -1, "", -1,0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each reload code reaches only its own variant: 20125 reloads variant 0, 20030 reloads
        // variant 1 (passing 0 rather than -1 as the fourth argument and 1 as the last), and 20031
        // reloads variant 2. Code 20026 instead updates one row's confirm state, but only in the
        // instance whose listType equals the event's message count; for example, a count of 1
        // reaches only the variant-1 instance.
        if (event.getMessage() == 20125 && listType == 0) {
            presenter.requestRecords(true, 1,"", -1, "", -1,0);
        } else if (event.getMessage() == 20030 && listType == 1) {
            presenter.requestRecords(true, 1,"", 0, "", -1, 1);
        } else if (event.getMessage() == 20031 && listType == 2) {
            presenter.requestRecordsByType(true, 1, 2);
        } else if (event.getMessage() == 20026 && listType ==  event.getMessageCount()){
            presenter.updateConfirmState(event.getMessagePosition(), event.getConfirmStatus());
        }
    }
}
