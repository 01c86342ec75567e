/*
 * Collects a family member's name, phone number and relation to the child, then submits them with
 * the studentId from the Intent through TeacherApi.addPerantUser. initView reads the id, builds
 * the relation popup and wires the relation field and the submit button; validateAndSubmit checks
 * the fields before requestAddFamily runs. Responses arrive on the main thread: code 200 shows a
 * success tip and finishes with RESULT_OK one second later, while other codes go through
 * handleError, which may refresh the token with the stored Cookie or send the user back to login
 * after clearing user data. No presenter is used, so the network calls are made here.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.MultiLineChooseLayoutRelation;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加主要家人主页面
 */
public class MyFamilyAddMainActivity extends BaseActivity {

    // 姓名
    @BindView(R.id.edt_name)
    EditText edt_name;
    // 手机号码
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    // 选择与宝宝关系
    @BindView(R.id.tv_relation_value)
    TextView tv_relation_value;
    // 提交保存
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.rl)
    RelativeLayout rl;
    private CustomPopupWindow relationPopup;
    /**
     * Inflated once in initPopupFamily and shared by the picker setup and the popup window.
     */
    private View popupView;

    /**
     * Passed to the chooser layout as is, so the index the chooser reports maps straight back into
     * this list in onRelationSelected.
     */
    private List<String> relationList;
    // 学生ID
    private String studentId;

    /**
     * 设置列表
     * @param popupView
     */
    private void setupRelationPicker(View popupView) {
        // Twelve fixed relations; the chosen text itself is what requestAddFamily sends as the
        // relation.
        relationList = new ArrayList<>();
        relationList.add("爸爸");
        relationList.add("妈妈");
        relationList.add("爷爷");
        relationList.add("奶奶");
        relationList.add("外公");
        relationList.add("外婆");
        relationList.add("叔叔");
        relationList.add("姑姑");
        relationList.add("姨姨");
        relationList.add("伯伯");
        relationList.add("舅舅");
        relationList.add("亲友");
        MultiLineChooseLayoutRelation layout = popupView.findViewById(R.id.multiLineChooseLayoutRelation);
        layout.setList(relationList);
        //设置确定按钮点击方法
        popupView.findViewById(R.id.primary).setOnClickListener(v -> {
            onRelationSelected(layout, v);
        });
        //设置取消按钮的点击方法
        popupView.findViewById(R.id.tv_cancel_citychoose).setOnClickListener(this::onRelationCancel);
    }

    /**
     * 点击了账号冲突确定按钮
     * @param view View
     */
    private void onAccountConflictConfirm(View view) {
        // Clears stored user data before opening the login screen, then finishes so this form does
        // not stay behind it.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * 点击了登录过期确定按钮
     * @param view View
     */
    private void onSessionExpiredConfirm(View view) {
        // Same exit path as the account-conflict dialog, reached for code 10020.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * 选择与宝宝关系
     * @param layout MultiLineChooseLayoutRelation
     * @param view View
     */
    private void onRelationSelected(MultiLineChooseLayoutRelation layout, View view) {
        relationPopup.dismiss();
        // A negative index means nothing was picked, so the field keeps its current text, which
        // validation rejects if it is still 家人与宝宝关系.
        if (layout.getSelectedIndex() >= 0) {
            String relation = relationList.get(layout.getSelectedIndex());
            tv_relation_value.setText(relation);
        }
    }

    /**
     * 取消选择与宝宝关系
     * @param view View
     */
    private void onRelationCancel(View view) {
        relationPopup.dismiss();
    }


    /**
     * 标题取消按钮
     *
     * @param view View
     */
    private void onCancelClick(View view) {
        finish();
    }

    /**
     * 关系选择弹出
     */
    private void togglePopup(View view) {
        // The keyboard is hidden first; each tap then toggles the popup, shown at the bottom of rl
        // with no offset.
        KeyboardUtils.hideSoftInput(this);
        if (relationPopup != null && relationPopup.isShowing()) {
            relationPopup.dismiss();
        } else {
            if (relationPopup != null) {
                relationPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * This screen has no presenter; its network requests are made directly by the activity.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_famaly_add;
    }

    /**
     * 是否提交
     */
    private void validateAndSubmit(View view) {

        // 名字
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            // Validation messages reuse the loading dialog as a message box, and the first failing
            // check wins, in the order name, phone, relation.
            showLoadingDialog("请填写姓名");
        } else if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showLoadingDialog("请填写手机号码");
        } else if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showLoadingDialog("请填写姓名");
        } else if(StringUtils.isEmpty(tv_relation_value.getText().toString()) || tv_relation_value.getText().toString().equals("家人与宝宝关系")) {
            showLoadingDialog("请选择与宝宝关系");
        } else {
            // Only reached when every field is filled and the relation differs from 家人与宝宝关系.
            requestAddFamily();
        }
    }

    /**
     * 添加家人返回成功
     */
    private void finishWithResult() {
        // RESULT_OK tells the opening screen that a family member was added.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 添加家人返回结果
     */
    private void handleAddResponse(CustomResponse response) {

        int errorCode = response.code;
        // Every response first clears the loading dialog shown by requestAddFamily.
        dismissTipDialog();
        if (errorCode == 200) {
            showSuccessTip(ResourceUtils.getString(R.string.submit_success));
            // Finishing waits 1000 ms on the main handler so the success tip is visible before the
            // screen closes.
            BaseApp.getMainHandler().postDelayed(this::finishWithResult, 1000);
        } else {
            // When the server sends no msg, the generic errorMessage string is passed to
            // ErrorMessageUtil with the code.
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.errorMessage)));
        }
    }

    /**
     * 重新登录返回结果
     */
    private void handleLoginResponse(CustomResponse2 response) {
        int errorCode = response.code;
        dismissTipDialog();
        if (errorCode == 200) {
            // On success the returned data replaces the stored Cookie; the add request is not
            // resent, so the message asks the user to submit again.
            SPUtils.getInstance().put("Cookie", response.data);
            showLoadingDialog("登陆状态已过期，重新登陆中，请重试~");
        } else {
            handleError(errorCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.errorMessage)));
        }
    }

    /**
     * 异常处理
     */
    public void handleError(int error, String message) {
        dismissTipDialog();
        // Codes 10010 and 10011 refresh the token, 10012 and 10020 show an alert whose confirm
        // clears user data and opens login, and any other code just shows the message.
        if (error == 10011 || error == 10010) {
            // 重新登录
            retryLogin();

        } else if (error == 10012) {
            // 注销登录
            showAlertDialog(ResourceUtils.getString(R.string.re_enter_account_message), "确定", true,this::onAccountConflictConfirm);
        } else if (error == 10020) {
            // 注销登录
            showAlertDialog(ResourceUtils.getString(R.string.login_session_expires), "确定", true,this::onSessionExpiredConfirm);
        } else {
            showLoadingDialog(message);
        }
    }

    @Override
    public void initView() {
        // studentId is read before anything can submit, because requestAddFamily sends it
        // unchanged.
        studentId = getIntent().getStringExtra("studentId");
        setToolbarTitle("家长信息录入");
        setTvTitleCancelEnable(this::onCancelClick);
        // The popup is built before the relation field becomes clickable, since togglePopup only
        // shows a non-null popup.
        initPopupFamily();
        tv_relation_value.setOnClickListener(this::togglePopup);
        btn_submit.setOnClickListener(this::validateAndSubmit);
    }

    // 添加主要家人外部接口
    public void requestAddFamily() {
        // Field values are read at submit time; the call runs on the io scheduler and delivers its
        // result or error on the main thread to handleAddResponse or onRequestError.
        Subscription subscription = TeacherApi.getInstance().addPerantUser(studentId, edt_name.getText().toString(), edt_phone.getText().toString(), tv_relation_value.getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAddResponse, this::onRequestError);
        // When the dialog's listener fires, the subscription is dropped, so a later response no
        // longer reaches the handlers.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.connect_server), dialog -> subscription.unsubscribe());

    }

    /**
     * 请求异常
     *
     * @param e
     */
    @SuppressLint("MissingPermission")
    public void onRequestError(Throwable e) {
        dismissTipDialog();
        //可用网络
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(e);
            showLoadingDialog(e.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    // 重新发送登录 回调
    public void retryLogin() {
        // Sends the stored Cookie to get a new token; handleLoginResponse saves the returned value
        // and asks the user to retry.
        Subscription subscription = TeacherApi.getInstance().getNewToken(SPUtils.getInstance().getString("Cookie"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, this::onRequestError);

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.connect_server),dialog -> {
            subscription.unsubscribe();
        });
    }

    // 初始化弹出菜单
    public void initPopupFamily() {

        // The popup is built once per activity. The picker's click handlers only touch
        // relationPopup when tapped, after it has been assigned below.
        popupView = LayoutInflater.from(this).inflate(R.layout.twoselect, null);//获得布局文件
        // 填充列表数据
        setupRelationPicker(popupView);

        // Full screen width and as tall as its content, so togglePopup shows it as a bottom sheet.
        relationPopup = new CustomPopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        relationPopup.setFocusable(true);
        relationPopup.setBackgroundDrawable(new BitmapDrawable()); // 响应返回键
        relationPopup.setAnimationStyle(R.style.BottomPopAnim);
        relationPopup.setMaskWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A translucent black mask spans the full width behind the popup, and the app bar is set
        // as the popup's anchor view.
        relationPopup.setMaskColor(Color.parseColor("#a0000000"));
        relationPopup.enableMask();
        relationPopup.setAnchorView(mAppBar);
    }
}
