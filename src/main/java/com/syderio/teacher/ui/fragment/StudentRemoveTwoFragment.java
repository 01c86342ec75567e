/*
 * Shows a pull-to-refresh student list and leaves loading, selection and revoke confirmation to a
 * StudentRevokePresenter built from the hosting StudentRemoveMainActivity. initListener connects
 * the refresh gesture, the select-all CheckBox and the abort button to presenter calls, registers
 * with the default EventBus and starts the first load. The presenter reaches the recycler, refresh
 * layout and CheckBox through the CheckableRefreshHolder getters. An update event carrying message
 * 0 reloads the list.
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
import com.syderio.teacher.presenter.StudentRevokePresenter;
import com.syderio.teacher.view.CheckableRefreshHolder;
import com.syderio.teacher.model.bean.MessageEventRemoveListUpdateTwoFragment;
import com.syderio.teacher.ui.activity.StudentRemoveMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentRemoveTwoFragment extends BaseFragment<CheckableRefreshHolder, StudentRevokePresenter> implements CheckableRefreshHolder {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.btn_abort)
    Button btn_abort;

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging is off, so the list changes only through full reloads from loadStudents.
        refreshRecyclerView.setLoadMoreEnable(false);
        // Registration happens here, not at creation, so events posted before initListener runs
        // are not received; onDestroy undoes it.
        EventBus.getDefault().register(this);
        presenter.loadStudents();
        iv_check.setOnCheckedChangeListener(this::onSelectAllChanged);
        btn_abort.setOnClickListener(this::onAbortClicked);
    }
    private void refreshList() {
        presenter.loadStudents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_remove_two_main;
    }

    @Override
    protected StudentRevokePresenter createPresenter() {
        // The cast requires StudentRemoveMainActivity as host; any other host throws
        // ClassCastException when the presenter is created.
        return new StudentRevokePresenter((StudentRemoveMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when initListener never registered
        // the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveListUpdateTwoFragment event) {
        // Only message 0 triggers a reload; every other value is ignored.
        if (event.getMessage() == 0) {
            presenter.loadStudents();
        }
    }

    /**
     * The listener also fires when code changes the checked state, for example through
     * getCheckBox, so such a change also reaches selectAll or deselectAll.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.selectAll();
        } else {
            presenter.deselectAll();
        }
    }

    private void onAbortClicked(View v) {
        presenter.confirmRevoke();
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
