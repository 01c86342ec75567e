/*
 * Shows a checkable student list for StudentTransferPresenter, seeded from the host activity's
 * students and extended by EventBus messages. initListener turns off pull-to-refresh and
 * load-more, registers for events once, and connects the select-all checkbox and the submit button
 * to the presenter. onMessageEvent appends students only for message 0, and onDestroy unregisters
 * the subscription.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEventRemoveListUpdateFragment;
import com.syderio.teacher.presenter.StudentTransferPresenter;
import com.syderio.teacher.view.CheckableListHolder;
import com.syderio.teacher.ui.activity.StudentRemoveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生迁（转）出
 */
public class StudentRemoveOneFragment extends BaseFragment<CheckableListHolder, StudentTransferPresenter> implements CheckableListHolder {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;                      //下拉刷新
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;                    //上拉刷新
    @BindView(R.id.iv_check)
    CheckBox iv_check;                                          //全选
    @BindView(R.id.btn_graduation)
    Button btn_graduation;                                      //提交

    /**
     * Runs for user taps and also for any programmatic setChecked on this box, including one made
     * by the presenter through getCheckBox.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.selectAll();
        } else {
            presenter.deselectAll();
        }
    }

    private void onGraduationClick(View v) {
        // 传送
        presenter.onTransferClick();
    }

    //---------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_remove_one;
    }

    @Override
    protected StudentTransferPresenter createPresenter() {
        return new StudentTransferPresenter((StudentRemoveMainActivity) getContext());
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The swipe layout is kept for its look but disabled, so the list can only change through
        // the presenter and events.
        swipeRefreshLayout.setEnabled(false);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);
        // The check keeps a second initListener call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Casts the context a second time; the initial student list comes from the host activity
        // rather than a request.
        presenter.setStudents(((StudentRemoveMainActivity) getContext()).getStudents());
        // Listeners are set after the presenter has its students, so a select-all fires against
        // the loaded list.
        iv_check.setOnCheckedChangeListener(this::onCheckedChanged);
        btn_graduation.setOnClickListener(this::onGraduationClick);
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded so a fragment that never registered can still be destroyed without an EventBus
        // error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveListUpdateFragment event) {
        // MAIN thread mode delivers this on the UI thread; any message other than 0 is ignored
        // here.
        if (event.getMessage() == 0) {
            presenter.addStudents(event.getStudentDetailInfos());
        }
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public CheckBox getCheckBox() {
        // Lets the presenter read or set the select-all state from outside this fragment.
        return iv_check;
    }
}
