/*
 * Flattens a date-keyed map of PictureOneDate groups into adapter positions: each date contributes
 * a title row, one row per photo and, until updateSectionTitle marks it complete, a load-more row,
 * and a single list footer closes the list. keys and sections stay parallel, and every lookup
 * walks them from the start, converting between adapter positions, section indexes and a photo
 * index counted across all dates in list order. Selection flips PhotoItem flags and reports each
 * change to the presenter, and FastScroller reads date titles through getSectionTitle.
 */
package com.syderio.teacher.widget.googlephotos.adapter.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;
import com.syderio.teacher.widget.common.contract.PhotoPresenterContract;
import com.syderio.teacher.widget.googlephotos.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sectioned photo adapter: for each date a title row, its photos and a "查看更多" row that loads
 * the next page of that date; one list footer at the end shows the load-more state. The adapter
 * keeps the presenter's PictureOneDate objects, so photos the presenter adds to a date show after
 * updateSectionTitle. Subclasses create and bind the photo holders.
 */
public abstract class BaseViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastScroller.SectionTitleProvider {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SECTION_FOOTER = 2;
    public static final int TYPE_LIST_FOOTER = 3;

    /**
     * The presenter loads one date 40 photos at a time; a shorter page means the date is complete.
     */
    private static final int SECTION_PAGE_SIZE = 40;

