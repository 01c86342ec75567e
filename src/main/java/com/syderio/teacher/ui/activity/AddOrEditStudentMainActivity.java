/*
 * Screen for adding a new student, or for editing and transferring an existing one; the mode
 * depends on whether the launching intent carries a studentId. initView sets the mode, title and
 * buttons. initData either fetches the student's detail or wires the sex picker, and afterInitView
 * wires the birthday and photo pickers. Each network call runs on the IO scheduler, is delivered
 * on the main thread to an on...Response handler, and keeps its handle in the one shared
 * subscription field. The loading-dialog cancel listeners and onDestroy unsubscribe that field. In
 * edit mode the class list loads only after the detail arrives.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.model.request.updateStudentDetailRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetStudentDetailResponse;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddOrEditStudentMainActivity extends BaseActivity {
    /**
     * Built lazily on the first tap of the sex row; both the add and the edit paths create it the
     * same way.
     */
    private SinglePicker<String> sexPicker;

    /**
     * Stays null until a class list has loaded; refreshClassList uses that null check to choose
     * between showing the picker and loading the list.
     */
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;
    private ArrayList<String> sexOptions;
    private StudentDetailInfo studentInfo;
    /**
     * Holds only the most recent request, because each call overwrites it, so the cancel listeners
     * and onDestroy reach only the latest one.
     */
    Subscription subscription;
    /**
     * Built by validateInput just before an add or update call; it is null until the first submit
     * that passes validation.
     */
    updateStudentDetailRequest updateRequest;
    /**
     * MD5 of the photo picked on this screen; it stays empty if no photo is chosen, and that empty
     * value is what the request then sends.
     */
    String imageMd5 = "";
    private String studentId = null;
    private String classId = null;
    private String className = null;
    /**
     * Last picked photo path, or in edit mode the student's ImgUrl; it is passed to the photo
     * screen so that screen starts from the current picture.
     */
    private String imagePath = "";
    /**
     * Set when the class row is tapped before the list exists, so setupClassPicker opens the
     * picker as soon as the list arrives.
     */
    private boolean showClassPickerOnLoad = false;
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses = new ArrayList<>();

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.imageFeederHead)
    RoundedImageView imageFeederHead;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.iv_05)
    AppCompatImageView iv_05;

    /**
     * 转学
     */
    public void transferStudent(String studentId) {
        ArrayList<String> studentIds = new ArrayList<>();
        studentIds.add(studentId);
        // Moves this one student to whatever classId holds at the time of the call: the value from
        // the intent, or the one chosen later in the class picker. Cancelling the loading dialog
        // unsubscribes this request.
        subscription = TeacherApi.getInstance().transfer(SPUtils.getInstance().getString("schoolId"), classId, studentIds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onTransferResponse(customResponse), this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelTransferRequest(loadingDialog));
    }

    /**
     * 班级列表
     */
    public void loadTeachClasses() {
        // This call shows no loading dialog of its own, but onTeachClassesResponse calls
        // dismissTipDialog, and in edit mode that is what closes the dialog fetchStudentDetail
        // left open.
        subscription = TeacherApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getTeachClassesResponse -> onTeachClassesResponse(getTeachClassesResponse), this::onRequestError);
    }

    /**
     * 学生详情
     */
    private void fetchStudentDetail() {
        subscription = TeacherApi.getInstance().getStudentDetail(studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getStudentDetailResponse -> onStudentDetailResponse(getStudentDetailResponse), this::onRequestError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelDetailRequest(loadingDialog));
    }

    /**
     * 刷新班级
     */
    public void refreshClassList() {
        // In edit mode the list is already preloaded after the detail, so a tap usually just shows
        // the existing picker.
        if (classPicker != null) {
            // 已经加载过班级列表
            classPicker.show();
        } else {
            // Remember that the user asked, so the picker opens once the asynchronous load
            // completes.
            showClassPickerOnLoad = true;
            loadTeachClasses();
        }
    }

    /**
     * 添加或修改学生
     */
    public void submitStudent() {
        // validateInput returns true when the form is invalid, and on success it builds
        // updateRequest, so it must run before either API call.
        if (validateInput()) {
            return;
        }
        // Drops rapid repeated taps, so a second request does not overwrite the subscription of
        // the first.
        if (DateUtils2.isFastClick()) {
            return;
        }
        // An empty id means add mode. Add and update send the same request object, but they use
        // different response handlers and return different results.
        if (StringUtils.isEmpty(studentId)) {
            subscription = TeacherApi.getInstance().addStudent(updateRequest)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onSubmitResponse(customResponse), this::onRequestError);
        } else {
            subscription = TeacherApi.getInstance().updateStudent(updateRequest)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onUpdateResponse(customResponse), this::onRequestError);
        }
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), loadingDialog -> cancelSubmitRequest(loadingDialog));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1092 is the request code used when opening the photo screen in afterInitView. Other
        // codes, and a cancelled pick, leave the current photo untouched.
        if (requestCode == 1092) {
            if (resultCode == Activity.RESULT_OK) {
                imagePath = data.getStringExtra("path");
                // The hash is recomputed on each pick, so the request carries the latest photo.
                imageMd5 = FileUtils2.getFileMd5(imagePath);
                // In edit mode, writing the local path into ImgUrl lets returnStudentInfo hand
                // back the new picture. A path containing the package name is also what
                // bindStudentDetail treats as a local file.
                if (studentInfo != null) {
                    studentInfo.ImgUrl = imagePath;
                }
                // The placeholder text over the head image is hidden once a picture is shown.
                tv.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(imagePath),
                        2, 4,
                        iv_head, R.drawable.ic_01e6);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void afterInitView() {
        //生日
        ll_birthday.setOnClickListener((View view) -> showDatePicker(tv_birthday, DateUtils2.parseDate("2000-01-01"), Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false}));
        // The current imagePath is passed along so the photo screen can show it; the chosen result
        // comes back through onActivityResult.
        iv_head.setOnClickListener((View view) ->
                AddOrEditStudentMainActivity.this.startActivityForResult(new Intent(AddOrEditStudentMainActivity.this, CustomAddPhotoNewActivity.class)
                        .putExtra("isUseCustomCamera", true)
                        .putExtra("path", imagePath), 1092));
    }

    @Override
    public void initData() {
        // Relies on studentId already set by initView. In edit mode, wiring the sex row is left to
        // bindStudentDetail, so the picker only writes into a loaded studentInfo.
        if (!StringUtils.isEmpty(studentId)) {
            fetchStudentDetail();
        }else {
            ll_sex.setOnClickListener((View view) -> {
                //性别
                if (sexPicker == null) {
                    // The order of the options matters: the picked index is stored directly as
                    // Sex. bindStudentDetail maps 0 to the first label and any other value to the
                    // second.
                    sexOptions = new ArrayList<>();
                    sexOptions.add("女");
                    sexOptions.add("男");
                    sexPicker = new SinglePicker<>(this, sexOptions);
                    sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
                    sexPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
                    sexPicker.setOnItemPickListener((int index, String value) -> {
                        studentInfo.Sex = index;
                        tv_sex.setText(sexOptions.get(index));
                    });
                }
                sexPicker.show();
            });
        }
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A studentId extra selects edit mode; classId and className come from the same intent,
        // and the class name is shown as given.
        if (intent != null && intent.getStringExtra("studentId") != null) {
            studentId = intent.getStringExtra("studentId");
            classId = intent.getStringExtra("classId");
            className= intent.getStringExtra("className");
            setToolbarTitle("修改学生");
            btnSubmit.setText("转学");
            tv_class_name.setText(className);
            setToolbarSubTitle("完成");
            // In edit mode the toolbar subtitle submits the update, while the bottom button asks
            // for confirmation and then transfers the student.
            setToolbarSubTitleClickListener((View view) -> submitStudent());
            btnSubmit.setOnClickListener((View view) ->{
                showTwoButtonDialog("确认学生转学？", "确定", "取消", (View v) -> {
                    dismissDialog();
                    transferStudent(studentId);
                }, (View v) -> dismissDialog());
            });

        } else {
            // Add mode hides the class row; the class comes from the classId kept in SPUtils
            // instead.
            ll_class.setVisibility(View.GONE);
            iv_05.setVisibility(View.GONE);
            // A fresh empty object gives the sex picker and validateInput something to write into.
            studentInfo = new StudentDetailInfo();
            classId = SPUtils.getInstance().getString("classId");
            setToolbarTitle("添加学生");
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setBackgroundResource(R.drawable.ic_0786);
            btnSubmit.setText("添加");
            btnSubmit.setOnClickListener((View view) -> {
                submitStudent();
            });

        }

        setTvTitleCancelEnable((View view) -> finish());
        ll_class.setOnClickListener((View view) -> {
            refreshClassList();
        });

    }

    /**
     * Registered as the loading dialog's cancel listener. The dialog argument is ignored, and it
     * unsubscribes whichever request is currently stored.
     */
    private void cancelSubmitRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void cancelTransferRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Shared failure path for every request: it logs the message, dismisses the tip dialog and
     * shows the generic request-failed text.
     */
    public void onRequestError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_failed));
    }

    /**
     * Clears the stored user data, then opens the login screen and closes this one; the two
     * methods below do exactly the same.
     */
    private void reloginAfterDetail(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void reloginAfterSubmit(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    private void reloginAfterClassLoad(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * On success the loading dialog is not dismissed here; the class-list load that follows
     * dismisses it. Codes 10011 and 10010 show the login-expired alert. Any other code shows the
     * server msg, or the generic text when msg is null.
     */
    private void onStudentDetailResponse(GetStudentDetailResponse response) {
        int code = response.code;

        if (code == 200) {
            studentInfo = response.data;
            bindStudentDetail();
            // 学生详情加载完成后再加载班级列表
            loadTeachClasses();
        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::reloginAfterDetail);
        } else {
            dismissTipDialog();
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(msg);
        }
    }

    /**
     * On success it shows a tip, posts a list-refresh event and finishes after 2000 ms with the
     * remove flag. On an expired login it restarts the app rather than opening the login screen.
     * Other errors pass the code and msg through ErrorMessageUtil.
     */
    private void onTransferResponse(CustomResponse response) {
        int code = response.code;

        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("转学成功");
            BaseApp.getMainHandler().postDelayed(this::finishWithRemoveResult, 2000);
            //通知学生列表刷新数据
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::exitApp);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            String message = ErrorMessageUtil.getErrorMessage(errorCode, msg);
            showLoadingDialog(message);
        }
    }

    private void exitApp(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        BaseApp.restartApp();
    }

    /**
     * Only updates classId and the label; the change takes effect when a later transfer or submit
     * reads classId.
     */
    private void onClassSelected(int index, GetTeachClassesResponse.TeachClassesData data) {
        classId = data.Key;
        tv_class_name.setText(data.Name);
    }

    /**
     * After a successful add, the screen finishes after 2000 ms with RESULT_OK and no data.
     */
    private void onSubmitResponse(CustomResponse response) {
        int code = response.code;

        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("提交成功！");
            BaseApp.getMainHandler().postDelayed(this::finishWithResult, 2000);
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::reloginAfterSubmit);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(msg);
        }
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The remove flag lets the caller tell a transfer apart from a plain edit, which returns
     * studentInfo instead.
     */
    private void finishWithRemoveResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("remove", true);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Null Name and Key values are replaced with an empty string before the picker is built. A
     * null data list skips the loop, and setupClassPicker then returns early.
     */
    private void onTeachClassesResponse(GetTeachClassesResponse response) {
        int code = response.code;

        dismissTipDialog();
        if (code == 200) {
            teachClasses = response.data;
            if (null != teachClasses) {
                //班级名称和编号为空时置为空字符串
                for (GetTeachClassesResponse.TeachClassesData data : teachClasses) {
                    if (null == data.Name)
                        data.Name = "";
                    if (null == data.Key)
                        data.Key = "";
                }
            }
            setupClassPicker();
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::reloginAfterClassLoad);
        } else {
            int errorCode = response.code;
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            String message = ErrorMessageUtil.getErrorMessage(errorCode, msg);
            showLoadingDialog(message);
        }
    }

    /**
     * Any previous picker is dismissed first. With a null or empty list the method returns without
     * building a new picker, and showClassPickerOnLoad stays set.
     */
    private void setupClassPicker() {
        if (classPicker != null) {
            classPicker.dismiss();
        }
        if (teachClasses == null || teachClasses.size() == 0) {
            return;
        }
        for (GetTeachClassesResponse.TeachClassesData teachClasse : teachClasses) {
            try {
                // Keeps the text after the first underscore, so "3_Class A" becomes "Class A".
                // Without an underscore, indexOf gives -1 and substring(0) keeps the whole name.
                // Any exception leaves the name unchanged.
                int separatorIndex = teachClasse.Name.indexOf("_");
                teachClasse.Name = teachClasse.Name.substring(separatorIndex + 1, teachClasse.Name.length());
            } catch (Exception e) {
            }
        }
        classPicker = new SinglePicker<>(this, teachClasses);
        classPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
        classPicker.setOnItemPickListener((int index, GetTeachClassesResponse.TeachClassesData value) -> {
            onClassSelected(index, value);
        });
        // One-shot: the picker opens only when the user tapped before the list arrived, and the
        // flag is cleared.
        if (showClassPickerOnLoad) {
            showClassPickerOnLoad = false;
            classPicker.show();
        }
    }

    private void bindStudentDetail() {
        // An ImgUrl containing the package name is loaded as a local file, such as one stored
        // after a photo pick. Any other value goes through ImageLoader.getImageUrl.
        if (studentInfo.ImgUrl != null && studentInfo.ImgUrl.contains("com.syderio.teacher")) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(studentInfo.ImgUrl),
                    2, 4,
                    iv_head,
                    R.drawable.ic_01e6);
        } else {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(studentInfo.ImgUrl, 0),
                    2, 4,
                    iv_head,
                    R.drawable.ic_01e6);
        }
        tv.setVisibility(View.GONE);
        // Kept so that the photo screen opens with the existing picture.
        imagePath = studentInfo.ImgUrl;
        tv_sex.setText(studentInfo.Sex == 0 ? "女" : "男");
        ll_sex.setOnClickListener((View view) -> {
            if (sexPicker == null) {
                sexOptions = new ArrayList<>();
                sexOptions.add("女");
                sexOptions.add("男");
                sexPicker = new SinglePicker<>(this, sexOptions);
                sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
                sexPicker.setSelectedTextColor(Color.parseColor("#FFFF6F61"));
                sexPicker.setOnItemPickListener((int index, String value) -> {
                    studentInfo.Sex = index;
                    tv_sex.setText(sexOptions.get(index));
                });
            }
            sexPicker.show();
        });
        edt_name.setText(studentInfo.StudentName == null ? "" : studentInfo.StudentName);
        // Keeps the first ten characters, so "2010-05-03T00:00:00" becomes "2010-05-03". A null
        // value, or one shorter than ten characters, gives an empty string, which validateInput
        // then rejects.
        tv_birthday.setText(studentInfo.Birthday == null ? "" : studentInfo.Birthday.length() > 9 ? studentInfo.Birthday.substring(0, 10) : "");
    }

    /**
     * After a successful update, the updated studentInfo is returned to the caller after 1000 ms.
     */
    private void onUpdateResponse(CustomResponse response) {
        int code = response.code;

        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("提交成功！");
            BaseApp.getMainHandler().postDelayed(this::returnStudentInfo, 1000);
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_expired), "确定", true, this::reloginAfterSubmit);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.request_failed);
            }
            showLoadingDialog(msg);
        }
    }

    /**
     * studentInfo is serialised into the result under "studentInfo", including a local ImgUrl path
     * if a new photo was picked.
     */
    private void returnStudentInfo() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentInfo", studentInfo);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only the latest request can still be running here, since each call overwrote the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // There is no presenter; this screen calls TeacherApi directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student_main;
    }

    /**
     * Returns true after showing a message, which blocks submit. The checks run in order: edit
     * mode without loaded detail, an empty name, a birthday that is empty or still '出生年月', and a
     * sex that is empty or still '请选择性别'. Only when all pass does it copy the form into
     * studentInfo and build updateRequest, sending "" as the id in add mode.
     */
    private boolean validateInput() {
        if (!StringUtils.isEmpty(studentId) && studentInfo == null) {
            showLoadingDialog("数据错误，请退出重试");
            return true;
        }
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showLoadingDialog("学生姓名不能为空！");
            return true;
        }
        if (StringUtils.isEmpty(tv_birthday.getText().toString()) || tv_birthday.getText().toString().equals("出生年月")) {
            showLoadingDialog("请选择出生日期！");
            return true;
        }
        if (StringUtils.isEmpty(tv_sex.getText().toString()) || tv_sex.getText().toString().equals("请选择性别")) {
            showLoadingDialog("请选择学生性别！");
            return true;
        }
        studentInfo.Birthday = tv_birthday.getText().toString();
        studentInfo.StudentName = edt_name.getText().toString();
        studentInfo.StudentId = this.studentId;
        studentInfo.ClassId = classId;
        updateRequest = new updateStudentDetailRequest(StringUtils.isEmpty(studentId) ? "" : studentInfo.StudentId, studentInfo.ClassId, imageMd5, studentInfo.StudentName, studentInfo.Birthday, studentInfo.Sex, studentInfo.Address);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's fixed scene id on every resume.
        CrashReport.setUserSceneTag(this, 161001);
    }
}
