/*
 * Shows a grid of image or video thumbnails from path strings, loading each one through
 * ImageLoader.getImageUrl with a second argument of 0. The constructor builds one LocalMedia for
 * each initial path, with the same URL set as both path and real path. Binding a row adds its URL
 * to uriList if it is not already there.
 */
package com.syderio.teacher.ui.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HelpDetailRecycleViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule, LoadMoreModule {

    private List<LocalMedia> mediaList;
    /**
     * Grows as rows are bound, so it holds only items shown at least once, in first-bind order and
     * without duplicates.
     */
    List<Uri> uriList = new ArrayList<>();

    public HelpDetailRecycleViewAdapter(List<String> data) {
        super(R.layout.item_help_detail_list, data);
        if (data != null){
            // Built only from the constructor's data, so later data changes do not update it, and
            // it stays null when data is null.
            mediaList = new ArrayList<>();
            for (String path : data){
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(path,0));
                media.setRealPath(ImageLoader.getImageUrl(path,0));
                mediaList.add(media);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) return;
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item,0), helper.getView(R.id.iv_content));
        if (uriList != null && !uriList.contains(Uri.parse(ImageLoader.getImageUrl(item,0)))){
            uriList.add(Uri.parse(ImageLoader.getImageUrl(item,0)));
        }
        // The play icon is shown only for paths that FileTypeUtils reports as video.
        if (FileTypeUtils.isVideo(item)){
            helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        }
    }
}
