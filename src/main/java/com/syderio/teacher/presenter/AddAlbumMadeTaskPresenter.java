/*
 * Drives the screen that starts an album customization task. `loadClasses` fetches user info and
 * copies each of its `TeachClass` entries into a `TeachClassesData` with `Name` and `Key`. It then
 * tells the activity, cast to `AddAlbumMadeTaskMainActivity`, to build its popup, which can read
 * the list through `getTeachClasses`. `submitTask` first checks four view fields, then posts
 * `addTask`; on success a dialog's button closes the screen with `RESULT_OK`. Both requests run on
 * the io scheduler, deliver on the main thread and store their handle in the one inherited
 * `subscription` field, so a dialog cancel unsubscribes whichever request was stored last.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.view.TextGridViews;
import com.syderio.teacher.ui.activity.AddAlbumMadeTaskMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddAlbumMadeTaskPresenter extends BasePresenter2<TextGridViews> {
  /**
   * Stays null until a successful response carries non-null `data` and `TeachClasses`, so
   * `getTeachClasses` can return null before then. Each later successful load builds a new list
   * rather than adding to the old one.
   */
  private List<GetTeachClassesResponse.TeachClassesData> teachClasses;

  public AddAlbumMadeTaskPresenter(BaseActivity activity) {
    super(activity);
  }

  /**
   * Does nothing once the view is detached; otherwise the base class reports the failure.
   */
  private void handleSubmitError(Throwable ex) {
    if (getView() == null) return;
    handleException(ex);
  }

  private void onCancelSubmit(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  /**
   * Checks the template, custom time, time range and class fields in that order and stops at the
   * first failure, so at most one toast appears. A field counts as unset when its text is empty or
   * still equals its own prompt, which is also the toast text.
   */
  private boolean validateForm() {
    if (StringUtils.isEmpty(getView().getTextView3().getText().toString())
        || getView().getTextView3().getText().toString().equals("请选择模板")) {
      activity.showToastTip("请选择模板");
      return false;
    }
    if (StringUtils.isEmpty(getView().getTextView().getText().toString())
        || getView().getTextView().getText().toString().equals("请选择定制时间")) {
      activity.showToastTip("请选择定制时间");
      return false;
    }
    if (StringUtils.isEmpty(getView().getTextView4().getText().toString())
        || getView().getTextView4().getText().toString().equals("请选择时间范围")) {
      activity.showToastTip("请选择时间范围");
      return false;
    }
    if (StringUtils.isEmpty(getView().getTextView2().getText().toString())
        || getView().getTextView2().getText().toString().equals("请选择发起班级")) {
      activity.showToastTip("请选择发起班级");
      return false;
    }
    return true;
  }

  /**
   * The tip dialog is dismissed before the view check, so it closes even when the view is gone. On
   * code 200, `initPopup` runs even if `data` or `TeachClasses` was null, in which case
   * `teachClasses` keeps its previous value.
   */
  private void handleClassesResponse(LoginResponse response) {
    int code = response.code;
    activity.dismissTipDialog();
    if (getView() == null) return;
    if (code == 200) {

      if (response.data != null && response.data.TeachClasses != null) {
        teachClasses = new ArrayList<>();
        for (LoginResponse.TeachClass tc : response.data.TeachClasses) {
          GetTeachClassesResponse.TeachClassesData td = new GetTeachClassesResponse.TeachClassesData();
          td.Name = tc.ClassName;
          td.Key = tc.ClassId;
          teachClasses.add(td);
        }
      }

      ((AddAlbumMadeTaskMainActivity) this.activity).initPopup();
    } else {
      int c = response.code;
      // Falls back to the generic `error_tip` string when the server sends no message;
      // `ErrorMessageUtil` then derives the text shown from the code and that message.
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  private void handleClassesError(Throwable ex) {
    if (getView() == null) return;
    handleException(ex);
  }

  private void onCancelClasses(LoadingDialog loadingDialog) {
    subscription.unsubscribe();
  }

  private void onTaskCreated(View v) {
    // `RESULT_OK` tells the launching activity that a task was created.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  private void handleSubmitResponse(CustomResponse response) {
    int code = response.code;
    activity.dismissTipDialog();
    if (getView() == null) return;
    if (code == 200) {
      // Success only shows this dialog; the screen is left through `onTaskCreated`, run from the
      // dialog's button.
      activity.showAlertDialog("已成功发起定制任务，系统将自动成册，请耐心等待",
          "确定",
          false,
          v -> onTaskCreated(v));
    } else {
      int c = response.code;
      String msg = response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_tip);
      String message = ErrorMessageUtil.getMessage(c, msg);
      handleError(code, message);
    }
  }

  public void submitTask(String moduleId, String categoryId,
                         String fileIds, String classId,
                         String name, String isTemplate) {
    // Validation runs before subscribing, so an incomplete form sends no request. Note that the
    // request uses the caller's arguments, not the view texts that were checked.
    if (validateForm()) {
      subscription = TeacherApi.getInstance()
          .addTask(moduleId, categoryId,
              fileIds, classId,
              name, isTemplate)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
              response -> handleSubmitResponse(response),
              ex -> handleSubmitError(ex));
      // Shown after the request starts; cancelling the dialog unsubscribes the submit request
      // through `onCancelSubmit`.
      activity.showLoadingDialogWithListener(
          ResourceUtils.getString(R.string.loading),
          dialog -> onCancelSubmit(dialog));
    }
  }

  public void loadClasses() {
    // The response's `TeachClasses` become the class choices; `handleClassesResponse` converts
    // them.
    subscription = TeacherApi.getInstance().getAdmUserInfo(2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
        rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            response -> handleClassesResponse(response),
            ex -> handleClassesError(ex));
    activity.showLoadingDialogWithListener(
        ResourceUtils.getString(R.string.loading),
        dialog -> onCancelClasses(dialog));
  }

  public List<GetTeachClassesResponse.TeachClassesData> getTeachClasses() {
    return this.teachClasses;
  }
}
