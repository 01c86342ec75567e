/*
 * Shows a student list titled as a transfer to a personal album and returns the chosen student
 * ids. initData asks the presenter to load students for the intent's studentId. The RecyclerView
 * is exposed to the presenter through getRecyclerView. The toolbar's "确定" action opens a
 * two-button confirmation. Confirming returns the presenter's selected ids under "Ids" with
 * RESULT_OK, while the cancel title closes without setting a result.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SelectStudentsPresenter;
import com.syderio.teacher.view.PlainRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class SelectStudentsMainActivity extends BaseActivity<PlainRecyclerHolder, SelectStudentsPresenter> implements PlainRecyclerHolder {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private String  studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_student_layout;
    }

    @Override
    protected SelectStudentsPresenter createPresenter() {
        return new SelectStudentsPresenter(this);
    }

    private void onMoveConfirm(View view){
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        dismissDialog();
        Intent data=new Intent();
        Bundle b=new Bundle();
        b.putStringArrayList("Ids", presenter.getSelectedStudentIds());
        data.putExtras(b);
        setResult(RESULT_OK,data);
        finish();
    }

    private void onMoveCancel(View view){
        dismissDialog();
    }

    private void showMoveDialog(View view){
        showTwoButtonDialog("确定转移吗？", "转移", "取消", this::onMoveConfirm, this::onMoveCancel);
    }

    private void onCancelClick(View v){
        finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initData() {
        studentId=getIntent().getStringExtra("studentId");
        // A missing studentId is sent to the presenter as an empty string, never null.
        presenter.loadStudents(studentId==null?"":studentId);
    }

    @Override
    public void initView() {
        setToolbarTitle("转移至个人相册");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::showMoveDialog);
        // Finishing without setResult delivers RESULT_CANCELED to the caller.
        setTvTitleCancelEnable(this::onCancelClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tag is set on every resume, so crash reports raised while this screen is in front
        // carry it.
        CrashReport.setUserSceneTag(this, 161027);           // 此处上报自定义场景ID
    }
}
