/*
 * Shows sectioned photos in a RecyclerView grid with pull-to-refresh, a fast scroller, drag
 * selection and paging. createView wires up the adapter and layout manager that subclasses supply.
 * It then routes clicks, long presses, footer taps, refresh and scroll-triggered paging to
 * handlers in this class. The mode field picks which group of presenter calls those handlers make
 * (0 primary, 1 secondary, 2 filtered), passing the stored keys; any other mode makes no call.
 * Callers feed results back through setData, setHasMore, setFooterError and stopRefreshing, and
 * must set the presenter and selection handler before the user interacts.
 */
package com.syderio.teacher.widget.googlephotos.g_widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventPhotos;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.common.contract.PersonalSelectionView;
import com.syderio.teacher.widget.common.contract.PhotoPresenterContract;
import com.syderio.teacher.widget.common.util.ScreenUtils2;
import com.syderio.teacher.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.teacher.widget.googlephotos.fastscroll.FastScroller;
import com.syderio.teacher.widget.googlephotos.listener.DragSelectTouchListener;
import com.syderio.teacher.widget.googlephotos.listener.EndlessRecyclerOnScrollListener;
import com.syderio.teacher.widget.googlephotos.listener.SwitchViewListener;
import com.syderio.teacher.widget.googlephotos.sectionedrecyclerviewadapter.SectionedSpanSizeLookup;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The data is a LinkedHashMap, so sections reach the adapter in insertion order.
 */
public abstract class BaseGalleryView extends BaseWidget<LinkedHashMap<String, PictureOneDate>> {

    protected RecyclerView recyclerView;
    protected BaseViewAdapter adapter;
    private FastScroller fastScroller;
    SwipeRefreshLayout refreshLayout;
    private DragSelectTouchListener dragSelectListener;
    private RecyclerView.OnScrollListener loadMoreScrollListener;

    protected SwitchViewListener switchViewListener;
    private RefreshRecyclerView.LoadMoreListener loadMoreListener;
    private PhotoPresenterContract actionListener;
    private PersonalSelectionView selectionHandler;
    private String primaryKey;
    private String secondaryKey;
    private String tertiaryKey;
    private String quaternaryKey;

    /**
     * These initializers run after BaseWidget's constructor has already called createView, so
     * createView must not rely on them. Fields that createView or initLoadMore assign must have no
     * initializer, or they would be reset. hasMore starts false, so paging ends at the first
     * load-more trigger unless setHasMore(true) was called first.
     */
    private boolean hasMore = false;
    private boolean loadEnabled = true;
    private String pendingId = null;
    private int mode = 0;

    public BaseGalleryView(Context context) {
        super(context);
    }

    private void onItemClick(View view) {
        // With BaseApp.loginRequired set, a tap toggles selection at the adapter position.
        // Otherwise the position is turned into an item index, which is passed to the selection
        // handler together with that item's image path for preview.
        int position = this.recyclerView.getChildAdapterPosition(view);
        if (BaseApp.loginRequired)  {
            this.adapter.toggleSelection(position);
            String sectionInfo = "Section-->" + this.adapter.getSectionForPosition(position) + ",position-->" + position;
        } else {
            int adapterPosition = this.adapter.getItemIndex(position);
            String url = this.adapter.getPhotoItem(adapterPosition).getIMGPATH();
            this.selectionHandler.previewImage(url, adapterPosition);
        }
    }

    private void onTitleClick(View view) {
        int position = this.recyclerView.getChildAdapterPosition(view);
        this.adapter.handleTitleClick(position);
    }

    private void onFooterClick(View view) {
        int position = this.recyclerView.getChildAdapterPosition(view);
        // In mode 2 this passes only secondaryKey, whereas refresh and load-more in that mode also
        // pass tertiaryKey and quaternaryKey.
        switch (this.mode) {
            case 0:
                this.actionListener.loadSectionPrimary(this.adapter.getSectionKey(position), this.primaryKey);
                break;
            case 1:
                this.actionListener.loadSectionSecondary(this.adapter.getSectionKey(position), this.secondaryKey);
                break;
            case 2:
                this.actionListener.loadSectionFiltered(this.adapter.getSectionKey(position), this.secondaryKey);
                break;
        }
    }

    private void onDragSelect(int from, int to, boolean selected) {
        this.adapter.selectRange(from, to, selected);
    }

