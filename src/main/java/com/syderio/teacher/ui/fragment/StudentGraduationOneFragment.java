/*
 * Lists students handed over by the hosting StudentGraduationMainActivity, lets the user select
 * all or none with a checkbox, and submits the graduation through StudentGraduationPresenter.
 * Swipe refresh and load-more are both switched off. The list therefore changes only through the
 * setStudents call in initListener and through MessageEventGraduationListUpdateFragment events,
 * which append students via addStudents. The host must be StudentGraduationMainActivity, since
 * initListener and createPresenter both cast getContext to it.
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
import com.syderio.teacher.presenter.StudentGraduationPresenter;
import com.syderio.teacher.view.CheckableRefreshViews;
import com.syderio.teacher.model.bean.MessageEventGraduationListUpdateFragment;
import com.syderio.teacher.ui.activity.StudentGraduationMainActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentGraduationOneFragment
        extends BaseFragment<CheckableRefreshViews, StudentGraduationPresenter>
        implements CheckableRefreshViews {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;

    @BindView(R.id.btn_graduation)
    Button btn_graduation;

    /**
     * Read from the host in initListener and passed to the presenter together with the student
     * list.
     */
    private String graduationId;


    /**
     * Checking the box selects every row in the presenter and unchecking deselects every row; the
     * presenter can reach the box through getCheckBox.
     */
    private void onCheckChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            presenter.selectAll();
        } else {
            presenter.deselectAll();
        }
    }

    private void onGraduateClick(View v) {
        // Hands the current selection to the presenter; this fragment keeps no selection state of
        // its own.
        presenter.confirmGraduation();
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Disabling the layout turns off the pull gesture, and no refresh listener is attached.
        swipeRefreshLayout.setEnabled(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setLoadMoreEnable(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The graduation id is read first so that setStudents receives it together with the host's
        // student list.
        graduationId = ((StudentGraduationMainActivity) getContext()).getGraduationId();
        presenter.setStudents(((StudentGraduationMainActivity) getContext()).getStudents(), graduationId);
        iv_check.setOnCheckedChangeListener((button, isChecked) -> onCheckChanged(button, isChecked));
        btn_graduation.setOnClickListener(v -> onGraduateClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_graduation_one_main;
    }

    @Override
    protected StudentGraduationPresenter createPresenter() {
        return new StudentGraduationPresenter((StudentGraduationMainActivity) getContext());
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGraduationListUpdateFragment event) {
        // Only message 0 appends the event's students; other values are ignored.
        if (event.getMessage() == 0) {
            presenter.addStudents(event.getStudentDetailInfos());
        }
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
