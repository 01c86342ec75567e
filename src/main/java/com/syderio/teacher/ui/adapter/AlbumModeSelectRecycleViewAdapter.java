/*
 * Lists album templates, each with its name and preview. The selected flag on each bean is the
 * only selection state. selectBean clears every flag, sets it on the template with the matching
 * ID, and points the shared ViewPager2 at a new slide adapter for that template's pages. It then
 * scrolls the list to that template and redraws all rows. getSelectedBean reads the flags back.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumModeBean;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;

public class AlbumModeSelectRecycleViewAdapter extends BaseQuickAdapter<AlbumModeBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The pager outside the list that shows the chosen template's pages; selectBean replaces its
     * adapter.
     */
    private ViewPager2 viewPager;

    public AlbumModeSelectRecycleViewAdapter(ArrayList<AlbumModeBean> modeBeans, ViewPager2 viewPager) {
        super(R.layout.item_album_mode_recycleview, modeBeans);
        this.viewPager = viewPager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumModeBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.id_0acb, item.Name);
        ImageLoader.getInstance()
                .loadImage(getContext(), ImageLoader.getImageUrl(item.PreviewImgUri, 200), 2, 8, (ImageView) helper.getView(R.id.id_0496), R.drawable.default_picture);
        // Highlight background and tick follow the selected flag, and both branches set them so
        // recycled rows reset.
        if (item.selected) {
            helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.ic_0754);
            helper.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_content).setBackgroundResource(R.drawable.ic_0756);
            helper.getView(R.id.iv_selected).setVisibility(View.GONE);
        }
        helper.getView(R.id.rl_content).setOnClickListener(view -> onItemClick(item, view));
    }

    /**
     * Returns the last selected bean in list order, or null when none is selected.
     */
    public AlbumModeBean getSelectedBean() {
        AlbumModeBean selectedBean = null;
        for (AlbumModeBean albumModeBean : getData()) {
            if (albumModeBean.selected) {
                selectedBean = albumModeBean;
            }
        }
        return selectedBean;
    }

    private void onItemClick(AlbumModeBean item, View view) {
        selectBean(item);
    }

    /**
     * Matches by ID, not by reference, so any bean with an equal ID is selected, the pager ends up
     * showing the last match, and every row is redrawn afterwards.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void selectBean(AlbumModeBean item) {
        for (AlbumModeBean albumModeBean : getData()) {
            albumModeBean.selected = false;
            if (albumModeBean.ID.equals(item.ID)) {
                albumModeBean.selected = true;
                // A template with null Pages leaves the pager on whatever adapter it already had.
                if (albumModeBean.Pages != null) {
                    AlbumModeImageSlideAdapter imageSlideAdapter =
                            new AlbumModeImageSlideAdapter(albumModeBean.Pages, getContext());
                    viewPager.setAdapter(imageSlideAdapter);
                }
                // Scrolls to the position of the passed item, which may differ from the matched
                // bean when they are separate objects.
                getRecyclerView().scrollToPosition(getItemPosition(item));
            }
        }
        // Every row is redrawn, since any of them may have lost its highlight.
        notifyDataSetChanged();
    }
}