    private void scrollVertically(int delta) {
        this.recyclerView.scrollBy(0, delta);
    }

    private void onRefresh() {
        // A fresh load-more listener is attached first, because the previous one may have removed
        // itself after paging ended.
        this.initLoadMore();
        switch (this.mode) {
            case 0:
                this.actionListener.refreshPrimary(false, this.primaryKey);
                break;
            case 1:
                this.actionListener.refreshSecondary(false, this.secondaryKey);
                break;
            case 2:
                this.actionListener.refreshFiltered(false, this.secondaryKey, this.tertiaryKey, this.quaternaryKey);
        }

    }

    private boolean onItemLongClick(View view) {
        // Under loginRequired the long-pressed item is toggled and becomes the anchor for drag
        // selection; otherwise the press goes to the selection handler.
        int position = this.recyclerView.getChildAdapterPosition(view);
        if (BaseApp.loginRequired) {
            this.adapter.toggleSelection(position);
            this.dragSelectListener.startDragSelection(position);
        } else {
            this.selectionHandler.onItemLongPressed(position);
        }
        return false;
    }

    public void scrollToItem(int index) {
        // The adapter converts the item index into the adapter position that RecyclerView scrolls
        // by.
        int position = this.adapter.getPositionForIndex(index);
        if (this.recyclerView != null) {
            // scrollToPosition only requests a layout, so the lookups below see the children that
            // were laid out before it.
            this.recyclerView.scrollToPosition(position);
            int offset = 0;
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                // If the target row is already on screen, scrolling by its top moves it to the top
                // edge.
                offset = holder.itemView.getTop();
            } else {
                View topView = this.recyclerView.getChildAt(0);
                if (topView != null) {
                    int topPos = this.recyclerView.getLayoutManager().getPosition(topView);
                    // The target lies below the first visible row and is not laid out, so the list
                    // scrolls on by a fixed screen-based distance. For example, a 1920 px screen,
                    // 98 dp = 294 px at density 3 and a 72 px status bar give 1920 - 294 - 72 =
                    // 1554 px. A target above the first row leaves offset at 0 and adds no extra
                    // scroll.
                    if (topPos < position) {
                        offset = ScreenUtils2.getScreenHeight() - ScreenUtils2.dp2px(98) - ScreenUtils2.getStatusBarHeight();
                    }
                }
            }

            // Adjust once the target row has been laid out
            if (offset != 0) {
                int scrollOffset = offset;
                this.recyclerView.postDelayed(() -> scrollVertically(scrollOffset), 100L);
            }

        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshLayout.setEnabled(enabled);
    }

    public void setSecondaryKey(String key) {
        this.secondaryKey = key;
    }

