/*
 * Stacks a ViewPager that fills the frame under a single-line title strip at the bottom.
 * setLannerBeanList copies the list, installs a fresh pager adapter over it and shows the first
 * title. After that, the page change listener keeps the strip in step with the selected page.
 * items is read by both the adapter and showTitle.
 */
package com.syderio.teacher.widget.lanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图片，底部显示当前页的标题。
 */
public class Lanner extends FrameLayout {

    private final ViewPager pager;
    private final TextView titleView;
    private final List<BannerItem> items = new ArrayList<>();

    public Lanner(Context context) {
        this(context, null);
    }

    public Lanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // A translucent black background behind the white text keeps it readable over any photo.
        titleView.setBackgroundColor(0x66000000);
        // The padding is in raw pixels, not dp, so it varies with screen density.
        titleView.setPadding(24, 8, 24, 8);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setLannerBeanList(List<BannerItem> list) {
        // The list is copied rather than kept, so later changes to the caller's list do not reach
        // the pager.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A new adapter on each call makes the pager drop the old pages and build pages for the
        // new list.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage(container.getContext(), items.get(position).getImageUrl(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The first title is set directly, since no page-selected event is guaranteed for the
        // first page.
        showTitle(0);
    }

    private void showTitle(int position) {
        titleView.setText(position < items.size() ? items.get(position).getTitle() : "");
        // Example: with no items, showTitle(0) sets empty text and GONE; an item with a null title
        // also hides the strip.
        titleView.setVisibility(position < items.size() && items.get(position).getTitle() != null ? VISIBLE : GONE);
    }
}
