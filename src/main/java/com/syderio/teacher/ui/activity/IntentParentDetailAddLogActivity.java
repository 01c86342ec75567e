/*
 * Lets the user write one follow-up record, shows a running character count, and then returns or
 * submits the record. With no "id" extra, the record goes back to the caller in the result intent.
 * With an id, it is posted through TeacherApi on an IO thread, the response is handled on the main
 * thread, and a wait dialog lets the user cancel. A login-expired response clears user data and
 * opens the login screen. No presenter is used; the network subscription is kept in a field so the
 * wait dialog can cancel it.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.request.VisitIntendedRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class IntentParentDetailAddLogActivity extends BaseActivity {
    @BindView(R.id.editText)
    EditText edt_content;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Set only on the network path; unsubscribing it drops the pending response.
     */
    private Subscription subscription;

    /**
     * Read from the "id" extra; an empty value means the caller is a new entry and the record goes
     * back in the result.
     */
    public String parentId;

    private void submitContent() {

        // Empty text, or text equal to the prompt string itself, shows the prompt and sends
        // nothing.
        if (TextUtils.isEmpty(edt_content.getText())
                || getString(R.string.input_follow_content).equals(edt_content.getText().toString())) {
            showLoadingDialog(getString(R.string.input_follow_content));
            return;
        }

        final VisitIntendedRequest request = new VisitIntendedRequest();
        // Date is the current time as a string; user id and name come from SharedPreferences under
        // the keys userId and trueName.
        request.Date = TimeUtils.getNowString();
        request.Content = edt_content.getText().toString();
        request.UserId = SPUtils.getInstance().getString("userId");
        request.UserName = SPUtils.getInstance().getString("trueName");

        if (TextUtils.isEmpty(parentId)) {
            Intent intent = new Intent();
            // putExtra with an object needs the request to be Serializable or Parcelable; the
            // caller reads it back under "data".
            intent.putExtra("data", request);
            setResult(RESULT_OK, intent);
            finish();
        } else {

            subscription = TeacherApi.getInstance()
                    .visitIntended(parentId, request)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleSubmitResponse, this::handleSubmitError);

            // The dialog's listener unsubscribes the request, so closing the dialog drops a
            // pending response.
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::unsubscribeRequest);
        }
    }

    private void onLogoutClicked(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void handleSubmitResponse(CustomResponse response) {
        dismissTipDialog();
        // Code 200 with data true means success, and 200 with false shows a failure message. Codes
        // 10010 and 10011 both show the login-expired dialog. Any other code shows its message, or
        // the generic failure text when msg is null, passed through ErrorMessageUtil together with
        // the code.
        switch (response.code) {
            case 200:
                if (response.data) {
                    showSuccessTip("添加成功");
                    // RESULT_OK with no intent sends the detail screen down its reload branch
                    // instead of reading data.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showLoadingDialog("添加失败，请重试");
                }
                break;
            case 10011:
            case 10010:
                showAlertDialog(
                        ResourceUtils.getString(R.string.login_expired),
                        "确定",
                        true,
                        this::onLogoutClicked);
                break;
            default:
                String message = response.msg;
                if (message == null) {
                    message = ResourceUtils.getString(R.string.request_failed);
                }
                showLoadingDialog(ErrorMessageUtil.getMessage(response.code, message));
                break;
        }
    }

    /**
     * Any thrown error, including a network failure, gets the same generic failure text.
     */
    private void handleSubmitError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    private void unsubscribeRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter; the network work is done directly in this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent_detail_add_log;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.add_follow_log));

        parentId = getIntent().getStringExtra("id");

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // For example, 37 characters show as 37/200.
                    tv_count.setText(s.length() + "/200");
                } else {
                    tv_count.setText("0/200");
                }
            }
        });
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        btn_save.setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(View view) {
        submitContent();
    }
}
