/*
 * Loads a student's or a class's photos from TeacherApi page by page, groups them by date into
 * dateGroups, and passes the results to a PersonalPhotoView and to the host activity's dialogs.
 * Each request is an RxJava chain that runs on the io scheduler and is observed on the main
 * thread. The chain is stored in the single shared field subscription, so a loading dialog's
 * cancel listener or onDestroy can unsubscribe the latest request. Refresh calls reset dateGroups,
 * pageIndexes and pageNo, and search calls reset dateGroups and pageIndexes. Later list pages
 * raise pageNo, and the per-date loaders track their own page in pageIndexes. Context is cast to
 * BaseActivity everywhere, and some calls also cast it to BabyPersonalMainActivity or
 * AlbumAIClassMonthMainActivity, so it must be one of those activities.
 */
package com.syderio.teacher.widget.studentphoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.DownloadListener2;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.data.PictureOneDate;
import com.syderio.teacher.model.request.DeletePhotoRequest;
import com.syderio.teacher.model.request.TransferStudentPhotoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetDateStudentFileResponse;
import com.syderio.teacher.model.response.GetPageStudentFileResponse;
import com.syderio.teacher.ui.activity.AlbumAIClassMonthMainActivity;
import com.syderio.teacher.ui.activity.BabyPersonalMainActivity;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.ShowPhotoStudentActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.StudentFileMapper;
import com.syderio.teacher.widget.album.contract.PersonalPhotoView;
import com.syderio.teacher.widget.album.contract.PhotoPresenterContract;
import com.syderio.teacher.widget.album.util.CollectionUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentPhotoPresenter implements PhotoPresenterContract {
    /**
     * Receives every load result, paging switch and selection count this presenter produces.
     */
    private PersonalPhotoView view;
    /**
     * Date groups in insertion order. They are filled by the refresh and search handlers, later
     * list pages add dates not yet held, and they are read by the preview and the per-date loaders.
     */
    private LinkedHashMap<String, PictureOneDate> dateGroups = new LinkedHashMap<>();
    /**
     * Last page loaded for each date by the three loadMore methods. A date with no key counts as
     * page 0, so its first request asks for page 1. Refresh and search clear it.
     */
    private HashMap<String, Integer> pageIndexes = new HashMap<>();
    /**
     * Read only by onMoveConfirmed and onDeleteConfirmed, which use it to choose which host
     * activity gets the removed items. The two-argument constructor leaves it false.
     */
    public boolean albumMode = false;
    /**
     * Photos whose selected flag is set, kept in step by toggleSelection. getSelectedPhotos hands
     * out this same list instance.
     */
    private List<PhotoItem> selectedPhotos;
    /**
     * Rebuilt on every openPhotoPreview call and sent to the preview activity as an Intent extra.
     */
    private List<PhotoItem> previewList = new ArrayList<>();
    private List<Float> progressValues;
    private List<String> labels;
    /**
     * Shared page counter for the date-list endpoints. Refresh sets it to 0 and asks for page 0.
     * loadAlbumPage, loadPhotoPage and loadPhotoDates each add one before asking, so the first of
     * them after a refresh asks for page 1.
     */
    int pageNo = 0;
    Context context;
    /**
     * Holds only the most recently started request. Each new request overwrites it, so cancel
     * listeners and onDestroy reach only the latest one.
     */
    Subscription subscription;

    /**
     * albumMode stays false, so delete and transfer confirmations go to BabyPersonalMainActivity.
     */
    public StudentPhotoPresenter(PersonalPhotoView view, Context context) {
        this.view = view;
        this.selectedPhotos = new ArrayList<>();
        this.context = context;
    }

    /**
     * Passing albumMode true sends delete and transfer confirmations to
     * AlbumAIClassMonthMainActivity instead.
     */
    public StudentPhotoPresenter(PersonalPhotoView view, Context context, boolean albumMode) {
        this.view = view;
        this.selectedPhotos = new ArrayList<>();
        this.context = context;
        this.albumMode = albumMode;
    }

    @Override
    public void loadAlbumPage(String classId, String start, String end) {
        // pageNo is raised before the call. Example: after refreshAlbum sets it to 0, this asks
        // for page 1 with 10 rows for the start..end range.
        pageNo = pageNo + 1;
        subscription = TeacherApi.getInstance().getDateClassFile(classId, pageNo, 10, start, end, 40)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onAlbumPhotosLoaded(result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelLoadAlbumDates(dialog);
        });
    }

    /**
     * Unsubscribes whatever request is current when the dialog is cancelled, which is this call's
     * request unless another one started since.
     */
    private void cancelLoadAlbumDates(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Calls view.onRefreshRequested and dismisses the tip dialog before looking at the code, so
     * both happen on success and on failure.
     */
    private void onAlbumPhotosLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        view.onRefreshRequested();
        ((BaseActivity) context).dismissTipDialog();
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() != 0) {
                // Grouping into a new empty map keeps this map limited to the rows of this page.
                LinkedHashMap<String, PictureOneDate> newGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, new LinkedHashMap<>());
                // A map built from this page alone is passed with false; dates it holds that
                // dateGroups lacks are added there.
                view.onPhotosLoaded(false, newGroups);
                // Must run after view.onPhotosLoaded, because the view gets the page-only map
                // while dateGroups keeps any group it already has for a date.
                addMissingDates(newGroups);
                int resultCount = result.data.ListObj.size();
                // A full page of 10 rows leaves paging on. Example: 7 rows means the last page was
                // reached, so paging is switched off.
                if (resultCount < 10) {
                    view.setRefreshEnabled(false);
                } else {
                    view.setRefreshEnabled(true);
                }
            } else {
                // An empty page turns paging off and leaves dateGroups unchanged.
                view.setRefreshEnabled(false);
            }
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            // Codes 10011 and 10010 end loading and show the re-login alert. Its confirm button
            // runs redirectToLoginFromAlbumRefresh.
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromAlbumRefresh(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            // Any other code shows the server's msg, or the connect-failure string when msg is
            // null.
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    /**
     * Clears stored user data before opening the login screen, then finishes the host activity so
     * it leaves the back stack.
     */
    private void redirectToLoginFromAlbumRefresh(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();


    }

    /**
     * @param id studentId
     */
    @Override
    public void loadPhotoPage(String id) {
        // Same paging as loadAlbumPage, but it uses the student endpoint with empty start and end
        // filters and hands the result to onPhotosByDateLoaded.
        pageNo = pageNo + 1;
        subscription = TeacherApi.getInstance().getPageNotSortingDateFile(id, pageNo, 10, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onPhotosByDateLoaded(result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelLoadDates(dialog);
        });
    }

    private void cancelLoadDates(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Works like onAlbumPhotosLoaded but does not call view.onRefreshRequested.
     */
    private void onPhotosByDateLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        ((BaseActivity) context).dismissTipDialog();
        if (code == 200) {

            // An empty or null list ends paging without touching dateGroups.
            if (result.data.ListObj == null || result.data.ListObj.size() == 0) {
                //refresh
                view.setRefreshEnabled(false);
            } else {
                // Groups this page alone, as onAlbumPhotosLoaded does, so the view gets only the
                // new dates' rows.
                LinkedHashMap<String, PictureOneDate> newGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, new LinkedHashMap<>());
                view.onPhotosLoaded(false, newGroups);
                addMissingDates(newGroups);
                int resultCount = result.data.ListObj.size();
                if (resultCount < 10) {
                    //refresh
                    view.setRefreshEnabled(false);
                } else {
                    view.setRefreshEnabled(true);
                }
            }
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromAlbumDates(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromAlbumDates(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    @Override
    public void clearSelection() {
        // Each item's selected flag is cleared before the list is emptied, so PhotoItem objects
        // still held elsewhere stop reporting themselves as selected.
        if (!CollectionUtils.isEmpty(selectedPhotos)) {
            for (PhotoItem photo : selectedPhotos) {
                photo.setSelected(false);
            }
            selectedPhotos.clear();
        }
    }

    @Override
    public void setFilters(List<Float> progressValues, List<String> labels) {
        // Stores the given list references as they are.
        this.progressValues = progressValues;
        this.labels = labels;
    }

    /**
     * The host must be a BabyPersonalMainActivity, because select mode is left through that cast
     * before anything else happens. The loading dialog is shown only when fromSwipe is true.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void refreshPhotos(boolean fromSwipe, String id) {
        ((BabyPersonalMainActivity) context).exitSelectMode();
        view.onLoadCompleted();
        // dateGroups is cleared in place rather than replaced, because onRefreshPhotosLoaded
        // passes this same map to groupPhotosByDate.
        if (!CollectionUtils.isEmpty(dateGroups)) {
            dateGroups.clear();
        }
        pageIndexes.clear();
        pageNo = 0;
        // Asks for page 0 with 10 rows and no date range. Errors go to onRefreshError, which also
        // ends the view's loading state.
        subscription = TeacherApi.getInstance().getDateStudentFile(id, pageNo, 10, "",
                "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onRefreshPhotosLoaded(result), e -> onRefreshError(e));

        if (fromSwipe) {
            ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
                cancelRefreshPhotos(dialog);
            });
        }
    }

    /**
     * @param id studentID
     */
    @Override
    public void refreshDates(boolean fromSwipe, String id) {
        ((BabyPersonalMainActivity) context).exitSelectMode();
        // Same reset as refreshPhotos, but it uses getPageNotSortingDateFile and hands the result
        // to onDatesLoaded, and errors go to onDatesRefreshError.
        view.onLoadCompleted();
        if (!CollectionUtils.isEmpty(dateGroups)) {
            dateGroups.clear();
        }
        pageIndexes.clear();
        pageNo = 0;
        // Page 0 with 10 rows and empty date filters.
        subscription = TeacherApi.getInstance().getPageNotSortingDateFile(id, pageNo, 10, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onDatesLoaded(result), e -> onDatesRefreshError(e));
        if (fromSwipe) {
            ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
                cancelRefreshDates(dialog);
            });
        }
    }

    /**
     * The host must be an AlbumAIClassMonthMainActivity. This reloads class files for the
     * start..end range from page 0.
     */
    @Override
    public void refreshAlbum(boolean fromSwipe, String classId, String start, String end) {
        ((AlbumAIClassMonthMainActivity) context).exitSelectMode();
        view.onLoadCompleted();
        if (!CollectionUtils.isEmpty(dateGroups)) {
            dateGroups.clear();
        }
        pageIndexes.clear();
        pageNo = 0;
        // Success goes to onAlbumDatesRefreshed, and errors go to onAlbumRefreshError.
        subscription = TeacherApi.getInstance().getDateClassFile(classId, pageNo, 10, start,
                end, 40)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onAlbumDatesRefreshed(result), e -> onAlbumRefreshError(e));

        if (fromSwipe) {
            ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
                cancelRefreshAlbum(dialog);
            });
        }
    }

    @Override
    public void openPhotoDetail(PhotoItem photo) {
        // Passes the tap straight to the view, which decides how to show the photo.
        view.onItemClick(photo);
    }

    @Override
    public void searchPhotos(String startDate, String endDate, String id) {
        // Hides the keyboard first, so it closes even when the date check below fails.
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput((BaseActivity) context);
        // If either date is empty, a prompt is shown and the method returns before any state
        // changes. A null date throws NullPointerException here.
        if (startDate.isEmpty() || endDate.isEmpty()) {
            ((BaseActivity) context).showLoadingDialog("请选择搜索日期");
            return;
        }
        // Paging is switched off and selection, groups and page indexes are cleared before the
        // range query is sent.
        view.setRefreshEnabled(false);
        clearSelection();
        if (!CollectionUtils.isEmpty(dateGroups)) {
            dateGroups.clear();
        }

        pageIndexes.clear();
        // A search asks for page 0 with up to 31 entries for the range. pageNo is not reset here.
        subscription = TeacherApi.getInstance().getDateStudentFile(id, 0, 31, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onSearchPhotosLoaded(result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelSearchPhotos(dialog);
        });

    }

    @Override
    public void searchDates(String startDate, String endDate, String id) {
        // Same flow as searchPhotos, but it uses getPageNotSortingDateFile and hands the result to
        // onSearchDatesLoaded.
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput((BaseActivity) context);
        if (startDate.isEmpty() || endDate.isEmpty()) {
            ((BaseActivity) context).showLoadingDialog("请选择搜索日期");
            return;
        }
        view.setRefreshEnabled(false);
        clearSelection();
        if (!CollectionUtils.isEmpty(dateGroups)) {
            dateGroups.clear();
        }
        pageIndexes.clear();
        // Asks for page 0 with up to 31 rows for the chosen range, and leaves pageNo unchanged.
        subscription = TeacherApi.getInstance().getPageNotSortingDateFile(id, 0, 31, startDate, endDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onSearchDatesLoaded(result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelSearchDates(dialog);
        });

    }

    @Override
    public boolean hasSelection() {
        return CollectionUtils.isEmpty(selectedPhotos);
    }

    @Override
    public List<PhotoItem> getSelectedPhotos() {
        // Returns the live list, so clear and clearSelection empty the same instance the caller
        // holds.
        return selectedPhotos;
    }

    @Override
    public void onDestroy() {
        // Only the request held in subscription is stopped. The null check covers a presenter that
        // never started one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    public void loadMorePhotosByDate(String date, String id) {
        // A date seen for the first time is given page 0. Example: a stored value of 2 makes the
        // next call ask for page 3 with 40 rows, using the date as both start and end.
        if (!pageIndexes.containsKey(date)) {
            pageIndexes.put(date, 0);
        }
        // This local pageNo shadows the field, so the date-list counter stays unchanged.
        int pageNo = pageIndexes.get(date) + 1;
        // date and pageNo are captured for the handler, so the page is recorded against the right
        // date. The index moves only on success, so a failed or cancelled page is asked for again
        // next time.
        subscription = TeacherApi.getInstance().getPageNotSortingFile(id, pageNo, 40,
                date, date)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onPatchDatePhotos(date, pageNo, result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelLoadDatePhotos(dialog);
        });
    }


    @Override
    public void loadMorePhotos(String date, String id) {
        // Same per-date paging as loadMorePhotosByDate, against getPageStudentFile, with results
        // going to onMorePhotosLoaded.
        if (!pageIndexes.containsKey(date)) {
            pageIndexes.put(date, 0);
        }
        int pageNo = pageIndexes.get(date) + 1;
        subscription = TeacherApi.getInstance().getPageStudentFile(id, pageNo, 40,
                date, date)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onMorePhotosLoaded(date, pageNo, result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelLoadPhotoPage(dialog);
        });
    }

    @Override
    public void loadMoreClassPhotos(String date, String id) {
        // Same per-date paging against the class endpoint getPageClassFile, with results going to
        // onPhotoPageLoaded.
        if (!pageIndexes.containsKey(date)) {
            pageIndexes.put(date, 0);
        }
        int pageNo = pageIndexes.get(date) + 1;
        subscription = TeacherApi.getInstance().getPageClassFile(id, pageNo, 40,
                date, date)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onPhotoPageLoaded(date, pageNo, result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelLoadClassPhotos(dialog);
        });
    }

    @Override
    public void openPhotoPreview(String date, RecyclerView bindingView, int position, String studentName) {
        // Cleared first, so a previous preview's items never carry over.
        previewList.clear();
        // Only photos held in dateGroups are flattened. Pages shown by loadPhotoPage,
        // loadAlbumPage or loadPhotoDates add only dates it lacks, so position counts against this list.
        List<PhotoItem> photoItems = new ArrayList<>();
        // LinkedHashMap iterates in insertion order, so flattened positions follow the order in
        // which dates were added to dateGroups.
        for (Map.Entry<String, PictureOneDate> entry : dateGroups.entrySet()) {
            PictureOneDate data = entry.getValue();
            if (data.Photos != null && data.Photos.size() > 0) {
                photoItems.addAll(data.Photos);
            }
        }
        // Keeps indexes position-50 through position+50, at most 101 items, and index becomes the
        // tapped item's place in that window. Example: position 120 keeps items 70..170 with index
        // 50, and position 10 keeps 0..60 with index 10. If position is outside the list, index
        // stays 0.
        int index = 0;
        for (int i = 0; i < photoItems.size(); i++) {
            //准备预览的数据 显示当前图片的上下各50张
            if (i >= position - 50 && i <= position + 50) {
                previewList.add(photoItems.get(i));
                if (position == i) {
                    index = previewList.size() - 1;
                }
            }
        }
        // The preview receives the windowed list as "urlList", the start index as "pos", and the
        // student name as "studentName".
        Intent intent = new Intent(this.context, ShowPhotoStudentActivity.class);
        intent.putExtra("urlList", (Serializable) previewList);
        intent.putExtra("pos", index);
        intent.putExtra("studentName", studentName);
        this.context.startActivity(intent);
    }

    @Override
    public void toggleSelection(PhotoItem photo) {
        // Reads the flag the caller has already set. A selected item is added only if absent, and
        // an unselected item is removed only if present, so a repeated toggle creates no
        // duplicates.
        if (photo.isSelected() && !selectedPhotos.contains(photo)) {
            selectedPhotos.add(photo);
        } else if (!photo.isSelected() && selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        }
        // The view gets the new count after every call, even when the list did not change.
        view.updateSelectedCount(selectedPhotos.size());
    }


    @Override
    public void deleteSelectedPhotos(List<PhotoItem> photoItemList) {
        // A null or empty list only shows the prompt.
        if (photoItemList != null && photoItemList.size() != 0) {

            // Joins the IDs with commas and no trailing comma. Example: IDs a, b, c give "a,b,c".
            // A null ID is appended as the text "null". Confirming runs deleteSelected, and
            // cancelling only closes the dialog.
            StringBuffer fileIds = new StringBuffer();
            for (int i = 0; i < photoItemList.size(); i++) {
                fileIds.append(photoItemList.get(i).getPHOTO_ID());
                if (i < photoItemList.size() - 1) {
                    fileIds.append(",");
                }
            }
            ((BaseActivity) context).showTwoButtonDialog("确定删除吗？", "删除", "取消", v -> deleteSelected(fileIds, photoItemList, v), v -> cancelDelete(v));

        } else {
            ((BaseActivity) context).showLoadingDialog("请选择照片");
        }


    }


    @Override
    public void transferPhotos(List<PhotoItem> photoItems, List<String> studentIds) {
        // Each null ID becomes an empty string, so ids keeps one entry per photo in the same
        // order.
        List<String> ids = new ArrayList<>();
        if (photoItems != null && photoItems.size() > 0) {
            for (PhotoItem photo : photoItems) {
                ids.add(photo.getPHOTO_ID() != null ? photo.getPHOTO_ID() : "");
            }

            // The original photoItems go to onTransferResult, so the host can remove exactly those
            // items after success.
            subscription = TeacherApi.getInstance().transferStudentPhoto(new TransferStudentPhotoRequest(ids, studentIds))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onTransferResult(photoItems, result), this::onRequestError);
            ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
                cancelTransfer(dialog);
            });
        } else {
            ((BaseActivity) context).showLoadingDialog("请选择照片");
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void loadPhotoDates(String id) {
        // Continues the paging started by refreshPhotos on the same getDateStudentFile endpoint.
        // The cancel listener is cancelRefreshDates, which only unsubscribes the current request.
        pageNo = pageNo + 1;
        subscription = TeacherApi.getInstance().getDateStudentFile(id, pageNo, 10, "",
                "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onDatePhotosLoaded(result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelRefreshDates(dialog);
        });

    }

    @Override
    public void downloadSelected() {
        // Does nothing when nothing is selected, and the selection is not cleared afterwards.
        List<PhotoItem> selectPhotos = getSelectedPhotos();
        if (selectPhotos != null && selectPhotos.size() > 0) {
            for (PhotoItem photo : selectPhotos) {
                // getImageUrl(path, 0) gives the URL. It is used both as the GET target and as the
                // OkDownload task tag, and the photo is stored as JSON in extra1.
                GetRequest<File> request = OkGo.get(ImageLoader.getImageUrl(photo.getIMGPATH(), 0));
                OkDownload.request(ImageLoader.getImageUrl(photo.getIMGPATH(), 0), request)
                        .extra1(new Gson().toJson(photo))
                        .save()
                        .folder(FileUtils2.getDownloadDir())
                        .register(new DownloadListener2())
                        .start();
            }
            // Opens the download screen on tab 1 once after every task has been started.
            context.startActivity(new Intent(context, DownloadAndUploadMainActivity.class).putExtra("tab", 1));
        }
    }

    @Override
    public void clear() {
        // Empties the list but leaves each item's selected flag as it is, unlike clearSelection.
        selectedPhotos.clear();
    }

    /**
     * A date already held keeps its existing group, and the new page's group for that date is
     * dropped. Example: dateGroups holds date D with 5 photos and a page brings D with 3, so D
     * keeps its 5.
     */
    private void addMissingDates(LinkedHashMap<String, PictureOneDate> newGroups) {
        for (Map.Entry<String, PictureOneDate> entry : newGroups.entrySet()) {
            if (!dateGroups.containsKey(entry.getKey())) {
                dateGroups.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Turns each returned file into a PhotoItem and appends it to the group for date. date must
     * already be a key of dateGroups, because get would return null otherwise.
     */
    private void onMorePhotosLoaded(String date, int pageNo, GetPageStudentFileResponse result) {
        int code = result.code;
        if (code == 200) {
            List<StudentFileBean> files = result.data.ListObj;
            if (files != null) {
                for (StudentFileBean photo : files) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    // Only IsPointed equal to 1 marks the item, and any other value leaves
                    // hasPoint false.
                    photoItem.setHasPoint(photo.IsPointed == 1);
                    dateGroups.get(date).Photos.add(photoItem);
                }
                // The page is recorded only after its items are appended. A null list leaves the
                // index unchanged, so the same page is asked for again.
                pageIndexes.put(date, pageNo);
                view.onPhotoUpdated(result.data.ListObj.size(), date);
            }
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromPageMore(v));
        } else {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    /**
     * Same steps as redirectToLoginFromAlbumRefresh.
     */
    private void redirectToLoginFromPageMore(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Same mapping and bookkeeping as onMorePhotosLoaded, for pages from getPageNotSortingFile.
     */
    private void onPatchDatePhotos(String date, int pageNo, GetPageStudentFileResponse result) {
        int code = result.code;
        if (code == 200) {
            List<StudentFileBean> files = result.data.ListObj;
            if (files != null) {
                for (StudentFileBean photo : files) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    photoItem.setHasPoint(photo.IsPointed == 1);
                    dateGroups.get(date).Photos.add(photoItem);
                }
                pageIndexes.put(date, pageNo);
                view.onPhotoUpdated(result.data.ListObj.size(), date);
            }
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromPageMore(v));
        } else {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    /**
     * Same mapping and bookkeeping as onMorePhotosLoaded, for class pages, with re-login through
     * redirectToLoginFromPhotoLoad.
     */
    private void onPhotoPageLoaded(String date, int pageNo, GetPageStudentFileResponse result) {
        int code = result.code;
        if (code == 200) {
            List<StudentFileBean> files = result.data.ListObj;
            if (files != null) {
                for (StudentFileBean photo : files) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setTHUMBNAILPATH(photo.ThumbnailPath);
                    photoItem.setPHOTO_ID(photo.FileId);
                    photoItem.setIMGPATH(photo.ImgPath);
                    photoItem.setPath(photo.ImgPath);
                    photoItem.setCONTENT(photo.Name);
                    photoItem.setHasPoint(photo.IsPointed == 1);
                    dateGroups.get(date).Photos.add(photoItem);
                }
                pageIndexes.put(date, pageNo);
                view.onPhotoUpdated(result.data.ListObj.size(), date);
            }
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromPhotoLoad(v));
        } else {
            ((BaseActivity) this.context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) this.context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromPhotoLoad(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * The tip dialog is dismissed before the outcome is shown. On success, confirming the alert
     * removes the moved items from the host.
     */
    private void onTransferResult(List<PhotoItem> photoItems, CustomResponse result) {
        int code = result.code;
        ((BaseActivity) this.context).dismissTipDialog();
        if (code == 200) {
            ((BaseActivity) this.context).showAlertDialog("转移成功", "确定", false, v -> onMoveConfirmed(photoItems, v));
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> reloginWithoutRedirect(v));
        } else {
            ((BaseActivity) this.context).showLoadingDialog(ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg));
        }
    }

    /**
     * Clears user data and restarts the app instead of opening the login screen directly.
     */
    private void reloginWithoutRedirect(View v) {
        ((BaseActivity) this.context).dismissTipDialog();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    private void onMoveConfirmed(List<PhotoItem> photoItems, View v) {
        ((BaseActivity) context).dismissDialog();
        // albumMode chooses the host cast, so it must match the activity that owns this presenter.
        if (!albumMode) {
            ((BabyPersonalMainActivity) context).onItemsRemoved(photoItems);
        } else {
            ((AlbumAIClassMonthMainActivity) context).removePhotos(photoItems);
        }
    }

    private void cancelTransfer(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Shared error sink for most requests. It logs, dismisses the tip dialog and shows the
     * connect-failure text, but it does not end the view's loading state, so the refresh error
     * wrappers call onLoadFinished first.
     */
    public void onRequestError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        ((BaseActivity) context).dismissTipDialog();
        ((BaseActivity) context).showLoadingDialog(ResourceUtils.getString(R.string.server_connect_failed));

    }

    /**
     * Loading is ended before the code is checked, so every outcome closes the view's loading
     * state.
     */
    private void onSearchPhotosLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        ((BaseActivity) this.context).dismissTipDialog();
        view.onLoadFinished();
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() > 0) {
                // groupPhotosByDate merges into the cleared dateGroups, and the field is
                // reassigned to the map it returns.
                dateGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, dateGroups);
            }
            // The whole map goes to the view with true even when no rows came back, so an empty
            // range shows an empty list.
            view.onPhotosLoaded(true, dateGroups);
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromPhotoLoad(v));
        } else {
            ((BaseActivity) this.context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    /**
     * Same as onSearchPhotosLoaded for the getPageNotSortingDateFile search, with re-login through
     * redirectToLoginFromTransfer.
     */
    private void onSearchDatesLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        ((BaseActivity) this.context).dismissTipDialog();
        view.onLoadFinished();
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() > 0) {
                dateGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, dateGroups);
            }
            view.onPhotosLoaded(true, dateGroups);
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromTransfer(v));
        } else {
            ((BaseActivity) this.context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromTransfer(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Ends the view's loading state, which onRequestError does not do, before the shared error
     * handling.
     */
    private void onAlbumRefreshError(Throwable e) {
        view.onLoadFinished();
        onRequestError(e);
    }

    private void onRefreshError(Throwable e) {
        view.onLoadFinished();
        onRequestError(e);
    }

    private void onDatesRefreshError(Throwable e) {
        view.onLoadFinished();
        onRequestError(e);
    }

    /**
     * Mirrors onTransferResult. On success, confirming the alert removes the deleted items from
     * the host.
     */
    private void onDeleteResult(List<PhotoItem> photoItemList, CustomResponse result) {
        int code = result.code;
        ((BaseActivity) this.context).dismissTipDialog();
        if (code == 200) {
            ((BaseActivity) this.context).showAlertDialog("删除成功", "确定", false, v -> onDeleteConfirmed(photoItemList, v));
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) this.context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> restartAppAfterDelete(v));
        } else {
            ((BaseActivity) this.context).showLoadingDialog(ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg));
        }

    }

    /**
     * Like the other cancel methods, this unsubscribes whichever request was started last.
     */
    private void cancelLoadDatePhotos(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void cancelLoadPhotoPage(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelLoadClassPhotos(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelSearchPhotos(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void cancelSearchDates(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void cancelRefreshPhotos(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void cancelRefreshAlbum(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void cancelRefreshDates(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Paging stays on only when dateGroups holds at least 10 dates afterwards. Example: 4 dates
     * trigger onRefreshRequested and switch paging off.
     */
    private void onAlbumDatesRefreshed(GetDateStudentFileResponse result) {
        int code = result.code;
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() > 0) {
                // The chained assignment points both the local variable and the field at the map
                // returned by groupPhotosByDate.
                LinkedHashMap<String, PictureOneDate> newGroups = dateGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, dateGroups);
                view.onPhotosLoaded(true, newGroups);
            }
            if (dateGroups.size() < 10) {
                view.onRefreshRequested();
                view.setRefreshEnabled(false);
            } else {
                view.setRefreshEnabled(true);
            }
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();

        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromSearch(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromSearch(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Same as onAlbumDatesRefreshed for the refreshDates request, with re-login through
     * redirectToLoginFromRefresh.
     */
    private void onDatesLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() > 0) {
                LinkedHashMap<String, PictureOneDate> newGroups = dateGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, dateGroups);
                view.onPhotosLoaded(true, newGroups);
            }
            if (dateGroups.size() < 10) {
                view.onRefreshRequested();
                view.setRefreshEnabled(false);
            } else {
                view.setRefreshEnabled(true);
            }
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();

        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromRefresh(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromRefresh(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * 刷新列表
     */
    private void onRefreshPhotosLoaded(GetDateStudentFileResponse result) {
        // Same as onAlbumDatesRefreshed for the refreshPhotos request. Any rows merge into the
        // dateGroups that refreshPhotos cleared.
        int code = result.code;
        if (code == 200) {
            if (result.data.ListObj != null && result.data.ListObj.size() > 0) {
                LinkedHashMap<String, PictureOneDate> newGroups = dateGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, dateGroups);
                view.onPhotosLoaded(true, newGroups);
            }
            if (dateGroups.size() < 10) {
                view.onRefreshRequested();
                view.setRefreshEnabled(false);
            } else {
                view.setRefreshEnabled(true);
            }

            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();

        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromAlbum(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromAlbum(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();

    }

    /**
     * Like onPhotosByDateLoaded, but it also calls view.onRefreshRequested first, whatever the
     * code.
     */
    private void onDatePhotosLoaded(GetDateStudentFileResponse result) {
        int code = result.code;
        view.onRefreshRequested();
        ((BaseActivity) context).dismissTipDialog();
        if (code == 200) {
            if (result.data.ListObj == null || result.data.ListObj.size() == 0) {
                //refresh
                view.setRefreshEnabled(false);
            } else {
                // Groups only this page, then adds dates not yet held after the view has been
                // given the page.
                LinkedHashMap<String, PictureOneDate> newGroups = StudentFileMapper.groupPhotosByDate(result.data.ListObj, new LinkedHashMap<>());
                view.onPhotosLoaded(false, newGroups);
                addMissingDates(newGroups);
                int resultCount = result.data.ListObj.size();
                if (resultCount < 10) {
                    //refresh
                    view.setRefreshEnabled(false);
                } else {
                    view.setRefreshEnabled(true);
                }
            }
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showAlertDialog(ResourceUtils.getString(R.string.relogin_tips), "确定", true, v -> redirectToLoginFromDates(v));
        } else {
            ((BaseActivity) context).dismissTipDialog();
            view.onLoadFinished();
            ((BaseActivity) context).showLoadingDialog(result.msg == null ? ResourceUtils.getString(R.string.server_connect_failed) : result.msg);
        }
    }

    private void redirectToLoginFromDates(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        ((BaseActivity) context).launchActivity(LoginActivityTeacher.class);
        ((BaseActivity) context).finish();
    }

    /**
     * Closes the confirm dialog only, so the selection and items stay unchanged.
     */
    private void cancelDelete(View v) {
        ((BaseActivity) context).dismissDialog();
    }

    /**
     * Dismisses the success alert, then hands the deleted items to the host chosen by albumMode.
     */
    private void onDeleteConfirmed(List<PhotoItem> photoItemList, View v) {
        ((BaseActivity) context).dismissDialog();
        if (!albumMode) {
            ((BabyPersonalMainActivity) context).onItemsRemoved(photoItemList);
        } else {
            ((AlbumAIClassMonthMainActivity) context).removePhotos(photoItemList);
        }
    }


    /**
     * The confirm dialog is closed first. The comma-joined IDs are sent with the literal 3, and
     * the original list goes to onDeleteResult.
     */
    private void deleteSelected(StringBuffer fileIds, List<PhotoItem> photoItemList, View v) {
        ((BaseActivity) context).dismissDialog();
        subscription = TeacherApi.getInstance().deletePhotoFile(new DeletePhotoRequest(fileIds.toString(), 3))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteResult(photoItemList, result), this::onRequestError);
        ((BaseActivity) context).showLoadingDialogWithListener(ResourceUtils.getString(R.string.now_getting_data), dialog -> {
            cancelDeletePhotos(dialog);
        });

    }

    /**
     * Unsubscribes the current request, which is the delete unless another request started since.
     */
    private void cancelDeletePhotos(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Same steps as reloginWithoutRedirect, reached from the delete result.
     */
    private void restartAppAfterDelete(View v) {
        ((BaseActivity) context).dismissTipDialog();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }
}
