/*
 * Lays out image cells in a four-column grid of equal squares, with the add cell always as the
 * last child, and keeps itemViews in the same order as the cell children. setItems builds cells
 * through createCell, which wires the image click, the delete badge, long-press drag and the drop
 * listener. Deletes and drops change itemViews and the child list together. updateAddView hides
 * the add cell at capacity (maxRows × 4) and asks for a new layout. onMeasure and onLayout place
 * the children that aren't GONE, row by row.
 */
package com.syderio.teacher.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 可拖动排序的图片宫格（每行 4 格，正方形）：每格显示一张图，右上角“×”删除，长按拖到另一格上即换位；
 * 末尾是“+”添加格，满 maxRows 行后隐藏。每格的 tag 是 ItemData.tag，getItemViewList 按当前顺序返回各格。
 */
public class DragLinearView extends ViewGroup {

    private static final int COLUMNS = 4;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemViewListener {
        void onItemClick(View itemView, Object tag);

        /**
         * 点图片时先回调这里，再回调 onItemClick。
         */
        default void onImageClick(ImageView imageView, Object tag) {
        }

        /**
         * 每格的图片视图建好并开始加载后回调。
         */
        default void onItemImage(ImageView imageView, Object tag) {
        }
    }

    public interface OnItemDelListener {
        /**
         * 该格已从宫格中移除后回调。
         */
        void onItemDelete(View itemView, Object tag);
    }

    public static class ItemData {
        public final String imagePath;
        public final Object tag;

        public ItemData(String imagePath, Object tag) {
            this.imagePath = imagePath;
            this.tag = tag;
        }
    }

    /**
     * Cells in display order; index i here is also child index i, because the add view stays after
     * every cell.
     */
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Added in the constructor as the only child; cells are inserted before it, so it stays last.
     */
    private final TextView addView;
    private final int spacing;
    /**
     * 默认 13 行（52 格），够放相册一次最多选的 50 张。
     */
    private int maxRows = 13;
    private OnAddClickListener onAddClickListener;
    private OnItemViewListener onItemViewListener;
    private OnItemDelListener onItemDelListener;

    public DragLinearView(Context context) {
        this(context, null);
    }

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(4);
        addView = new TextView(context);
        addView.setText("+");
        addView.setGravity(Gravity.CENTER);
        addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        addView.setTextColor(0xFFBBBBBB);
        addView.setBackgroundColor(0xFFF5F5F5);
        addView.setOnClickListener(v -> {
            if (onAddClickListener != null) {
                onAddClickListener.onAddClick();
            }
        });
        addView(addView);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.onItemViewListener = listener;
    }

    public void setOnItemViewDelListener(OnItemDelListener listener) {
        this.onItemDelListener = listener;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        updateAddView();
    }

    public List<View> getItemViewList() {
        return new ArrayList<>(itemViews);
    }

    public void setItems(LinkedList<ItemData> items) {
        setItems(items, false);
    }

    /**
     * replace 为 true 时先清空已有各格，否则接在后面；超出容量的项不加。
     */
    public void setItems(LinkedList<ItemData> items, boolean replace) {
        if (replace) {
            for (View view : itemViews) {
                removeView(view);
            }
            itemViews.clear();
        }
        if (items != null) {
            for (ItemData item : items) {
                // With the default 13 rows the limit is 52 cells; once it is reached, the rest of
                // the list is skipped.
                if (itemViews.size() >= maxRows * COLUMNS) {
                    break;
                }
                View cell = createCell(item);
                itemViews.add(cell);
                // getChildCount() - 1 is the add view's slot, so the new cell goes just before it.
                addView(cell, getChildCount() - 1);
            }
        }
        updateAddView();
    }

    private View createCell(ItemData item) {
        FrameLayout cell = new FrameLayout(getContext());
        // Click and delete callbacks read this tag back through cell.getTag() at the time of the
        // click.
        cell.setTag(item.tag);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().loadImage(getContext(), item.imagePath, 0, 0, image, 0);

        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        delete.setBackground(circle);
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));

        image.setOnClickListener(v -> {
            if (onItemViewListener != null) {
                onItemViewListener.onImageClick(image, cell.getTag());
                onItemViewListener.onItemClick(cell, cell.getTag());
            }
        });
        // The cell leaves the list and the layout before the callback, so the listener already
        // sees the grid without it.
        delete.setOnClickListener(v -> {
            itemViews.remove(cell);
            removeView(cell);
            updateAddView();
            if (onItemDelListener != null) {
                onItemDelListener.onItemDelete(cell, cell.getTag());
            }
        });
        // The cell itself is the drag's local state, which is how onCellDrag knows which cell is
        // moving.
        image.setOnLongClickListener(v -> cell.startDragAndDrop(ClipData.newPlainText("", ""),
                new DragShadowBuilder(cell), cell, 0));
        cell.setOnDragListener(this::onCellDrag);
        // Fires only for cells created while a listener is set, so setOnItemViewListener must be
        // called before setItems for every image to be reported.
        if (onItemViewListener != null) {
            onItemViewListener.onItemImage(image, item.tag);
        }
        return cell;
    }

    /**
     * 松手落在另一格上时，被拖的格移到那一格的位置。
     */
    private boolean onCellDrag(View target, DragEvent event) {
        // Returning true for every drag event keeps the cell receiving events for the drag,
        // including ACTION_DROP.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            Object state = event.getLocalState();
            // Skips drops of anything that is not one of this grid's cells, and drops of a cell
            // onto itself.
            if (state instanceof View && state != target && itemViews.contains(state)) {
                View dragged = (View) state;
                // Example with cells A B C D: dropping A on C gives to = 2; removing A leaves B C
                // D, and inserting at 2 gives B C A D. Dropping D on B gives A D B C. The children
                // are reordered the same way, so the add view stays last.
                int to = itemViews.indexOf(target);
                itemViews.remove(dragged);
                itemViews.add(to, dragged);
                removeView(dragged);
                addView(dragged, to);
            }
        }
        return true;
    }

    private void updateAddView() {
        addView.setVisibility(itemViews.size() >= maxRows * COLUMNS ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cell size comes from the given width alone, whatever the spec mode.
        int cellSize = cellSize(width);
        int cells = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
                cells++;
            }
        }
        // Rounds up: 5 visible children (4 cells plus the add view) make 2 rows. With width 1080,
        // no padding and 12 px spacing, cells are (1080 - 36) / 4 = 261, so the height is 2 × 261
        // + 12 = 534.
        int rows = (cells + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellSize = cellSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // index counts only visible children, so a GONE add view leaves no gap.
            int left = getPaddingLeft() + (index % COLUMNS) * (cellSize + spacing);
            int top = getPaddingTop() + (index / COLUMNS) * (cellSize + spacing);
            child.layout(left, top, left + cellSize, top + cellSize);
            index++;
        }
    }

    private int cellSize(int width) {
        int content = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing;
        // Integer division drops leftover pixels at the right edge; the floor of 0 covers widths
        // smaller than the padding plus gaps.
        return Math.max(0, content / COLUMNS);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
