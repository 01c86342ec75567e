/*
 * Shows a pull-to-refresh student list with a select-all checkbox, a search box and a promotion
 * button, and passes every user action to the StudentStatusEditPresenter3 built in
 * createPresenter. The activity also implements RefreshCheckListHolder, so the presenter can reach
 * the list, the refresh layout and the checkbox through the getters rather than the fields.
 * initView sets up the toolbar and requests the class list, and afterInitView attaches the
 * listeners. Pull-to-refresh clears the query and reloads with false, while the search label
 * reloads with the typed text and true.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.StudentStatusEditPresenter3;
import com.syderio.teacher.view.RefreshCheckListHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class StudentPromotionMainActivity extends BaseActivity<RefreshCheckListHolder, StudentStatusEditPresenter3> implements RefreshCheckListHolder {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_check)
    CheckBox iv_check;

    @BindView(R.id.btn_promotion)
    Button btn_promotion;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Clears the box before reloading so the visible text matches the empty query sent to
     * loadStudentList; this is the pull-to-refresh path.
     */
    private void resetSearch() {
        edt_search.setText("");
        presenter.loadStudentList("", false);
    }

    /**
     * OnCheckedChangeListener also fires when setChecked is called from code, so anything that
     * changes the box through getCheckBox also triggers these select or deselect calls.
     */
    private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.selectAllStudents();
        } else {
            presenter.deselectAllStudents();
        }
    }

    private void onPromotionClick(View view) {
        presenter.showClassPicker();
    }

    /**
     * Hides the soft keyboard first, then reloads with the current text and true, unlike
     * resetSearch, which passes an empty query and false.
     */
    private void onSearchClick(View view) {
        KeyboardUtils2.hideKeyboard(this);
        presenter.loadStudentList(edt_search.getText().toString(), true);
    }

    /**
     * Runs when the toolbar subtitle is tapped and opens PromotionRecordMainActivity.
     */
    private void onRecordClick(View view) {
        launchActivity(PromotionRecordMainActivity.class);
    }

    @Override
    protected StudentStatusEditPresenter3 createPresenter() {
        return new StudentStatusEditPresenter3(this);
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            resetSearch();
        });
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging is switched off, so in this class reloads come only from pull-to-refresh and
        // search.
        refreshRecyclerView.setLoadMoreEnable(false);
        iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckAllChanged(buttonView, isChecked);
        });
        btn_promotion.setOnClickListener(view -> {
            onPromotionClick(view);
        });
        tv_search.setOnClickListener(v -> {
            onSearchClick(v);
        });
    }

    /**
     * Part of RefreshCheckListHolder, so the presenter can fill and refresh the list without
     * touching the bound fields.
     */
    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.student_promotion));
        setToolbarSubTitle("转出记录");
        setToolbarSubTitleClickListener(v -> {
            onRecordClick(v);
        });
        // Only the class list is requested here; this class reloads the student list from the
        // refresh and search handlers.
        presenter.loadClassList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_promotion_main;
    }

    /**
     * The isRegistered check lets this teardown run whether or not anything registered the
     * activity with the default EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Gives the presenter the select-all box, for example to keep it in step with the current
     * selection.
     */
    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
