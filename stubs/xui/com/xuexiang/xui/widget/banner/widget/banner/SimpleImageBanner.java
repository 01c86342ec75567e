// Stand-in for XUI's SimpleImageBanner (not served by the registry): only the members this app
// calls. A ViewPager of images (loaded with Glide) that pages itself every 5 seconds.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SimpleImageBanner extends RelativeLayout {
    private static final long PERIOD = 5000;

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }

    private final ViewPager viewPager;
    private final List<BannerItem> items = new ArrayList<>();
    private boolean autoScrollEnable = true;
    private OnItemClickListener<BannerItem> onItemClickListener;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
                postDelayed(this, PERIOD);
            }
        }
    };

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleImageBanner setSource(List<BannerItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        return this;
    }

    public SimpleImageBanner setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            viewPager.setPageTransformer(true, transformerClass.newInstance());
        } catch (ReflectiveOperationException e) {
            viewPager.setPageTransformer(false, null);
        }
        return this;
    }

    public SimpleImageBanner setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        return this;
    }

    public SimpleImageBanner setOnItemClickListener(OnItemClickListener<BannerItem> listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Shows the source set so far; pages by itself when auto scroll is enabled. */
    public void startScroll() {
        viewPager.setAdapter(new PagerAdapter() {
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
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the image is shown. BannerItem titles are never drawn and there is no page
                // indicator, unlike XUI's banner, which shows the title and an indicator under
                // each page.
                Glide.with(imageView).load(items.get(position).imgUrl).into(imageView);
                imageView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, items.get(position), position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(scrollTask);
        if (autoScrollEnable) {
            postDelayed(scrollTask, PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
