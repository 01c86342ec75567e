/*
 * Drives a photo screen: deleting a photo after confirmation, downloading and opening a photo, and
 * sharing one to WeChat. Download and share first look up the image URL in the okgo download
 * database and reuse a finished file that still exists on disk. Otherwise they start an OkDownload
 * task into the app download folder and act in its onFinish callback. shareToWeChat must run
 * before any share, since it stores the IWXAPI instance and scene that shareImageToWeChat and
 * isWeChatImageShareSupported read. Delete responses cast the host activity to ShowPhotoActivity,
 * so this presenter needs that screen as its activity.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.activity.ShowPhotoActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileOpenUtils;
import com.syderio.teacher.util.FileTypeUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class PhotoSharePresenter extends BasePresenter2 {

  /**
   * Both are set by shareToWeChat and read later, possibly from a download callback after that
   * call has returned.
   */
  private IWXAPI wxApi;
  private int scene;

  public PhotoSharePresenter(BaseActivity activity) {
    super(activity);
  }

  private void onDeleteResponse(CustomResponse res){
    int state=res.code;
    activity.dismissTipDialog();
    // On success the host screen is told through onPhotoDeleted; the cast throws if the presenter
    // was built with another activity.
    if(state==200){
      activity.showSuccessTip("删除成功");
      ((ShowPhotoActivity)activity).onPhotoDeleted();
    }else{
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onDeleteDismiss(View v){
    activity.dismissDialog();
  }

  private void onDeleteCancel(LoadingDialog d){
    subscription.unsubscribe();
  }

  private void  confirmDeletePhoto(String photoId,View v){
    // Closes the confirmation dialog before the loading dialog replaces it.
    activity.dismissDialog();
    // The request runs on an IO thread and reports on the main thread; cancelling the loading
    // dialog unsubscribes it.
    subscription= TeacherApi.getInstance()
        .deleteAlbumFile(photoId,2)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onDeleteResponse,this::handleException);

    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onDeleteCancel);
  }

  private void shareImageToWeChat(File file) {
    WXImageObject image;
    image = new WXImageObject();

    // newer WeChat on Android 7+ needs a FileProvider uri instead of a raw path
    if(isWeChatImageShareSupported()&&isAndroidNOrLater()){
      String path=getShareUri(activity, file);
      image.setImagePath(path);
    }else{
      image.setImagePath(file.getAbsolutePath());
    }

    WXMediaMessage mediaMessage=new WXMediaMessage();
    mediaMessage.mediaObject=image;

    // The thumbnail is a 150 by 150 scaled copy of the fully decoded image. The full bitmap is
    // recycled right after scaling, so it must not be used past this point.
    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
    bmp.recycle();
    mediaMessage.thumbData = BitmapUtils.bmpToByteArray(thumbBmp,true);


    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The timestamp suffix gives each request its own transaction string.
    req.transaction = "img"+System.currentTimeMillis();
    req.message=mediaMessage;
    // Uses the scene stored by the latest shareToWeChat call.
    req.scene=scene;


    wxApi.sendReq(req);
  }

  private void onPhotoRemoved(int position,CustomResponse res){
    int state=res.code;
    activity.dismissTipDialog();
    if(state==200){
      // Notifies other screens through EventBus with event code 20017, then removes the row at the
      // position captured by requestDelete.
      EventBus.getDefault().post(new MessageEvent(20017));
      ((ShowPhotoActivity)activity).removePhotoAt(position);
    }else{
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onDeleteError(Throwable e){
    handleException(e);
  }

  public void downloadPhoto(PhotoItem item){
    downloadAndOpen(item);
  }

  public void requestDelete(String photoId,int position){
    // Sends likeAlbum with 1, the photo id and an empty string. The list position is captured in
    // the lambda so onPhotoRemoved removes the matching row; no loading dialog is shown for this
    // request.
    subscription=TeacherApi.getInstance()
        .likeAlbum(1,photoId,"")
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(res->onPhotoRemoved(position,res),this::onDeleteError);
  }

  public boolean isAndroidNOrLater(){
    return Build.VERSION.SDK_INT>=Build.VERSION_CODES.N;
  }

  public boolean isWeChatImageShareSupported(){
    // Compares the WeChat app's supported API level with a fixed threshold; wxApi must already
    // have been set by shareToWeChat.
    return wxApi.getWXAppSupportAPI()>=654314752;
  }

  @SuppressLint("CheckResult")
  public void onShareClick(PhotoItem item){
    // This click path only downloads and opens the photo, the same as downloadPhoto.
    downloadPhoto(item);
  }

  public void showDeleteDialog(String photoID){

    // Confirming runs confirmDeletePhoto for this id; cancelling only closes the dialog.
    activity.showTwoButtonDialog("确定删除吗？", "确定", "取消",
        v-> confirmDeletePhoto(photoID,v),
        this::onDeleteDismiss);
  }

  public void shareToWeChat(IWXAPI wxApi,PhotoItem item,int scene){

    this.wxApi=wxApi;
    this.scene=scene;

    // Items larger than 10000 pass 4000 as the second buildImageUrl argument and smaller ones pass
    // null, so size 15000 uses 4000 and size 8000 uses null. The resulting URL is also the
    // download database key.
    String url=ImageLoader.buildImageUrl(item.getIMGPATH(),item.getSize()>10000?4000:null);

    // reuse an already downloaded file when possible
    Progress savedProgress=DownloadManager.getInstance().get(url);
    boolean show=false;
    // A record is reusable only when it is finished, has a non-empty path and its file still
    // exists.
    if(savedProgress!=null&&savedProgress.status==Progress.FINISH&&!StringUtils.isEmpty(savedProgress.filePath)){
      File file=new File(savedProgress.filePath);
      if(file.exists()){
        show=true;
        shareImageToWeChat(file);
      }
    }
    // show is set only when the record is finished and its file exists, so this downloads exactly
    // when no reusable file was found.
    if(savedProgress==null||savedProgress.status!=Progress.FINISH||!show){
      GetRequest<File> request = OkGo.get(url);
      // The cancel listener does nothing, so closing the dialog does not stop the download.
      activity.showLoadingDialogWithListener("请稍等...", d-> {});

      // The task is keyed by the URL and saved to the download database with the item as JSON,
      // which lets the lookup above find the file next time.
      OkDownload.request(
          url,
          request)//
          .extra1(new Gson().toJson(item))
          .save()
          .register(new DownloadListener(activity) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
              activity.dismissTipDialog();
              activity.showToastTip("分享图片下载失败请重试");
            }

            @Override
            public void onFinish(File file, Progress progress) {
              activity.dismissTipDialog();
              // Sharing happens in the download callback, after the dialog is dismissed.
              shareImageToWeChat(file);
            }

            @Override
            public void onRemove(Progress progress) {
            }
          })
          .folder(FileUtils2.getDownloadDir())
          .start();
    }
  }

  public void downloadAndOpen(PhotoItem item){

    String url=item.getIMGPATH();

    // Opening passes 0 to buildImageUrl, unlike the share path, which passes 4000 or null.
    url=ImageLoader.buildImageUrl(url,0);

    Progress savedProgress=DownloadManager.getInstance().get(url);

    boolean show=false;
    if(savedProgress!=null&&savedProgress.status==Progress.FINISH&&!StringUtils.isEmpty(savedProgress.filePath)){
      File file=new File(savedProgress.filePath);
      if(file.exists()){
        show=true;
        activity.showSuccessTip("已下载");
        // FileTypeUtils decides from the path: images open in the image viewer, and any other file
        // goes to the generic file opener.
        if (FileTypeUtils.isImage(file.getAbsolutePath())) {
          FileOpenUtils.openImage(activity, file.getAbsolutePath());
        } else {
          FileOpenUtils.openFile(activity, file.getAbsolutePath());
        }
      }
    }
    if(savedProgress==null||savedProgress.status!=Progress.FINISH||!show){
      GetRequest<File> request = OkGo.get(url);
      activity.showLoadingDialogWithListener("下载中...", d-> {});

      OkDownload.request(
          url,
          request)//
          .extra1(new Gson().toJson(item))
          .save()
          .register(new DownloadListener(activity) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
              activity.dismissTipDialog();
              activity.showToastTip("下载失败");
            }

            @Override
            public void onFinish(File file, Progress progress) {
              // The file is opened first; then the dialog is dismissed and the completion tip is
              // shown.
              if (FileTypeUtils.isImage(file.getAbsolutePath())) {
                FileOpenUtils.openImage(activity, file.getAbsolutePath());
              } else {
                FileOpenUtils.openFile(activity, file.getAbsolutePath());
              }

              activity.dismissTipDialog();
              activity.showSuccessTip("下载完成");
            }

            @Override
            public void onRemove(Progress progress) {
            }
          })
          .folder(FileUtils2.getDownloadDir())
          .start();
    }
  }

  public String getShareUri(final Context context, File anImageFile) {
    // Returns null when the file is null or missing.
    if (anImageFile != null && anImageFile.exists()) {
      // The URI is built under the app's FileProvider authority, and read access is granted to the
      // com.tencent.mm package so that app can open the file.
      Uri contentUri=FileProvider.getUriForFile(context, "com.syderio.teacher.FileProvider", anImageFile);
      context.grantUriPermission("com.tencent.mm",contentUri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
      return contentUri.toString();
    } else {
      return null;
    }
  }
}
