/*
 * Shows one tab of a two-column photo album grid, where the integer index from the fragment
 * arguments selects what the presenter loads: 0 loads album type -1, 1 loads student albums, and 2
 * to 7 load album types 0 to 5. Pull-to-refresh, scroll-to-end paging and EventBus messages all go
 * into the presenter, which fills the list and the empty-state views through the getters. The
 * EventBus subscription is made in initView and removed in onDestroy.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentAlbumPresenter;
import com.syderio.teacher.view.RefreshListImageViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.bean.MessageEventPhotosMyClass;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view contract so the presenter can reach the grid, the refresh layout and the
 * empty-state image and text.
 */
public class AlbumPhotoFragment extends BaseFragment<RefreshListImageViews, StudentAlbumPresenter>
        implements RefreshListImageViews {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Tab selector read from the "intent_int_index" argument in loadInitialData; it stays 0 when
     * there are no arguments, so events and loadPhotos then treat the fragment as tab 0.
     */
    private int index;

    /**
     * Pull-to-refresh handler: tab 1 reloads student albums with an empty class id, every other
     * tab asks the presenter to refresh its current query, and message 20015 is posted on the
     * default bus in both cases.
     */
    public void refreshData() {
        if (index == 1){
            presenter.loadStudentAlbums(false,"");
        }else {
            presenter.refresh();
        }
        EventBus.getDefault().post(new MessageEvent(20015));
    }

    private void loadMoreData() {
        presenter.loadMore();
    }

    @Override
    public void initView(View view) {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        // Two columns; the spacing decoration below uses the same span count of 2 so the 10dp gaps
        // line up, edges included.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                2));
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreData);
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                ResourceUtils.dp2px(10), true));
        refreshRecyclerView.setFooterResource(R.layout.layout_loading_data);
        // The guard keeps a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last so the layout manager, listeners and footer are set before any data arrives.
        loadInitialData();
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list_with_grid_2;
    }

    @Override
    protected StudentAlbumPresenter createPresenter() {
        // The cast requires the host activity to be a BaseActivity.
        return new StudentAlbumPresenter((BaseActivity) getActivity());
    }

    /**
     * 重新加载当前页的图
     */
    public void loadPhotos(String classId, int myOther, String albumName) {
        // Index 0 gives type -1, index 1 uses the student album call with the class id, and index
        // n from 2 to 7 gives type n - 2, so index 4 loads type 2; any other index does nothing.
        switch (index) {
            case 0:
                presenter.loadAlbums(true, -1, classId, "", albumName);
                break;
            case 1:
                presenter.loadStudentAlbums(true, classId);
                break;
            case 2:
                presenter.loadAlbums(true, 0, classId, "", albumName);
                break;
            case 3:
                presenter.loadAlbums(true, 1, classId, "", albumName);
                break;
            case 4:
                presenter.loadAlbums(true, 2, classId, "", albumName);
                break;
            case 5:
                presenter.loadAlbums(true, 3, classId, "", albumName);
                break;
            case 6:
                presenter.loadAlbums(true, 4, classId, "", albumName);
                break;
            case 7:
                presenter.loadAlbums(true, 5, classId, "", albumName);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the tab index and starts a first load only for tab 0, with type -1 and empty filters;
     * other tabs start no load here.
     */
    public void loadInitialData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.index = bundle.getInt("intent_int_index");
            if (index == 0) {
                presenter.loadAlbums(true, -1, "", "", "");
            }
        }
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further event reaches a fragment being torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 30005 turns on the presenter's scroll-to-top flag before the gate below, so this and
        // later reload messages get through it even when the list already has items.
        if (event.getMessage() == 30005) {
            presenter.setShouldScrollToTop(true);
        }
        // 列表已有数据且无需刷新时，只处理替换图片的消息
        if (presenter != null && presenter.albums != null && presenter.albums.size() > 0
                && !presenter.shouldScrollToTop && event.getMessage() != 20054) {
            return;
        }
        // Each reload message is paired with one tab, so only the fragment whose index matches
        // reloads, after resetting the page index; for example 20043 with index 4 reloads type 2
        // from the first page.
        if (event.getMessage() == 20047 && index == 0) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, -1, "", "", "");
        } else if (event.getMessage() == 20040 && index == 1) {
            StudentAlbumPresenter presenter1 = this.presenter;
            // Tab 1 reloads on 20040 only when its other-album list is empty or a scroll to top is
            // pending.
            if (presenter1.otherAlbums == null || presenter1.otherAlbums.size() == 0 || presenter.shouldScrollToTop) {
                presenter.resetPageIndex();
                presenter.loadStudentAlbums(true,"");
            }
        } else if (event.getMessage() == 20041 && index == 2) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 0, "", "", "");
        } else if (event.getMessage() == 20042 && index == 3) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 1, "", "", "");
        } else if (event.getMessage() == 20043 && index == 4) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 2, "", "", "");
        } else if (event.getMessage() == 20044 && index == 5) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 3, "", "", "");
        } else if (event.getMessage() == 20045 && index == 6) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 4, "", "", "");
        } else if (event.getMessage() == 20046 && index == 7) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 5, "", "", "");
        } else if (event.getMessage() == 20048 && index == 1) {
            // 20048 reloads tab 1 without resetting the page index and without checking the
            // other-album list.
            presenter.loadStudentAlbums(true,"");
        } else if (event.getMessage() == 20054) {
            if (event.getMessageCount() == -1 && index == 0) { //更新列表中的一张图
                presenter.replaceAlbumAt(event.getAlbumBean(), event.getMessagePosition());
            } else if ((event.getMessageCount() != -1) && (event.getMessageCount() + 2 == index)) {
                presenter.replaceAlbumAt(event.getAlbumBean(), event.getMessagePosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotosMyClass event) {
        // The search scope is handed to the presenter first, then only the tab whose index equals
        // getCurrentItem() reloads: 0 with type -1, 2 to 6 with type index - 2 (index 6 loads type
        // 4); any other item only updates the scope.
        presenter.prepareSearch(event.isMyclass());
        switch (event.getCurrentItem()) {
            case 0:
                if (event.getCurrentItem() == index)
                    presenter.loadAlbums(true, -1, "", "", "");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (event.getCurrentItem() == index)
                    presenter.loadAlbums(true, index - 2, "", "", "");
                break;
            default:
                break;
        }
    }
}
