/*
 * Drives the message summary screen. Six clickable rows open notice, notification and reply lists.
 * A pull-to-refresh gesture, or an EventBus event with code 20004, calls
 * presenter.requestPageData. The presenter fills the screen through the TextOnlyViews getters,
 * each of which hands it one bound view. The fragment registers with EventBus in initView and
 * unregisters in onDestroy. The point and comment reply lists are started with request codes 1000
 * and 2000, and onActivityResult turns each code back into a markRead call.
 */
package com.syderio.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.MainActivity;
import com.syderio.teacher.presenter.MessagePresenter;
import com.syderio.teacher.view.TextOnlyViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.ClassNoticeListMainActivity;
import com.syderio.teacher.ui.activity.NotificationListActivity;
import com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.teacher.ui.activity.UnReadReplyPointMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment<TextOnlyViews, MessagePresenter> implements TextOnlyViews {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_time_01)
    TextView tv_time_01;
    @BindView(R.id.tv_time_02)
    TextView tv_time_02;
    @BindView(R.id.tv_time_03)
    TextView tv_time_03;
    @BindView(R.id.tv_time_04)
    TextView tv_time_04;
    @BindView(R.id.tv_count_01)
    TextView tv_count_01;
    @BindView(R.id.tv_count_02)
    TextView tv_count_02;
    @BindView(R.id.tv_count_03)
    TextView tv_count_03;
    @BindView(R.id.tv_count_04)
    TextView tv_count_04;
    @BindView(R.id.tv_content_01)
    TextView tv_content_01;
    @BindView(R.id.tv_content_02)
    TextView tv_content_02;
    @BindView(R.id.tv_content_03)
    TextView tv_content_03;
    @BindView(R.id.tv_content_04)
    TextView tv_content_04;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;

    @BindView(R.id.tv_count_point)
    TextView tv_count_point;

    @BindView(R.id.rl_school_notice)
    RelativeLayout rl_school_notice;

    @BindView(R.id.rl_class_notice)
    RelativeLayout rl_class_notice;

    @BindView(R.id.rl_system_notice)
    RelativeLayout rl_system_notice;

    @BindView(R.id.rl_cong_notice)
    RelativeLayout rl_cong_notice;

    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;

    @BindView(R.id.rl_point)
    RelativeLayout rl_point;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    private void openSchoolNotice(View v){
        Intent intent = new Intent(getActivity(),SchoolNoticeListMainActivity.class);
        startActivity(intent);
    }

    private void openClassNotice(View v){
        Intent intent = new Intent(getActivity(),ClassNoticeListMainActivity.class);
        startActivity(intent);
    }

    /**
     * The system and rl_cong_notice rows share NotificationListActivity and differ only in the int
     * extra "type": 3 here and 4 in openCongNotice.
     */
    private void openSystemNotice(View v){
        Intent intent = new Intent(getActivity(),NotificationListActivity.class);
        intent.putExtra("type",3);
        startActivity(intent);
    }

    private void openCongNotice(View v){
        Intent intent = new Intent(getActivity(),NotificationListActivity.class);
        intent.putExtra("type",4);
        startActivity(intent);
    }

    /**
     * Started for a result with request code 1000 and type extra 1. onActivityResult maps 1000
     * back to markRead(1), so the request code and the extra must change together.
     */
    private void openPointReply(View v){
        Intent intent = new Intent(getActivity(),UnReadReplyPointMainActivity.class);
        intent.putExtra("type",1);//积分
        startActivityForResult(intent,1000);
    }

    /**
     * Works like openPointReply but uses type 0 and request code 2000, which onActivityResult maps
     * to markRead(0).
     */
    private void openCommentReply(View v){
        Intent intent = new Intent(getActivity(),UnReadReplyPointMainActivity.class);
        intent.putExtra("type",0);//回复
        startActivityForResult(intent,2000);
    }

    public void initData2() {

    }

    private void refreshData() {
        presenter.requestPageData();
    }

    /**
     * The numbered getters do not follow the field numbering. For example, getTextView returns
     * tv_count_04, getTextView8 returns tv_count_01 and getTextView9 returns tv_time_01. Whatever
     * the presenter writes through a getter lands in the view returned there, not in a view that
     * matches the getter's number.
     */
    @Override
    public TextView getTextView() {
        return tv_count_04;
    }

    @Override
    public TextView getTextView2() {
        return tv_time_03;
    }

    @Override
    public TextView getTextView3() {
        return tv_time_04;
    }


    @Override
    public void initView(View v) {

        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A pull only calls requestPageData. The fragment never calls setRefreshing itself; the
        // layout reaches the presenter through getSwipeRefreshLayout.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        initData2();
        bindClickListeners();
    }

    @Override
    protected MessagePresenter createPresenter() {
        // The cast requires the fragment to be attached to a MainActivity; any other host context
        // throws ClassCastException when the presenter is created.
        return new MessagePresenter((MainActivity) getContext());
    }

    public void bindClickListeners() {
        rl_school_notice.setOnClickListener(v -> {
            openSchoolNotice(v);
        });

        rl_class_notice.setOnClickListener(v -> {
            openClassNotice(v);
        });

        rl_system_notice.setOnClickListener(v -> {
            openSystemNotice(v);
        });

        rl_cong_notice.setOnClickListener(v -> {
            openCongNotice(v);
        });

        rl_point.setOnClickListener(v -> {
            openPointReply(v);
        });

        rl_comment.setOnClickListener(v -> {
            openCommentReply(v);
        });
    }

    @Override
    public TextView getTextView4() {
        return tv_count_point;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView5() {
        return tv_content_03;
    }

    @Override
    public TextView getTextView6() {
        return tv_content_04;
    }

    @Override
    public TextView getTextView7() {
        return tv_count_02;
    }

    @Override
    public TextView getTextView8() {
        return tv_count_01;
    }

    @Override
    public TextView getTextView9() {
        return tv_time_01;
    }

    @Override
    public TextView getTextView10() {
        return tv_count_03;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so markRead runs even when the opened list returns
        // RESULT_CANCELED, for example after Back. Other request codes do nothing here.
        if (requestCode == 1000) {
            presenter.markRead(1);
        } else if (requestCode == 2000) {
            presenter.markRead(0);
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in initView and stops EventBus from delivering events
        // to a destroyed fragment. The check skips the call if initView never registered the
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the event. Only code 20004 triggers a reload;
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20004) {
            presenter.requestPageData();
        }
    }

    @Override
    public TextView getTextView11() {
        return tv_content_01;
    }

    @Override
    public TextView getTextView12() {
        return tv_reply_count;
    }

    @Override
    public TextView getTextView13() {
        return tv_time_02;
    }

    @Override
    public TextView getTextView14() {
        return tv_content_02;
    }
}
