/*
 * Wires the album detail screen's views to SchoolAlbumDetailPresenter. initView finds the views
 * and sends refresh, load-more and the like, comment, select and download taps to the presenter,
 * and initData asks it for the first load. The presenter answers through showAlbumInfo,
 * updateSelectedCount, onSelectModeEntered and onDownloadStarted. It reaches the list, swipe
 * layout, empty-state views and comment helper through the RefreshImageHeaderViews getters. The
 * selectMode flag lives here and is passed to the presenter on each change, so both sides agree on
 * whether taps select photos.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.presenter.SchoolAlbumDetailPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.CommentActionListener;
import com.syderio.teacher.view.RefreshImageHeaderViews;
import com.syderio.teacher.widget.RefreshRecyclerView;

/**
 * Detail page of a school activity album, opened with the extras "albumId", "toReplyLocation"
 * (open the comments once the photos are in) and "commentId" (a push about a comment: open the
 * comment page that holds it). It shows the title, remark, like and comment counts and the photos
 * 40 a page in a three-column grid (SchoolAlbumDetailPresenter). Liking, the comment popup, and
 * selecting photos to download (to the task manager's download tab) are offered below the remark.
 */
public class SchoolActivityAlbumDetailActivity extends BaseActivity<RefreshImageHeaderViews, SchoolAlbumDetailPresenter>
        implements RefreshImageHeaderViews {
    private TextView remarkText;
    private TextView likeText;
    private TextView commentText;
    private TextView selectText;
    private TextView downloadText;
    private TextView emptyText;
    private ImageView emptyImage;
    private SwipeRefreshLayout refreshLayout;
    private RefreshRecyclerView photoList;
    private CommentActionListener commentHelper;
    private String albumId;
    /**
     * True while photo taps select for download; the select button flips it and onDownloadStarted
     * resets it, and each change is passed to presenter.setSelectMode.
     */
    private boolean selectMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_album_detail;
    }

    @Override
    protected SchoolAlbumDetailPresenter createPresenter() {
        return new SchoolAlbumDetailPresenter(this);
    }

    @Override
    public void initView() {
        albumId = getIntent().getStringExtra("albumId");
        remarkText = findViewById(R.id.tv_remark);
        likeText = findViewById(R.id.tv_like);
        commentText = findViewById(R.id.tv_comment);
        selectText = findViewById(R.id.tv_select);
        downloadText = findViewById(R.id.tv_download);
        emptyText = findViewById(R.id.tv_no);
        emptyImage = findViewById(R.id.iv_no_msg);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        photoList = findViewById(R.id.recycler_view);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        // Reaching the end of the three-column grid asks the presenter for the following page.
        photoList.setOnLoadMoreListener(() -> presenter.nextPage());
        // Pull-to-refresh reloads the same album with no jump to the comments and no comment to
        // find, and passes false as the last flag, which initData passes as true.
        refreshLayout.setOnRefreshListener(() -> presenter.loadAlbum(albumId, false, null, false));
        // Created before the click handlers are set, so getStatusHelper returns it once initView
        // has run.
        commentHelper = new CommentActionListener(this, photoList);

        likeText.setOnClickListener(v -> presenter.loadAlbumStatus());
        commentText.setOnClickListener(v -> presenter.loadComments());
        // Entering select mode only tells the presenter, which shows the bar through
        // onSelectModeEntered; leaving it hides the bar here before telling the presenter.
        selectText.setOnClickListener(v -> {
            selectMode = !selectMode;
            if (!selectMode) {
                showSelectBar(false);
            }
            presenter.setSelectMode(selectMode);
        });
        downloadText.setOnClickListener(v -> presenter.downloadSelected());
    }

    @Override
    public void initData() {
        String commentId = getIntent().getStringExtra("commentId");
        // An empty commentId extra is passed as null, so an empty string and a missing extra both
        // mean no comment to find.
        presenter.loadAlbum(albumId, getIntent().getBooleanExtra("toReplyLocation", false),
                StringUtils.isEmpty(commentId) ? null : commentId, true);
    }

    public void showAlbumInfo(AlbumBean album) {
        setToolbarTitle(album.Title == null ? "" : album.Title);
        remarkText.setText(album.Remark == null ? "" : album.Remark);
        // With Pointed true and LikeCount 12 the label reads "已赞 12", otherwise "赞 12".
        likeText.setText((album.Pointed ? "已赞 " : "赞 ") + album.LikeCount);
        commentText.setText("评论 " + album.CommentCount);
    }

    public void updateSelectedCount(int count) {
        // Three selected photos give "下载(3)"; zero drops the count.
        downloadText.setText(count > 0 ? "下载(" + count + ")" : "下载");
    }

    public void onSelectModeEntered() {
        showSelectBar(true);
    }

    /**
     * The downloads are queued and the task manager is open: leave select mode.
     */
    public void onDownloadStarted() {
        // Resets the local flag as well as the presenter's, so the next select tap enters select
        // mode rather than leaving it.
        selectMode = false;
        showSelectBar(false);
        presenter.setSelectMode(false);
    }

    private void showSelectBar(boolean show) {
        selectText.setText(show ? "取消" : "选择");
        downloadText.setVisibility(show ? View.VISIBLE : View.GONE);
        updateSelectedCount(0);
    }

    @Override
    public CommentActionListener getStatusHelper() {
        return commentHelper;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return photoList;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public TextView getTextView() {
        return emptyText;
    }

    @Override
    public ImageView getImageView() {
        return emptyImage;
    }

    @Override
    protected void onDestroy() {
        // A comment popup that is still showing is dismissed before the activity is destroyed, so
        // it does not outlive its window.
        if (commentHelper != null && commentHelper.isShowing()) {
            commentHelper.dismiss();
        }
        super.onDestroy();
    }
}
