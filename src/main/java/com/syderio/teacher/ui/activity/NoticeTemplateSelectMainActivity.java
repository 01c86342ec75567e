/*
 * Lets the user pick a notice template for a chosen picture. The activity gives
 * NoticeTemplatePickPresenter its two lists through DualRecyclerHolder and passes on the picture
 * path and local-file flag from its intent. When a result arrives under request code 1000, the
 * returned template goes to the presenter's finishWithTemplate.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.NoticeTemplatePickPresenter;
import com.syderio.teacher.view.DualRecyclerHolder;
import com.syderio.teacher.model.bean.NoticeTemplate;
import com.syderio.teacher.ui.base.BaseActivity;

public class NoticeTemplateSelectMainActivity extends BaseActivity<DualRecyclerHolder, NoticeTemplatePickPresenter>
        implements DualRecyclerHolder {
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    /**
     * Both values come from the intent in initView; until then they are null and false.
     */
    private String selectedPicture;
    private boolean localFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_notice_template_main;
    }

    @Override
    protected NoticeTemplatePickPresenter createPresenter() {
        return new NoticeTemplatePickPresenter(this);
    }

    @Override
    public void initData() {
        // Hands the presenter the picture read in initView, so it sees null and false if initView
        // has not run yet.
        presenter.loadTemplates(selectedPicture, localFile);
    }

    @Override
    public void initView() {
        setToolbarTitle("模板选择");

        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));

        // Same "selectedPicture" and "local_file" keys that the preview screen reads.
        selectedPicture = getIntent().getStringExtra("selectedPicture");
        localFile = getIntent().getBooleanExtra("local_file", false);
    }

    @Override
    public RecyclerView getFirstRecyclerView() {
        return recyclerView1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1000 with RESULT_OK and a non-null intent is handled; a cancelled result
        // leaves the selection screen open.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Bundle hashMap = data.getExtras();
            if (hashMap != null) {
                NoticeTemplate noticeTemplate = (NoticeTemplate) hashMap.getSerializable("data");
                // If the result bundle has no "data", the presenter receives null.
                presenter.finishWithTemplate(noticeTemplate);
            }
        }
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return recyclerView2;
    }
}
