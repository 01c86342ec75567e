/*
 * Shared presenter base that holds a typed view, the owning activity and at most one running token
 * request. Callers hand server failure codes to handleError and thrown errors to handleException.
 * A 10010 or 10011 code calls fetchSchoolInfo. That requests a new token for the stored school id
 * on an IO thread and delivers the result to handleResponse on the main thread. handleResponse
 * either saves the token or feeds the failure back into handleError. detachView must be called
 * when the screen goes away so a pending request stops calling into the activity.
 */
package com.syderio.teacher.ui.base;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.ApiClient;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.response.CustomResponse2;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

public class BasePresenter2<V>{
    protected V view;

    /**
     * Holds only the latest request started by fetchSchoolInfo; detachView and the loading
     * dialog's cancel listener both unsubscribe it.
     */
    public Subscription subscription;
    public BaseActivity activity;

    public BasePresenter2(BaseActivity activity){
        this.activity=activity;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Drops the view and stops an unfinished token request so its callbacks are no longer
     * delivered; the field is nulled so a second call skips the unsubscribe.
     */
    public void detachView(){
        if (view != null) {
            this.view = null;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public V getView(){
        return this.view;
    }


    // 10010/10011: the session has expired and a new one is fetched; 10012/10020: the user has to log in again
    public void handleError(int code, String errorMessage) {
      activity.dismissTipDialog();
      if (code == 10011 || code == 10010) {
        fetchSchoolInfo();
      } else if (code == 10012) {
        activity.showAlertDialog(ResourceUtils.getString(R.string.account_logged_elsewhere), "确定", true,
            this::onLoginConfirmClick);
      } else if (code == 10020) {
        activity.showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true,
            this::onLoginExpiredClick);
      } else {
        // Any other code only shows the message in the activity's loading dialog, and nothing is
        // retried.
        activity.showLoadingDialog(errorMessage);
      }
    }

    @SuppressLint("MissingPermission")
    public void handleException(Throwable throwable) {
        activity.dismissTipDialog();
        // With a connection the error is reported to the crash service and its message shown;
        // without one only a toast appears and nothing is reported.
        if (com.xuexiang.xutil.net.NetworkUtils.isNetworkAvailable()){
            CrashReport.postCatchedException(throwable);
            activity.showLoadingDialog(throwable.getMessage());
        }else {
            com.xuexiang.xutil.tip.ToastUtils.toast("网络异常，请检查网络");
        }
    }

    private void onLoginConfirmClick(View view) {
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        activity.launchActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    private void onLoginExpiredClick(View view) {
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        activity.launchActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    public void fetchSchoolInfo() {
        subscription = ApiClient.getInstance().getNewToken(SPUtils.getInstance().getString("schoolId"))
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleResponse, this::handleException);
        // Runs after subscribe has assigned the field, so the dialog's cancel listener finds a
        // non-null subscription to unsubscribe.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelSubscription);
    }

    private void cancelSubscription(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleResponse(CustomResponse2 response) {
        int responseCode = response.code;
        activity.dismissTipDialog();
        if (responseCode == 200) {
            // The returned data is stored under the cookie key for later requests; the failed
            // request is not repeated, so the message asks the user to try again.
            SPUtils.getInstance().put("Cookie", response.data);
            activity.showLoadingDialog("登陆状态已过期，重新登陆中，请重试~");
        } else {
            String message = response.msg;
            String errorMsg = ErrorMessageUtil.getErrorMessage(responseCode, message != null ? message : ResourceUtils.getString(R.string.request_failed));
            // Non-200 codes go back through handleError, so another 10010 or 10011 starts a fresh
            // fetch, while 10012 or 10020 ends at the login screen.
            handleError(responseCode, errorMsg);
        }
    }
}
