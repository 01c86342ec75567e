/*
 * Loads a class's album list page by page and a student's albums, and shows them in one
 * refresh-enabled recycler view. Each request goes through TeacherApi on the io scheduler,
 * delivers its result on the Android main thread, and is kept in the shared `subscription` field.
 * Album pages are merged into `albums`, which backs a SchoolActivityAlbumMainRecycleViewAdapter
 * that is built again on each first page. Student albums fill a six-image header preview and a
 * two-column grid. Like and delete responses patch `albums` by position and notify
 * `schoolAdapter`, so they rely on a first-page load having created that adapter.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.RefreshListImageViews;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.AlbumResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetStudentAlbumResponse;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.ui.adapter.PersonalPhotosRecycleViewAdapter;
import com.syderio.teacher.ui.adapter.SchoolActivityAlbumMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StudentAlbumPresenter extends BasePresenter2<RefreshListImageViews> {
    /**
     * Grid adapter for student albums after the first one; it holds headerView as its header.
     */
    private PersonalPhotosRecycleViewAdapter photoAdapter;
    private LayoutInflater inflater;
    /**
     * Inflated once in the constructor and added to photoAdapter before any items;
     * bindHeaderPreview only rebinds its children.
     */
    private View headerView;
    /**
     * Two-column grid layout; it is installed only when the recycler has no adapter yet.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Zero-based page number sent to getPageAlbum. loadMore increments it before the request and
     * onAlbumListFailure steps it back, so a failed page is asked for again: at 2, a failure sets
     * it to 1, and the next loadMore requests 2 again.
     */
    private int pageIndex = 0;
    /**
     * Together with dateFilter and extraFilter, stored by loadAlbums so loadMore repeats the same
     * query; refresh and prepareSearch reset all three to "".
     */
    private String keyword;
    private String dateFilter;
    private String extraFilter;
    /**
     * Sent as 1 or 0; only prepareSearch changes it, so the value survives refresh and loadMore.
     */
    private boolean sortDescending = false;
    /**
     * Set by prepareSearch and cleared by both list response handlers; scrollToTopIfNeeded acts on
     * it only while pageIndex is 0.
     */
    public boolean shouldScrollToTop = false;
    /**
     * All album rows loaded so far. Positions passed to like and delete index into this list.
     */
    public ArrayList<AlbumBean> albums = new ArrayList<>();
    /**
     * Student album entries from the last successful response; entry 0 feeds the header and the
     * rest are copied into otherAlbums.
     */
    private ArrayList<GetStudentAlbumResponse.StudentAlbumDetailData> studentAlbums = new ArrayList<GetStudentAlbumResponse.StudentAlbumDetailData>();
    public ArrayList<GetStudentAlbumResponse.StudentAlbumDetailData> otherAlbums = new ArrayList<GetStudentAlbumResponse.StudentAlbumDetailData>();
    /**
     * Only the most recent page; each successful response replaces it.
     */
    ArrayList<AlbumBean> newAlbums = new ArrayList<>();
    /**
     * Category sent with each page request and given to schoolAdapter; loadAlbums updates it, and
     * loadMore and refresh reuse it.
     */
    int categoryId = 0;
    /**
     * Rebuilt on every first page by displayAlbums and stays null until then; removeAlbumAt and
     * replaceAlbumAt notify it.
     */
    SchoolActivityAlbumMainRecycleViewAdapter schoolAdapter;

    public StudentAlbumPresenter(BaseActivity activity) {
        super(activity);
        photoAdapter = new PersonalPhotosRecycleViewAdapter(activity);
        inflater = LayoutInflater.from(activity);
        // The header exists before any data arrives, so a later bindHeaderPreview only fills in
        // its images and text.
        headerView = inflater.inflate(R.layout.layout_student_profile, null);
        photoAdapter.addHeaderView(headerView);
        gridLayoutManager = new GridLayoutManager(activity, 2);
    }

    /**
     * Stops the refresh spinner and dismisses the tip dialog before branching, so both outcomes
     * clear the UI. Code 200 removes the row at the position captured when the delete started. Any
     * other code goes to handleError with the server's msg, or the generic operation-error string
     * when msg is null.
     */
    private void onDeleteVideoResponse(int position, CustomResponse response) {
        int code = response.code;
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("删除成功");
            removeAlbumAt(position);
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.common_error_operation) : msg));
        }
    }

    /**
     * Handles an album delete the same way a video delete is handled; both remove the row through
     * removeAlbumAt.
     */
    private void onDeleteAlbumResponse(int position, CustomResponse response) {
        int code = response.code;
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("删除成功");
            removeAlbumAt(position);
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.common_error_operation) : msg));
        }
    }

    /**
     * The list is not fetched again after a like. On 200, the same bean is marked Pointed and its
     * LikeCount goes up by one (3 becomes 4), then replaceAlbumAt rebinds that single row. Other
     * codes go to handleError.
     */
    private void onLikeResponse(AlbumBean bean, int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            bean.Pointed = true;
            bean.LikeCount++;
            replaceAlbumAt(bean, position);
        } else {
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.common_error_operation) : msg));
        }
    }

    /**
     * Positive button of the delete dialog; deleteItem dismisses the dialog itself.
     */
    private void onDeleteConfirmed(int position, int entryType, View view) {
        deleteItem(position, entryType);
    }

    /**
     * Negative button of the delete dialog; it only closes the dialog.
     */
    private void onDeleteCancelled(View view) {
        activity.dismissDialog();
    }

    /**
     * Handles a list page. On 200 for page 0, `albums` is emptied first, so displayAlbums starts
     * from an empty list instead of appending to stale rows. After displaying, it posts a
     * MessageEvent with a fixed code on the default EventBus.
     */
    private void onAlbumListResponse(AlbumResponse response) {
        shouldScrollToTop = false;
        int code = response.code;
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        activity.dismissTipDialog();
        if (code == 200) {
            if (pageIndex == 0) {
                if (albums != null && albums.size() > 0) {
                    albums.clear();
                }
                if (newAlbums != null && newAlbums.size() > 0) {
                    newAlbums.clear();
                }
            }
            // displayAlbums reads this reference together with pageIndex to choose its branch.
            newAlbums = response.data.ListObj;
            displayAlbums();
            EventBus.getDefault().post(new MessageEvent(20024));
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.common_error_operation) : msg));
        }
    }

    /**
     * Stores ListObj and binds the header only when data is non-null; a 200 with null data leaves
     * the previous studentAlbums and header as they were.
     */
    private void onStudentAlbumResponse(GetStudentAlbumResponse response) {
        shouldScrollToTop = false;
        activity.dismissTipDialog();
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        int code = response.code;
        if (code == 200) {
            if (response.data != null) {
                studentAlbums = response.data.ListObj;
                bindHeaderPreview(response);
            }
        } else {
            if (getView() != null && getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            String msg = response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, msg == null ? ResourceUtils.getString(R.string.common_error_operation) : msg));
        }
    }

    /**
     * The student request always asks for page 0, so unlike onAlbumListFailure there is no page to
     * roll back.
     */
    private void onStudentAlbumFailure(Throwable throwable) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    /**
     * Cancelling the loading dialog unsubscribes whichever request last set `subscription`, which
     * may be newer than the one the dialog was shown for.
     */
    private void onStudentAlbumCancelled(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Undoes the increment made by loadMore so the same page can be retried; page 0 stays at 0.
     */
    private void onAlbumListFailure(Throwable throwable) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    /**
     * Cancel listener for the list loading dialog; it unsubscribes the current `subscription`.
     */
    private void onAlbumRequestCancelled(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onDeleteVideoFailure(Throwable throwable) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    /**
     * Handles a failed album delete the same way as a failed video delete: it stops the spinner
     * and reports the exception. albums is left unchanged.
     */
    private void onDeleteAlbumFailure(Throwable throwable) {
        if (getView() != null && getView().getSwipeRefreshLayout() != null) {
            getView().getSwipeRefreshLayout().setRefreshing(false);
        }
        handleException(throwable);
    }

    /**
     * Cancel listener for the delete loading dialog; it unsubscribes the current `subscription`.
     */
    private void onDeleteRequestCancelled(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Click target of the header layout. It opens BabyPersonalMainActivity with the same two
     * extras used by the title label's handler.
     */
    private void openBabyProfileFromLayout(View view) {
        Intent intent = new Intent(activity, BabyPersonalMainActivity.class);
        intent.putExtra("studentName", "");
        intent.putExtra("studentId", "");
        activity.startActivity(intent);
    }

    /**
     * Click target of the header title label.
     */
    private void openBabyProfileFromLabel(View view) {
        Intent intent = new Intent(activity, BabyPersonalMainActivity.class);
        intent.putExtra("studentName", "");
        intent.putExtra("studentId", "");
        activity.startActivity(intent);
    }

    // The first entry fills the header preview; the remaining entries go to the grid.
    private void bindHeaderPreview(GetStudentAlbumResponse response) {
        // The views are looked up on headerView on every bind; the ids come from the layout
        // inflated in the constructor.
        RelativeLayout headerLayout = headerView.findViewById(R.id.layout_baby_profile);
        RoundedImageView previewImageOne = headerView.findViewById(R.id.riv_student_photo_one);
        RoundedImageView previewImageTwo = headerView.findViewById(R.id.riv_student_photo_two);
        RoundedImageView previewImageThree = headerView.findViewById(R.id.riv_student_photo_three);
        RoundedImageView previewImageFour = headerView.findViewById(R.id.riv_student_photo_four);
        RoundedImageView previewImageFive = headerView.findViewById(R.id.riv_student_photo_five);
        RoundedImageView previewImageSix = headerView.findViewById(R.id.riv_student_photo_six);
        TextView summaryText = headerView.findViewById(R.id.tv_student_profile_use_view_more);
        TextView headerTitle = headerView.findViewById(R.id.tv_baby_album_category_name);
        // Listeners are set again on every bind, replacing the previous ones.
        headerLayout.setOnClickListener(view -> openBabyProfileFromLayout(view));
        headerTitle.setOnClickListener(view -> openBabyProfileFromLabel(view));
        // Guards every access to entry 0. With a null or empty list, the summary text keeps
        // whatever it showed before and all six previews get the default image.
        boolean hasFirstAlbum = response.data.ListObj != null && response.data.ListObj.size() > 0;
        if (hasFirstAlbum) {
            // The summary shows the first entry's Total count.
            summaryText.setText("未分发-共" + response.data.ListObj.get(0).Total + "张");
        }
        String smallImagePath = "";
        // Slot i (zero-based) loads thumbnail i of the first entry's Files when Files has more
        // than i items, and otherwise shows the default image. With 4 files, slots one to four
        // load and five and six fall back.
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 0) {
            smallImagePath = response.data.ListObj.get(0).Files.get(0).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageOne, R.mipmap.ic_default_single);
        } else {
            previewImageOne.setImageResource(R.mipmap.ic_default_single);
        }
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 1) {
            smallImagePath = response.data.ListObj.get(0).Files.get(1).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageTwo, R.mipmap.ic_default_single);
        } else {
            previewImageTwo.setImageResource(R.mipmap.ic_default_single);
        }
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 2) {
            smallImagePath = response.data.ListObj.get(0).Files.get(2).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageThree, R.mipmap.ic_default_single);
        } else {
            previewImageThree.setImageResource(R.mipmap.ic_default_single);
        }
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 3) {
            smallImagePath = response.data.ListObj.get(0).Files.get(3).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageFour, R.mipmap.ic_default_single);
        } else {
            previewImageFour.setImageResource(R.mipmap.ic_default_single);
        }
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 4) {
            smallImagePath = response.data.ListObj.get(0).Files.get(4).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageFive, R.mipmap.ic_default_single);
        } else {
            previewImageFive.setImageResource(R.mipmap.ic_default_single);
        }
        if (hasFirstAlbum && response.data.ListObj.get(0).Files != null && response.data.ListObj.get(0).Files.size() > 5) {
            smallImagePath = response.data.ListObj.get(0).Files.get(5).ThumbnailPath;
            String imageUrl = ImageLoader.buildImageUrl(smallImagePath, 0);
            ImageLoader.getInstance().load(BaseApp.getAppContext(), imageUrl, 2, 4, previewImageSix, R.mipmap.ic_default_single);
        } else {
            previewImageSix.setImageResource(R.mipmap.ic_default_single);
        }
        // A fresh list is built from entries 1 onward, so the header entry never appears in the
        // grid. Five entries give four grid items; a null studentAlbums gives an empty list.
        otherAlbums = new ArrayList<>();
        for (int index = 1; studentAlbums != null && index < studentAlbums.size(); index++) {
            otherAlbums.add(studentAlbums.get(index));
        }
        photoAdapter.setItems(otherAlbums);
        // The first bind installs the grid manager and photoAdapter. If any adapter is already
        // set, including schoolAdapter from displayAlbums, the recycler keeps it and only
        // loadMoreComplete is called.
        if (getView() != null && getView().getRefreshRecyclerView() != null) {
            if (getView().getRefreshRecyclerView().getAdapter() == null) {
                getView().getRefreshRecyclerView().setLayoutManager(gridLayoutManager);
                getView().getRefreshRecyclerView().setAdapter(photoAdapter);
            } else {
                getView().getRefreshRecyclerView().loadMoreComplete();
            }
        }
    }

    /**
     * Advances one page and repeats the stored category and filters, without a loading dialog.
     */
    public void loadMore() {
        pageIndex++;
        loadAlbums(false, categoryId, keyword, dateFilter, extraFilter);
    }

    /**
     * Returns to page 0 and clears the text filters, but keeps categoryId and sortDescending.
     */
    public void refresh() {
        pageIndex = 0;
        keyword = "";
        dateFilter = "";
        extraFilter = "";
        loadAlbums(false, categoryId, keyword, dateFilter, extraFilter);
    }

    /**
     * ArrayList.remove throws for an index outside the list. notifyItemRemoved is followed by a
     * range change over the shifted tail so later rows rebind their positions. Removing index 3
     * from 10 leaves 9 and refreshes positions 3 to 8 (count 6).
     */
    public void removeAlbumAt(int index) {
        albums.remove(index);
        schoolAdapter.notifyItemRemoved(index);
        schoolAdapter.notifyItemRangeChanged(index, albums.size() - index);
        if (getView() != null && getView().getRefreshRecyclerView() != null) {
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    /**
     * Resets the paging and filter state but sends no request; the next loadAlbums call uses these
     * values and scrolls to the top because shouldScrollToTop is now set.
     */
    public void prepareSearch(boolean shouldSort) {
        shouldScrollToTop = true;
        sortDescending = shouldSort;
        pageIndex = 0;
        keyword = "";
        dateFilter = "";
        extraFilter = "";
    }

    // Pages hold 20 albums; only a full page enables loading more.
    public void displayAlbums() {
        // Does nothing unless all four views are present. The page size of 20 matches loadAlbums:
        // a short page disables load-more and a full page enables it. With 45 albums the pages are
        // 20, 20 and 5, so load-more stays on after the first two pages and goes off after the
        // third. A page larger than 20 matches no branch and changes nothing.
        if (getView() != null && getView().getRefreshRecyclerView() != null && getView().getSwipeRefreshLayout() != null && getView().getImageView() != null && getView().getTextView() != null) {
            if (pageIndex == 0) {
                if (newAlbums == null || newAlbums.size() == 0) {
                    getView().getImageView().setVisibility(View.VISIBLE);
                    getView().getTextView().setVisibility(View.VISIBLE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    // For an empty first page, albums is replaced by a new list, and the new
                    // adapter is built on that same list object.
                    albums = new ArrayList<>();
                    schoolAdapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                    getView().getRefreshRecyclerView().setAdapter(schoolAdapter);
                } else if (newAlbums.size() < 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    // albums was emptied in onAlbumListResponse, so after this addAll it holds
                    // exactly this page.
                    albums.addAll(newAlbums);
                    schoolAdapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                    getView().getRefreshRecyclerView().setAdapter(schoolAdapter);
                } else if (newAlbums.size() == 20) {
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    albums.addAll(newAlbums);
                    schoolAdapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, this, categoryId);
                    getView().getRefreshRecyclerView().setAdapter(schoolAdapter);
                }
            } else {
                // Later pages append to albums without building a new adapter. An empty page turns
                // load-more off and adds nothing.
                if (newAlbums == null || newAlbums.size() == 0) {
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                } else {
                    if (newAlbums.size() < 20) {
                        getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                        albums.addAll(newAlbums);
                    } else if (newAlbums.size() == 20) {
                        getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                        albums.addAll(newAlbums);
                    }
                }
                // Runs after every later page, whether or not rows were added, so the load-more
                // footer always finishes.
                getView().getRefreshRecyclerView().loadMoreComplete();
            }
        }
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }

    public void setShouldScrollToTop(boolean shouldScroll) {
        shouldScrollToTop = shouldScroll;
    }

    /**
     * loadAlbums calls this before it sends its request, so it scrolls the rows already shown. It
     * needs a layout manager and only acts on page 0.
     */
    public void scrollToTopIfNeeded() {
        if (getView() == null || getView().getRefreshRecyclerView() == null) {
            return;
        }
        if (shouldScrollToTop && pageIndex == 0 && getView() != null && getView().getRefreshRecyclerView() != null && getView().getRefreshRecyclerView().getLayoutManager() != null) {
            getView().getRefreshRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Returns without change when albums is null or empty, or when index is at or past the end:
     * with size 5, index 5 returns.
     */
    public void replaceAlbumAt(AlbumBean album, int index) {
        if (albums == null || albums.size() == 0 || albums.size() < index + 1) {
            return;
        }
        albums.set(index, album);
        schoolAdapter.notifyItemChanged(index);
        if (getView() != null && getView().getRefreshRecyclerView() != null) {
            getView().getRefreshRecyclerView().loadMoreComplete();
        }
    }

    /**
     * No loading dialog is shown. A network error goes straight to handleException, while the
     * response path goes through onLikeResponse.
     */
    public void likeAlbum(int action, AlbumBean album, int position) {
        subscription = TeacherApi.getInstance().likeAlbum(action, album.AlbumId, "").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onLikeResponse(album, position, response), e -> handleException(e));
    }

    /**
     * An entryType of 0 uses the video message and any other value uses the album message; the
     * same pair flows into deleteItem.
     */
    public void showDeleteConfirm(int position, int entryType) {
        String message = entryType == 0 ? "确定删除视频？" : "确定删除相册？";
        activity.showTwoButtonDialog(message, "确定", "取消", view -> onDeleteConfirmed(position, entryType, view), view -> onDeleteCancelled(view));
    }

    /**
     * Reads AlbumId from albums at the given position before the request. entryType 0 calls
     * deleteAlbumFile with type entryType + 1, which is 1; any other value calls deleteClassAlbum.
     * The loading dialog is shown after the request is subscribed.
     */
    public void deleteItem(int position, int entryType) {
        activity.dismissDialog();
        if (entryType == 0) {
            subscription = TeacherApi.getInstance().deleteAlbumFile(albums.get(position).AlbumId, entryType + 1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onDeleteVideoResponse(position, response), e -> onDeleteVideoFailure(e));
        } else {
            subscription = TeacherApi.getInstance().deleteClassAlbum(albums.get(position).AlbumId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onDeleteAlbumResponse(position, response), e -> onDeleteAlbumFailure(e));
        }
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_notice_loading), dialog -> onDeleteRequestCancelled(dialog));
    }

    /**
     * Asks for page 0 with up to 1000 entries for the class id stored under "classId" in SPUtils.
     * sortOrder is passed through unchanged.
     */
    public void loadStudentAlbums(boolean showLoading, String sortOrder) {
        subscription = TeacherApi.getInstance().getStudentAlbum(SPUtils.getInstance().getString("classId"), 0, 1000, sortOrder).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onStudentAlbumResponse(response), e -> onStudentAlbumFailure(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_notice_loading), dialog -> onStudentAlbumCancelled(dialog));
        }
    }

    /**
     * Scrolls first, then stores the category and filters so loadMore and refresh can repeat them.
     * The page size of 20 is the threshold displayAlbums checks, and sortDescending is sent as 1
     * or 0.
     */
    public void loadAlbums(boolean showLoading, int albumType, String searchKeyword, String albumDate, String permission) {
        scrollToTopIfNeeded();
        categoryId = albumType;
        keyword = searchKeyword;
        dateFilter = albumDate;
        extraFilter = permission;
        // Replaces `subscription`, so the cancel listener registered just after this line
        // unsubscribes this request.
        subscription = TeacherApi.getInstance().getPageAlbum(pageIndex, 20, albumType, SPUtils.getInstance().getString("classId"), searchKeyword, "2020-01-01", permission, sortDescending ? 1 : 0, -1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onAlbumListResponse(response), e -> onAlbumListFailure(e));
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.common_notice_loading), dialog -> onAlbumRequestCancelled(dialog));
        }
    }
}
