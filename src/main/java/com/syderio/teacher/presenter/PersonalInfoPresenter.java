/*
 * Loads and edits the signed-in teacher's profile, and handles WeChat unbinding and account
 * cancellation. loadMyInfo fetches the profile for the stored userId and hands the data to the
 * hosting PersonalInformationMainActivity. It then fills the holder's avatar and text views,
 * caches name, avatar and signature in SPUtils, and posts an EventBus message. submitCertification
 * and cancelAccount call the server and, on success, reload the profile or log the user out to the
 * login screen. updateMyInfo and updateBirthSex each send a full UpdateTeachMyInfoRequest built
 * from the current profile with one part replaced. Every request overwrites the shared
 * subscription field that its loading dialog's cancel listener unsubscribes.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.RoundedTextHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.request.UpdateTeachMyInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.PersonalInformationMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ConversationUtils;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.LeaveTypeUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 个人信息pre
 **/
public class PersonalInfoPresenter extends BasePresenter2<RoundedTextHolder> {

    //是否绑定了微信
    private boolean bandedWeChat = false;


    /**
     * The holder type is RoundedTextHolder, so getView() returns the view holder
     * whose avatar and text views are filled here.
     */
    public PersonalInfoPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * 获取信息
     *
     * @param isShowDialog 是否显示dialog
     */
    public void loadMyInfo(boolean isShowDialog) {
        // The user id is the value stored under "userId" in SPUtils.
        subscription = TeacherApi.getInstance().getTeachMyInfo(SPUtils.getInstance().getString("userId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onMyInfoResponse,
                        this::onMyInfoError);
        if (isShowDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelInfoLoading);
        }
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelInfoLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onMyInfoResponse(GetTeachMyInfoResponse response) {
        int code = response.code;
        // When no view holder is attached the response is dropped before any dialog is dismissed.
        if (null == getView()) {
            return;
        }

        // The cast below requires the hosting activity to be a PersonalInformationMainActivity;
        // any other activity raises ClassCastException.
        if (code == 200) {
            ((PersonalInformationMainActivity) activity).setMyInfo(response.data);
            if (!StringUtils.isEmpty(response.data.Img)) {
                // Only a non-empty Img is loaded, with any background removed first and
                // R.drawable.idcar passed to the loader; an empty Img leaves the view as it is.
                getView().getRoundedImageView().setBackground(null);
                getView().getRoundedImageView().setBackgroundResource(0);
                ImageLoader.getInstance().load(activity, ImageLoader.buildUrl(response.data.Img, 0), 2, 4, getView().getRoundedImageView(), R.drawable.idcar);
            }
            getView().getTextView5().setText(null == response.data.TrueName ? "" : response.data.TrueName);//名字
            // The phone number comes from the value cached under "userPhoneNum", not from the
            // response.
            getView().getTextView2().setText(SPUtils.getInstance().getString("userPhoneNum"));//手机号
            getView().getTextView6().setText(null == response.data.Sign ? "" : response.data.Sign);//签名
            // Keeps the first 10 characters, the yyyy-MM-dd part of a longer timestamp; a shorter
            // value is shown whole.
            getView().getTextView4().setText(null == response.data.Birthday ? "" : response.data.Birthday.substring(0, Math.min(10, response.data.Birthday.length())));//生日
            // Sex 0 shows 女 and every other value shows 男.
            getView().getTextView3().setText(response.data.Sex == 0 ? "女" : "男");//性别
            // Kept for isBandedWx; only IsBandWX == 1 counts as bound, and only then is NikeName
            // shown.
            bandedWeChat = response.data.IsBandWX == 1;
            getView().getTextView().setText(bandedWeChat ? response.data.NikeName : "未绑定");

            // Null fields are cached as empty strings.
            SPUtils.getInstance().put("trueName", null == response.data.TrueName ? "" : response.data.TrueName);
            SPUtils.getInstance().put("userHeadImageUrl", null == response.data.Img ? "" : response.data.Img);
            SPUtils.getInstance().put("sign", null == response.data.Sign ? "" : response.data.Sign);

            //更新
            EventBus.getDefault().post(new MessageEvent(20022));
            // On success the dialog closes only after the views and the cache are updated.
            activity.dismissTipDialog();
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    /**
     * This error path has no view check and goes straight to handleException.
     */
    private void onMyInfoError(Throwable e) {
        handleException(e);
    }


    /**
     * 验签
     *
     * @param code 验证码
     */
    public void submitCertification(String code) {

        // Sends the code together with the client type from LeaveTypeUtils.
        subscription = TeacherApi.getInstance().unboundWX(code, LeaveTypeUtils.getClientType(activity))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResponse,
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelSubmitLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelSubmitLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onSubmitResponse(CustomResponse response) {
        activity.dismissTipDialog();

        int code = response.code;
        if (code == 200) {
            // Reloads with a dialog, so the binding state and nickname on screen come from the
            // server after the change.
            loadMyInfo(true);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }


    /**
     * 注销账户
     */
    public void cancelAccount() {

        subscription = TeacherApi.getInstance().cancelAccount()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCancelAccountResponse,
                        this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelAccountLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelAccountLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onCancelAccountResponse(CustomResponse response) {
        activity.dismissTipDialog();

        int code = response.code;
        // Success needs both code 200 and a true data flag; a 200 with false data goes to
        // handleError with that code.
        if (code == 200 && response.data) {
            // The logout runs only when the alert's button is pressed.
            activity.showAlertDialog("账户注销成功", "确定", false, this::logoutAndOpenLogin);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    private void logoutAndOpenLogin(View view) {
        // Clears local user data, notifies EventBus subscribers and clears conversation state,
        // then opens login and finishes this activity so back does not return here.
        BaseApp.clearUserData();
        activity.dismissDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserData();
        ConversationUtils.clear();
        activity.launchActivity(LoginActivityTeacher.class);
        activity.finish();
    }


    /**
     * 修改我的信息
     *
     * @param isShowDialog    是否显示dialog
     * @param img             生日
     * @param myInfoBaseBean  自己的数据
     */
    public void updateMyInfo(boolean isShowDialog, String img, GetTeachMyInfoResponse.MyInfoData myInfoBaseBean) {
        UpdateTeachMyInfoRequest request;
        // Argument order is user id, sex, true name, the img value, an always-empty fifth field,
        // signature, account; img takes the slot that updateBirthSex fills with the birthday.
        request = new UpdateTeachMyInfoRequest(
                myInfoBaseBean.UserId,
                myInfoBaseBean.Sex,
                myInfoBaseBean.TrueName,
                img,
                "",
                StringUtils.isEmpty(myInfoBaseBean.Sign)?"":myInfoBaseBean.Sign,
                myInfoBaseBean.Account);


        TeacherApi api = TeacherApi.getInstance();
        subscription = api.updateTeachMyInfo(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateInfoResponse,
                        this::handleException);

        if (isShowDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelUpdateLoading);
        }
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelUpdateLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 跟新返回
     *
     * @param response response
     */
    private void onUpdateInfoResponse(CustomResponse response) {
        // Success shows nothing and does not reload the profile; only a non-200 code is reported.
        int code = response.code;
        activity.dismissTipDialog();
        if (code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }



    /**
     * 修改出生和性别
     *
     * @param isShowDialog    是否显示dialog
     * @param sex             性别
     * @param myInfoBaseBean  自己的数据
     */
    public void updateBirthSex(boolean isShowDialog, int sex,  GetTeachMyInfoResponse.MyInfoData myInfoBaseBean) {
        UpdateTeachMyInfoRequest request;
        // Same request shape as updateMyInfo, with sex replaced and the current Birthday resent,
        // or "" when it is empty or null.
        request = new UpdateTeachMyInfoRequest(
                myInfoBaseBean.UserId,
                sex,
                myInfoBaseBean.TrueName,
                StringUtils.isEmpty(myInfoBaseBean.Birthday)?"":myInfoBaseBean.Birthday,
                "",
                StringUtils.isEmpty(myInfoBaseBean.Sign)?"":myInfoBaseBean.Sign,
                myInfoBaseBean.Account);


        TeacherApi api = TeacherApi.getInstance();
        subscription = api.updateTeachMyInfo(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateBirthSexResponse,
                        this::handleException);

        if (isShowDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelUpdateBirthLoading);
        }
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelUpdateBirthLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 更新出生性别返回
     *
     * @param response response
     */
    private void onUpdateBirthSexResponse(CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }


    /**
     * Reflects the last successful loadMyInfo; false before any.
     */
    public boolean isBandedWx() {
        return bandedWeChat;
    }
}
