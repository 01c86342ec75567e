/*
 * Lets the user edit a family member's name and relation to the child, then saves the change on
 * the server and hands the edited values back to the caller. initView reads the record from the
 * launching Intent, fills the form and builds a bottom popup whose confirm button copies the
 * chosen option into the relation label. Submitting checks that both fields are non-empty.
 * submitUpdate then sends the request on the io scheduler and handles the reply on the main
 * thread. On code 200 the cached name may be updated and the result is returned after one second;
 * other codes go through handleError, which can refresh the cookie or send the user back to login.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.MultiLineChooseLayoutRelation;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.tencent.bugly.crashreport.CrashReport;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFamilyModifyMainActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.relationView)
    TextView tv_relation_value;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.rl)
    RelativeLayout rl;

    private View popupView;

    /**
     * Labels in display order; the chooser's selected index is used directly as an index into this
     * list, so reordering the add calls changes which label each choice yields.
     */
    private List<String> relationOptions;
    /**
     * Identifier of the family record passed as the first argument of updatePerentUser.
     */
    private String relationId;
    /**
     * Compared with the cached logged-in userId to decide whether the cached trueName must follow
     * the edit.
     */
    private String userId;
    /**
     * Passed back unchanged in the result so the caller can match the reply to the row it opened.
     */
    private int position;

    private CustomPopupWindow relationPopup;

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_my_family;
    }

    @Override
    public void initView() {
        // All values come from the Intent; a missing pos defaults to 0 and missing strings stay
        // null.
        relationId = getIntent().getStringExtra("relationId");
        userId= getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("name");
        String relation = getIntent().getStringExtra("relation");
        position = getIntent().getIntExtra("pos",0);

        tv_relation_value.setText(relation);
        edt_name.setText(name);

        setToolbarTitle("修改我的家人");

        setTvTitleCancelEnable(v -> onBackClick(v));

        // The popup is built before the relation label gets its click listener, so togglePopup
        // normally finds it non-null.
        initPopupWindow();

        tv_relation_value.setOnClickListener(v -> togglePopup(v));
        btn_submit.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Runs inside initPopupWindow before relationPopup is assigned; the confirm and cancel lambdas
     * only read relationPopup when clicked, by which time it is set. The list holds twelve
     * options, added in the order that index lookups rely on.
     */
    private void setupPopupContent(View popupView) {
        relationOptions = new ArrayList<>();
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
        relationOptions.add("外公");
        relationOptions.add("外婆");
        relationOptions.add("叔叔");
        relationOptions.add("姑姑");
        relationOptions.add("姨姨");
        relationOptions.add("伯伯");
        relationOptions.add("舅舅");
        relationOptions.add("亲友");

        MultiLineChooseLayoutRelation mgRelation = popupView.findViewById(R.id.mgRelation);
        mgRelation.setList(relationOptions);

        popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> onRelationSelected(mgRelation, v));
        popupView.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> onPopupCancel(v));
    }

    /**
     * The popup closes first, then the option at the selected index is copied into the label; a
     * negative index leaves the current label as it was. Example: index 2 sets the label to the
     * third entry added in setupPopupContent.
     */
    private void onRelationSelected(MultiLineChooseLayoutRelation mgRelation, View v) {
        relationPopup.dismiss();
        if (mgRelation.getSelectedIndex() >= 0) {
            tv_relation_value.setText(relationOptions.get(mgRelation.getSelectedIndex()));
        }
    }

    private void onPopupCancel(View v) {
        relationPopup.dismiss();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The soft keyboard is hidden first so it does not overlap the bottom-anchored popup; a second
     * tap while the popup is showing closes it.
     */
    private void togglePopup(View v) {
        KeyboardUtils.hideSoftInput(this);
        if (relationPopup != null && relationPopup.isShowing()) {
            relationPopup.dismiss();
        } else if (relationPopup != null) {
            relationPopup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Validation stops at the first empty field, shows its message through showLoadingDialog, and
     * sends no request.
     */
    private void onSubmitClick(View v) {
        if(StringUtils.isEmpty(edt_name.getText().toString())){
            showLoadingDialog("请填写姓名");
            return;
        }

        if(StringUtils.isEmpty(tv_relation_value.getText().toString())){
            showLoadingDialog("请选择与宝宝关系");
            return;
        }

        submitUpdate();
    }

    /**
     * Result data carries the edited name and relation plus the original pos under the same keys
     * the Intent used.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("name",edt_name.getText().toString());
        data.putExtra("relation",tv_relation_value.getText().toString());
        data.putExtra("pos",position);
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * Handles the reply to submitUpdate. The wait dialog is closed before the code is checked.
     */
    private void onUpdateResponse(CustomResponse response) {
        int code = response.code;

        dismissTipDialog();

        if (code == 200) {
            showSuccessTip(ResourceUtils.getString(R.string.modify_success));
            //更新到缓存
            String userId = SPUtils.getInstance().getString("userId");
            if(userId.equals(this.userId)){
                SPUtils.getInstance().put("trueName", edt_name.getText().toString());

                EventBus.getDefault().post(new MessageEvent( 20022 ));
            }
            // Delaying by 1000 ms on the main handler lets the success tip be seen before the
            // screen finishes.
            BaseApp.getMainHandler().postDelayed(() -> returnResult(), 1000);
        } else {
            // A null server message falls back to the request_failed string before
            // ErrorMessageUtil picks the text for this code.
            handleError(code, ErrorMessageUtil.getMessage(response.code,response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Handles the reply to refreshCookie: on 200 the new value in response.data replaces the
     * cached Cookie and a message asks the user to try again, so the update is sent only when the
     * user submits once more.
     */
    private void onCookieResponse(CustomResponse2 response) {
        int code = response.code;

        dismissTipDialog();

        if (code == 200) {
            SPUtils.getInstance().put("Cookie", response.data);
            showLoadingDialog("登陆状态已过期，重新登陆中，请重试~");
        } else {
            handleError(code, ErrorMessageUtil.getMessage(response.code,response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Picks the action by code: 10010 and 10011 request a new cookie; 10012 and 10020 show a
     * confirm-only alert whose button leads back to login; any other code shows the given message.
     */
    public void handleError(int code, String message) {
        dismissTipDialog();
        if (code == 10011 || code == 10010) {
            refreshCookie();
        } else if (code == 10012) {
            showAlertDialog(ResourceUtils.getString(R.string.account_logged_elsewhere), "确定", true, v -> exitToLoginOnKick(v));
        } else if (code == 10020) {
            showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, v -> exitToLoginOnExpire(v));
        } else {
            showLoadingDialog(message);
        }
    }

    /**
     * Both exit paths run the same steps in the same order: close the dialog, clear stored user
     * data, open the login screen and finish this one.
     */
    private void exitToLoginOnKick(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void exitToLoginOnExpire(View v) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Inflates the chooser, wires its buttons, then wraps it in a full-width, content-height
     * popup. Setting focusable together with a background drawable lets the popup take touches and
     * be dismissed from outside; the mask uses a translucent black dim and the app bar as its
     * anchor.
     */
    public void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.dialog_check_relation, null);
        setupPopupContent(popupView);

        relationPopup = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        relationPopup.setFocusable(true);
        relationPopup.setBackgroundDrawable(new BitmapDrawable());
        relationPopup.setAnimationStyle(R.style.popwin_anim_bottom_menu);
        relationPopup.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        relationPopup.setDimColor(Color.parseColor("#a0000000"));
        relationPopup.enableMask();
        relationPopup.setAnchorView(mAppBar);
    }

    /**
     * Sends relationId, the name, two empty strings and the relation label. When the wait dialog's
     * listener fires it unsubscribes, and any reply that has not arrived yet is dropped.
     */
    public void submitUpdate() {
        Subscription subscribe = TeacherApi.getInstance()
                .updatePerentUser(relationId, edt_name.getText().toString(), "", "", tv_relation_value.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateResponse(response), e -> handleRequestError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscribe.unsubscribe());
    }

    /**
     * With a network connection the throwable is reported to Bugly as a caught exception and its
     * message is shown; without one only a toast appears and nothing is reported.
     */
    @SuppressLint("MissingPermission")
    public void handleRequestError(Throwable e) {
        dismissTipDialog();
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()) {
            CrashReport.postCatchedException(e);
            showLoadingDialog(e.getMessage());
        } else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    /**
     * Trades the cached Cookie for a new token; the reply goes to onCookieResponse and failures go
     * to handleRequestError, as with submitUpdate.
     */
    public void refreshCookie() {
        Subscription subscribe = TeacherApi.getInstance()
                .getNewToken(SPUtils.getInstance().getString("Cookie"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCookieResponse(response), e -> handleRequestError(e));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscribe.unsubscribe());
    }
}