    public void setQuaternaryKey(String key) {
        this.quaternaryKey = key;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSelectionHandler(PersonalSelectionView selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPresenter(PhotoPresenterContract actionListener) {
        // Stores the presenter for the mode-based calls and also hands it to the adapter.
        this.actionListener = actionListener;
        this.adapter.setPresenter(actionListener);
    }

    public void setTertiaryKey(String key) {
        this.tertiaryKey = key;
    }

    public void setPrimaryKey(String key) {
        this.primaryKey = key;
    }

    public void setFooterError() {
        // Footer state 2. The load-more listener sets state 1 just before requesting a page and
        // state 3 when it stops paging.
        this.adapter.setFooterState(2);
    }

    public void stopRefreshing() {
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public View createView() {
        // Called from BaseWidget's constructor, so context is already set, but subclass
        // constructor bodies and field initializers have not run yet.
        View galleryView = View.inflate(this.context, R.layout.holder_month_view, null);
        this.recyclerView = galleryView.findViewById(R.id.g_list_view);
        this.fastScroller = galleryView.findViewById(R.id.g_fastscroller);
        this.refreshLayout = galleryView.findViewById(R.id.refreshLayout);
        this.refreshLayout.setColorSchemeColors(Color.BLUE);
        this.adapter = this.createAdapter();
        // Keeps up to 40 off-screen item views that can be reused without rebinding when scrolling
        // back.
        this.recyclerView.setItemViewCacheSize(40);
        this.recyclerView.setAdapter(this.adapter);
        this.fastScroller.setRecyclerView(this.recyclerView);
        GridLayoutManager layoutManager = this.createLayoutManager();
        // The span lookup is given this same adapter and layout manager before the manager is
        // attached.
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(this.adapter, layoutManager));
        this.recyclerView.setLayoutManager(layoutManager);
        // Registers the first load-more listener; onRefresh registers a fresh one each time.
        this.initLoadMore();
        this.refreshLayout.setEnabled(true);
        this.refreshLayout.setOnRefreshListener(() -> onRefresh());
        this.adapter.setLongClickListener(view -> this.onItemLongClick(view));
        this.adapter.setClickListener(view -> this.onItemClick(view));
        this.adapter.setTitleClickListener(view -> this.onTitleClick(view));
        this.adapter.setFooterOnClickListener(view -> this.onFooterClick(view));
        this.dragSelectListener = new DragSelectTouchListener();
        this.recyclerView.addOnItemTouchListener(this.dragSelectListener);
        // Turning off change animations makes notifyItemChanged rebind the row in place instead of
        // cross-fading the old and new views.
        RecyclerView.ItemAnimator animator = this.recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }

        this.dragSelectListener.setOnDragSelectListener((from, to, selected) -> this.onDragSelect(from, to, selected));
        // The scale detector is handed to the drag-select listener rather than attached to the
        // RecyclerView directly.
        this.dragSelectListener.setScaleGestureDetector(this.createScaleDetector());
        return galleryView;
    }

    @Override
    public void refresh(boolean isLoadMore) {
        // Called by BaseWidget.setData after the data is stored; isLoadMore tells the adapter
        // whether to append.
        this.adapter.setData(isLoadMore, this.data);
    }

    public void updateSectionTitle(int index, String title) {
        this.adapter.updateSectionTitle(index, title);
    }


    public void clearItems() {
        this.adapter.clearData();
    }

    public void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    public void removeItem(PhotoItem item) {
        // Both positions are taken while the item is still in the adapter. The list index goes to
        // removeItem and the adapter position goes to notifyItemRemoved.
        int adapterPosition = this.adapter.getItemPosition(item);
        int indexInList = this.adapter.getItemIndex(adapterPosition);
        this.adapter.removeItem(item, indexInList);
        this.adapter.notifyItemRemoved(adapterPosition);

        // Announces the change on the default EventBus with the tag update_data_personal.
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal", null, 0));
    }

    public void setLoadMoreListener(RefreshRecyclerView.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setSwitchViewListener(SwitchViewListener switchViewListener) {
        this.switchViewListener = switchViewListener;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void initLoadMore() {
        // Each call replaces the previous listener. A listener removes itself once loading is disabled or
        // hasMore is false, so later scrolls stop requesting.
        if (this.loadMoreScrollListener != null) {
            this.recyclerView.removeOnScrollListener(this.loadMoreScrollListener);
        }
        this.loadMoreScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (BaseGalleryView.this.loadEnabled) {
                    // hasMore is read each time onLoadMore fires, so setHasMore must reflect the
                    // latest page before the next trigger.
                    if (BaseGalleryView.this.hasMore) {
                        // The footer moves to state 1 before the current mode's load-more request
                        // is sent.
                        BaseGalleryView.this.adapter.setFooterState(1);

                        switch(BaseGalleryView.this.mode) {
                            case 0:
                                BaseGalleryView.this.actionListener.loadMorePrimary(BaseGalleryView.this.primaryKey);
                                break;
                            case 1:
                                BaseGalleryView.this.actionListener.loadMoreSecondary(BaseGalleryView.this.secondaryKey);
                                break;
                            case 2:
                                BaseGalleryView.this.actionListener.loadMoreFiltered(BaseGalleryView.this.secondaryKey, BaseGalleryView.this.tertiaryKey, BaseGalleryView.this.quaternaryKey);
                        }
                    } else {
                        BaseGalleryView.this.adapter.setFooterState(3);
                        BaseGalleryView.this.recyclerView.removeOnScrollListener(this);
                    }
                } else {
                    BaseGalleryView.this.adapter.setFooterState(3);
                    BaseGalleryView.this.recyclerView.removeOnScrollListener(this);
                }

            }
        };
        this.recyclerView.addOnScrollListener(this.loadMoreScrollListener);
    }

    /**
     * These three factories run inside createView during construction, before the subclass
     * constructor body.
     */
    protected abstract BaseViewAdapter createAdapter();

    protected abstract GridLayoutManager createLayoutManager();

    protected abstract ScaleGestureDetector createScaleDetector();
}
