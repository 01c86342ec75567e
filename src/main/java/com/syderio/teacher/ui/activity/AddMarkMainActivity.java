/*
 * Lets a teacher type a tag and submit it to the server under the school id kept in shared
 * preferences. The toolbar's subtitle action checks the input, and submitMark starts an RxJava
 * request with a cancellable waiting dialog. handleResponse hands the tag back to the calling
 * screen on code 200, logs out on two other codes, and otherwise shows an error. The subscription
 * field is shared by submitMark, the dialog's cancel listener and onDestroy. A clear icon is
 * visible only while the field holds text.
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
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddMarkMainActivity extends BaseActivity {

    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.image)
    AppCompatImageView image;


    private void submitMark(String mark) {
        // The request runs on an IO thread and results arrive on the main thread, so both handlers
        // can touch views; the subscription is kept so it can be cancelled later.
        subscription = TeacherApi.getInstance().addTaskTag(SPUtils.getInstance().getString("schoolId"), mark)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddMarkMainActivity.this::handleResponse, AddMarkMainActivity.this::onError);
        // The dialog is shown after subscribing, so the field is already set when its cancel
        // listener can run.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), AddMarkMainActivity.this::cancelSubscription);
    }

    //退出到登录界面
    private void logoutToLogin(View v) {
        // The dialog is closed before the stored user data is cleared and the login screen opens;
        // finish drops this screen from the back stack.
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void handleResponse(CustomResponse response) {
        int code = response.code;
        // The waiting dialog is closed whatever code comes back.
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("添加成功");
            Intent intents = new Intent();
            // The "tag" extra reads the field again when the response arrives, not the argument
            // that was sent.
            intents.putExtra("tag", edt.getText().toString());
            setResult(RESULT_OK, intents);
            finish();
        } else {
            // These two codes are treated as an expired login, and the alert's button runs
            // logoutToLogin.
            if (code == 10011 || code == 10010) {
                showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, AddMarkMainActivity.this::logoutToLogin);
            } else {
                String msg = response.msg;
                // A null server message falls back to the generic failure text before
                // ErrorMessageUtil picks the text to show for the code.
                showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, msg == null ? ResourceUtils.getString(R.string.request_failed) : msg));
            }
        }
    }

    private Subscription subscription;

    private void cancelSubscription(LoadingDialog loadingDialog) {
        // Unsubscribing drops the pending result, so neither handleResponse nor onError runs
        // afterwards.
        subscription.unsubscribe();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter; the activity calls TeacherApi directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_mark_main;
    }

    private void onSubmitClick(View v) {
        // Only empty text is rejected, so whitespace-only input is still submitted.
        if (StringUtils.isEmpty(edt.getText().toString())) {
            showLoadingDialog("内容不能为空");
            return;
        }
        submitMark(edt.getText().toString());
    }

    private void clearInput(View v) {
        edt.setText("");
    }

    public void onError(Throwable throwable) {
        // Transport failures are only logged and shown as the generic message, with no logout
        // path.
        LogUtils.e(throwable.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    @Override
    public void initView() {
        setToolbarTitle("新增标签");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::onSubmitClick);
        image.setOnClickListener(this::clearInput);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, including through clearInput, hides the icon again.
                if (s != null && s.length() > 0) {
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The subscription stays null until the first submit and may already be finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
