/*
 * Lets the user pick tags from two multi-line choosers and returns the picks to the caller.
 * initView reads the current selection from the "data" extra. initData, and every OK return from
 * the add or manage screens, asks TagPresenter to load the tags with that selection. The confirm
 * button sends the merged selection back as "data" with RESULT_OK.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MarkBean;
import com.syderio.teacher.presenter.TagPresenter;
import com.syderio.teacher.view.MultiLineChooseViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.MultiLineChooseLayout;

import java.io.Serializable;
import java.util.List;

public class TaskMarkSelectMainActivity extends BaseActivity<MultiLineChooseViews, TagPresenter> implements MultiLineChooseViews {

    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.multiChoose)
    MultiLineChooseLayout multiChoose;
    @BindView(R.id.multiChoose2)
    MultiLineChooseLayout multiChoose2;
    /**
     * 已经选中的标签。
     */
    private List<MarkBean> selectedMarks;

    @Override
    protected TagPresenter createPresenter() {
        return new TagPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_mark_select_main;
    }

    @Override
    public void afterInitView() {
        btn_sure.setOnClickListener(v -> onSureClick(v));
        ll_add.setOnClickListener(v -> onAddClick(v));
    }

    /**
     * The getters are swapped: the presenter's first layout is multiChoose2 and its second is
     * multiChoose.
     */
    @Override
    public MultiLineChooseLayout getMultiLineChooseLayout() {
        return multiChoose2;
    }

    @Override
    public MultiLineChooseLayout getMultiLineChooseLayout2() {
        return multiChoose;
    }

    @Override
    public void initData() {
        //初始化数据
        presenter.loadTags(selectedMarks);
    }

    /**
     * Reads the selection from the caller's "data" extra into selectedMarks. This same list is
     * later handed to the presenter and rewritten on confirm.
     */
    @Override
    public void initView() {
        setToolbarTitle("选择标签");
        setTvTitleCancelEnable(v -> onCancelClick(v));
        setToolbarSubTitle("标签管理");
        setToolbarSubTitleClickListener(v -> onManageClick(v));
        //获取上个界面传递的标签。
        selectedMarks = (List<MarkBean>) getIntent().getExtras().getSerializable("data");
    }

    /**
     * 点击了取消。
     */
    private void onCancelClick(View v) {
        finish();
    }

    /**
     * 点击了添加标签。
     */
    private void onAddClick(View v) {
        Intent intent = new Intent(this, AddMarkMainActivity.class);
        // The add and manage screens both use request code 1000, so an OK result from either one
        // reloads the tags.
        startActivityForResult(intent, 1000);
    }

    /**
     * 点击了管理标签。
     */
    private void onManageClick(View v) {
        Intent intent = new Intent(this, MarkManagerMainActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * 点击了确定按钮。
     */
    private void onSureClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Rewrites the list received from the caller in place: it is cleared, then filled with the
        // picks of multiChoose followed by those of multiChoose2.
        selectedMarks.clear();
        selectedMarks.addAll(multiChoose.getAllItemSelected());
        selectedMarks.addAll(multiChoose2.getAllItemSelected());
        // The cast holds because the list itself came out of getSerializable.
        bundle.putSerializable("data", (Serializable) selectedMarks);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results leave the tags as they are.
        if (1000 == requestCode && RESULT_OK == resultCode) {
            //数据刷新操作
            presenter.loadTags(selectedMarks);
        }

    }
}
