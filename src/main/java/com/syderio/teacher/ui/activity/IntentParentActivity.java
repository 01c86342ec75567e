/*
 * Lists intended parents with swipe-to-refresh, several summary count texts and a no-data layout.
 * IntentParentPresenter does the loading and fills these views. The toolbar subtitle opens
 * IntentParentDetailActivity for a new entry under request code 20095, and a RESULT_OK coming back
 * for that code reloads the list. Initial loading happens in initData through the presenter's
 * reload.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.IntentParentPresenter;
import com.syderio.teacher.view.TextRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class IntentParentActivity extends BaseActivity<TextRecyclerHolder, IntentParentPresenter> implements TextRecyclerHolder {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    @BindView(R.id.tv_visitCount)
    TextView tv_visitCount;

    @BindView(R.id.tv_intentCount)
    TextView tv_intentCount;

    @BindView(R.id.tv_waitCount)
    TextView tv_waitCount;

    @BindView(R.id.tv_enrollment)
    TextView tv_enrollment;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * This request code must match the one checked in onActivityResult, or saving a new parent
     * will not refresh the list.
     */
    private void onAddParentClicked(View view) {
        Intent intent = new Intent(this, IntentParentDetailActivity.class);
        startActivityForResult(intent, 20095);
    }

    @Override
    protected IntentParentPresenter createPresenter() {
        return new IntentParentPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    /**
     * The numbered getters do not follow field order: 1 is the waiting count, 2 enrollment, 3
     * intent count, 4 end time and 5 visit count. The presenter fills views by these numbers, so
     * remapping one changes which value shows where.
     */
    @Override
    public TextView getTextView() {
        return tv_waitCount;
    }

    @Override
    public TextView getTextView2() {
        return tv_enrollment;
    }

    @Override
    public TextView getTextView3() {
        return tv_intentCount;
    }

    @Override
    public TextView getTextView4() {
        return tv_endTime;
    }

    @Override
    public TextView getTextView5() {
        return tv_visitCount;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("意向家长");
        setToolbarSubTitle("新增意向家长");
        setToolbarSubTitleClickListener(this::onAddParentClicked);

        // Prepares the list and refresh views through the getters; data loading is left to
        // initData.
        presenter.initViews();
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.reload(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result leaves the list as it is; an exception from
        // the reload is swallowed and the current list stays shown.
        if (requestCode == 20095) {
            if (resultCode == RESULT_OK) {
                try {
                    if (presenter != null) {
                        presenter.reload(true);
                    }
                } catch (Exception e) {
                    //no message need to show.
                }
            }
        }
    }
}
