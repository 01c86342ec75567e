/*
 * Loads poster images into a refreshable list whose first entry is a placeholder for picking a
 * local image, and exposes the selected path through the adapter. When messageId is set, a single
 * request fetches up to 2000 posters and load-more is turned off. Without a messageId, pages of 20
 * are fetched by pageIndex, and refreshList enables load-more only after a full page. posters
 * holds everything shown, newPosters holds the last page received, and the shared subscription
 * field is unsubscribed by the loading dialog's listener.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessagePoster;
import com.syderio.teacher.model.response.MessageBgResponse;
import com.syderio.teacher.view.RefreshImageTextViewsH3;
import com.syderio.teacher.ui.adapter.MessageSelectPictureRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageSelectPicturePresenter extends BasePresenter2<RefreshImageTextViewsH3> {

    /**
     * Zero-based page number. reloadPosters resets it to 0, and loadNextPage increments it before
     * requesting.
     */
    int pageIndex=0;
    List<MessagePoster> posters=new ArrayList<>();
    /**
     * Last page received. refreshList uses its size to decide whether more pages may exist.
     */
    List<MessagePoster> newPosters=new ArrayList<>();

    MessageSelectPictureRecycleAdapter pictureAdapter;

    /**
     * Kept so that later page loads and adapter rebuilds can pass it on to the adapter.
     */
    ActivityResultLauncher<Intent> pickImageLauncher;
    private String messageId;

    public MessageSelectPicturePresenter(BaseActivity activity) {
        super(activity);
    }
    /**
     * When messageId is set, loadPosters ignores pageIndex and reloads the single-request list.
     */
    public void loadNextPage() {
        pageIndex++;
        loadPosters(false, pickImageLauncher);
    }
    public void reloadPosters() {
        pageIndex = 0;
        loadPosters(false, pickImageLauncher);
    }
    /**
     * Fetches page 0 with a size of 2000, so the whole list arrives in one response.
     */
    public void loadPostersByMessage(ActivityResultLauncher<Intent> imageLauncher, String messageId) {
        pickImageLauncher = imageLauncher;
        this.messageId = messageId;
        subscription = TeacherApi.getInstance()
                .getPagePoster(0,2000,messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onFirstPostersLoaded(imageLauncher,response), error -> onFirstLoadError(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelOnDestroy(dialog));

    }
    private void onFirstPostersLoaded(ActivityResultLauncher<Intent> imageLauncher, MessageBgResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(code == 200){
            // Clearing first means a reload replaces the list instead of appending duplicates.
            if(posters!=null&&posters.size()>0){
                posters.clear();
            }
            // The first item is the entry for picking a local image
            MessagePoster addLocalImageObj=new MessagePoster();
            // Marker entry placed at index 0 and given to the adapter together with the real
            // posters.
            addLocalImageObj.Title="add_local_image";
            posters.add(addLocalImageObj);
            posters.addAll(response.data.ListObj);

            pictureAdapter = new MessageSelectPictureRecycleAdapter(activity,posters,imageLauncher);

            getView().getRefreshRecyclerView().setAdapter(pictureAdapter);
            getView().getRefreshRecyclerView().setLoadMoreEnable(false);

        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }
    }
    private void cancelOnDestroy(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
    private void onFirstLoadError(Throwable error) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(error);
    }
    public void setMessageId(String messageId) {
        this.messageId =  messageId;
    }
    /**
     * On page 0, a non-empty page rebuilds the adapter and shows the list, while an empty page
     * shows the empty-state image and text instead. On later pages, results are appended and
     * loadMoreComplete ends the loading indicator. For example, 45 posters arrive as 20, 20 and 5:
     * load-more stays enabled after the first two pages and is disabled after the third.
     */
    public void refreshList(){
        if(pageIndex==0){
            if(newPosters!=null&&newPosters.size()!=0){
                // Fewer than 20 items means this was the last page, so load-more is turned off.
                if(newPosters.size()<20){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);

                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    posters.addAll(newPosters);
                    pictureAdapter = new MessageSelectPictureRecycleAdapter(activity,posters,pickImageLauncher);
                    getView().getRefreshRecyclerView().setAdapter(pictureAdapter);
                }else if (newPosters.size()==20){
                    getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getImageView().setVisibility(View.GONE);
                    getView().getTextView().setVisibility(View.GONE);

                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    posters.addAll(newPosters);
                    pictureAdapter = new MessageSelectPictureRecycleAdapter(activity,posters,pickImageLauncher);
                    getView().getRefreshRecyclerView().setAdapter(pictureAdapter);
                }
            }else{
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView().setVisibility(View.VISIBLE);
                getView().getSwipeRefreshLayout().setVisibility(View.GONE);
            }
        }else {
            if(newPosters!=null&&newPosters.size()!=0){
                if(newPosters.size()<20){
                    getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                    posters.addAll(newPosters);
                }else if (newPosters.size()==20){
                    getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                    posters.addAll(newPosters);
                }

            }else{
                // An empty later page means the list has ended.
                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();
        }



    }
    /**
     * needCreateView only decides whether the paged path shows a loading dialog. The messageId
     * path always shows one.
     */
    public void loadPosters(boolean needCreateView,ActivityResultLauncher<Intent> imageLauncher) {
        pickImageLauncher= imageLauncher;
        if(!StringUtils.isEmpty(messageId)){
            loadPostersByMessage(imageLauncher,messageId);
        }else{
            subscription = TeacherApi.getInstance()
                    .getPagePoster(pageIndex,20,messageId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onPostersLoaded(response), error -> onLoadError(error));
            if(needCreateView)
                activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> cancelLoadOnDestroy(dialog));
        }

    }
    private void onPostersLoaded(MessageBgResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if(code == 200){
            // A first-page load resets both lists and re-adds the placeholder before refreshList
            // appends the new page.
            if(pageIndex==0){
                if(posters!=null&&posters.size()>0){
                    posters.clear();
                }
                if(newPosters!=null&&newPosters.size()>0){
                    newPosters.clear();
                }
                // The first item is the entry for picking a local image
                MessagePoster addLocalImageObj=new MessagePoster();
                addLocalImageObj.Title="add_local_image";
                posters.add(addLocalImageObj);
            }
            // Replaces the reference with the server's list rather than copying it.
            newPosters= response.data.ListObj;
            refreshList();
        }else{
            String errorMessage = response.msg == null ? ResourceUtils.getString(R.string.operation_failed) : response.msg;
            handleError(code, ErrorMessageUtil.getErrorMessage(code, errorMessage));
        }
    }

    private void onLoadError(Throwable error) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(error);
    }
    private void cancelLoadOnDestroy(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * pictureAdapter is only set after a successful load, so this should not be called before one
     * completes.
     */
    public String getSelectedImages() {
        return pictureAdapter.getSelectedPath();
    }
}
