/*
 * Manages one student's family-member list and the per-member actions on it.
 * loadFamiliesWithLaunchers fetches the members for studentId, saves the launchers and launchType
 * for reuse, and fills or refreshes familyAdapter; the setter and remove methods then change
 * adapter rows in place by position. Member actions chain requests: the face check leads to photo
 * capture or bindCard, bindCard leads to a license or photo screen, and the card-status check
 * leads to a confirm dialog and transferFamily, which reloads the list. Each TeacherApi request
 * overwrites the shared subscription field, so each cancel callback stops only the most recently
 * started request.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MyFamilyBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.GetFamiliesResponse;
import com.syderio.teacher.view.RefreshImageHolder;
import com.syderio.teacher.ui.adapter.MyFamilyMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.R;

import java.io.File;
import java.util.ArrayList;

public class FamilyMainPresenter extends BasePresenter2<RefreshImageHolder> {

    /**
     * Read by bindCard, by loadFamiliesWithLaunchers and by the adapter, so setStudentId must be
     * called before any of them.
     */
    private String studentId;
    /**
     * Passed into the adapter only when it is first created; a later change does not reach an
     * existing adapter.
     */
    private String familyId;

    /**
     * Created on the first non-empty load and reused afterwards. Every position-based setter
     * assumes it exists and that pos is a valid index into its data, otherwise they throw.
     */
    private MyFamilyMainRecycleViewAdapter familyAdapter;

    // 以下为各种ActivityResultLauncher和launchType字段
    private ActivityResultLauncher<Intent> familyLauncher;
    /**
     * These launchers and launchType stay null until loadFamiliesWithLaunchers stores them.
     * photoLauncher and licenseLauncher are then used by the face and license flows, and
     * reloadFamilies passes all of them back in.
     */
    private ActivityResultLauncher<Intent> photoLauncher;
    private ActivityResultLauncher<Intent> thirdLauncher;
    private ActivityResultLauncher<Intent> licenseLauncher;
    private int launchType;

    /**
     * Set by cancelUpload and cleared by uploadPhoto; uploadFamilyPhoto checks it once the OSS
     * upload has finished. Being volatile, a write on one thread is seen by a read on another.
     */
    private volatile boolean uploadCancelled;

    public FamilyMainPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The row is changed in place and only that item is redrawn; the same pattern holds for the
     * three setters below.
     */
    public void updateMemberInfo(int pos, String name, String type) {
        // 更新指定位置的成员信息
        familyAdapter.getData().get(pos).Name = name;
        familyAdapter.getData().get(pos).Relation = type;
        familyAdapter.notifyItemChanged(pos);
    }

    public void setMemberImgUrl(String url, int pos) {
        familyAdapter.getData().get(pos).ImgUrl = url;
        familyAdapter.notifyItemChanged(pos);
    }

    public void setMemberCard(String card, int pos) {
        familyAdapter.getData().get(pos).Card = card;
        familyAdapter.notifyItemChanged(pos);
    }

    public void setMemberLicenseKey(String key, int pos) {
        familyAdapter.getData().get(pos).Licensekey = key;
        familyAdapter.notifyItemChanged(pos);
    }

    /**
     * Requests the full OSS URL for key and, on success, opens a preview of that single image.
     */
    public void loadFamilyInfo(String key) {
        // 更新请求用subscription
        subscription =
            TeacherApi.getInstance().getOssOriUrl(key)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhotoPreviewResponse, this::handleException);

        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelLoading
        );
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onPhotoPreviewResponse(CustomResponse2 getFullOssUrl) {
        int code = getFullOssUrl.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Builds a one-item media list whose path and real path are both the URL from
            // ImageLoader, and opens the preview at index 0.
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            String imgUrl = ImageLoader.getImageUrl(getFullOssUrl.data, 0);
            media.setRealPath(imgUrl);
            media.setPath(imgUrl);
            mediaList.add(media);
            ImagePreviewHelper.preview(activity, 0, mediaList, false);
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    getFullOssUrl.code,
                    (getFullOssUrl.msg == null ? ResourceUtils.getString(R.string.error_data) : getFullOssUrl.msg)
                )
            );
        }
    }

    /**
     * Only key is sent to the server. imgPath, licKey and i are carried into onFaceCheckResponse
     * by the lambda.
     */
    public void checkLicenseKey(String imgPath, String licKey, int i, String key) {
        subscription =
            TeacherApi.getInstance().getParentFaceType(key)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) -> this.onFaceCheckResponse(imgPath, i, licKey, response),
                    this::onFaceCheckError
                );

        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelFaceCheck
        );
    }

    private void cancelFaceCheck(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onFaceCheckResponse(String path, int i, String licKey, CustomResponse3 object) {
        int code = object.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // A data value of 2 blocks face entry with a toast, and the flow ends there.
            if (object.data == 2) {
                com.xuexiang.xutil.tip.ToastUtils.toast("您无法录入人脸");
            } else {
                // When the saved IsLiveMode flag is true, the flow stops with a toast before
                // either the photo screen or bindCard is reached.
                if (SPUtils.getInstance().getBoolean("IsLiveMode")) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需录入人脸");
                    return;
                }
                // A non-empty path opens the photo screen with that path. An empty or null path
                // falls through to bindCard, which first asks how many licenses are needed.
                if (!StringUtils.isEmpty(path)) {
                    Intent CustomAddPhotoNewActivity =
                        new Intent(activity, com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity.class);
                    CustomAddPhotoNewActivity.putExtra("pos", i);
                    CustomAddPhotoNewActivity.putExtra("parentId", licKey);
                    CustomAddPhotoNewActivity.putExtra("path", path);
                    photoLauncher.launch(CustomAddPhotoNewActivity);
                } else {
                    bindCard(licKey, i);
                }
            }
        } else {
            // On this path, errors are shown as text in the loading dialog rather than through
            // handleError.
            activity.showLoadingDialog(
                ErrorMessageUtil.getErrorMessage(
                    object.code,
                    (object.msg == null ? ResourceUtils.getString(R.string.error_data) : object.msg)
                )
            );
        }
    }

    private void onFaceCheckError(Throwable throwable) {
        if (getView() == null) return;
        handleException(throwable);
    }

    /**
     * Sends cardKey to find out how unbinding would affect the card; the result picks which
     * confirm dialog appears.
     */
    public void checkCardStatus(String cardKey, int pos) {
        subscription
            = TeacherApi.getInstance()
            .isRepealWhenUnbind(cardKey)
            .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) -> this.onUnbindCheckResponse(cardKey, pos, response),
                    this::handleException
                );

        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelUnbindCheck
        );
    }

    private void cancelUnbindCheck(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onUnbindCheckResponse(String cardKey, int pos, CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // True gives the warning that the card becomes permanently invalid after unbinding;
            // false gives the within-window text. Both confirm buttons call transferFamily with
            // the same key and position, and only the cancel handlers differ.
            if (booleanObject.data) {
                activity.showTwoButtonDialog(
                    "该卡号绑定已超过14天，解绑后将会永久失效不可再次绑定，确定是否解绑？",
                    "确定解绑",
                    "取消",
                    view -> confirmUnbind(cardKey, pos, view),
                    view -> cancelUnbind(view)
                );
            } else {
                activity.showTwoButtonDialog(
                    "该卡号在解绑时间内，解绑后可再次绑定，确定是否解绑？",
                    "确定解绑",
                    "取消",
                    view -> confirmUnbindInTime(cardKey, pos, view),
                    view -> dismissDialog(view)
                );
            }
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    booleanObject.code,
                    (booleanObject.msg == null
                        ? ResourceUtils.getString(R.string.error_data)
                        : booleanObject.msg)
                )
            );
        }
    }

    private void confirmUnbind(String iD, int i, View view) {
        activity.dismissDialog();
        transferFamily(iD, i);
    }

    private void cancelUnbind(View view) {
        activity.dismissDialog();
    }

    private void confirmUnbindInTime(String iD, int i, View view) {
        activity.dismissDialog();
        transferFamily(iD, i);
    }

    private void dismissDialog(View view) {
        activity.dismissDialog();
    }

    /**
     * Sends type 2, the saved school id, licKey and studentId, and receives a count of needed
     * licenses; studentId must already be set.
     */
    public void bindCard(String licKey, int i) {
        subscription =
            TeacherApi.getInstance().needLicenseCount(
                    2,
                    SPUtils.getInstance().getString("schoolId"),
                    licKey,
                    studentId
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) -> this.onAddLicenseResponse(i, licKey, response),
                    this::onAddLicenseError
                );
        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelAddLicense
        );
    }

    private void cancelAddLicense(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onAddLicenseResponse(int i, String licKey, CustomResponse3 integerObject) {
        int code = integerObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // A positive count, for example 3, opens the license screen with that count and type
            // 2. Zero or a negative value opens the photo screen instead, this time without a path
            // extra.
            if (integerObject.data > 0) {
                licenseLauncher.launch(
                    new Intent(
                        activity,
                        com.syderio.teacher.ui.activity.AddLicenseMainActivity.class
                    )
                        .putExtra("pos", i)
                        .putExtra("parentId", licKey)
                        .putExtra("studentId", studentId)
                        .putExtra("type", 2)
                        .putExtra("count", integerObject.data)
                );
            } else {
                Intent CustomAddPhotoNewActivity =
                    new Intent(activity, com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity.class);
                CustomAddPhotoNewActivity.putExtra("pos", i);
                CustomAddPhotoNewActivity.putExtra("parentId", licKey);
                photoLauncher.launch(CustomAddPhotoNewActivity);
            }
        } else {
            activity.showLoadingDialog(
                ErrorMessageUtil.getErrorMessage(
                    integerObject.code,
                    (integerObject.msg == null ? ResourceUtils.getString(R.string.error_data) : integerObject.msg)
                )
            );
        }
    }

    private void onAddLicenseError(Throwable throwable) {
        if (getView() == null) return;
        handleException(throwable);
    }

    /**
     * Uses the member's Card, or its Licensekey when Card is empty or null. For example, Card ""
     * and Licensekey "K1" checks "K1".
     */
    public void checkCardByPosition(int pos) {
        checkCardStatus(
            StringUtils.isEmpty(familyAdapter.getData().get(pos).Card)
                ? familyAdapter.getData().get(pos).Licensekey
                : familyAdapter.getData().get(pos).Card,
            pos
        );
    }

    /**
     * Sends the card or key with the saved school id. On success the whole list is reloaded
     * through reloadFamilies rather than the single row being updated.
     */
    public void transferFamily(String cardOrKey, int pos) {
        subscription =
            TeacherApi.getInstance().unbindPersonLicense(
                    cardOrKey,
                    SPUtils.getInstance().getString("schoolId")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                    (response) -> onRemoveLicenseResponse(response),
                    this::handleException
                    );
        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelRemoveLicense
        );
    }

    private void cancelRemoveLicense(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onRemoveLicenseResponse(CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            reloadFamilies();
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    booleanObject.code,
                    (booleanObject.msg == null ? ResourceUtils.getString(R.string.error_data) : booleanObject.msg)
                )
            );
        }
    }

    /**
     * Repeats the load with the saved launchers and launchType, but with setLoading false so no
     * loading dialog appears. loadFamiliesWithLaunchers must have run once first, or nulls are
     * passed along.
     */
    public void reloadFamilies() {
        loadFamiliesWithLaunchers(
            false,
            familyLauncher,
            photoLauncher,
            thirdLauncher,
            licenseLauncher,
            launchType
        );
    }

    /**
     * Does nothing when no file exists at path: no upload and no dialog. Otherwise the flag is
     * cleared first, so a cancel from an earlier upload does not block this one.
     */
    public void uploadPhoto(String path, String licKey, int pos) {
        if (new File(path).exists()) {
            uploadCancelled = false;
            // The upload result comes back through PhotoUploadCallback, which carries path, licKey
            // and pos forward to uploadFamilyPhoto.
            AliOssUtil.uploadImage(
                path,
                licKey,
                new PhotoUploadCallback(this, path, licKey, pos)
            );

            activity.showLoadingDialogWithListener(
                ResourceUtils.getString(R.string.tip_loading_data),
                this::cancelUpload
            );
        }
    }

    /**
     * The OSS upload itself is not stopped here. The flag makes uploadFamilyPhoto skip its
     * follow-up request, and the null check covers a cancel before any request has set
     * subscription.
     */
    private void cancelUpload(LoadingDialog dialog) {
        uploadCancelled = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void confirmRemove(String iD, int pos) {
        activity.showTwoButtonDialog(
            "是否确认移除？",
            ResourceUtils.getString(R.string.sure),
            ResourceUtils.getString(R.string.cancel),
            view -> confirmRemoveFamily(iD, pos, view),
            view -> cancelRemoveFamily(view)
        );
    }

    /**
     * The confirm path passes a fixed success message; removeFamily closes the dialog itself.
     */
    private void confirmRemoveFamily(String iD, int pos, View view) {
        removeFamily(iD, "转学成功", pos);
    }

    private void cancelRemoveFamily(View view) {
        activity.dismissDialog();
    }

    /**
     * On success the row at pos is removed locally without a reload, so pos must still point at
     * the same member when the response arrives.
     */
    public void removeFamily(String bindKey, String msg, int pos) {
        activity.dismissDialog();
        subscription =
            TeacherApi.getInstance().deleteBindingStudent(bindKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) -> this.onRemoveFamilyResponse(msg, pos, response),
                    this::handleException
                );
        activity.showLoadingDialogWithListener(
            ResourceUtils.getString(R.string.tip_loading_data),
            this::cancelRemoveFamilyRequest
        );
    }

    private void cancelRemoveFamilyRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onRemoveFamilyResponse(String msg, int pos, CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip(msg);
            familyAdapter.getData().remove(pos);
            familyAdapter.notifyItemRemoved(pos);
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    booleanObject.code,
                    (booleanObject.msg == null ? ResourceUtils.getString(R.string.error_data) : booleanObject.msg)
                )
            );
        }
    }

    /**
     * Saves the launchers and launchType before the request, so reloadFamilies and the face and
     * license flows can use them even if this load fails. setLoading only decides whether a
     * cancellable loading dialog is shown; both result handlers stop the pull-to-refresh
     * indicator.
     */
    public void loadFamiliesWithLaunchers(
        boolean setLoading,
        ActivityResultLauncher<Intent> familyLauncher,
        ActivityResultLauncher<Intent> photoLauncher,
        ActivityResultLauncher<Intent> thirdLauncher,
        ActivityResultLauncher<Intent> licenseLauncher,
        int launchType
    ) {
        this.familyLauncher = familyLauncher;
        this.photoLauncher = photoLauncher;
        this.thirdLauncher = thirdLauncher;
        this.licenseLauncher = licenseLauncher;
        this.launchType = launchType;

        subscription =
            TeacherApi.getInstance().getStudentParentsNew(studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) ->
                        this.onFamiliesLoaded(familyLauncher, photoLauncher, thirdLauncher, launchType, response),
                    this::onFamiliesError
                );
        if (setLoading) {
            activity.showLoadingDialogWithListener(
                ResourceUtils.getString(R.string.tip_loading_data),
                this::cancelFamiliesLoad
            );
        }
    }

    private void cancelFamiliesLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onFamiliesLoaded(
        ActivityResultLauncher<Intent> familyLauncher,
        ActivityResultLauncher<Intent> photoLauncher,
        ActivityResultLauncher<Intent> thirdLauncher,
        int launchType,
        GetFamiliesResponse getParentUsers
    ) {
        int code = getParentUsers.code;
        activity.dismissTipDialog();
        // The dialog is dismissed first; when the view is gone, nothing else is touched.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            // A null or empty list shows the empty-state image and title and leaves any existing
            // adapter data as it was.
            if (getParentUsers.data == null || getParentUsers.data.size() == 0) {
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
            } else {
                getView().getImageView().setVisibility(View.GONE);
                getView().getTitleView().setVisibility(View.GONE);

                ArrayList<MyFamilyBean> families = getParentUsers.data;
                // The launchers and ids reach the adapter only when it is created here. Later
                // loads only replace its data through setNewInstance.
                if (familyAdapter == null) {
                    familyAdapter =
                        new MyFamilyMainRecycleViewAdapter(
                            families,
                            familyLauncher,
                            photoLauncher,
                            thirdLauncher,
                            this,
                            familyId,
                            studentId,
                            launchType
                        );
                    getView().getRecyclerView().setAdapter(familyAdapter);
                } else {
                    familyAdapter.setNewInstance(families);
                }
            }
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    getParentUsers.code,
                    (getParentUsers.msg == null ? ResourceUtils.getString(R.string.error_data) : getParentUsers.msg)
                )
            );
        }
    }

    private void onFamiliesError(Throwable throwable) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleException(throwable);
    }

    public void setStudentId(String stuId) {
        studentId = stuId;
    }

    public void setFamilyId(String famId) {
        familyId = famId;
    }

    /**
     * No loading dialog is started here; the response handler dismisses the one that uploadPhoto
     * showed.
     */
    public void uploadFamilyPhoto(String ossKey, String pictureUrl, String pid, int pos) {
        // Returns without a request when the upload was cancelled while it was still running.
        if (uploadCancelled) {
            return;
        }
        subscription =
            TeacherApi.getInstance().updateHeadImgParent(pictureUrl, pid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    (response) -> this.onUploadPhotoResponse(ossKey, pos, response),
                    this::handleException
                );
    }

    private void onUploadPhotoResponse(String ossKey, int pos, CustomResponse booleanObject) {
        int code = booleanObject.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // On success, the member at pos gets ossKey as its ImgUrl.
            setMemberImgUrl(ossKey, pos);
        } else {
            handleError(
                code,
                ErrorMessageUtil.getErrorMessage(
                    booleanObject.code,
                    (booleanObject.msg == null ? ResourceUtils.getString(R.string.error_data) : booleanObject.msg)
                )
            );
        }
    }
}
