/*
 * One tab of a ranking screen that lists either teachers or classes, chosen by the
 * "classOrTeacher" argument, and hands its views to RankPresenter through the ListHeaderViews
 * getters. initData reads index and type, sets up the presenter, and requests data at once only
 * for the tab at index 0. Other tabs wait for a MessageEvent whose code matches their index and
 * type. After a tab has requested, matching events re-post the presenter's top three and score
 * data as MessageEventRank. EventBus registration happens in initView and onStart and is removed
 * in onDestroy.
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
import com.syderio.teacher.model.bean.MessageEventRank;
import com.syderio.teacher.presenter.RankPresenter;
import com.syderio.teacher.view.ListHeaderViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetailMainFragment extends BaseFragment<ListHeaderViews ,RankPresenter> implements ListHeaderViews {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_go)
    TextView tv_go;
    private int index;
    /**
     * Overwritten in initData; getInt returns 0 when the key is absent, and type 0 matches no
     * branch in onMessageEvent.
     */
    private int type =1;//1 教师，2 班级
    /**
     * Set before the first request, so each tab calls requestRanks at most once from
     * onMessageEvent; later matching events re-post the presenter's data instead.
     */
    private boolean requested= false;

    @Override
    public TextView getTitleText() {
        return tv_go;
    }

    @Override
    public void initData() {
        if(getArguments() != null) {
            index = getArguments().getInt("intent_int_index");
            type = getArguments().getInt("classOrTeacher");
            presenter.setupViews(type);
            // Only the first tab loads here; the others start in onMessageEvent.
            if(index == 0){
                requested =true;
                presenter.requestRanks(true,0,type);
            }
            if(type == 1){
                tv_no.setText("暂无教师完成任务哦~");
            }else {
                tv_no.setText("暂无班级完成任务哦~");
            }
        }
    }



    @Override
    public void initView(View view) {
        // A change duration of 0 removes the fade on changed rows; requireNonNull throws if the
        // item animator has been removed.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipe_refresh.setColorSchemeColors(Color.RED);

        EventBus.getDefault().register(this);
    }

    @Override
    protected RankPresenter createPresenter() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        return new RankPresenter((BaseActivity) getActivity());
    }

    @Override
    public TextView getSubtitleText() {
        return tv_no;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_config;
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
        // Each branch pairs one event code with one index and type, for example 20072 with index 0
        // and type 2. If the tab has requested already, it posts getTopThree() as 20074 and
        // getScoreData() as 20079; otherwise it calls requestRanks with its own index and type.
        if(event.getMessage() == 20072 && index ==0 && type ==2){
           if(requested){
               EventBus.getDefault().post(new MessageEventRank(20074,presenter.getTopThree()));
               EventBus.getDefault().post(new MessageEventRank(20079,presenter.getScoreData()));
           }else {
               requested =true;
               presenter.requestRanks(true,0,2);
           }
        }else if(event.getMessage() == 20073 && index ==1 && type ==2){
            if(requested){
                EventBus.getDefault().post(new MessageEventRank(20074,presenter.getTopThree()));
                EventBus.getDefault().post(new MessageEventRank(20079,presenter.getScoreData()));
            }else {
                requested =true;
                presenter.requestRanks(true,1,2);
            }
        }else if(event.getMessage() == 20070 && index ==0 && type ==1){
            if(requested){
                EventBus.getDefault().post(new MessageEventRank(20074,presenter.getTopThree()));
                EventBus.getDefault().post(new MessageEventRank(20079,presenter.getScoreData()));
            }else {
                requested =true;
                presenter.requestRanks(true,0,1);
            }
        }else if(event.getMessage() == 20071 && index ==1 && type ==1){
            if(requested){
                EventBus.getDefault().post(new MessageEventRank(20074,presenter.getTopThree()));
                EventBus.getDefault().post(new MessageEventRank(20079,presenter.getScoreData()));
            }else {
                requested =true;
                presenter.requestRanks(true,1,1);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps a repeated onStart from registering the subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
