/*
 * Edits either the teacher's true name or their signature in one text field, chosen by the "title"
 * extra: "修改名字" or "修改个性签名". The profile arrives in the "value" extra. Tapping the toolbar's "完成"
 * sends the whole profile through updateTeachMyInfo with the edited field replaced. On code 200
 * the new value is stored in SPUtils and returned to the caller in a "value" extra with RESULT_OK
 * before the screen closes. A clear icon beside the field is visible only while the field has
 * text.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.request.UpdateTeachMyInfoRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改个人资料
 */

public class ModifyPersonalInformationMainActivity extends BaseActivity {


    @BindView(R.id.edt)
    EditText edt;



    @BindView(R.id.image)
    AppCompatImageView image;

    /**
     * Profile from the intent. The edited field is written into it before each request is built.
     */
    private GetTeachMyInfoResponse.MyInfoData myInfo;

    /**
     * In-flight update request. It is cancelled by the waiting dialog's listener or by onDestroy.
     */
    private Subscription subscription;



    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        myInfo = (GetTeachMyInfoResponse.MyInfoData) getIntent().getSerializableExtra("value");
        // Without a profile the screen shows an error and closes before any listener is set.
        if (myInfo == null) {
            showLoadingDialog("数据错误，请重试");
            finish();
            return;
        }


        setToolbarSubTitle("完成");
        setToolbarSubTitleClickListener(this::onSubmitClick);
        // A title other than the two known ones leaves the field empty, and submitting then sends
        // no request.
        if (getIntent().getStringExtra("title").equals("修改名字")) {
            edt.setText(!StringUtils.isEmpty(myInfo.TrueName) ? myInfo.TrueName : "");
        } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
            edt.setText(!StringUtils.isEmpty(myInfo.Sign) ? myInfo.Sign : "");
        }
        image.setOnClickListener(this::onClearClick);
        // The field is filled before this watcher is added, so the icon's first state comes from
        // the layout, not from the text.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is hidden for empty text and shown otherwise.
                if (s == null || s.length() <= 0) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_information_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }


    private void onSubmitClick(View v) {
        // Empty text is rejected. The title decides which field is sent.
        if (StringUtils.isEmpty(edt.getText().toString())) {
            showLoadingDialog("内容不能为空");
            return;
        }
        if (getIntent().getStringExtra("title").equals("修改名字")) {
            updateTrueName(edt.getText().toString());
        } else if (getIntent().getStringExtra("title").equals("修改个性签名")) {
            updateSign(edt.getText().toString());
        }
    }


    private void updateSign(String sign) {
        // Sign is set before the request is built, so the Sign check below sends the new text.
        // That text is never empty because onSubmitClick rejects empty input. An empty Birthday is
        // sent as "". The fifth argument, which carries the image key in the head-image screen, is
        // sent as "" here.
        myInfo.Sign = sign;
        subscription = TeacherApi.getInstance()
                .updateTeachMyInfo(new UpdateTeachMyInfoRequest(
                        myInfo.UserId,
                        myInfo.Sex,
                        myInfo.TrueName,
                        StringUtils.isEmpty(myInfo.Birthday)?"":myInfo.Birthday,
                        "",
                        StringUtils.isEmpty(myInfo.Sign)?"":sign,
                        myInfo.Account
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    onSignUpdated(sign, customResponse);
                }, this::onRequestError);

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelSignRequest);
    }

    private void cancelSignRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void updateTrueName(String trueName) {
        // The new name is passed directly. An empty Birthday or Sign is replaced with "" in the
        // request.
        myInfo.TrueName = trueName;
        subscription = TeacherApi.getInstance()
                .updateTeachMyInfo(new UpdateTeachMyInfoRequest(
                        myInfo.UserId,
                        myInfo.Sex,
                        trueName,
                        StringUtils.isEmpty(myInfo.Birthday)?"":myInfo.Birthday,
                        "",
                        StringUtils.isEmpty(myInfo.Sign)?"":myInfo.Sign,
                        myInfo.Account
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    onTrueNameUpdated(trueName, customResponse);
                }, this::onRequestError);

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelTrueNameRequest);
    }

    private void cancelTrueNameRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void onSignUpdated(String sign, CustomResponse customResponse) {
        // On 200 the sign is stored under "sign" and the field text is returned to the caller.
        // Codes 10010 and 10011 show the login-expired alert. Other codes show ErrorMessageUtil's
        // message, falling back to request-failed when msg is null.
        int code = customResponse.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("修改成功");
            SPUtils.getInstance().put("sign", sign);
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putExtra("value", edt.getText().toString());
            //设置返回数据
            setResult(RESULT_OK, intent);
            //关闭Activity
            finish();
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onForceLogout);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.request_failed) : customResponse.msg));
        }
    }


    private void onTrueNameUpdated(String trueName, CustomResponse customResponse) {
        // Same handling as onSignUpdated, except that the name is stored under "trueName".
        int code = customResponse.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("修改成功");
            SPUtils.getInstance().put("trueName", trueName);
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putExtra("value", edt.getText().toString());
            //设置返回数据
            setResult(RESULT_OK, intent);
            //关闭Activity
            finish();
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onTokenInvalid);
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.request_failed) : customResponse.msg));
        }
    }


    /**
     * Clears stored user data, opens the login screen, and closes this one.
     */
    private void onTokenInvalid(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }


    /**
     * Same steps as onTokenInvalid, used by the sign update.
     */
    private void onForceLogout(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }


    private void onClearClick(View v) {
        // Clearing the field fires the watcher, which hides the icon.
        edt.setText("");
    }


    /**
     * Logs the error, hides the dialog and shows the generic failure text.
     */
    public void onRequestError(Throwable t) {
        LogUtils.e(t.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

}
