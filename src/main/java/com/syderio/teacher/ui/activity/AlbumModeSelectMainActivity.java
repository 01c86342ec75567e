/*
 * Shows album templates in a horizontal list and a pager that the presenter fills through the
 * getters of PagerRecyclerHolder. initData passes the serialized AlbumModeBean from the launching
 * intent to the presenter. The label above the pager follows the page number of the mode the
 * presenter currently has selected. Confirm returns that selection as a Serializable.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.syderio.teacher.presenter.AlbumModePresenter;
import com.syderio.teacher.view.PagerRecyclerHolder;
import com.syderio.teacher.model.bean.AlbumModeBean;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.R;

/**
 * Lets the user pick a template for an AlbumModeBean. The presenter's selected mode is returned
 * under "data".
 */
public class AlbumModeSelectMainActivity extends BaseActivity<PagerRecyclerHolder, AlbumModePresenter> implements PagerRecyclerHolder {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_tab)
    TextView tv_tab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null when the intent has no extras; it is passed to the presenter even then.
     */
    private AlbumModeBean albumBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_album_mode_main;
    }

    @Override
    protected AlbumModePresenter createPresenter() {
        return new AlbumModePresenter(this);
    }

    @Override
    public void afterInitView() {
        // Reads the presenter's current selection on every page change, so the label follows
        // whichever mode is selected at the time.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position indexes the selected mode's Pages, and that page's Number becomes the
                // label text.
                tv_tab.setText(presenter.getSelectedAlbumMode().Pages.get(position).Number);
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read with the same "data" key that onSaveClick uses for the result.
            albumBean = (AlbumModeBean) getIntent().getExtras().getSerializable("data");
        }
        presenter.loadAlbumTemplates(albumBean);
    }

    @Override
    public void initView() {
        setToolbarTitle("选择模板");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(view -> {
            onSaveClick(view);
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal strip of templates above the pager.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * 完成选择
     */
    private void onSaveClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Whatever mode the presenter holds at tap time is returned, without a null check.
        bundle.putSerializable("data", presenter.getSelectedAlbumMode());
        intent.putExtras(bundle);

        // The caller reads the chosen mode from the result extras with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
