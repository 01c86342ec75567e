/*
 * Shows the visitor record list with search by name. The list, refresh layout, search field,
 * empty-state scroll view and container go to VisitorRecordPresenter through the
 * ScrollableFormHolder getters. initView sets up the toolbar and asks the presenter to set up the
 * views, and initData asks it for the pending count. afterInitView wires the toolbar button, the
 * search button and the keyboard search action, and both search paths send the field text to
 * presenter.search.
 */
package com.syderio.teacher.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.VisitorRecordPresenter;
import com.syderio.teacher.view.ScrollableFormHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class VisitorInfoActivity extends BaseActivity<ScrollableFormHolder, VisitorRecordPresenter>
        implements ScrollableFormHolder {

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.sv_nodevice)
    ScrollView sv_nodevice;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    private void onEmptyViewClick(View v) {
        // The date picker opens only while sv_nodevice is GONE, that is, while the empty-state
        // view is hidden.
        if (sv_nodevice.getVisibility() == View.GONE) {
            presenter.showDatePicker();
        }
    }

    private void onSearchClick(View v) {
        // Empty input shows a prompt instead of searching. Text is passed as typed and untrimmed,
        // so input of only spaces still passes this check and is searched.
        if (TextUtils.isEmpty(edt_search.getText())) {
            showLoadingDialog("请输入姓名");
        } else {
            presenter.search(edt_search.getText().toString(), null);
        }
    }

    @Override
    public ScrollView getScrollView() {
        return sv_nodevice;
    }

    @Override
    protected VisitorRecordPresenter createPresenter() {
        return new VisitorRecordPresenter(this);
    }

    @Override
    public EditText getInputEdit() {
        return edt_search;
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        setToolbarMoreClick(true, this::onEmptyViewClick);
        tv_search.setOnClickListener(this::onSearchClick);
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search key gives IME_ACTION_SEARCH. A hardware Enter arrives
                // as IME_ACTION_UNSPECIFIED with one KeyEvent for key down and one for key up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The key-up event is consumed without searching, so one Enter press searches
                    // once.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH && event != null
                            && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (TextUtils.isEmpty(edt_search.getText())) {
                        showLoadingDialog("请输入姓名");
                    } else {
                        presenter.search(edt_search.getText().toString(), null);
                    }
                    return true;
                }
                // Other editor actions return false, which leaves them to the default handling.
                return false;
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadPendingCount();
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("访客信息");
        setToolbarMoreBackground(R.drawable.ic_04c3);
        presenter.setupViews();
    }

    @Override
    public LinearLayout getContainer() {
        return ll_nodata;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_info;
    }
}
