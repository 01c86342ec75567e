/*
 * Shows a tag list that MarkManagerPresenter fills into the RecyclerView it gets through
 * getRecyclerView. Tags load at start and load again whenever AddMarkMainActivity, opened from
 * btn_sure, returns RESULT_OK under request code 1000. The toolbar subtitle closes the screen with
 * RESULT_OK.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MarkManagerPresenter;
import com.syderio.teacher.view.RecyclerViewHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class MarkManagerMainActivity extends BaseActivity<RecyclerViewHolder, MarkManagerPresenter> implements RecyclerViewHolder {

    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected MarkManagerPresenter createPresenter() {
        return new MarkManagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_manager_main;
    }

    @Override
    public void initData() {
        presenter.loadTags();
    }

    @Override
    public void initView() {
        setToolbarTitle("标签管理");
        setToolbarSubTitle("保存");
        setToolbarSubTitleClickListener(this::onSaveClick);
        // A RecyclerView lays out no rows without a layout manager, so this must be in place for
        // the presenter's list to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void afterInitView() {
        btn_sure.setOnClickListener(this::onAddMarkClick);
    }

    private void onAddMarkClick(View v) {
        startActivityForResult(new Intent(this, AddMarkMainActivity.class), 1000);
    }

    private void onSaveClick(View v) {
        // Only the result code goes back to the caller; no intent data is attached.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the 1000 used in onAddMarkClick; a cancel from the add
        // screen skips the reload.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            presenter.loadTags();
        }
    }
}
