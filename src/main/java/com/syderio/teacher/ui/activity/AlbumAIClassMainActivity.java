/*
 * Shows a class photo album with two tabs, an all-photos fragment and a per-student fragment, both
 * given the class id and name from the intent. The toolbar subtitle switches the all-photos
 * fragment in and out of edit mode, which shows a bottom action bar and a selected-count label.
 * The "more" button opens a year-month picker that launches the month screen with that month's
 * start and end. Transfer opens a student picker with request code 1000, and the returned ids are
 * applied to the fragment's current selection. The activity is registered with EventBus from
 * initView until onDestroy, and events update a tab badge and the selected count.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.AlbumAIAllFragment;
import com.syderio.teacher.ui.fragment.AlbumAIStudentFragment;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.widget.tab.AlphaTabsIndicator;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAIClassMainActivity extends BaseActivity {

    @BindView(R.id.alphaTabsIndicator)
    AlphaTabsIndicator alphaTabsIndicator;

    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Both fragments are created once in initFragments and kept for the life of the activity; the
     * tabs only hide and show them.
     */
    private AlbumAIAllFragment allFragment;
    private AlbumAIStudentFragment studentFragment;


    private String classId;
    /**
     * The visible fragment; null until the first switchFragment call.
     */
    private BaseFragment currentFragment;
    private String className;
    private TimePickerView datePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_ai_class_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        setToolbarTitle(className);
        // Must run after classId and className are read, because the bundle copies them at this
        // point, and before switchFragment, which needs allFragment.
        initFragments();
        switchFragment(allFragment);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setToolbarSubTitle("选择");
        setToolbarSubTitleClickListener(this::onToolbarSelectClick);

        mIbToolbarMore.setVisibility(View.VISIBLE);
        setToolbarMoreBackground(R.drawable.ic_04c3);
        mIbToolbarMore.setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View view) {
        showDatePicker(ll);
    }


    private void onToolbarSelectClick(View view) {
        enterEditMode();
    }

    /**
     * Bound to the subtitle by exitEditMode, replacing the listener that enterEditMode installed.
     */
    private void onSelectClick(View view) {
        enterEditMode();
    }

    private void onTransferClick(View view) {
        Intent intent = new Intent(this, SelectStudentsMainActivity.class);
        intent.putExtra("classId", classId);
        // Request code 1000 is the one onActivityResult checks for the returned student ids.
        startActivityForResult(intent, 1000);
    }

    private void onDeleteClick(View view) {
        allFragment.startLoading();
    }

    private void onDownloadClick(View view) {
        allFragment.stopLoading();
    }

    /**
     * Tab 0 shows the subtitle and "more" button, because edit mode and the month picker act only
     * on allFragment. Tab 1 hides both, and any other index changes nothing.
     */
    private void onTabChanged(int index) {
        switch (index) {
            case 0:
                switchFragment(allFragment);
                mToolbarSubTitle.setVisibility(View.VISIBLE);
                mIbToolbarMore.setVisibility(View.VISIBLE);
                break;
            case 1:
                mToolbarSubTitle.setVisibility(View.GONE);
                mIbToolbarMore.setVisibility(View.GONE);
                switchFragment(studentFragment);
                break;
        }
    }

    private void onCancelClick(View view) {
        exitEditMode();
    }

    @Override
    public void afterInitView() {
        alphaTabsIndicator.setOnTabChangedListner(this::onTabChanged);
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        rl_transfer.setOnClickListener(this::onTransferClick);
    }

    /**
     * Swaps the subtitle to cancel, rebinds its click to exit, shows the action bar, and turns off
     * the fragment's refresh while a selection is being made.
     */
    public void enterEditMode() {
        setToolbarSubTitle("取消");
        allFragment.setAllSelected(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onCancelClick);
        allFragment.setRefreshEnabled(false);
    }

    /**
     * Reverses enterEditMode, reloads the fragment's data, and resets the count label to zero,
     * since the selection is cleared.
     */
    public void exitEditMode() {
        setToolbarSubTitle("选择");
        allFragment.setAllSelected(false);
        setToolbarSubTitleClickListener(this::onSelectClick);
        rl_download.setVisibility(View.GONE);
        allFragment.refreshData();
        allFragment.setRefreshEnabled(true);

        tv_count.setText("已选(0)");
    }


    /**
     * Fragments are hidden rather than replaced, so each keeps its views and state. The first call
     * only adds allFragment. Switching to tab 1 hides it and adds studentFragment. Switching back
     * hides studentFragment and shows allFragment again.
     */
    private void switchFragment(BaseFragment fragment) {
        // A switch to the fragment already showing does nothing.
        if (fragment != currentFragment) {
            if (!fragment.isAdded()) {
                if (currentFragment == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R
                            .id.frame, fragment).commit();
                }
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show
                        (fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * One Bundle is shared as the arguments of both fragments.
     */
    public void initFragments() {
        allFragment = new AlbumAIAllFragment();
        studentFragment = new AlbumAIStudentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("className", className);

        allFragment.setArguments(bundle);
        studentFragment.setArguments(bundle);
    }

    private void showDatePicker(View view){
        // The picker is built on first use and reused. The type flags enable only year and month,
        // and confirming calls onDateSelected.
        if (datePicker == null) {
            datePicker = new TimePickerBuilder(this, this::onDateSelected)
                    .setTimeSelectChangeListener(date -> {})
                    .setTitleText("月份选择")
                    .isDialog(true)
                    .isCyclic(false)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .build();
        }
        datePicker.show(view);
    }

    private void onDateSelected(Date date, View view) {
        // The date is turned into text with TimeUtils' default pattern and parsed back in
        // openMonthView, so both must use the same pattern.
        String s = TimeUtils.date2String(date);

        openMonthView(s);
    }

    public void openMonthView(String s) {
        Intent intent = new Intent(this, AlbumAIClassMonthMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);

        // Calendar.MONTH is zero-based, so a picked March reads 2 and month 3 is passed to
        // DateUtils2.
        Calendar instance = Calendar.getInstance();
        instance.setTime(TimeUtils.string2Date(s));
        // The key is spelled "star"; the month screen reads it under that name.
        intent.putExtra("star", DateUtils2.getMonthStart(instance.get(Calendar.YEAR), instance.get(Calendar
                .MONTH) + 1));
        intent.putExtra("end", DateUtils2.getMonthEnd(instance.get(Calendar.YEAR), instance.get
                (Calendar.MONTH) + 1));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // With RESULT_OK, data is expected to be non-null here.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<String> studentIds = extras.getStringArrayList("Ids");
                    if (studentIds != null && studentIds.size() > 0) {
                        // The ids returned by the picker are applied together with the fragment's
                        // current selection.
                        allFragment.updateFileList(allFragment.getSelectedStudents(), studentIds);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, so no further events reach this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 20005 sets the badge count on the tab view at index 4.
        if (event.getMessage() == 20005) {
            alphaTabsIndicator.getTabView(4).setBadgeCount(event.getMessageCount());
        } else if (event.getMessage() == 30043) {
            // A photo was ticked or unticked in edit mode.
            tv_count.setText("已选(" + allFragment.getSelectedStudents().size() + ")");
        }
    }
}
