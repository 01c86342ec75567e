/*
 * One tab of a ranking-history screen that hands its list, refresh layout and empty-state views to
 * RankHistoryPresenter2 through the ListWithHeaderViews getters. initData reads the tab index,
 * passes it to presenter.init and requests the list at once only for index 0. Tabs 0 to 3 each
 * request on the first MessageEvent whose code matches their index. Registration is guarded in
 * both initView and onStart and is removed in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.presenter.RankHistoryPresenter2;
import com.syderio.teacher.view.ListWithHeaderViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankHistoryMainFragment extends BaseFragment<ListWithHeaderViews ,RankHistoryPresenter2> implements ListWithHeaderViews {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    private int index;
    /**
     * Guards only the event-driven request; initData does not set it, so tab 0 requests once more
     * on its first matching event.
     */
    private boolean requested= false;

    @Override
    public void initData() {
        if(getArguments() != null) {
            index = getArguments().getInt("intent_int_index");
            // presenter.init gets the index before any requestList call, both here and in
            // onMessageEvent.
            presenter.init(index);
            if(index == 0){
                presenter.requestList(true);
            }
        }
    }

    @Override
    public void initView(View view) {
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipe_refresh.setColorSchemeColors(Color.RED);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected RankHistoryPresenter2 createPresenter() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        return new RankHistoryPresenter2((BaseActivity) getActivity());
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_history;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering a subscriber that is not registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Codes map one-to-one to tabs: 20075 to index 0, 20076 to 1, 20077 to 2 and 20078 to 3;
        // any other pairing is ignored.
        if(event.getMessage() == 20077 && index ==2){
            if(!requested){
                requested =true;
                presenter.requestList(true);
            }
        }else if(event.getMessage() == 20078 && index ==3){
            if(!requested){
                requested =true;
                presenter.requestList(true);
            }
        }else if(event.getMessage() == 20075 && index ==0){
            if(!requested){
                requested =true;
                presenter.requestList(true);
            }
        }else if(event.getMessage() == 20076 && index ==1){
            if(!requested){
                requested =true;
                presenter.requestList(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again only if onDestroy or an earlier stop has left the subscriber
        // unregistered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
