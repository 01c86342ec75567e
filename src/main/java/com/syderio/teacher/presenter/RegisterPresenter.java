/*
 * Handles a phone form with SMS verification. sendSmsCode checks the phone field and sends a
 * signed request for a code; on success it starts the countdown and keeps the returned token.
 * register then checks the phone, code and two password fields, requires that token, and submits
 * them to updatePasswordByCode with the password hashed by md5. Both requests run on an IO thread,
 * report on the main thread and share the single subscription field, which cancelling the loading
 * dialog unsubscribes. A successful submit shows a tip and finishes the activity two seconds
 * later.
 */
package com.syderio.teacher.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetSmsCodeResponse;
import com.syderio.teacher.view.InputFieldViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class RegisterPresenter extends BasePresenter2<InputFieldViews> {
// Token from the last successful SMS code request. It is null until then, and register refuses to
// submit while it is null.
String smsToken=null;
  public RegisterPresenter(BaseActivity activity) {
    super(activity);
  }

  private void onSmsCodeResponse(GetSmsCodeResponse res){
    int state=res.code;
    activity.dismissTipDialog();
    if(state==200){
      // With no view the token is not stored either, so a later register would stop at the
      // null-token check.
      if(getView()==null)return;

      getView().getCountDownTextView().startCountDown();
      smsToken=res.data;
    }else{
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onSmsDialogCancel(LoadingDialog d){
    subscription.unsubscribe();
  }


  private void closePage(){
    activity.finish();
  }

  private void onRegisterResponse(CustomResponse res){
    int state=res.code;
    activity.dismissTipDialog();
    if(state==200){
      activity.showSuccessTip(ResourceUtils.getString(R.string.edit_success));
      // Finishes the page after 2000 ms so the success tip is visible first.
      BaseApp.getMainHandler().postDelayed(this::closePage,2000);
    }else{
      handleError(res.code, ErrorMessageUtil.getMessage(res.code,(res.msg==null?ResourceUtils.getString(R.string.web_unknow_error):res.msg)));
    }
  }

  private void onRegisterDialogCancel(LoadingDialog d){
    subscription.unsubscribe();
  }


  public void sendSmsCode(){
    if(getView()==null)return;

    // Validation messages here are shown with showLoadingDialog, and the countdown is reset so the
    // user can request a code again.
    if(StringUtils.isEmpty(getView().getEditText2().getText().toString())){
      activity.showLoadingDialog("请填写手机号码");
      getView().getCountDownTextView().resetCountDown();
      return;
    }
    // isMobileSimple checks only the format of the number.
    if(!RegexUtils.isMobileSimple(getView().getEditText2().getText().toString())){
      activity.showLoadingDialog("请填写正确的手机号码");
      getView().getCountDownTextView().resetCountDown();
      return;
    }

    // request signature: md5 over the signing key and the phone number
    String key="SIGN_KEY_PLACEHOLDER";
    // The signed text is "key=", the key, "&strUser=" and the untrimmed phone field, in that
    // order; the server receives the phone and the md5 of this text.
    String signText="key="+key+"&strUser="+getView().getEditText2().getText().toString();
    subscription=TeacherApi.getInstance()
        .getSmsCode(getView().getEditText2().getText().toString(), DateUtils2.md5(signText))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onSmsCodeResponse,this::handleException);

    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onSmsDialogCancel);
  }

  public void register(){
    if(getView()==null)return;

    // The phone and code are trimmed, but the two password fields are compared and hashed exactly
    // as typed.
    String account=getView().getEditText2().getText().toString().trim();
    String authCode=getView().getEditText4().getText().toString().trim();

    if(TextUtils.isEmpty(account)){
      ResourceUtils.showToast(ResourceUtils.getString(R.string.input_phone_tip));
      return;
    }
    if(TextUtils.isEmpty(authCode)){
      ResourceUtils.showToast(ResourceUtils.getString(R.string.input_sms_code_tip));
      return;
    }
    // Both password fields must be filled and must match; an empty second field gets the same
    // message as an empty first one.
    if(TextUtils.isEmpty(getView().getEditText().getText().toString())){
      ResourceUtils.showToast(ResourceUtils.getString(R.string.input_password_tip));
      return;
    }
    if(TextUtils.isEmpty(getView().getEditText3().getText().toString())){
      ResourceUtils.showToast(ResourceUtils.getString(R.string.input_password_tip));
      return;
    }
    if(!getView().getEditText().getText().toString().equals(getView().getEditText3().getText().toString())){
      ResourceUtils.showToast(ResourceUtils.getString(R.string.diff_password_tip));
      return;
    }
    // Reached only when every field passes. A missing token resets the countdown and asks the user
    // to request a new code.
    if(smsToken==null){
      getView().getCountDownTextView().resetCountDown();
      activity.showLoadingDialog("验证码获取异常，请重新获取");
      return;
    }

    // Sends the stored token with the typed code, plus the md5 of the password rather than the
    // password itself.
    subscription= TeacherApi.getInstance()
        .updatePasswordByCode(account,smsToken,authCode,DateUtils2.md5(getView().getEditText().getText().toString()))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onRegisterResponse,this::handleException);

    activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onRegisterDialogCancel);
  }
}
