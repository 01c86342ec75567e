/*
 * Shows one help article: title and body text from the launching Intent, and a vertical list of
 * the comma-separated media URLs given as "path". Taps on an item's iv_content go to onChildClick,
 * which opens video URLs in NetworkVideoActivity and previews any other URL as a single image. No
 * presenter is used.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.ui.adapter.HelpDetailRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class HelpDetailMainActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private HelpDetailRecycleViewAdapter adapter;
    /**
     * Saved in initView so onChildClick can pass it to the video screen as its title; may be null.
     */
    private  String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_detail_main;
    }


    /**
     * The list holds URL strings, so the item is cast to String. The preview list has exactly one
     * entry, hence index 0. The video check and the video Intent use the raw URL, while the
     * preview uses the ImageLoader-resolved path. Exceptions are caught and dropped, so a failed
     * tap does nothing.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            String url = (String) adapter.getItem(position);
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(url, null));
            selectList.add(localMedia);
            // 视频跳转播放页，其他按图片预览
            if (FileTypeUtils.isVideo(url)) {
                Intent intent = new Intent(this, NetworkVideoActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                ImagePreviewHelper.preview(this, 0, selectList, false);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void initView() {
      title  = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        final String imageUrl = getIntent().getStringExtra("path");

        // With a null or empty path the recycler gets no layout manager or adapter and stays
        // empty. split never returns null and gives one element per comma-separated part, e.g.
        // "a.jpg,b.mp4" gives two rows.
        if (!StringUtils.isEmpty(imageUrl)) {
            final String[] imageUrlList = imageUrl.split(",");
            if (imageUrlList != null && imageUrlList.length > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                adapter = new HelpDetailRecycleViewAdapter(CollectionUtils.newArrayList(imageUrlList));
                recyclerView.setAdapter(adapter);
                adapter.addChildClickViewIds(R.id.iv_content);
                adapter.setOnItemChildClickListener(this::onChildClick);
            }
        }

        // Null extras are shown as empty text.
        setToolbarTitle(title == null ? "" : title);
        tv_title.setText(title == null ? "" : title);
        tv_content.setText(content == null ? "" : content);
    }


    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 161014);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
