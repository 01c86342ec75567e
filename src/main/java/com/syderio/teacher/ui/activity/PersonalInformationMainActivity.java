/*
 * Shows the signed-in teacher's profile (avatar, name, account, sex, birthday, signature and
 * WeChat binding) and sends each row tap to an editor screen, a picker or the WeChat authorization
 * flow. The presenter fills the views returned by the getTextView* and getRoundedImageView
 * accessors, and it hands the profile data back through setMyInfo. Edits change that shared myInfo
 * object and then send it back through the presenter. Results come back either as onActivityResult
 * request codes or as EventBus events, so the activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.presenter.PersonalInfoPresenter;
import com.syderio.teacher.view.RoundedTextHolder;
import com.syderio.teacher.model.bean.MessageEventWX;
import com.syderio.teacher.model.bean.UpdateMyInfoEvent;
import com.syderio.teacher.model.response.GetTeachMyInfoResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationMainActivity extends BaseActivity<RoundedTextHolder, PersonalInfoPresenter>
  implements RoundedTextHolder {
  @BindView(R.id.ll_01)
  LinearLayout            ll_01;
  @BindView(R.id.ll_02)
  LinearLayout            ll_02;
  @BindView(R.id.ll_03)
  LinearLayout            ll_03;
  @BindView(R.id.ll_04)
  LinearLayout            ll_04;
  @BindView(R.id.ll_05)
  LinearLayout            ll_05;
  @BindView(R.id.ll_06)
  LinearLayout            ll_06;
  @BindView(R.id.ll_07)
  LinearLayout            ll_07;
  @BindView(R.id.image)
  RoundedImageView        image;
  @BindView(R.id.tv_name)
  TextView                tv_name;
  @BindView(R.id.tv_account)
  TextView                tv_account;
  @BindView(R.id.tv_sex)
  TextView                tv_sex;
  @BindView(R.id.tv_birthday)
  TextView                tv_birthday;
  @BindView(R.id.tv_remark)
  TextView                tv_remark;
  @BindView(R.id.tv_weixin)
  TextView                tv_weixin;
  @BindView(R.id.btn_account_cancel)
  Button btn_account_cancel;

  /**
   * Built on the first tap of the sex row and reused after that, so sexOptions also stays null
   * until then.
   */
  private SinglePicker<String>  sexPicker;
  private List<String> sexOptions;

  /**
   * The profile most recently delivered by the presenter through setMyInfo; it is null until then,
   * and the edit handlers below read and change it in place.
   */
  private GetTeachMyInfoResponse.MyInfoData myInfo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_personal_information_main;
  }

  @Override
  protected PersonalInfoPresenter createPresenter() {
    return new PersonalInfoPresenter(this);
  }

  @Override
  public RoundedImageView getRoundedImageView() {
    return image;
  }

  @Override
  public TextView getTextView2() {
    return tv_account;
  }

  @Override
  public TextView getTextView() {
    return tv_weixin;
  }

  @SuppressLint("SimpleDateFormat")
  @Override
  public void afterInitView() {
    ll_01.setOnClickListener(this::openHeadImageEditor);
    ll_02.setOnClickListener(this::openNameEditor);
    ll_06.setOnClickListener(this::openSignatureEditor);
    ll_05.setOnClickListener(this::showBirthdayPicker);
    ll_04.setOnClickListener(this::showSexPicker);
    ll_07.setOnClickListener(this::toggleWeixinBinding);
    btn_account_cancel.setOnClickListener(this::showAccountCancelDialog);
  }

  @Override
  public TextView getTextView3() {
    return tv_sex;
  }

  @Override
  public void initData() {
    // First load of the profile; the head-image event handler passes false instead, and the WeChat
    // bind result passes true.
    presenter.loadMyInfo(true);
  }

  @Override
  public void initView() {
    setToolbarTitle("个人信息");
    // The isRegistered check is needed because EventBus throws when the same subscriber is
    // registered twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public TextView getTextView4() {
    return tv_birthday;
  }

  public void setMyInfo(GetTeachMyInfoResponse.MyInfoData data) {
    myInfo = data;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled editor changes nothing. Request code 1236 from the head-image editor has no case
    // here; the avatar reloads only when the UpdateMyInfoEvent handler below receives its message.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // The name and signature editors return the new text in the "value" extra, and it is shown
        // directly without reloading the profile.
        case 1234:
          tv_name.setText(data.getStringExtra("value"));
          break;
        case 1235:
          tv_remark.setText(data.getStringExtra("value"));
          break;
        // 30001 is the WeChat bind screen started by startWxBind; a successful bind reloads the
        // whole profile so the binding state shown is current.
        case 30001:
          if (presenter != null) {
            presenter.loadMyInfo(true);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(UpdateMyInfoEvent event) {
    // Only this exact message string triggers a reload; any other UpdateMyInfoEvent is ignored.
    if (event.getMessage().equals("update_my_head_image")) {
      presenter.loadMyInfo(false);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    CrashReport.setUserSceneTag(this, 160937);
  }

  @Override
  public TextView getTextView5() {
    return tv_name;
  }

  @Override
  public TextView getTextView6() {
    return tv_remark;
  }

  private void openHeadImageEditor(View v) {
    Intent intent = new Intent(this, ModifyPersonalHeadImageMainActivity.class);
    // The whole myInfo object goes in the "value" extra so the editor starts from the current
    // profile; the name and signature editors get the same object and differ only in "title" and
    // request code.
    intent.putExtra("value", myInfo);
    startActivityForResult(intent, 1236);
  }

  private void openNameEditor(View v) {
    Intent intent = new Intent(this, ModifyPersonalInformationMainActivity.class);
    intent.putExtra("value", myInfo);
    intent.putExtra("title", "修改名字");
    startActivityForResult(intent, 1234);
  }

  private void showAccountCancelDialog(View v) {
    showTwoButtonDialog("注销账户后，您的所有数据都将删除，请谨慎选择！是否继续注销？",
      ResourceUtils.getString(R.string.sure),
      ResourceUtils.getString(R.string.cancel),
      (listener) -> confirmAccountCancel(listener), (listener) -> ignoreAccountCancel(listener));
  }

  private void openSignatureEditor(View v) {
    Intent intent = new Intent(this, ModifyPersonalInformationMainActivity.class);
    intent.putExtra("value", myInfo);
    intent.putExtra("title", "修改个性签名");
    startActivityForResult(intent, 1235);
  }

  private void showBirthdayPicker(View v) {
    // Birthdays can be chosen from 1900-01-01 up to the current moment, and the field is shown in
    // yyyy-MM-dd form.
    showTimePicker(tv_birthday, this::onBirthdaySelected, DateUtils2.parseDate("1900-01-01"),
      Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[] { true, true, true, false, false, false });
  }

  @SuppressLint("SimpleDateFormat")
  private void onBirthdaySelected(Date date, View view) {
    tv_birthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
    // The text is read back from the view, so myInfo.Birthday and the value sent to the presenter
    // are the same string; for example, 3 May 1990 becomes "1990-05-03". setMyInfo must already
    // have run, because myInfo is dereferenced here.
    myInfo.Birthday = tv_birthday.getText().toString();
    presenter.updateMyInfo(true, tv_birthday.getText().toString(), myInfo);
  }

  private void showSexPicker(View v) {
    if (sexPicker == null) {
      // The order fixes the stored code: index 0 is "女" and index 1 is "男", and onSexSelected
      // saves that index.
      sexOptions = new ArrayList<>();
      sexOptions.add("女");
      sexOptions.add("男");

      sexPicker = new SinglePicker<>(this, sexOptions);
      sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
      sexPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
      sexPicker.setOnItemPickListener(this::onSexSelected);
    }
    sexPicker.show();
  }

  private void onSexSelected(int pos, String sex) {
    tv_sex.setText(sex);
    // pos is the list index, so picking the second option stores Sex = 1.
    myInfo.Sex = pos;
    presenter.updateBirthSex(true, pos, myInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEventWX event) {
    // Only a success response (errCode 0) whose state is "WXBind", the state that startWeixinAuth
    // sets, goes on; any other response closes the waiting dialog and shows a cancellation
    // message.
    if (event.errCode == 0 && "WXBind".equals(event.statu)) {
      // wxBindPending decides where the code goes. When it is true (set by toggleWeixinBinding for
      // an unbound account), the code opens WXBindActivity. When it is false (set by
      // confirmWeixinUnbind), the code is submitted to the presenter.
      if (wxBindPending) {
        startWxBind(event.code);
      } else {
        presenter.submitCertification(event.code);
      }
    } else {
      dismissTipDialog();
      showLoadingDialog("登录取消");
    }
  }

  private void confirmAccountCancel(View listener) {
    dismissDialog();
    presenter.cancelAccount();
  }

  private void ignoreAccountCancel(View listener) {
    dismissDialog();
  }

  private void toggleWeixinBinding(View v) {
    // A null presenter counts as not bound, so the tap starts authorization for binding.
    if (presenter != null && presenter.isBandedWx()) {
      showTwoButtonDialog("解绑微信后将无法使用微信登录该账号，是否继续？",
        ResourceUtils.getString(R.string.sure),
        ResourceUtils.getString(R.string.cancel),
        this::confirmWeixinUnbind, (listener) -> cancelWeixinUnbind(listener));
    } else {
      wxBindPending = true;
      startWeixinAuth();
    }
  }

  private void confirmWeixinUnbind(View listener) {
    // Unbinding also goes through WeChat authorization; clearing the flag sends the returned code
    // to presenter.submitCertification instead of the bind screen.
    wxBindPending = false;
    startWeixinAuth();
    dismissDialog();
  }

  private void cancelWeixinUnbind(View listener) {
    dismissDialog();
  }

  // true: the WeChat code opens WXBindActivity; false: it goes to the presenter
  boolean wxBindPending = false;
  private IWXAPI wxApi;

  private void startWeixinAuth() {
    try {
      if (wxApi == null) {
        // The API object is created on the first call and kept for later taps.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      }
      if (wxApi.isWXAppInstalled()) {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "WXBind";
        wxApi.sendReq(req);
        // This waiting dialog stays open until the WeChat result event handler or startWxBind
        // dismisses it.
        showLoadingDialogWithListener("请稍等", null);
      } else {
        dismissTipDialog();
        showLoadingDialog("未安装微信或安装的版本不支持");
      }
    } catch (Exception ex) {
      dismissTipDialog();
      showLoadingDialog("打开微信错误");
    }
  }

  private void startWxBind(String code) {
    Intent intent = new Intent(this, WXBindActivity.class);
    intent.putExtra("type", "bind");
    intent.putExtra("wxCode", code);
    // The phone number is read from the SharedPreferences key "userPhoneNum" and passed on to the
    // bind screen.
    intent.putExtra("phone", SPUtils.getInstance().getString("userPhoneNum"));
    // 30001 matches the case in onActivityResult that reloads the profile after a successful bind.
    startActivityForResult(intent, 30001);
    dismissTipDialog();
  }

}