    /**
     * Parallel to sections: index i is the date key of sections.get(i), in the map's insertion
     * order.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<PictureOneDate> sections = new ArrayList<>();
    /**
     * Dates whose last section page came back short; they show no "查看更多" row.
     */
    private final Set<String> completeKeys = new HashSet<>();
    /**
     * 0 nothing, 1 loading, 2 failed, 3 no more.
     */
    private int footerState = 0;
    protected boolean selectMode = false;

    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener footerOnClickListener;
    private PhotoPresenterContract presenter;

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, PhotoItem item);

    public void setPresenter(PhotoPresenterContract presenter) {
        this.presenter = presenter;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setFooterOnClickListener(View.OnClickListener listener) {
        this.footerOnClickListener = listener;
    }

    /**
     * replace true: data is the whole list. false: data is one more page; a date already shown
     * gets the new photos appended.
     */
    public void setData(boolean replace, LinkedHashMap<String, PictureOneDate> data) {
        // A replace drops the complete marks too, so every date shows its load-more row again
        // until updateSectionTitle says otherwise.
        if (replace) {
            keys.clear();
            sections.clear();
            completeKeys.clear();
        }
        if (data != null) {
            for (Map.Entry<String, PictureOneDate> entry : data.entrySet()) {
                PictureOneDate group = entry.getValue();
                // Null photo lists become empty ones so the size and index lookups below never
                // meet null.
                if (group.Photos == null) {
                    group.Photos = new ArrayList<>();
                }
                int existing = keys.indexOf(entry.getKey());
                // A date already present gets the new photos appended to its existing group; when
                // the incoming group is that same object nothing is added, since its list already
                // holds them. A new date is appended at the end.
                if (existing >= 0 && sections.get(existing) != group) {
                    sections.get(existing).Photos.addAll(group.Photos);
                } else if (existing < 0) {
                    keys.add(entry.getKey());
                    sections.add(group);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        keys.clear();
        sections.clear();
        completeKeys.clear();
        footerState = 0;
        notifyDataSetChanged();
    }

    /**
     * Called after the presenter appended count photos to the date's list.
     */
    public void updateSectionTitle(int count, String date) {
        // A short page means the date is complete and loses its load-more row: 25 photos marks it,
        // exactly 40 leaves the row in place.
        if (count < SECTION_PAGE_SIZE) {
            completeKeys.add(date);
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The list footer is always the last position, so only that row is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    // ---- positions ----

    private boolean hasSectionFooter(int section) {
        return !completeKeys.contains(keys.get(section));
    }

    private int sectionSize(int section) {
        // Title plus photos plus an optional load-more row: date A with 3 photos and its row takes
        // 5 positions, a complete date B with 2 photos takes 3.
        return 1 + sections.get(section).Photos.size() + (hasSectionFooter(section) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the list footer, so an empty adapter still has one row; with dates A and
        // B the count is 5 + 3 + 1 = 9.
        int count = 1;
        for (int i = 0; i < sections.size(); i++) {
            count += sectionSize(i);
        }
        return count;
    }

    /**
     * Section index of an adapter position, -1 for the list footer.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int size = sectionSize(i);
            // Section sizes are summed in order until the position falls inside one; a position
            // past them all, the list footer, gives -1. With A and B, positions 0 to 4 map to
            // section 0, 5 to 7 to section 1, and 8 to -1.
            if (position < start + size) {
                return i;
            }
            start += size;
        }
        return -1;
    }

    private int sectionStart(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) {
            start += sectionSize(i);
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        if (section < 0) {
            return TYPE_LIST_FOOTER;
        }
        int offset = position - sectionStart(section);
        if (offset == 0) {
            return TYPE_TITLE;
        }
        // Offsets 1 up to the photo count are photos; the only offset beyond them is the load-more
        // row.
        return offset <= sections.get(section).Photos.size() ? TYPE_ITEM : TYPE_SECTION_FOOTER;
    }

    public boolean isItemPosition(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    /**
     * Date key of the section holding the position, or null for the list footer.
     */
    public String getSectionKey(int position) {
        int section = getSectionForPosition(position);
        return section < 0 ? null : keys.get(section);
    }

    @Override
    public String getSectionTitle(int position) {
        String key = getSectionKey(position);
        // The list footer borrows the last date's title so the scroll bubble keeps showing a date
        // at the very end; with no dates this returns null.
        return key == null && !keys.isEmpty() ? keys.get(keys.size() - 1) : key;
    }

    /**
     * Index of the photo at the position among all photos in list order, -1 if it is no photo.
     */
    public int getItemIndex(int position) {
        int section = getSectionForPosition(position);
        if (section < 0 || !isItemPosition(position)) {
            return -1;
        }
        // Offset inside the section minus the title row, plus all photos of earlier sections:
        // position 6 with A and B is photo 0 of B, so index 0 + 3 = 3.
        int index = position - sectionStart(section) - 1;
        for (int i = 0; i < section; i++) {
            index += sections.get(i).Photos.size();
        }
        return index;
    }

    /**
     * Adapter position of the photo with that list index, or -1.
     */
    public int getPositionForIndex(int index) {
        int position = 0;
        for (int i = 0; i < sections.size(); i++) {
            int photos = sections.get(i).Photos.size();
            if (index < photos) {
                // The index drops by each section's photo count while the position advances by its
                // full size; index 3 skips A's 3 photos and 5 positions and lands on 5 + 1 + 0 =
                // 6. A negative index returns -1 at the first section.
                return index < 0 ? -1 : position + 1 + index;
            }
            index -= photos;
            position += sectionSize(i);
        }
        return -1;
    }

    public PhotoItem getPhotoItem(int index) {
        for (PictureOneDate section : sections) {
            if (index < section.Photos.size()) {
                // Same walk over photos only; an index below 0 or past the last photo gives null.
                return index < 0 ? null : section.Photos.get(index);
            }
            index -= section.Photos.size();
        }
        return null;
    }

    public int getItemPosition(PhotoItem item) {
        int position = 0;
        for (int i = 0; i < sections.size(); i++) {
            // indexOf matches by equals, and the first matching photo wins.
            int at = sections.get(i).Photos.indexOf(item);
            if (at >= 0) {
                return position + 1 + at;
            }
            position += sectionSize(i);
        }
        return -1;
    }

    /**
     * Removes the photo with that list index (the item itself when the index does not match).
     * Its date stays, even when empty, so only one position disappears.
     */
    public void removeItem(PhotoItem item, int index) {
        for (PictureOneDate section : sections) {
            // First pass: the photo at that index is removed only if it is the very same object;
            // otherwise the loop stops and the second pass removes the first photo equal to item
            // in any date. Neither pass notifies the adapter.
            if (index >= 0 && index < section.Photos.size()) {
                if (section.Photos.get(index) == item) {
                    section.Photos.remove(index);
                    return;
                }
                break;
            }
            index -= section.Photos.size();
        }
        for (PictureOneDate section : sections) {
            if (section.Photos.remove(item)) {
                return;
            }
        }
    }

    // ---- selection ----

    public void toggleSelection(int position) {
        // Titles and footers are not photos, so taps on them change nothing.
        if (!isItemPosition(position)) {
            return;
        }
        PhotoItem item = getPhotoItem(getItemIndex(position));
        item.setSelected(!item.isSelected());
        if (presenter != null) {
            presenter.toggleSelection(item);
        }
        notifyItemChanged(position);
    }

    public void selectRange(int from, int to, boolean selected) {
        // Both ends are inclusive and non-photo positions are skipped; only photos whose flag
        // really changes are reported and redrawn, so the presenter gets one toggle per change.
        for (int position = from; position <= to; position++) {
            if (!isItemPosition(position)) {
                continue;
            }
            PhotoItem item = getPhotoItem(getItemIndex(position));
            if (item.isSelected() != selected) {
                item.setSelected(selected);
                if (presenter != null) {
                    presenter.toggleSelection(item);
                }
                notifyItemChanged(position);
            }
        }
    }

    /**
     * In select mode a tap on a date title selects all its photos, or clears them when all are
     * already selected.
     */
    public void handleTitleClick(int position) {
        int section = getSectionForPosition(position);
        if (!selectMode || section < 0) {
            return;
        }
        List<PhotoItem> photos = sections.get(section).Photos;
        boolean allSelected = true;
        for (PhotoItem item : photos) {
            allSelected &= item.isSelected();
        }
        // The section's photos fill the positions right after its title. An empty section counts
        // as all selected and yields an empty range, so nothing happens.
        int first = sectionStart(section) + 1;
        selectRange(first, first + photos.size() - 1, !allSelected);
    }

    // ---- views ----

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            RecyclerView.ViewHolder holder = createItemHolder(parent);
            // The listener fields are read at click time, so listeners set after the holder was
            // created still apply; without a long-click listener the long press is not consumed.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
            holder.itemView.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v));
            return holder;
        }
        // Titles, load-more rows and the list footer are plain TextViews built here; only titles
        // and load-more rows get click handlers.
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dp(parent, viewType == TYPE_TITLE ? 10 : 12);
        text.setPadding(dp(parent, 12), padding, dp(parent, 12), padding);
        if (viewType == TYPE_TITLE) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.parseColor("#333333"));
            text.setOnClickListener(v -> {
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
            });
        } else {
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(Color.parseColor("#999999"));
            if (viewType == TYPE_SECTION_FOOTER) {
                // The load-more text is fixed at creation, which is why onBindViewHolder leaves
                // this type alone.
                text.setText("查看更多");
                text.setOnClickListener(v -> {
                    if (footerOnClickListener != null) {
                        footerOnClickListener.onClick(v);
                    }
                });
            }
        }
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindItem(holder, getPhotoItem(getItemIndex(position)));
                break;
            case TYPE_TITLE:
                ((TextView) holder.itemView).setText(getSectionKey(position));
                break;
            case TYPE_LIST_FOOTER:
                TextView footer = (TextView) holder.itemView;
                // State 2 comes after every finished load, successful or not, so it shows nothing.
                footer.setText(footerState == 1 ? "正在加载..." : footerState == 3 ? "没有更多了" : "");
                break;
            default:
                break;
        }
    }

    private static int dp(View view, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics());
    }
}
