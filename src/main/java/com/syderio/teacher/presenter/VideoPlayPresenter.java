/*
 * Drives the video and photo player screen: it loads an album item and its neighbours, comments
 * and like state, and handles hiding, deleting and share counting. loadAlbumDetail starts a chain.
 * onAlbumResponse adds the item at position 0 and calls loadAlbumPage; that callback also adds at
 * 0 and, with refresh set, calls loadClassAlbums, whose callback adds at -1 and refreshes the
 * adapter. Requests that show a loading dialog are stored in the shared subscription field, each
 * one overwriting the last, and the dialog's cancel unsubscribes it.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.EnterCommentDetailResponse;
import com.syderio.teacher.model.response.GetClassAlbumResponse;
import com.syderio.teacher.view.VideoPlayerHolder;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayPresenter extends BasePresenter2<VideoPlayerHolder> {
    public VideoPlayPresenter(VideoPlayMain2Activity activity) {
        super(activity);
    }

    /**
     * 加载评论详情回调
     * */
    private void onCommentDetailResponse(String classID,String replyID,EnterCommentDetailResponse response) {

        // On success the comment panel opens at the page index the server returned for this reply,
        // and replyID is passed along with it.
        int statusCode= response.code;

        activity.dismissTipDialog();

        if(statusCode==200){
            if(getView()==null){
                return;
            }
            getView().getPlayerHelper().showComments(400,
                    classID,null,true,response.data.CommentPageData.PageIndex,replyID);
        }else {
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    /**
     * 作品详情回调
     * */
    private void onAlbumResponse(String classId,boolean is644Media,boolean isAppointment,String replyId,String albumId,GetClassAlbumResponse response) {
        int statusCode=response.code;

        // Code -1 is handled the same way as 200 here and in the other album callbacks.
        if(statusCode==200||statusCode==-1){

            // With no data, a message is shown through the loading dialog and no neighbour request
            // starts.
            if(response.data==null){
                activity.dismissTipDialog();
                activity.showLoadingDialog("没有当前视频数据");
            }else{

                activity.dismissTipDialog();

                // The is644Media flag, which loadAlbumDetail fills from isFirstPageLoad, becomes
                // the refresh flag of loadAlbumPage, so only a first-page load goes on to
                // loadClassAlbums. Because the neighbour callback is delivered later on the main
                // thread, addAlbum below runs before it.
                AlbumBean album=response.data;

                // 加载相邻两个视频数据
                loadAlbumPage(album.CreateTime,album.AlbumId,classId,is644Media);

                ((VideoPlayMain2Activity)activity).addAlbum(response.data,0);
            }

            // In appointment mode the comment detail request follows, and its callback dismisses
            // the dialog. Otherwise the dialog is dismissed here when album data was returned.
            if(isAppointment){
                loadCommentDetail(replyId,albumId);
            }else if(response.data!=null){

                activity.dismissTipDialog();
            }

        }else {
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    private void onAlbumError(Throwable throwable) {
        // Used by loadUnreadCount; any thrown error goes to handleException.
        handleException(throwable);
    }

    /**
     * 统计回调
     * */
    private void onCountResponse(CustomResponse response) {
        final int statusCode=response.code;

        activity.dismissTipDialog();

        // Only failures are reported; a successful count changes nothing on screen.
        if(statusCode!=200){
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    /**
     * 加载班级照片视频回调
     * @param response
     */
    private void onClassAlbumResponse(GetClassAlbumResponse response) {
        int statusCode=response.code;

        activity.dismissTipDialog();

        if(statusCode==200||statusCode==-1){
            if(getView()==null){
                return;
            }

            // Null data tells the activity to stop further requests of this kind. The adapter is
            // refreshed whether or not an item was added.
            if(response.data==null){
                ((VideoPlayMain2Activity)activity).setAllowOtherPageRequest(false);
            }else{
                ((VideoPlayMain2Activity)activity).addAlbum(response.data,-1);
            }

            ((VideoPlayMain2Activity)activity).refreshAdapter();

        }else {
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    /**
     * 加载视频详情数据回调
     * @param refresh
     * @param classId
     * @param response
     */
    private void onAlbumPageResponse(boolean refresh,String createTime,String camId,String classId,GetClassAlbumResponse response) {

        int statusCode=response.code;

        activity.dismissTipDialog();

        if(statusCode==200||statusCode==-1){
            if(getView()==null){
                return;
            }

            // Null data turns off first-page requests in the activity. Otherwise the item is
            // inserted at position 0, whereas onClassAlbumResponse uses -1.
            if(response.data==null){
                ((VideoPlayMain2Activity)activity).setAllowFirstPageRequest(false);
            }else{
                ((VideoPlayMain2Activity)activity).addAlbum(response.data,0);
            }

            // With refresh set, the adapter refresh is left to the loadClassAlbums callback.
            // Without it, the adapter is refreshed only when an item arrived.
            if(refresh){
                loadClassAlbums(createTime,camId,classId);
            }else {

                if(response.data!=null){
                    ((VideoPlayMain2Activity)activity).refreshAdapter();
                }
            }

        }else {
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }

    private void cancelAlbumRequest(LoadingDialog loadingDialog) {
        // subscription is null until some request has stored itself.
        if (subscription != null){
            subscription.unsubscribe();
        }
    }

    /**
     * 加载点赞状态回调
     * @param response
     */
    private void onRedPointResponse(CustomResponse response) {

        int statusCode=response.code;

        activity.dismissTipDialog();

        if(statusCode==200){
            if(getView()==null){
                return;
            }

            // Only the red background is set on success; a failed request leaves the indicator as
            // it was.
            getView().getVideoController().setIvPointBg(R.drawable.ic_svg_point_bg_red);

        }else {
            String errorMsg=null;
            if(response.msg==null){
                errorMsg= ResourceUtils.getString(R.string.request_failed);
            }else {
                errorMsg=response.msg;
            }

            errorMsg= ErrorMessageUtil.getErrorMessage(response.code,errorMsg);

            handleError(statusCode,errorMsg);
        }
    }


    /**
     * 加载点赞状态错误
     * @param throwable
     */
    private void onLoadStatusError(Throwable throwable) {
        handleException(throwable);
    }

    /**
     * 隐藏记录
     * @param entity
     * @param hide
     */
    private void onSetHiddenResponse(AlbumBean entity,int hide,int messagePosition,int messageCount,CustomResponse response) {

        int statusCode = response.code;

        activity.dismissTipDialog();

        if (statusCode == 200) {

            // The local entity changes only after the server confirms. It is then posted with code
            // 20054, together with the list position and count, to EventBus listeners.
            entity.IsHide=hide;

            MessageEvent messageEvent=new MessageEvent(20054,entity);

            messageEvent.setMessagePosition(messagePosition);
            messageEvent.setMessageCount(messageCount);

            EventBus.getDefault().post(messageEvent);

        } else {

            String errorMsg = null;

            if (response.msg == null) {

                errorMsg = ResourceUtils.getString(R.string.request_failed);

            } else {

                errorMsg = response.msg;

            }

            errorMsg = ErrorMessageUtil.getErrorMessage(response.code, errorMsg);

            handleError(statusCode, errorMsg);

        }
    }

    /**
     * 设置隐藏请求错误
     * @param throwable
     */
    private void onSetHiddenError(Throwable throwable) {

        handleException(throwable);
    }

    private void onDeleteAlbumResponse(CustomResponse response) {

        int statusCode = response.code;
        activity.dismissTipDialog();

        if (statusCode == 200) {

            // Closes the confirm dialog opened by confirmDeleteAlbum, then lets the activity drop
            // the item.
            activity.dismissDialog();

            ((VideoPlayMain2Activity)activity).onItemDeleted();


        } else {

            String errorMsg = null;

            if (response.msg == null) {

                errorMsg = ResourceUtils.getString(R.string.request_failed);

            } else {

                errorMsg = response.msg;

            }

            errorMsg = ErrorMessageUtil.getErrorMessage(response.code, errorMsg);

            handleError(statusCode, errorMsg);
        }
    }

    private void cancelDeleteRequest(LoadingDialog loadingDialog) {

        if (subscription != null) {

            subscription.unsubscribe();

        }
    }

    private void deleteAlbum(String albumId,View view) {

        // The request is stored in subscription, so cancelling the loading dialog stops it.
        subscription = TeacherApi.getInstance()
                .deleteAlbumFile(albumId,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteAlbumResponse(response),
                        this::handleException);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> cancelDeleteRequest(loadingDialog));

    }

    private void onDeleteCancel(View view) {

        // Only closes the confirm dialog; no request is made.
        activity.dismissDialog();
    }

    /**
     * 统计照片计数
     * */
    public void loadUnreadCount(String photoId) {

        // Calls sharePhotoOrVideo with the photo id. onCountResponse closes the dialog and reports
        // only failures.
        subscription = TeacherApi.getInstance()
                .sharePhotoOrVideo(photoId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onCountResponse(response),
                        throwable -> onAlbumError(throwable));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> cancelCountRequest(loadingDialog));

    }

    /**
     * 取消统计请求
     * @param loadingDialog
     */
    private void cancelCountRequest(LoadingDialog loadingDialog) {
        if (subscription != null){
            subscription.unsubscribe();
        }
    }

    /**
     * 加载班级列表相片视频
     * @param createTime
     * @param camId
     * @param classId
     */
    public void loadClassAlbums(String createTime,String camId,String classId) {

        // Not stored in subscription and shows no dialog of its own, so no cancel listener can
        // stop it. Its callback still dismisses the tip dialog.
        TeacherApi.getInstance()
                .getNextVideoDetailTeach(1,createTime,camId,classId,"","")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onClassAlbumResponse(response),
                        this::handleException);
    }

    /**
     * 加载视频详情页相邻数据
     * @param createTime
     * @param camId
     * @param classId
     */
    public void loadAlbumPage(String createTime,String camId,String classId,boolean refresh) {

        // Uses the same endpoint as loadClassAlbums but with 0 as the first argument instead of 1.
        // It is also not stored in subscription.
        TeacherApi.getInstance()
                .getNextVideoDetailTeach(0,createTime,camId,classId,"","")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumPageResponse(refresh,createTime,camId,classId,response),
                        this::handleException);
    }

    /**
     * 加载又点赞状态信息
     * @param recordId
     */
    public void loadRedPoint(String recordId) {

        // Shows a loading dialog whose cancel stops this request. On success the point background
        // turns red.
        subscription = TeacherApi.getInstance()
                .likeAlbum(0,recordId,"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onRedPointResponse(response),
                        throwable -> onLoadStatusError(throwable));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                loadingDialog -> cancelStatusRequest(loadingDialog));
    }

    /**
     * 取消请求消息状态
     * @param loadingDialog
     */
    private void cancelStatusRequest(LoadingDialog loadingDialog) {
        if (subscription != null){
            subscription.unsubscribe();
        }
    }

    public void hideAlbum(String albumId,int isHide,AlbumBean entity,int messageCount,int messagePosition) {

        // No loading dialog is shown, although onSetHiddenResponse dismisses the tip dialog.
        // messageCount and messagePosition are only carried into the posted event.
        subscription = TeacherApi.getInstance()
                .updateAlbumHide(0,albumId,isHide)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSetHiddenResponse(entity, isHide,messagePosition,messageCount, response),
                        throwable -> onSetHiddenError(throwable));
    }

    public void confirmDeleteAlbum(String id) {

        // Deletion starts only from the confirm button; the other button just closes the dialog.
        activity.showTwoButtonDialog("确定删除吗？","确定","取消",
                view -> deleteAlbum(id,view),
                view->onDeleteCancel(view));

    }

    /**
     * 加载评论列表
     * */
    public void loadCommentDetail(String replyId,String classID) {

        // With no reply id there is nothing to look up, so the tip dialog is closed and the panel
        // opens at page 0 without a request.
        if(replyId==null){
            activity.dismissTipDialog();
            if(getView()==null){
                return;
            }
            getView().getPlayerHelper().showComments(400,
                    classID,null,true,0,null);

            return;
        }

        // Requests the reply's comment detail with 10 as the second argument; the callback closes
        // the tip dialog.
        subscription=TeacherApi.getInstance()
                .enterCommentDetail(replyId,10)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onCommentDetailResponse(classID,replyId,response),
                        this::handleException);
    }

    /**
     * 加载作品详情页
     * @param isFirstPageLoad
     * @param classId
     */
    public void loadAlbumDetail(boolean isFirstPageLoad,String camId,boolean isApp,String replyId,String classId) {
        // camId is sent to getAlbumDetail and is also passed to onAlbumResponse as albumId, which
        // the appointment path forwards to loadCommentDetail as its second argument.
        subscription = TeacherApi.getInstance()
                .getAlbumDetail(0,camId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumResponse(classId,isFirstPageLoad,isApp,replyId,camId,response),
                        this::handleException);

        // Only a first-page load shows the cancellable dialog; other loads run without it.
        if (isFirstPageLoad){
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait),
                    loadingDialog -> cancelAlbumRequest(loadingDialog));
        }
    }
}
