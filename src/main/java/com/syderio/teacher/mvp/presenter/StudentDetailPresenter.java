/*
 * Handles the pick-up person cards on a student's detail screen, using the persons list handed in
 * by the caller. A card tap finds the person by RelationId and opens FeederAddNewActivity. A
 * remove tap asks first, then calls deletePersonStudent; on code 200 it takes the person out of
 * the shared list and rebuilds the pager. pickAvatar picks one photo, and uploadAvatar shows it on
 * the card, uploads it through AliOssUtil, then sends the returned key to updateHeadImgParent.
 * Both the remove request and the head-image request end in onDone, and each request overwrites
 * subscription.
 */
package com.syderio.teacher.mvp.presenter;

import android.content.Intent;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.mvp.view.StudentFeederView;
import com.syderio.teacher.ui.activity.FeederAddNewActivity;
import com.syderio.teacher.ui.adapter.StudentDatailImagePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生详情中的接送人卡片：查看接送人、移除接送人，头像预览或重新选择上传。
 */
public class StudentDetailPresenter extends BasePresenter2<StudentFeederView> {
    private final String studentId;
    /**
     * This is the caller's own list. removePerson changes it in place, so anything else holding
     * the list sees the removal.
     */
    private final List<StudentPickeds> persons;

    public StudentDetailPresenter(BaseActivity activity, String studentId, List<StudentPickeds> persons) {
        super(activity);
        this.studentId = studentId;
        this.persons = persons;
    }

    /** The cards are built once the persons are there, so the loading tip ends. */
    public void onAdapterCreated() {
        activity.dismissTipDialog();
    }

    /** Opens the person of the card (by its relation id) in the pick-up person screen. */
    public void onFeederViewClick(String relationId) {
        // This is a linear scan. A null relationId matches nobody, and if several persons share a
        // RelationId the first one opens.
        for (StudentPickeds person : persons) {
            if (relationId != null && relationId.equals(person.RelationId)) {
                Intent intent = new Intent(activity, FeederAddNewActivity.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("feeder", person);
                activity.launchIntent(intent);
                return;
            }
        }
    }

    /** Asks, then removes the person from the student's pick-up persons and their cards. */
    public void onBackClick(StudentPickeds person) {
        // A null Name becomes an empty string so the prompt does not read "null".
        activity.showTwoButtonDialog("确定移除接送人" + (person.Name == null ? "" : person.Name) + "吗？", "确定", "取消",
                v -> removePerson(person), v -> activity.dismissDialog());
    }

    private void removePerson(StudentPickeds person) {
        // The confirmation dialog closes before the request is sent.
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().deletePersonStudent(person.RelationId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The removed person leaves the list and the cards, as the pick-up persons page reloads them.
                    if (response.code == 200) {
                        persons.remove(person);
                        if (getView() != null) {
                            // The pager gets a new adapter over the shortened list. It is built
                            // with mode 0 and this presenter in the fourth argument, where
                            // StudentFeederPresenter leaves that slot null and passes itself
                            // fifth.
                            getView().getViewPager().setAdapter(new StudentDatailImagePagerAdapter(activity, persons, 0, this, null));
                        }
                    }
                    // onDone runs on both success and failure; it closes the loading dialog, then
                    // shows the success tip or the mapped error.
                    onDone(response);
                }, this::handleException);
        // The loading dialog opens after subscribing, so cancelling it stops the delete request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.load_data_message), a -> subscription.unsubscribe());
    }

    private void onDone(CustomResponse response) {
        activity.dismissTipDialog();
        if (response.code == 200) {
            activity.showSuccessTip("操作成功");
        } else {
            String msg = response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg;
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * Builds a one-item LocalMedia list whose path and real path are both the given url, and
     * previews it from index 0.
     */
    public void previewAvatar(String url, RoundedImageView avatar, String userId) {
        ArrayList<LocalMedia> urls = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setRealPath(url);
        media.setPath(url);
        urls.add(media);
        ImagePreviewHelper.preview(activity, 0, urls, false);
    }

    /** Picks one photo, shows it on the card and makes it the user's head image (OSS, then UpdateHeadImg). */
    public void pickAvatar(RoundedImageView avatar, String userId) {
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first picked item is used. An empty result does nothing.
                if (result.size() > 0) {
                    uploadAvatar(result.get(0).getRealPath(), avatar, userId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void uploadAvatar(String path, RoundedImageView avatar, String userId) {
        // The picked file appears on the card before the upload starts, so it stays there whatever
        // the upload outcome.
        ImageLoader.getInstance().load(activity, new File(path), 2, 20, avatar, R.drawable.default_app_icon);
        // This dialog stays open until onFailure or onDone closes it.
        activity.showLoadingDialog(ResourceUtils.getString(R.string.load_data_message));
        AliOssUtil.uploadImage(path, userId, new AliOssUtil.OssUploadListener() {
            @Override
            public void onFailure(int errCode) {
                // The OSS listener is not given a thread here, so the failure UI is posted to the
                // UI thread explicitly.
                activity.runOnUiThread(() -> {
                    activity.dismissTipDialog();
                    activity.showToastTip("上传失败" + errCode);
                });
            }

            @Override
            public void onSuccess(String key) {
                // The OSS key becomes the head image. The Rx chain observes on the main thread, so
                // onDone needs no runOnUiThread.
                subscription = TeacherApi.getInstance().updateHeadImgParent(userId, key)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(StudentDetailPresenter.this::onDone, StudentDetailPresenter.this::handleException);
            }
        });
    }
}
