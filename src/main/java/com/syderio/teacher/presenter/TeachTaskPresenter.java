/*
 * Shows the teacher's task scores and sends each unfinished task's button to the screen that
 * completes it. loadScoreItems stores the class list and two result launchers, then fetches the
 * score items on an IO thread. onScoreLoaded passes a successful list to showScoreItems on the
 * main thread, where each item Type updates its own button and its "name (current/limit)" caption.
 * Click listeners are attached only when scores arrive, so the stored list and launchers are
 * already set by the time any handler can run.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetTeachScoreItemResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.StatTextViews;
import com.syderio.teacher.ui.activity.AddMessageNewActivity;
import com.syderio.teacher.ui.activity.ChatGroupListActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.luck.picture.lib.config.SelectMimeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter - 教学任务
 *
 */
public class TeachTaskPresenter extends BasePresenter2<StatTextViews> {

    /**
     * Passed as a Serializable "classes" extra to the chat group and survey task screens; the cast
     * needs the runtime list to be Serializable.
     */
    private List<LoginResponse.TeachClass> teachClasses;
    /**
     * Used by pickImage(1), together with request code 1001.
     */
    private ActivityResultLauncher<Intent> pictureLauncher;
    /**
     * Used by pickImage(0), together with request code 1002.
     */
    private ActivityResultLauncher<Intent> albumLauncher;

    public TeachTaskPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Attached to the notice task's button while that task is unfinished.
     */
    private void onAddMessageClick(View view) {
        activity.launchActivity(AddMessageNewActivity.class);
    }

    /**
     * Attached to the type 7 task's button; it sends the stored class list.
     */
    private void onChatGroupClick(View view) {
        Intent intent = new Intent(activity, ChatGroupListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) teachClasses);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Types 1, 2, 4, 5, 6 and 7 each own one button and one caption. Other types are ignored, and
     * a null or empty list changes nothing. A task shows as done only when CurenScore == Toplimit.
     * A score of 2 against a limit of 3 shows "去完成" and attaches a click handler; 3 of 3 shows
     * "已完成" and adds no handler.
     */
    private void showScoreItems(ArrayList<GetTeachScoreItemResponse.GetTeachScoreItemData> items) {
        if(null == getView()){
            return;
        }
        if (items != null && items.size() > 0) {
            for (GetTeachScoreItemResponse.GetTeachScoreItemData data : items) {
                switch (data.Type) {
                    // Opens the image picker through albumLauncher.
                    case 1: //校园风采
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView5().setText("已完成");
                            getView().getTextView5().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView5().setText("去完成");
                            getView().getTextView5().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView5().setOnClickListener(this::onPhotoAlbumClick);
                        }
                        getView().getTextView12().setText("校园风采 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;
                    // Opens the picker through pictureLauncher, but only for a teacher who has a
                    // class.
                    case 2: //智能相册
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView9().setText("已完成");
                            getView().getTextView9().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView9().setText("去完成");
                            getView().getTextView9().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView9().setOnClickListener(this::onClassAlbumClick);
                        }
                        getView().getTextView8().setText("智能相册 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;
                    // Returns to MainActivity's second tab.
                    case 4: //点赞/评论
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView6().setText("已完成");
                            getView().getTextView6().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView6().setText("去完成");
                            getView().getTextView6().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView6().setOnClickListener(this::onXyfcClick);
                        }
                        getView().getTextView11().setText("点赞/评论 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;
                    // Opens the survey task screen with the class list.
                    case 5: //亲子任务
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView7().setText("已完成");
                            getView().getTextView7().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView7().setText("去完成");
                            getView().getTextView7().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView7().setOnClickListener(this::onSurveyTaskClick);
                        }
                        getView().getTextView10().setText("亲子任务 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;
                    // Opens the message composer.
                    case 6: //发布通知
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView().setText("已完成");
                            getView().getTextView().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView().setText("去完成");
                            getView().getTextView().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView().setOnClickListener(this::onAddMessageClick);
                        }
                        getView().getTextView4().setText("发布通知 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;
                    // Type 7 is captioned "聊聊互动"; its button opens the chat group list.
                    case 7:
                        if (data.CurenScore == data.Toplimit) {
                            getView().getTextView3().setText("已完成");
                            getView().getTextView3().setBackgroundResource(R.drawable.jxrw_btn_yiwancheng);
                        } else {
                            getView().getTextView3().setText("去完成");
                            getView().getTextView3().setBackgroundResource(R.drawable.jxrw_btn_qvwancheng);
                            getView().getTextView3().setOnClickListener(this::onChatGroupClick);
                        }
                        getView().getTextView2().setText("聊聊互动 (" + data.CurenScore + "/" + data.Toplimit + ")");
                        break;

                }
            }
        }

    }

