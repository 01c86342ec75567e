/*
 * Drives the confirm step for adding a pickup person to a student: a phone lookup, an
 * authorization-code check, then an add, bind or update request, each run on an IO thread with its
 * result handled on the main thread. queryExistedPersons stores targetId and starts the chain.
 * When the lookup finds someone, that person is shown on a card; accepting it runs the check and
 * submit path with that person's id. With no match the path runs with an empty id and a new person
 * built from the form. Each request replaces the shared subscription and shows a cancellable wait
 * dialog, and each result handler dismisses that dialog first.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.CustomResponse3;
import com.syderio.teacher.model.response.FeederConfirmResponse;
import com.syderio.teacher.view.EditTextLabelHolder;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.InputDialog;
import com.syderio.teacher.widget.PersonCardDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;

import java.io.File;
import java.util.List;

public class FeederConfirmPresenter extends BasePresenter2<EditTextLabelHolder> {
    /**
     * Result of the latest phone lookup, replaced on every 200 response and null when the server
     * sends no list; the card's click listener reads this field when it is clicked.
     */
    public List<FeederConfirmResponse.ExistedPerson> existedPersons;

    /**
     * Handles the face quality check. On 200, a false data flag shows the server message (an empty
     * string when absent), and a true flag only closes the wait dialog. Other codes go to
     * handleError with the mapped server message, or a generic failure text when msg is null.
     */
    private void onVerifyResponse(CustomResponse customResponse) {
        String tip;
        int status = customResponse.code;
        activity.dismissTipDialog();
        if (status == 200) {
            if (!customResponse.data) {
                tip = customResponse.msg;
                if (tip == null) {
                    tip = "";
                }
                activity.showLoadingDialog(tip);
            }
        } else {
            tip = customResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(customResponse.code, tip));
        }
    }


    /**
     * Cancelling a wait dialog unsubscribes the current request, so its result handler never runs;
     * every onCancelLoading handler here does the same.
     */
    private void onCancelLoadingBind(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    /**
     * Set only by queryExistedPersons, and sent by the authorization check, add and bind requests,
     * so those depend on a query having run first in this presenter.
     */
    private String targetId;

    /**
     * Both logout handlers clear the stored user data, open the teacher login screen and finish
     * this activity, so the user has to sign in again.
     */
    private void onForceLogoutClick(View v) {
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        activity.launchActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    private void onLogoutConfirmClick(View v) {
        activity.dismissTipDialog();
        BaseApp.clearUserData();
        activity.launchActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    public FeederConfirmPresenter(BaseActivity activity) {
        super(activity);
    }

    private PersonCardDialog.PersonCardDialogBuilder existingPersonDialogBuilder;
    private PersonCardDialog existingPersonDialog;

    /**
     * Handles the phone lookup. On 200 the matched list decides the path, and 10010 or 10011 show
     * the expired-login alert while 10020 shows the login-error alert. Any other code is shown
     * through showLoadingDialog with the mapped message instead of going through handleError.
     */
    private void onExistedPersonsLoaded(String photoPath, String phone, FeederConfirmResponse feederConfirmResponse) {
        int status = feederConfirmResponse.code;
        activity.dismissTipDialog();
        if (status == 200) {
            existedPersons = feederConfirmResponse.data;
            if (existedPersons == null || existedPersons.size() == 0) {
                // No match: go straight to the authorization check with an empty person id, which
                // later leads to creating a new person from the form.
                checkPersonAuthorization(photoPath, phone, "", existedPersons);
            } else {
                // The card dialog is rebuilt on every lookup, so its card content and the captured
                // photoPath and phone come from the latest call.
                if (existingPersonDialog != null && existingPersonDialog.isShowing()) {
                    existingPersonDialog.dismiss();
                }
                existingPersonDialog = null;
                if (existingPersonDialog == null) {
                    existingPersonDialogBuilder = new PersonCardDialog.PersonCardDialogBuilder(activity);
                    existingPersonDialog = existingPersonDialogBuilder.build(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            existingPersonDialog.dismiss();
                            // Accepting the card checks authorization for the first matched
                            // person; only index 0 is offered even when several people match.
                            checkPersonAuthorization(photoPath, phone, existedPersons.get(0).PersonId, existedPersons);
                        }
                    }, existedPersons.get(0).ImgUrl, existedPersons.get(0).PersonName, existedPersons.get(0).Celphone, "取消");
                }
                if (!existingPersonDialog.isShowing()) {
                    existingPersonDialog.show();
                }
            }
        } else if (status == 10011 || status == 10010) {
            activity.showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::onForceLogoutClick);
        } else if(status==10020){
            activity.showAlertDialog(ResourceUtils.getString(R.string.login_error), "确定", true, this::onLogoutConfirmClick);
        } else {
            String tip = feederConfirmResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            activity.showLoadingDialog(ErrorMessageUtil.getErrorMessage(feederConfirmResponse.code, tip));
        }
    }

    private void onCancelLoadingQuery(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void closeWithSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }


    private void onSubmitResponse(CustomResponse voidCustomResponse) {
        String tip;
        int status = voidCustomResponse.code;
        activity.dismissTipDialog();
        if (status == 200) {
            activity.showSuccessTip(ResourceUtils.getString(R.string.text_015a));
            // The close waits 1000 ms so the success tip can be seen before the activity finishes
            // with RESULT_OK.
            BaseApp.getMainHandler().postDelayed(this::closeWithSuccess, 1000);
        } else {
            tip = voidCustomResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(voidCustomResponse.code, tip));
        }
    }

    private void onCancelLoadingAdd(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void closeAfterAdd() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Handles the bind request from submitExistingPerson. Success and error handling match the add
     * path, but with a different tip text.
     */
    private void onAddPersonResponse(CustomResponse voidCustomResponse) {
        String tip;
        int status = voidCustomResponse.code;
        activity.dismissTipDialog();
        if (status == 200) {
            activity.showSuccessTip(ResourceUtils.getString(R.string.text_01c2));
            BaseApp.getMainHandler().postDelayed(this::closeAfterAdd, 1000);
        } else {
            tip = voidCustomResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(voidCustomResponse.code, tip));
        }
    }

    private void onCancelLoadingSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void closeAfterUpdate() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Handles the update request from updatePickedPerson in the same way, with its own tip text.
     */
    private void onUpdatePickedResponse(CustomResponse voidCustomResponse) {
        String tip;
        int status = voidCustomResponse.code;
        activity.dismissTipDialog();
        if (status == 200) {
            activity.showSuccessTip(ResourceUtils.getString(R.string.text_02d6));
            BaseApp.getMainHandler().postDelayed(this::closeAfterUpdate, 1000);
        } else {
            tip = voidCustomResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(voidCustomResponse.code, tip));
        }
    }

    private void onCancelLoadingUpdate(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    /**
     * Returns true when the form is invalid, after showing the first problem found. An empty name
     * is checked first. Then the relation is checked: it counts as unset when empty or still
     * showing the placeholder text 接送人与宝宝关系.
     */
    private boolean validateInput(String photoPath) {
        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showLoadingDialog("请填写姓名");
            return true;
        }
        if (StringUtils.isEmpty(getView().getLabelView().getText().toString()) || getView().getLabelView().getText().toString().equals("接送人与宝宝关系")) {
            activity.showLoadingDialog("请选择与宝宝关系");
            return true;
        }
        return false;
    }

    private InputDialog.InputDialogBuilder bindDialogBuilder;
    private InputDialog bindDialog;

    /**
     * Handles the authorization check. A non-zero data value means a code is required, so an input
     * dialog collects it and onBindConfirm submits. Zero submits at once with an empty code. A
     * non-empty list binds its first person; otherwise a new person is created from the form.
     */
    private void onCheckAuthResponse(List<FeederConfirmResponse.ExistedPerson> existedPersons, String photoPath, String phone, CustomResponse3 customResponse) {
        int status = customResponse.code;
        activity.dismissTipDialog();
        // The view can be gone by the time the response arrives; only the wait dialog is dismissed
        // then.
        if (getView() == null) {
            return;
        }
        if (status == 200) {
            if (customResponse.data != 0) {
                bindDialogBuilder = new InputDialog.InputDialogBuilder(activity);
                bindDialog = bindDialogBuilder.build((View v) -> onBindConfirm(existedPersons, photoPath, phone, v), (View v) -> {

                }, "授权码绑定", "请输入您的授权码，进行绑定。\n如下：", "授权码", "", false, true);
                bindDialog.show();
            } else {
                if (existedPersons != null && existedPersons.size() != 0) {
                    submitExistingPerson(existedPersons.get(0).PersonId, "", 0);
                } else {
                    submitNewPerson(photoPath, phone, true, "", 0);
                }
            }
        } else {
            String tip = customResponse.msg;
            if (tip == null) {
                tip = ResourceUtils.getString(R.string.request_failed);
            }
            handleError(status, ErrorMessageUtil.getErrorMessage(customResponse.code, tip));
        }
    }

    private void onCancelLoadingCheck(LoadingDialog dialog) {
        subscription.unsubscribe();

    }

    private void onBindConfirm(List<FeederConfirmResponse.ExistedPerson> existedPersons, String photoPath, String phone, View v) {
        // An empty code marks the error and leaves the dialog open, and nothing is sent.
        if (StringUtils.isEmpty(bindDialogBuilder.getInputText())) {
            bindDialogBuilder.showError();
            return;
        }
        bindDialog.dismiss();
        if (existedPersons != null && existedPersons.size() != 0) {
            submitExistingPerson(existedPersons.get(0).PersonId, bindDialogBuilder.getInputText(), 0);
        } else {
            submitNewPerson(photoPath, phone, true, bindDialogBuilder.getInputText(), 0);
        }

    }

    /**
     * Sends the form's name and relation with the phone, targetId, the code and the photo as
     * Base64, or an empty string when there is no path. Nothing is sent when validation fails.
     * isNew only controls whether the wait dialog appears, and both calls in this class pass true.
     */
    public void submitNewPerson(String photoPath, String phone, boolean isNew, String licenseCode, int licenseCount) {
        if (!validateInput(photoPath)) {
            subscription = TeacherApi.getInstance().addPerson(targetId, getView().getEditText().getText().toString()
                    , phone,
                    getView().getLabelView().getText().toString(), StringUtils.isEmpty(photoPath) ? "" : FileUtils2.toBase64(new File(photoPath)), licenseCode, 0, "", 0)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onSubmitResponse, this::handleException);
            if (isNew) {
                activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingAdd);
            }
        }
    }

    /**
     * Binds an existing person to targetId with the chosen relation and the given code. Only the
     * relation is checked here, with the same placeholder rule as validateInput.
     */
    public void submitExistingPerson(String personId, String licenseCode, int licenseCount) {
        if (StringUtils.isEmpty(getView().getLabelView().getText().toString()) || getView().getLabelView().getText().toString().equals("接送人与宝宝关系")) {
            activity.showLoadingDialog("请选择与宝宝关系");
        } else {
            subscription = TeacherApi.getInstance().bindingPersonStudent(targetId, personId, getView().getLabelView().getText().toString(), licenseCode, 0, "")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onAddPersonResponse, this::handleException);
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingSubmit);
        }
    }

    /**
     * Updates an existing relation using the record's id, name and phone together with the form's
     * current relation label. No form check runs before sending.
     */
    public void updatePickedPerson(StudentPickeds personInfo, String photoPath) {
        subscription = TeacherApi.getInstance().updatePickPerson(personInfo.RelationId, personInfo.Name, StringUtils.isEmpty(photoPath) ? "" : FileUtils2.toBase64(new File(photoPath)), personInfo.CellPhone, getView().getLabelView().getText().toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUpdatePickedResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingUpdate);
    }

    /**
     * Asks whether an authorization code is needed for the stored school id, targetId and person;
     * personId is empty for a new person. The list, photo path and phone travel through the lambda
     * to onCheckAuthResponse.
     */
    public void checkPersonAuthorization(String photoPath, String phone, String personId, List<FeederConfirmResponse.ExistedPerson> existedPersons) {
        subscription = TeacherApi.getInstance()
                .needLiceseCount(2, SPUtils.getInstance().getString("schoolId"), targetId, "", personId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((customResponse) -> {
                    onCheckAuthResponse(existedPersons, photoPath, phone, customResponse);
                }, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingCheck);
    }

    public void loadPersonInfo(String path) {
        subscription = TeacherApi.getInstance().faceQualityCheck(path).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onVerifyResponse, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingBind);
    }

    /**
     * Entry point of the add flow: it records targetId for the later requests and looks up people
     * already registered under this phone in the stored school.
     */
    public void queryExistedPersons(String phone, String path, String targetId) {
        this.targetId = targetId;
        subscription = TeacherApi.getInstance().getExitPersons(SPUtils.getInstance().getString("schoolId"), phone).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((feederConfirmResponse) -> this.onExistedPersonsLoaded(path, phone, feederConfirmResponse), this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onCancelLoadingQuery);
    }
}
