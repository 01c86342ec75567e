/*
 * Presenter for a paged album of dated student-file groups. loadFiles asks for 10 groups per page,
 * between a fixed start date and today. updateList appends each page to files and either builds
 * the adapter (page 0) or notifies it (later pages). Which files are selected is held by the
 * adapter, and the transfer, delete and download actions work from getSelectedFiles. After a
 * confirmed transfer or delete, matching entries are removed from files locally and the activity
 * leaves edit mode. Page loads use loadSubscription, while transfer and delete share the inherited
 * subscription field.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.download.DownloadListener2;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.bean.StudentFileDateBean;
import com.syderio.teacher.model.request.DeletePhotoRequest;
import com.syderio.teacher.model.request.TransferStudentPhotoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetDateStudentFileResponse;
import com.syderio.teacher.view.RecyclerTextImageHolder;
import com.syderio.teacher.ui.activity.AlbumAIClassMainActivity;
import com.syderio.teacher.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.teacher.ui.adapter.AlbumAIAllRecycleViewAdapter;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentAlbumPresenter2 extends BasePresenter2<RecyclerTextImageHolder> {

    /**
     * Every group shown so far; the adapter is built on this same list, so changes here followed
     * by a notify update the screen.
     */
    ArrayList<StudentFileDateBean> files = new ArrayList<>();
    /**
     * Holds only the most recent page from the server and is replaced by each successful response.
     */
    ArrayList<StudentFileDateBean> pendingFiles = new ArrayList<>();
    /**
     * Zero-based page number: loadNextPage raises it before requesting, and onFilesLoadError
     * lowers it back on failure.
     */
    private int pageIndex = 0;
    AlbumAIAllRecycleViewAdapter albumAdapter;
    private Subscription loadSubscription;
    private String photoType;
    private String albumId;

    public StudentAlbumPresenter2(AlbumAIClassMainActivity activity) {
        super(activity);
    }

    /**
     * 加载文件
     */
    public void loadFiles(boolean showPhoto, String photoType, String albumId){
        // Only the showPhoto path resets to the first page, starts the refresh animation and shows
        // the loading dialog; loadNextPage and refresh pass false.
        if (showPhoto){
            pageIndex = 0;
            getView().getRefreshLayout().autoRefresh();
        }
        this.photoType = photoType;
        this.albumId = albumId;
        // Page size 10 is the same threshold updateList uses to decide whether more pages exist;
        // the date range is fixed from 2018-01-01 to today, and albumId is kept only for the
        // adapter.
        loadSubscription = TeacherApi.getInstance().getMonthClassFile(
                photoType,
                pageIndex,
                10,
                "2018-01-01",
                TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")),
                8)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(res -> onFilesLoaded(res),
                        e -> onFilesLoadError(e));
        if (showPhoto){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    dialog -> cancelLoadRequest(dialog));
        }
    }

    /**
     * 展示更多页面
     */
    public void loadNextPage() {
        // Raised before the request, so a failed load relies on onFilesLoadError to undo it.
        pageIndex += 1;
        loadFiles(false, photoType, albumId);
    }

    public void refresh() {
        // Goes back to page 0 without the loading dialog; onFilesLoaded then clears files before
        // the new first page is added.
        pageIndex = 0;
        loadFiles(false, photoType, albumId);
    }

    /**
     * 通知列表显示文件。
     */
    public void updateList(){
        // On page 0, an empty result shows the empty-state image and text and builds no adapter.
        if (pageIndex == 0) {
            if (pendingFiles == null || pendingFiles.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
            } else {
                // A page with fewer than 10 entries takes the first refresh-layout branch and 10
                // or more the second. Otherwise the two branches are identical.
                if (pendingFiles.size() < 10) {
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    files.addAll(pendingFiles);
                    albumAdapter = new AlbumAIAllRecycleViewAdapter(files,photoType,albumId);
                    getView().getRecyclerView().setAdapter(
                            albumAdapter);
                } else {
                    pendingFiles.size();
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);
                    getView().getRefreshLayout().finishLoadMore();
                    files.addAll(pendingFiles);
                    albumAdapter = new AlbumAIAllRecycleViewAdapter(files,photoType,albumId);
                    getView().getRecyclerView().setAdapter(
                            albumAdapter);
                }
            }
        } else {
            // A later page with fewer than 10 groups, including none, is taken as the last one;
            // e.g. page 2 returning 7 groups appends them and turns off further load-more.
            if (pendingFiles == null || pendingFiles.size() == 0) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (pendingFiles.size() < 10) {
                    getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                } else {
                    getView().getRefreshLayout().finishLoadMore();
                }
                files.addAll(pendingFiles);
                // The adapter may still be null here if page 0 came back empty.
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void onFilesLoaded(GetDateStudentFileResponse res){
        int status = res.code;
        if (getView() == null) {
            return;
        }
        // The refresh animation ends on every response, whatever its code.
        getView().getRefreshLayout().finishRefresh(true);
        activity.dismissTipDialog();
        if (status == 200){
            // On page 0 the old groups are removed and the adapter notified first, so a refresh
            // replaces the list instead of appending to it.
            if(pageIndex == 0){
                if(files != null && files.size() > 0){
                    files.clear();
                    if (albumAdapter != null) {
                        albumAdapter.notifyDataSetChanged();
                    }
                }
                if(pendingFiles != null && pendingFiles.size() > 0){
                    pendingFiles.clear();
                }
            }
            // A null ListObj reaches updateList as an empty page.
            pendingFiles = res.data.ListObj;
            updateList();
        }else {
            handleError(status, ErrorMessageUtil.getErrorMessage(res.code, res.msg == null ?
                    ResourceUtils.getString(R.string.request_failed) : res.msg));
        }
    }

    private void onFilesLoadError(Throwable e){
        activity.dismissTipDialog();
        // Rolls back the page that failed: e.g. loadNextPage moved 2 to 3, the failure restores 2,
        // so the next load-more asks for page 3 again.
        boolean paging = pageIndex > 0;
        if (paging) {
            pageIndex -= 1;
        }
        if (getView() == null) {
            return;
        }
        // Stops the animations even though no data arrived; load-more is finished only when a
        // later page was being fetched.
        getView().getRefreshLayout().finishRefresh(true);
        if (paging) {
            getView().getRefreshLayout().finishLoadMore();
        }
        handleException(e);
    }

    private void cancelLoadRequest(LoadingDialog dialog){
        loadSubscription.unsubscribe();
    }

    public void setSelectAll(boolean selectAll) {
        if (null != albumAdapter) {
            albumAdapter.setSelectMode(selectAll);
        }

    }

    /**
     * 转移文件
     */
    public void transferFiles(ArrayList<StudentFileBean> spaceBeans,
                              ArrayList<String> selectedStudentId){
        ArrayList<String> fileIds = new ArrayList<>();
        // An empty or null selection stops here, before any request is made.
        if (spaceBeans == null || spaceBeans.size() <= 0){
            activity.showLoadingDialog("请选择照片");
            return;
        }
        for (StudentFileBean fileBean : spaceBeans){
            // A null FileId is sent as an empty string, so the id list stays as long as the
            // selection.
            String fileId = fileBean.FileId == null ? "" : fileBean.FileId;
            fileIds.add(fileId);
        }
        // selectedStudentId is passed on unchanged with the collected file ids.
        subscription = TeacherApi.getInstance()
                .transferStudentPhoto(new TransferStudentPhotoRequest(fileIds, selectedStudentId))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(res -> onTransferResult(res),
                        e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelTransferRequest(dialog));
    }

    private void onTransferResult(CustomResponse result){
        int code = result.code;
        activity.dismissTipDialog();
        // 200 shows a success alert whose button removes the transferred files locally; 10010 and
        // 10011 show the login-expired alert, which clears user data and restarts the app; any
        // other code shows the error text.
        if (code == 200){
            activity.showAlertDialog("转移成功", "确定", false,
                    v-> onTransferConfirmed(v));
        }else if(code == 10011 || code == 10010){
            activity.showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true,
                    v-> onReloginRequired(v));
        }else{
            activity.showLoadingDialog(ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ?
                    ResourceUtils.getString(R.string.request_failed) : result.msg));
        }
    }

    private void onTransferConfirmed(View v){
        activity.dismissDialog();
        removeSelectedFiles();
    }

    private void onReloginRequired(View v){
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    /**
     * 取消转移请求
     */
    private void cancelTransferRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    public void clearSelection() {
        if (null != albumAdapter) {
            albumAdapter.clearSelection();
        }

    }
    /**
     * 确认删除
     */
    public void confirmDeleteSelected(){
        // Each call to getSelectedFiles asks the adapter again, so the loop below reads the
        // adapter's current selection on every pass.
        if (getSelectedFiles() == null || getSelectedFiles().size() == 0){
            activity.showLoadingDialog("请选择照片");
            return;
        }
        // Joins the FileIds with commas and no trailing comma; e.g. A, B and C give "A,B,C".
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i<getSelectedFiles().size(); i++){
            ids.append(getSelectedFiles().get(i).FileId);
            if (i < getSelectedFiles().size()-1){
                ids.append(",");
            }
        }
        // The joined ids are captured when the dialog opens and sent only if the delete button is
        // pressed.
        activity.showTwoButtonDialog("确定删除吗？", "删除", "取消",
                v-> confirmDelete(ids, v), v-> onDeleteCancelled(v));
    }

    /**
     * 取消删除操作
     */
    private void onDeleteCancelled(View v){
        activity.dismissDialog();
    }

    /**
     * 确认删除操作，删除选中文件。
     */
    private void confirmDelete(StringBuffer ids, View v){
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deletePhotoFile(new DeletePhotoRequest(
                ids.toString(), 3))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(res -> onDeleteResult(res),
                        e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                dialog -> cancelDeleteRequest(dialog));
    }

    private void onDeleteResult(CustomResponse result){
        int code = result.code;
        activity.dismissTipDialog();
        // Uses the same code handling as onTransferResult, with the delete success text.
        if (code == 200){
            activity.showAlertDialog("删除成功", "确定", false,
                    v-> onDeleteConfirmed(v));
        }else if(code == 10011 || code == 10010){
            activity.showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true,
                    v-> onDeleteReloginRequired(v));
        }else{
            activity.showLoadingDialog(ErrorMessageUtil.getErrorMessage(result.code, result.msg == null ?
                    ResourceUtils.getString(R.string.request_failed) : result.msg));
        }
    }

    private void onDeleteConfirmed(View v){
        activity.dismissDialog();
        removeSelectedFiles();

    }

    /**
     * For each selected file, walks every group's StudentFiles from the end and removes entries
     * whose FileId matches, telling the adapter the group and child index. Going backwards keeps
     * the indices not yet visited valid after a removal. A selected file with a null FileId
     * matches nothing, and groups left empty stay in the list.
     */
    private void removeSelectedFiles(){
        for(StudentFileBean studentFileBean : getSelectedFiles()){
            for (int i = 0; i<files.size(); i++){
                //遍历被选中的实体，在合集里移除
                if(files.get(i).StudentFiles != null){
                    for(int j = files.get(i).StudentFiles.size() -1;j >= 0; j--){
                        String fileId = studentFileBean.FileId;
                        if (fileId != null && fileId.equals(files.get(i).StudentFiles.get(j).FileId)){
                            files.get(i).StudentFiles.remove(j);
                            albumAdapter.notifyChildRemoved(i,j,studentFileBean);
                        }
                    }
                }
            }
        }
        ((AlbumAIClassMainActivity)activity).exitEditMode();
    }

    private void onDeleteReloginRequired(View v){
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    private void cancelDeleteRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * 下载选中的文件
     */
    public void downloadSelected(){
        List<StudentFileBean> selectedFiles = getSelectedFiles();
        if (selectedFiles != null && selectedFiles.size() > 0){
            for (StudentFileBean fileBean : selectedFiles){
                // The URL comes from ImageLoader for the file's ImgPath, and the same URL is used
                // as the download task's tag.
                GetRequest<File> request = OkGo.get(ImageLoader.getImageUrl(fileBean.ImgPath, 0));
                // Each task carries the file bean as JSON in extra1, is saved to the download
                // folder, and gets a DownloadListener2 before it starts.
                OkDownload.request(ImageLoader.getImageUrl(fileBean.ImgPath, 0), request)
                        .extra1(new Gson().toJson(fileBean))
                        .folder(FileUtils2.getDownloadDir())
                        .save()
                        .register(new DownloadListener2())
                        .start();
            }
            // The download screen opens on tab 1 only when at least one download was queued.
            Intent intent = new Intent(activity, DownloadAndUploadMainActivity.class);
            intent.putExtra("tab", 1);
            activity.startActivity(intent);
        }
    }

    /**
     * 返回选中文件
     */
    public ArrayList<StudentFileBean> getSelectedFiles(){
        // Returns an empty list until albumAdapter is set, which happens only after page 0
        // returns at least one entry.
        if (albumAdapter == null) {
            return new ArrayList<>();
        }
        return albumAdapter.getCheckedFiles();
    }

}
