// Stand-in for NineGridImageView (com.jaeger.ninegridimageview, not served by the registry), in the
// form the app's calls use: only the members this app calls. Lays out up
// to nine images three to a row (one large image alone), has the adapter load each, and reports
// taps to the click listener.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> clickListener;
    private final List<T> images = new ArrayList<>();
    private boolean bigImage;
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.clickListener = listener;
    }

    /**
     * Shows the images (at most nine). total is the album's whole count, bigImage shows the first
     * alone and large, tag is kept on the view.
     */
    public void setImagesData(List<T> list, int start, int total, boolean bigImage, Object tag) {
        images.clear();
        if (list != null) {
            for (int i = start; i < list.size() && images.size() < MAX; i++) {
                images.add(list.get(i));
            }
        }
        this.bigImage = bigImage || images.size() == 1;
        setTag(tag);
        removeAllViews();
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < images.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int index = i;
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemImageClick(getContext(), view, index, images);
                }
            });
            addView(view);
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), view, images.get(i), this.bigImage);
            }
        }
        requestLayout();
    }

    private int cell(int width) {
        return bigImage ? width * 2 / 3 : (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        int rows = bigImage ? 1 : (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
