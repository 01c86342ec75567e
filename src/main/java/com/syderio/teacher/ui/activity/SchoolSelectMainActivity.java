/*
 * Screen for choosing a school from a list that refreshes and can be searched. It reads SchoolId
 * and SchoolName from the launching intent and gives the id to SchoolSelectPresenter. The
 * presenter fills and refreshes the list through the RefreshListView getters, which return this
 * activity's bound views. Loads go through presenter.loadSchools in three cases: at start, on
 * pull-to-refresh, and on search. The close icon is shown only while the search box has text.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.presenter.SchoolSelectPresenter;
import com.syderio.teacher.mvp.view.RefreshListView;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

/**
 * The getters below give the presenter direct access to the list, the refresh layout, the
 * empty-state image and text, and the toolbar subtitle.
 */
public class SchoolSelectMainActivity extends BaseActivity<com.syderio.teacher.view.RefreshImageTextViewsI4, SchoolSelectPresenter> implements RefreshListView {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_search)
    TextView tv_search;

    private String schoolId;
    private String schoolName;

    @Override
    protected SchoolSelectPresenter createPresenter() {
        return new SchoolSelectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school_main;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getSubTitleView() {
        return mToolbarSubTitle;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void initData() {
        // The first load uses true and an empty keyword, which is the same call as a search made
        // with an empty box.
        presenter.loadSchools(true, "");
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.school_select));
        setToolbarSubTitle("确定");
        // getStringExtra returns null when the extra is missing, so the presenter may receive a
        // null id.
        schoolId = getIntent().getStringExtra("SchoolId");
        schoolName = getIntent().getStringExtra("SchoolName");
        presenter.setSchoolId(schoolId);
        mToolbarSubTitle.setTextColor(Color.parseColor("#888888"));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh goes through onRefresh, which ignores the text typed in the search box.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" shows the close icon, and deleting it hides the icon again.
                if (!StringUtils.isEmpty(edt_search.getText().toString())) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
        iv_close.setOnClickListener(view -> onClearClick(view));
        tv_search.setOnClickListener(view -> onSearchClick(view));
    }

    private void onRefresh() {
        // Passes false and an empty keyword, so a refresh after a search reloads the list without
        // the keyword.
        presenter.loadSchools(false, "");
    }

    private void onClearClick(View view) {
        // Setting empty text fires afterTextChanged, which hides the close icon. Clearing the box
        // does not reload the list.
        edt_search.setText("");
        KeyboardUtils.hideSoftInput(this);
    }

    private void onSearchClick(View view) {
        // The box text is sent exactly as typed, including an empty string.
        presenter.loadSchools(true, edt_search.getText().toString());
    }

}
