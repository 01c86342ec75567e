/*
 * Loads the students for a graduation id, lets the user select all or none, and revokes the
 * selected ones through StudentStatusEditPresenter. The id comes from the hosting
 * StudentGraduationMainActivity. Every load passes that id to loadStudents, whether it comes from
 * the first call in initListener, a swipe, or a MessageEventGraduationListUpdateTwoFragment with
 * message 0. Load-more is off, so the list changes only through those reloads.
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
import com.syderio.teacher.presenter.StudentStatusEditPresenter;
import com.syderio.teacher.view.CheckableRefreshListViews;
import com.syderio.teacher.model.bean.MessageEventGraduationListUpdateTwoFragment;
import com.syderio.teacher.ui.activity.StudentGraduationMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentGraduationTwoFragment
        extends BaseFragment<CheckableRefreshListViews, StudentStatusEditPresenter>
        implements CheckableRefreshListViews {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;

    @BindView(R.id.btn_abort)
    Button btn_abort;

    /**
     * Set at the start of initListener; refreshData and the event handler both read it, so a
     * reload before initListener would pass null.
     */
    private String graduationId;


    private void refreshData() {
        presenter.loadStudents(graduationId);
    }

    /**
     * Checking selects every student in the presenter, and unchecking clears the selection.
     */
    private void onCheckChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            presenter.selectAll();
        } else {
            presenter.deselectAll();
        }
    }

    private void onAbortClick(View v) {
        // Revokes whichever students the presenter currently holds as selected.
        presenter.revokeSelected();
    }

    @Override
    public void initListener(){
        // Read before anything else, so the refresh listener and the first loadStudents call both
        // see the id.
        graduationId = ((StudentGraduationMainActivity) getContext()).getGraduationId();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);
        // Registered without an isRegistered check; onDestroy unregisters only if the fragment is
        // still registered.
        EventBus.getDefault().register(this);
        presenter.loadStudents(graduationId);
        iv_check.setOnCheckedChangeListener((button, isChecked) -> onCheckChanged(button, isChecked));
        btn_abort.setOnClickListener(v -> onAbortClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_graduation_two_main;
    }

    @Override
    protected StudentStatusEditPresenter createPresenter() {
        // getContext must be a StudentGraduationMainActivity, or this cast throws
        // ClassCastException.
        return new StudentStatusEditPresenter((StudentGraduationMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGraduationListUpdateTwoFragment event) {
        // Message 0 reloads the full list for the stored id; other values are ignored.
        if (event.getMessage() == 0) {
            presenter.loadStudents(graduationId);
        }
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
