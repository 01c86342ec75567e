/*
 * Loads a teacher's album list one page of 10 at a time and keeps a RecyclerView adapter in step
 * with it, along with like, hide, delete and photo-view actions on single rows. loadAlbums stores
 * the query so that loadNextPage and reloadFirstPage can repeat it with another pageIndex. Each
 * server page lands in searchResults and is copied into albums, the list the adapter was built on.
 * On page 0 a locally stored album, rebuilt from the database by buildLocalAlbum, can be put in
 * front of the server rows. Methods that call the adapter without a null check need refreshAdapter
 * to have created it, which happens only after a non-empty first page.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.greendao.DBManager;
import com.syderio.teacher.download.greendao.FileUploadModel;
import com.syderio.teacher.download.greendao.SchoolActivityModel;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.response.AlbumResponse;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageAlbumPhotoResponse;
import com.syderio.teacher.view.ListRefreshFooterViews;
import com.syderio.teacher.ui.activity.ShowPhotoActivity;
import com.syderio.teacher.ui.adapter.SchoolActivityAllRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivityAlbumPresenter extends BasePresenter2<ListRefreshFooterViews> {
    /**
     * Zero-based page number sent to getPageAlbumTeach. A failed later page steps it back by one,
     * so the next loadNextPage asks for the same page again.
     */
    private int pageIndex = 0;
    /**
     * Created only by refreshAdapter on a non-empty page 0 and replaced on each such page.
     * removeItem, addLocalAlbumItem and onLikeResponse use it without a null check.
     */
    SchoolActivityAllRecycleAdapter adapter;
    /**
     * The query fields below are written by every loadAlbums call and reused unchanged by
     * loadNextPage and reloadFirstPage.
     */
    int schoolType = 0;
    int gradeId;
    int sortOrder = 1;
    private String yearMonth, keyword, title;
    /**
     * Backing list handed to the adapter's constructor. Every change here is followed by a notify
     * call so that the adapter's rows stay aligned with it.
     */
    ArrayList<AlbumBean> albums = new ArrayList<AlbumBean>();
    /**
     * Rows of the latest response only. It is cleared on each successful list response before the
     * new page is added.
     */
    ArrayList<AlbumBean> searchResults = new ArrayList<AlbumBean>();
    private IWXAPI wxApi;
    private int viewType;
    /**
     * Set by loadAlbums and null until then, which makes launchPicker a no-op before the first
     * load.
     */
    private ActivityResultLauncher<Integer> launcher;


    public SchoolActivityAlbumPresenter(BaseActivity bd) {
        super(bd);
    }

    /**
     * The page is advanced before the request. onAlbumListResponse and onAlbumListError undo the
     * step if the request fails.
     */
    public void loadNextPage() {
        pageIndex++;
        loadAlbums(false, schoolType, keyword, title, yearMonth, gradeId, sortOrder, wxApi, launcher, viewType);
    }

    /**
     * Unlike loadAlbums with isFirst, this neither calls autoRefresh() nor shows a loading dialog.
     * The old rows are cleared only when the response arrives.
     */
    public void reloadFirstPage() {
        pageIndex = 0;
        loadAlbums(false, schoolType, keyword, title, yearMonth, gradeId, sortOrder, wxApi, launcher, viewType);
    }

    /**
     * The range notify makes every row that slid up rebind. For example, removing index 2 from 6
     * rows leaves 5 and refreshes 3 rows starting at index 2.
     */
    public void removeItem(int position) {
        albums.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, albums.size() - position);
    }

    public void refreshAdapter() {
        // Page 0 builds a new adapter over albums. Later pages append to albums and only notify
        // the adapter that already exists.
        if (pageIndex == 0) {
            if (searchResults != null && searchResults.size() != 0) {
                // 10 is the page size passed to getPageAlbumTeach, so fewer rows means this is the
                // last page. The footer gets finishLoadMoreWithNoMoreData() instead of finishLoadMore().
                if (searchResults.size() < 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    if (getView().getTextView() == null) {
                        getView().getTextView2().setVisibility(View.GONE);
                    }
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    albums.addAll(searchResults);
                    adapter = new SchoolActivityAllRecycleAdapter(albums, wxApi, SchoolActivityAlbumPresenter.this, viewType);
                    getView().getRecyclerView().setAdapter(adapter);
                    // Runs updateLayoutHeight on the main handler one second later, after
                    // setAdapter has returned.
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateLayoutHeight();
                        }
                    }, 1000);
                } else {
                    getView().getImageView().setVisibility(View.GONE);
                    if (getView().getTextView() == null) {
                        getView().getTextView2().setVisibility(View.GONE);
                    }
                    getView().getLoadMoreFooter().finishLoadMore();
                    albums.addAll(searchResults);
                    adapter = new SchoolActivityAllRecycleAdapter(albums, wxApi, SchoolActivityAlbumPresenter.this, viewType);
                    getView().getRecyclerView().setAdapter(adapter);
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateLayoutHeight();
                        }
                    }, 1000);
                }
            } else {
                // An empty first page shows the empty image. albums was already cleared in
                // onAlbumListResponse, so notifyDataSetChanged blanks the old rows.
                getView().getImageView().setVisibility(View.VISIBLE);
                if (getView().getTextView() == null) {
                    getView().getTextView2().setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (searchResults != null && searchResults.size() != 0) {
                // On later pages only a batch of exactly 10 keeps the footer's finishLoadMore() state.
                if (searchResults.size() < 10) {
                    getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
                    albums.addAll(searchResults);
                } else if (searchResults.size() == 10) {
                    getView().getLoadMoreFooter().finishLoadMore();
                    albums.addAll(searchResults);
                }
            } else {
                // An empty later page adds nothing and tells the footer there is no more data.
                getView().getLoadMoreFooter().finishLoadMoreWithNoMoreData();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void launchPicker(int position) {
        if (launcher != null) {
            launcher.launch(position);
        }
    }


    /**
     * Calls addLocalAlbumItem(0) once for each stored activity album. Each call inserts or
     * refreshes row 0 as described there.
     */
    public void loadLocalAlbums() {
        List<SchoolActivityModel> albumModels = DBManager.getInstance().querySchoolActivityList();
        if (albumModels != null && albumModels.size() > 0) {

            for (SchoolActivityModel model : albumModels) {
                AlbumBean bean = new AlbumBean();
                bean.AlbumId = model.getAlbumId();
                bean.CreateUserImg = SPUtils.getInstance().getString("userHeadImageUrl");
                bean.CreatorName = SPUtils.getInstance().getString("trueName");
                bean.CreateUser = SPUtils.getInstance().getString("trueName");
                bean.CreatorId = SPUtils.getInstance().getString("userId");
                bean.CreateTime = model.getCreateTime();
                bean.ClassName = SPUtils.getInstance().getString("className");
                bean.isMine = true;
                bean.Title = model.getTitle();
                bean.Remark = model.getRemark();
                bean.isUploading = BaseApp.isUploading;
                bean.failItem = true;
                bean.Type = model.getLevel();
                bean.Tag = model.getTagName();
                bean.TagId = model.getTagId();
                bean.Type = model.getType();
                // ImgCount here counts every FileUploadModel row, and ShowImgs joins at most the
                // first 9 local paths.
                List<FileUploadModel> models = DBManager.getInstance().queryFileUploadList();
                if (models != null && models.size() > 0) {
                    bean.ImgCount = models.size();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < models.size(); i++) {
                        if (i < 9) {
                            if (sb.toString().isEmpty())
                                sb.append(models.get(i).getLocalPath());
                            else {
                                sb.append(",");
                                sb.append(models.get(i).getLocalPath());
                            }
                        } else
                            break;
                    }
                    bean.ShowImgs = sb.toString();
                }

                addLocalAlbumItem(0);
            }
        }
    }

    /**
     * If row 0 is already a local item (failItem), that row is only re-rendered. Otherwise a fresh
     * buildLocalAlbum result is inserted at the top. The adapter must already exist.
     */
    public void addLocalAlbumItem(int position) {
        if (albums != null && albums.size() > 0) {
            if (albums.get(0).failItem) {
                adapter.notifyItemChanged(position);
            } else {
                albums.add(0, buildLocalAlbum());//立即添加
                adapter.notifyItemInserted(0);
            }
        } else if (albums != null) {//立即添加
            albums.add(buildLocalAlbum());
            adapter.notifyItemInserted(0);
        }
        // Re-measures the layout two seconds after the insert or change.
        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.updateLayoutHeight();
            }
        }, 2000);
    }

    /**
     * An index at or past the end, or a missing adapter, leaves the list unchanged without an
     * error.
     */
    public void replaceItem(AlbumBean albumBean, int position) {
        if (adapter != null && albums != null && albums.size() > position) {
            albums.set(position, albumBean);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Changes only the local row, with no server call. requestHide is the path that also updates
     * the server.
     */
    public void setItemHidden(int isShow, int position) {
        if (adapter != null && albums != null && albums.size() > position) {
            albums.get(position).IsHide = isShow;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The request is stored in the shared subscription field, replacing the previous reference. A
     * 200 result is applied by onLikeResponse.
     */
    public void requestLike(String id, int position) {
        subscription = TeacherApi.getInstance().likeAlbum(1, id, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onLikeResponse(position, customResponse), this::handleException);
    }

    /**
     * The row changes only after the server replies 200, when onHideResponse writes isShow into
     * bean and puts it back at position.
     */
    public void requestHide(String id, int type, int isShow, AlbumBean bean, int position) {
        subscription = TeacherApi.getInstance().updateAlbumHide(type, id, isShow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onHideResponse(bean, isShow, position, customResponse), this::handleException);
    }

    /**
     * Builds a row from the first stored activity album only, because the loop returns on its
     * first pass. With no stored album it returns an empty AlbumBean.
     */
    public AlbumBean buildLocalAlbum() {
        List<SchoolActivityModel> albumModels = DBManager.getInstance().querySchoolActivityList();
        if (albumModels != null && albumModels.size() > 0) {
            for (SchoolActivityModel model : albumModels) {
                AlbumBean bean = new AlbumBean();
                bean.AlbumId = model.getAlbumId();
                // Creator fields come from the signed-in user's saved preferences rather than from
                // the database row. failItem marks the bean as the local row that
                // addLocalAlbumItem checks for.
                bean.CreateUserImg = SPUtils.getInstance().getString("userHeadImageUrl");
                bean.CreatorName = SPUtils.getInstance().getString("trueName");
                bean.CreateUser = SPUtils.getInstance().getString("trueName");
                bean.CreatorId = SPUtils.getInstance().getString("userId");
                bean.CreateTime = model.getCreateTime();
                bean.ClassName = SPUtils.getInstance().getString("className");
                bean.isMine = true;
                bean.Title = model.getTitle();
                bean.Remark = model.getRemark();
                bean.isUploading = BaseApp.isUploading;
                bean.failItem = true;
                bean.Type = model.getLevel();
                bean.Tag = model.getTagName();
                bean.TagId = model.getTagId();
                bean.Type = model.getType();
                // Only the uploads saved for this album are used. For example, 12 files give
                // ImgCount 12, while ShowImgs holds the first 9 paths joined by 8 commas.
                List<FileUploadModel> models = DBManager.getInstance().queryFileUploadByAlbumId(model.getAlbumId());
                if (models != null && models.size() > 0) {
                    bean.ImgCount = models.size();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < models.size(); i++) {
                        if (i < 9) {
                            if (sb.toString().isEmpty())
                                sb.append(models.get(i).getLocalPath());
                            else {
                                sb.append(",");
                                sb.append(models.get(i).getLocalPath());
                            }
                        } else
                            break;
                    }
                    bean.ShowImgs = sb.toString();
                }
                return bean;
            }
        }
        return new AlbumBean();
    }

    /**
     * Type 0 asks about deleting a video and any other type asks about deleting an album.
     * Confirming goes to deleteItem and cancelling only closes the dialog.
     */
    public void confirmDelete(int position, int type) {
        activity.showTwoButtonDialog(type == 0 ? "确定删除视频？" : "确定删除相册？", "确定", "取消", v -> onDeleteConfirmed(position, type, v), v -> onDeleteCancelled(v));
    }

    /**
     * The AlbumId is read at the time of the call, and position is kept so that a 200 reply
     * removes that row. Type 0 calls deleteAlbumFile with type + 1, and every other type calls
     * deleteClassAlbum.
     */
    public void deleteItem(int position, int type) {
        activity.dismissDialog();
        if (type == 0) {
            subscription = TeacherApi.getInstance().deleteAlbumFile(albums.get(position).AlbumId, type + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse ->
                                    onVideoDeleteResponse(position, customResponse),
                            throwable -> onVideoDeleteFailure(throwable));
        } else
            subscription = TeacherApi.getInstance().deleteClassAlbum(albums.get(position).AlbumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onAlbumDeleteResponse(position, customResponse),
                            throwable -> onDeleteVideoError(throwable));
        // The dialog is shown after subscribing, so cancelling it unsubscribes the shared field,
        // which holds this delete request at that moment.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> onDeleteDialogCancel(dialog));
    }

    /**
     * Stores every argument so that loadNextPage and reloadFirstPage can repeat the same query.
     * isFirst also resets the page, calls autoRefresh() on the footer and shows a cancellable loading
     * dialog.
     */
    public void loadAlbums(boolean isFirst, int schoolType, String keyword, String title, String yearMonth, int gradeId, int sortOrder, IWXAPI wxApi, ActivityResultLauncher<Integer> launcher, int viewType) {

        if (isFirst) {
            pageIndex = 0;
            getView().getLoadMoreFooter().autoRefresh();
        }
        this.viewType = viewType;
        this.launcher = launcher;
        this.schoolType = schoolType;
        this.sortOrder = sortOrder;
        this.wxApi = wxApi;
        this.gradeId = gradeId;
        this.keyword = keyword;
        this.title = title;
        this.yearMonth = yearMonth;

        // yearMonth is "year-month"; turn it into the start and end dates of that month
        String startDate = "", endDate = "";
        // The dates stay empty unless the split gives exactly two parts. A non-numeric part makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (!StringUtils.isEmpty(yearMonth)) {
            String[] array = yearMonth.split("-");
            if (array.length == 2) {
                int year = Integer.parseInt(array[0]);
                int month = Integer.parseInt(array[1]);
                startDate = DateUtils2.getMonthStart(year, month);
                endDate = DateUtils2.getMonthEnd(year, month);
            }
        }

        // The page size of 10 is the figure refreshAdapter checks against. This local subscription
        // is separate from the shared field, so the dialog's cancel listener unsubscribes only
        // this list request.
        Subscription subscription = TeacherApi.getInstance().getPageAlbumTeach(pageIndex, 10, schoolType, SPUtils.getInstance().getString("classId"), keyword, title, startDate, endDate, gradeId, sortOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumListResponse, this::onAlbumListError);
        // Only a first load shows the cancellable loading dialog. Paging and reloading run without
        // one.
        if (isFirst)
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    /**
     * A successful reply with a photo list opens the viewer for this album, keeping the tapped
     * position.
     */
    public void loadAlbumPhotos(AlbumBean bean, int position) {
        subscription = TeacherApi.getInstance().getPageAlbumPhoto(bean.AlbumId, 0, 9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPageAlbumPhotoResponse -> onAlbumPhotosResponse(position, bean, getPageAlbumPhotoResponse), throwable -> onAlbumPhotosError(throwable));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> onPhotosDialogCancel(dialog));
    }

    public void dismissLoading() {

        // Checks each link of the chain for null and closes the footer view only while it is
        // showing.
        if (getView() != null && getView().getFooterView() != null && getView().getFooterView().isShowing())
            getView().getFooterView().dismiss();
    }


    /**
     * Each StudentFileBean becomes a PhotoItem, with null strings turned into "". A null or empty
     * list still opens the viewer with no items, but albumBean must not be null.
     */
    public void openPhotoViewer(List<StudentFileBean> bean, int position, AlbumBean albumBean) {
        ArrayList<PhotoItem> list = new ArrayList<>();

        if (bean != null && bean.size() > 0) {
            for (int i = 0; i < bean.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(bean.get(i).ThumbnailPath != null ? bean.get(i).ThumbnailPath : "");
                photoItem.setIMGPATH(bean.get(i).ImgPath != null ? bean.get(i).ImgPath : "");
                photoItem.setFileName(bean.get(i).Name != null ? bean.get(i).Name : "");
                photoItem.setPHOTO_ID(bean.get(i).FileId != null ? bean.get(i).FileId : "");
                photoItem.setCREATETIME(bean.get(i).CreateTime != null ? bean.get(i).CreateTime : "");
                photoItem.setPointTimes(bean.get(i).PointTimes);
                photoItem.setRemark(bean.get(i).Remark != null ? bean.get(i).Remark : "");
                photoItem.setTYPE(bean.get(i).Type);
                photoItem.setHasPoint(bean.get(i).IsPointed == 1);
                photoItem.setSize(bean.get(i).Length);
                list.add(photoItem);
            }
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", list);
        intent.putExtra("pos", position);
        intent.putExtra("title", albumBean.Title);
        intent.putExtra("remark", albumBean.Remark);
        intent.putExtra("albumId", albumBean.AlbumId);
        // isMine is true only when the saved userId equals the album's CreatorId.
        intent.putExtra("isMine", SPUtils.getInstance().getString("userId").equals(albumBean.CreatorId));
        intent.putExtra("total", albumBean.LikeCount);
        intent.putExtra("totalReply", albumBean.CommentCount);
        intent.putExtra("totalShare", albumBean.ShareTimes);
        intent.putExtra("pointed", albumBean.Pointed);
        activity.startActivity(intent);
    }

    private void onDeleteConfirmed(int position, int type, View v) {
        deleteItem(position, type);
    }

    private void onDeleteCancelled(View v) {
        activity.dismissDialog();
    }

    private void onDeleteVideoError(Throwable throwable) {
        if (getView() == null)
            return;
        handleException(throwable);
    }


    private void onDeleteDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * No view is updated once getView() returns null. Success removes the row at the
     * position captured by deleteItem.
     */
    private void onVideoDeleteResponse(int position, CustomResponse customResponse) {
        // The response code is read before the view check, but nothing is shown once the view is
        // gone.
        int type = customResponse.code;
        if (getView() == null) {
            return;
        }
        activity.dismissTipDialog();
        if (type == 200) {
            activity.showSuccessTip("删除成功");
            removeItem(position);
        } else {
            // Any code other than 200 goes to handleError, with the server msg or the default
            // error text as the message.
            int errorCode = customResponse.code;
            String errorMessage = customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }

    private void onVideoDeleteFailure(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleException(throwable);
    }

    /**
     * Same flow as the video delete, applied to the reply from deleteClassAlbum.
     */
    private void onAlbumDeleteResponse(int position, CustomResponse customResponse) {
        int type = customResponse.code;
        if (getView() == null) {
            return;
        }
        activity.dismissTipDialog();
        if (type == 200) {
            activity.showSuccessTip("删除成功");
            removeItem(position);
        } else {
            int errorCode = customResponse.code;
            String errorMessage = customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }

    /**
     * Order matters: searchResults is cleared first, albums too on page 0, then the local album
     * and the server rows are added before refreshAdapter runs. Calling finishRefresh(true) on the footer
     * happens for every response.
     */
    private void onAlbumListResponse(AlbumResponse response) {
        int type = response.code;
        if (getView() == null)
            return;
        // The refresh indicator is stopped for both success and error codes.
        getView().getLoadMoreFooter().finishRefresh(true);
        activity.dismissTipDialog();
        if (type == 200) {
            dismissLoading();
            // A non-null getTextView() marks the screen that shows the total hit count in
            // getTextView2(). That screen never gets the local album row.
            if (getView().getTextView() != null) {
                if (response.data.Total > 0)
                    getView().getTextView2().setText("搜索结果如下，共" + response.data.Total + "条结果");
                else
                    getView().getTextView2().setText("搜索结果如下" );
            }
            if (searchResults != null && searchResults.size() > 0)
                searchResults.clear();
            if (pageIndex == 0) {
                if (albums != null && albums.size() > 0)
                    albums.clear();
                // The local album is added only when getTextView() is null and the database holds
                // at least one album. It then counts toward the 10-row check in refreshAdapter.
                // For example, 9 server rows plus the local row give 10, so the footer gets finishLoadMore().
                if (searchResults != null && getView().getTextView() == null) {
                    List<SchoolActivityModel> albumModels = DBManager.getInstance().querySchoolActivityList();
                    if (albumModels != null && albumModels.size() > 0) {//默认有数据才会加入本地的数据,不然不加入
                        searchResults.add(buildLocalAlbum());
                    }
                }
            }
            // On page 0 this can make 11 rows, the local one plus 10 from the server, and
            // refreshAdapter treats that as a full page.
            if (searchResults != null)
                searchResults.addAll(response.data.ListObj);
            refreshAdapter();
        } else {
            int errorCode = response.code;
            String errorMessage = response.msg != null ? response.msg : ResourceUtils.getString(R.string.default_error);
            // Steps a failed later page back, so page 3 failing leaves pageIndex at 2 and the next
            // loadNextPage asks for 3 again.
            if (pageIndex > 0) {
                pageIndex--;
                getView().getLoadMoreFooter().finishLoadMore();
            }
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }

    private void onAlbumListError(Throwable throwable) {
        // The tip dialog is dismissed before the view check. The page rollback then matches the
        // one used for error codes.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getLoadMoreFooter().finishRefresh(true);
        if (pageIndex > 0) {
            pageIndex--;
            getView().getLoadMoreFooter().finishLoadMore();
        }
        handleException(throwable);
    }

    private void onAlbumPhotosResponse(int position, AlbumBean bean, GetPageAlbumPhotoResponse getPhotoResponse) {
        int type = getPhotoResponse.code;
        if (getView() == null) {
            return;
        }
        activity.dismissTipDialog();
        if (type == 200) {
            // A 200 reply with no data or no ListObj closes the dialog and opens nothing.
            if (getPhotoResponse.data != null && getPhotoResponse.data.ListObj != null) {
                openPhotoViewer(getPhotoResponse.data.ListObj, position, bean);
            }
        } else {
            int errorCode = getPhotoResponse.code;
            String errorMessage = getPhotoResponse.msg != null ? getPhotoResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }


    private void onAlbumPhotosError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleException(throwable);
    }

    /**
     * Unsubscribes whatever the shared field holds, which is the photo request started just before
     * the dialog was shown.
     */
    private void onPhotosDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Has no getView() check, and it uses albums and adapter at the captured position.
     */
    private void onLikeResponse(int position, CustomResponse customResponse) {

        int type = customResponse.code;
        activity.dismissTipDialog();
        if (type == 200) {
            albums.get(position).Pointed = true;
            albums.get(position).LikeCount = albums.get(position).LikeCount+1;
            // The current user's name is appended after "、", so a list holding one name grows to
            // two names with that mark between them.
            if (StringUtils.isEmpty(albums.get(position).LikeUserNames)) {
                albums.get(position).LikeUserNames = SPUtils.getInstance().getString("trueName");
            } else {
                albums.get(position).LikeUserNames = albums.get(position).LikeUserNames + "、" + SPUtils.getInstance().getString("trueName");
            }
            adapter.notifyItemChanged(position);
        } else {
            int errorCode = customResponse.code;
            String errorMessage = customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }

    /**
     * The bean passed to requestHide is changed and written back at position, so it must be the
     * object meant for that row.
     */
    private void onHideResponse(AlbumBean bean, int isShow, int position, CustomResponse customResponse) {
        int type = customResponse.code;
        activity.dismissTipDialog();
        if (type == 200) {
            bean.IsHide = isShow;
            replaceItem(bean, position);
        } else {
            int errorCode = customResponse.code;
            String errorMessage = customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.default_error);
            handleError(type, ErrorMessageUtil.getMessage(errorCode, errorMessage));
        }
    }


}
