package com.syderio.teacher.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.ViewPagerHolder;
import com.syderio.teacher.widget.viewpager.viewpager.SViewPager;

/**
 * Page-by-page preview of a customised album, opened from the H5
 * album page (WebJsBridge.openPreview) with the extras "albumId" and "studentName". AlbumPresenter
 * loads the pages into the pager and keeps the page label and the two arrows up to date: the first
 * image (next) hides on the last page, the second image (previous) on the first page.
 */
public class AlbumMadePreviewMainActivity extends BaseActivity<ViewPagerHolder, AlbumPresenter>
        implements ViewPagerHolder {

    @BindView(R.id.viewPager)
    SViewPager viewPager;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_pre)
    ImageView iv_pre;
    @BindView(R.id.tv_page)
    TextView tv_page;

    private String albumId;
    private String studentName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_preview_main;
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter(this);
    }

    @Override
    public void initView() {
        albumId = getIntent().getStringExtra("albumId");
        studentName = getIntent().getStringExtra("studentName");
        setToolbarTitle("相册预览");
        iv_next.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true));
        iv_pre.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true));
    }

    @Override
    public void initData() {
        presenter.loadAlbumPages(true, albumId, studentName, "", "", "");
    }

    @Override
    public SViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public ImageView getFirstImageView() {
        return iv_next;
    }

    @Override
    public ImageView getSecondImageView() {
        return iv_pre;
    }

    @Override
    public TextView getLabelView() {
        return tv_page;
    }
}
