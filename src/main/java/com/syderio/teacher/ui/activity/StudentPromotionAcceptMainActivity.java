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

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentStatusEditPresenter2;
import com.syderio.teacher.view.RefreshCheckPageHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists a class's students so they can be promoted or denied, with select-all and keyword search,
 * while StudentStatusEditPresenter2 handles loading, selection and confirm dialogs. initView reads
 * the class id from shared preferences under "classId" and loads the list; pull-to-refresh and
 * search reload it for the same class. The presenter reaches the list, refresh layout and
 * select-all box through the RefreshCheckPageHolder getters.
 */
public class StudentPromotionAcceptMainActivity extends BaseActivity<RefreshCheckPageHolder, StudentStatusEditPresenter2>
        implements RefreshCheckPageHolder {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.ib_all)
    CheckBox iv_check;

    @BindView(R.id.btn_promotion)
    Button btn_promotion;
    @BindView(R.id.btn_deny)
    Button btn_deny;

    /**
     * The layout must use this id for the search box.
     */
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Clears the search box and reloads with an empty keyword and false as the flag; the first
     * load and a search pass true.
     */
    private void onRefresh() {
        edt_search.setText("");
        presenter.loadStudents("", false, classId);
    }

    /**
     * Set in initView before the first load; onRefresh and onSearchClick reuse it.
     */
    private String classId;

    /**
     * Runs on any change of the checked state, including a setChecked on the box returned by
     * getCheckBox, so each change maps to selectAll or deselectAll.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.selectAll();
        } else {
            presenter.deselectAll();
        }
    }

    private void onPromoteClick(View view) {
        // 升级
        presenter.showConfirmDialog(1);
    }

    /**
     * Dialog code 2 is for denial and 1 for promotion; the presenter decides what each
     * confirmation does.
     */
    private void onDenyClick(View view) {
        presenter.showConfirmDialog(2);
    }

    private void onSearchClick(View view) {
        KeyboardUtils2.hideKeyboard(this);
        // The typed text is sent unchanged as the keyword.
        presenter.loadStudents(edt_search.getText().toString(), true, classId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_promotion_accept_main;
    }

    @Override
    protected StudentStatusEditPresenter2 createPresenter() {
        return new StudentStatusEditPresenter2(this);
    }


    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With load-more off, the list changes only through the first load, pull-to-refresh or
        // search.
        refreshRecyclerView.setLoadMoreEnable(false);
        iv_check.setOnCheckedChangeListener(this::onSelectAllChanged);
        btn_promotion.setOnClickListener(this::onPromoteClick);
        btn_deny.setOnClickListener(this::onDenyClick);
        tv_search.setOnClickListener(this::onSearchClick);
    }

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
        // Must run before the load below, which takes classId; a missing key gives SPUtils'
        // default empty string.
        classId = SPUtils.getInstance().getString("classId");
        setToolbarTitle(getResources().getString(R.string.promotion_accept));
        presenter.loadStudents("", true, classId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when this activity is registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