    /**
     * Dismisses the dialog first, whatever the result. Non-200 codes become a message with the
     * R.string.error_server fallback.
     */
    private void onScoreLoaded(GetTeachScoreItemResponse response) {
        activity.dismissTipDialog();
        if (response.code == 200) {//请求成功
            showScoreItems(response.data);
        } else {
            int errorCode = response.code;
            String errorMessage = ErrorMessageUtil.getMessage(errorCode,
                    response.msg == null ? ResourceUtils.getString(R.string.error_server) : response.msg);
            handleError(response.code, errorMessage);
        }

    }

    /**
     * Network or parsing failure: the dialog is closed and the throwable is left to
     * handleException.
     */
    private void onScoreError(Throwable throwable) {
        activity.dismissTipDialog();
        handleException(throwable);
    }


    private void onPhotoAlbumClick(View view) {//校园风采
        pickImage(0);
    }

    /**
     * Reads the "hasClass" flag from SPUtils. Without it, the not-in-a-class text is shown through
     * the loading dialog and no picker opens.
     */
    private void onClassAlbumClick(View view) {//智能相册
        boolean hasClass = SPUtils.getInstance().getBoolean("hasClass");
        if (hasClass) {
            pickImage(1);
        } else {
            activity.showLoadingDialog("您尚未加入班级");
        }
    }

    /**
     * Starts MainActivity with "index" 1 and "show_xyfc" false; what those extras do depends on
     * MainActivity.
     */
    private void onXyfcClick(View view) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("index", 1);
        mainIntent.putExtra("show_xyfc", false);
        activity.startActivity(mainIntent);
    }

    /**
     * Sends the class list as a "classes" bundle extra, the same way onChatGroupClick does.
     */
    private void onSurveyTaskClick(View view) {//亲子任务
        Intent intent = new Intent(activity, SurveyTaskMainNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) teachClasses);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Resets DateUtils2's timestamp before each pick. Types 0 and 1 pass the same selector
     * arguments except the request code (1002 or 1001) and the launcher (albumLauncher or
     * pictureLauncher), so their results arrive separately. Any other type does nothing. Both
     * launchers are null until loadScoreItems runs.
     */
    public void pickImage(int type) {
        DateUtils2.resetTimestamp();
        if(type == 0) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(),2,
                    true,false,
                    false,50,
                    0,new ArrayList<>(),
                    1002,3,
                    albumLauncher,
                    null);
        } else if(type == 1) {
            PictureSelectorHelper.getInstance().openSelector(SelectMimeType.ofImage(),2,
                    true,false,
                    false,50,
                    0,new ArrayList<>(),
                    1001,3,
                    pictureLauncher,
                    null);
        }
    }

    /**
     * Stores the values the click handlers need, then subscribes; results go to onScoreLoaded or
     * onScoreError on the main thread. No dialog is opened here, though both handlers dismiss one.
     */
    public void loadScoreItems(List<LoginResponse.TeachClass> teachClasses,
                                     ActivityResultLauncher<Intent> pictureLauncher,
                                     ActivityResultLauncher<Intent> albumLauncher) {
        this.teachClasses = teachClasses;
        this.pictureLauncher = pictureLauncher;
        this.albumLauncher = albumLauncher;
        subscription = TeacherApi.getInstance().getTeachScoreItem()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onScoreLoaded, this::onScoreError);

    }

}
