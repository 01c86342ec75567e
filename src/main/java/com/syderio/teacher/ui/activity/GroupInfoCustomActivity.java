/*
 * Hosts GroupInfoFragment, passing it this screen's intent extras as arguments, and handles the
 * mute switch changes that the fragment forwards. Each change calls parentsForbidSendMsg on the io
 * scheduler and handles the reply on the main thread, with a cancelable loading dialog shown
 * meanwhile. A picked owner returned under request 1 is forwarded to the fragment. Every finish
 * sets result 1001.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.ApiClient;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupInfoFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class GroupInfoCustomActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private GroupInfoFragment groupInfoFragment;

    public GroupInfoCustomActivity() {
    }

    /**
     * Clears stored user data, opens the login screen and closes this one.
     */
    private void onLogoutConfirmed(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Only code 200 updates the switch through setChecked; any other reply leaves it untouched by
     * this method.
     */
    private void onMuteResult(boolean newState, CustomResponse3 customResponse) {
        int code = customResponse.code;
        dismissTipDialog();
        if(200 == code) {
            ToastUtils.showShort(newState ? "已开启禁言" : "已关闭禁言");
            groupInfoFragment.setChecked(newState);
        } else if(10011 == code || 10010 == code) {
            showAlertDialog(ResourceUtils.getString(R.string.token_wrong), "确定", true, this::onLogoutConfirmed);
        } else {
            // Other codes show ErrorMessageUtil's text, with the server msg or the generic network
            // message when msg is null.
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(customResponse.code, customResponse.msg == null ? ResourceUtils.getString(R.string.network_wrong) : customResponse.msg));
        }
    }

    private void muteGroup(boolean muted, String groupId) {
        // Muting sends 31536000 and unmuting sends 0. A thrown error closes the dialog and shows
        // the network message without touching the switch.
        Subscription subscription = ApiClient.getInstance().parentsForbidSendMsg(groupId, muted ? 31536000L : 0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customResponse -> onMuteResult(muted, customResponse), throwable -> { dismissTipDialog(); ToastUtils.showShort(ResourceUtils.getString(R.string.network_wrong)); });
        // The subscription exists before the dialog is shown, so cancelling the dialog can
        // unsubscribe and drop a late reply.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading2), dialog -> subscription.unsubscribe());
    }

    @Override
    public void finish() {
        // Sets 1001 on every exit path, including back and the logout flow.
        setResult(1001);
        super.finish();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    public void initView() {
        groupInfoFragment = new GroupInfoFragment();
        groupInfoFragment.setArguments(getIntent().getExtras());
        groupInfoFragment.setOnCheckedChangeListener(this);
        // commitAllowingStateLoss lets the fragment be attached even when the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, groupInfoFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first name in "list" is used as the new owner; an empty or missing list changes
        // nothing.
        if(requestCode == 1 && data != null) {
            List<String> list = data.getStringArrayListExtra("list");
            if(list != null && !list.isEmpty()) {
                String owner = list.get(0);
                groupInfoFragment.changeGroupOwner(owner);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean muted) {
        // Reads "group_id" from the intent extras, which are assumed present since initView also
        // passes them to the fragment.
        muteGroup(muted, getIntent().getExtras().getString("group_id"));
    }
}
