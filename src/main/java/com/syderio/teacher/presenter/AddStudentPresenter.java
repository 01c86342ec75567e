/*
 * Runs the add-student screen: it builds a parent list with a header form, collects the student's
 * details into one shared request object, validates them, and sends them to the server. The header
 * fields, the sex and birthday pickers and the image picker each write straight into the request
 * as the user edits. On submit, checkInput validates the form and gathers the parents who need
 * face sign-in. If there are any, the server is asked how many license codes they need. When that
 * count is positive, a code screen is opened and its keys are put on the request before
 * saveStudent runs. saveStudent uploads a local image first when one exists, then posts the
 * request and finishes the activity with RESULT_OK on success.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.view.RecyclerFieldViews;
import com.syderio.teacher.download.MediaPathUtil;
import com.syderio.teacher.model.bean.AddParentParam;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.bean.StudentParents;
import com.syderio.teacher.model.request.AddStudentParentNewRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.activity.AddCodeMain2Activity;
import com.syderio.teacher.ui.adapter.AddEditStudentRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.AliOssUtil;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.OptionPickerDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the add-student form; the request field holds the form state, and each picker,
 * text watcher and submit step reads or writes it.
 */
public class AddStudentPresenter extends BasePresenter2<RecyclerFieldViews> {

    /**
     * Header inflated in initView2; it holds the student fields and the avatar view that the
     * compress task updates.
     */
    private View headerView;
    private AddEditStudentRecycleViewAdapter parentAdapter;
    /**
     * Created in the constructor and never replaced, so every listener set up later writes to the
     * same instance.
     */
    private AddStudentParentNewRequest request;
    private List<CustomKeyValue> sexOptions;
    private OptionPickerDialog<CustomKeyValue> sexPicker;
    /**
     * Parents marked for face sign-in, rebuilt on each checkInput call and sent to the
     * license-count check.
     */
    private ArrayList<AddParentParam> parentParams;
    /**
     * Number of entries in parentParams; submit takes the license-check path only when it is above
     * zero.
     */
    private int parentCount = 0;
    private StudentParents parentInfo;
    /**
     * Holds the picked image list, which is replaced in place by the compressed result.
     */
    private ArrayList<LocalMedia> selectedMedia;
    private ImageView avatarView;
    /**
     * Local path of the compressed student image, also copied into request.Img.
     */
    private String imagePath;

    public AddStudentPresenter(BaseActivity activity) {
        super(activity);
        request = new AddStudentParentNewRequest();
    }

    /**
     * Checks the student fields first, then each parent row in order, and stops at the first gap
     * after showing its message; returns true only when every check passes.
     */
    private boolean checkInput(){
        if (StringUtils.isEmpty(request.StudentName)) {
            activity.showLoadingDialog("请填写学生姓名");
            return false;
        }
        // A Sex of -1 counts as not yet chosen; the picker stores 0 or 1.
        if (request.Sex == -1) {
            activity.showLoadingDialog("请选择学生性别");
            return false;
        }
        if (StringUtils.isEmpty(request.Birthday)) {
            activity.showLoadingDialog("请填写学生出生日期");
            return false;
        }
        // With no adapter or no rows, request.Parents is left as it was, and saveStudent later
        // turns null into an empty list.
        if (parentAdapter != null && parentAdapter.getData().size() > 0) {
            ArrayList<StudentParents> list = new ArrayList<>();
            // Reset on every call so that pressing submit again does not add the same parents
            // twice.
            parentParams = new ArrayList<>();
            parentCount = 0;
            for (int i = 0; i < parentAdapter.getData().size(); i++) {
                StudentParents parents = parentAdapter.getData().get(i);
                if (StringUtils.isEmpty(parents.Name)) {
                    // The message number is 1-based: the row at data index 1 is reported as parent
                    // 2.
                    activity.showLoadingDialog("请填写家长" + (i + 1) + "的姓名");
                    return false;
                }
                if (StringUtils.isEmpty(parents.CellPhone)) {
                    activity.showLoadingDialog("请填写家长" + (i + 1) + "的手机号");
                    return false;
                }
                if (StringUtils.isEmpty(parents.Relation)) {
                    activity.showLoadingDialog("请选择家长" + (i + 1) + "的关系");
                    return false;
                }
                // A Sate of -1 means the face sign-in choice was never made.
                if (parents.Sate == -1) {
                    activity.showLoadingDialog("请选择家长" + (i + 1) + "是否需要刷脸签到");
                    return false;
                }
                // Only Sate 0 rows go to the license check, marked as allowed to pick up the
                // student; other rows are still sent as parents.
                if (parents.Sate == 0) {
                    //需要刷脸授权的家长数+1
                    AddParentParam addParentParam = new AddParentParam();
                    addParentParam.Phone = parents.CellPhone;
                    addParentParam.IsPickUpStudent = true;
                    parentParams.add(addParentParam);
                    parentCount++;
                }
                list.add(parents);
            }
            // Assigned only after every row passes, so a failed check never leaves a partial list
            // on the request.
            request.Parents = list;
        }
        return true;
    }

    /**
     * Wires the header form to the request: the class comes from preferences, and the name, sex,
     * birthday and image are set as the user interacts.
     */
    private void initViews(View view) {
        initSexOptions();
        //班级
        TextView txtClassName = view.findViewById(R.id.txt_class_name);
        txtClassName.setText(SPUtils.getInstance().getString("className"));
        // The class id is read from the same preferences store as the displayed class name, so
        // both describe the same saved class.
        request.ClassId = SPUtils.getInstance().getString("classId");

        EditText edtName = view.findViewById(R.id.edit_name);
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole text after each edit, so the request always holds the current
                // name, including an empty string after clearing.
                request.StudentName = edtName.getText().toString();
            }
        });

        view.findViewById(R.id.txt_sex).setOnClickListener(v -> showSexPicker(view, v));

        view.findViewById(R.id.txt_birthday).setOnClickListener(v -> showBirthdayPicker(view, v));

        view.findViewById(R.id.img_avatar).setOnClickListener(this::onAvatarClick);
    }

    /**
     * The list order is what matters: showSexPicker stores the selected position, so female must
     * stay at index 0 and male at index 1 to match the 0/1 encoding.
     */
    private void initSexOptions() {
        sexOptions = new ArrayList<>();
        CustomKeyValue female = new CustomKeyValue();
        female.Key = "0";
        female.Name = "女";
        CustomKeyValue male = new CustomKeyValue();
        male.Key = "1";
        male.Name = "男";
        sexOptions.add(female);
        sexOptions.add(male);
    }

    /**
     * Appends an empty parent row and scrolls to it.
     */
    public void addParent() {
        StudentParents parents = new StudentParents();
        parentAdapter.addData(parents);
        // The header takes adapter position 0, so the last data row sits at position size; with
        // three parents the new row is at position 3.
        getView().getRecyclerView().scrollToPosition(parentAdapter.getData().size());
    }

    /**
     * Must run before any other method that touches parentAdapter or headerView, since both are
     * created here; it does nothing if no view is attached.
     */
    public void initView2(LinearLayout btnAdd) {
        if (getView() == null) {
            return;
        }
        StudentParents parents = new StudentParents();
        ArrayList<StudentParents> list = new ArrayList<>();
        list.add(parents);
        // Starts with one blank parent row so the form always shows at least one parent to fill
        // in.
        parentAdapter = new AddEditStudentRecycleViewAdapter(list, btnAdd);
        parentAdapter.setPresenter(this);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(parentAdapter);

        headerView = LayoutInflater.from(activity).inflate(R.layout.header_add_student, null);
        parentAdapter.addHeaderView(headerView);
        // Runs after the header is attached so its fields are wired on the inflated instance the
        // list shows.
        initViews(headerView);
    }

    /**
     * The position is a data index; adapter positions are shifted by one for the header, so
     * removing data index 1 notifies adapter item 2.
     */
    public void removeParent(int position) {
        parentAdapter.getData().remove(position);
        parentAdapter.notifyItemRemoved(position+1);
        parentAdapter.notifyItemRangeChanged(position+1, parentAdapter.getData().size()-(position+1));
    }

    /**
     * Compresses the picked image on a worker thread, then on the UI thread stores the local path
     * in request.Img, shows it in the header avatar and closes the progress dialog.
     */
    private Runnable licenseUploadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, true, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> resultList) {
                    selectedMedia = PictureHelper.toLocalMedia(resultList);
                    ThreadUtil.runOnUiThread(() -> {
                        // Only the first compressed item is used, matching the single-image
                        // selection in chooseAvatar.
                        imagePath = MediaPathUtil.getPath(selectedMedia.get(0));
                        request.Img = imagePath;
                        ImageLoader.getInstance().loadImage(activity, new File(imagePath), 1, 0, headerView.findViewById(R.id.img_avatar), R.drawable.img_rings);
                        activity.dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> resultList, String errorMsg) {
                    // On failure request.Img keeps its previous value, and the user is asked to
                    // pick again.
                    ThreadUtil.runOnUiThread(() -> {
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };

    private Runnable avatarUploadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, true, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> resultList) {
                    selectedMedia = PictureHelper.toLocalMedia(resultList);
                    ThreadUtil.runOnUiThread(() -> {
                        parentInfo.HeadImg = MediaPathUtil.getPath(selectedMedia.get(0));
                        parentInfo.Img = FileUtils2.toBase64(new File(parentInfo.HeadImg));
                        ImageLoader.getInstance().loadImage(activity, new File(parentInfo.HeadImg), 1, 0, avatarView, R.drawable.img_rings);
                        activity.dismissTipDialog();
                    });
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> resultList, String errorMsg) {
                    ThreadUtil.runOnUiThread(() -> {
                        activity.dismissTipDialog();
                        activity.showLoadingDialog("图片处理失败，请重试");
                    });
                }
            });
        }
    };


    /**
     * Opens the gallery for one image, rejects files under 30720 bytes (30 × 1024, i.e. 30 KB),
     * and starts compression for an accepted pick.
     */
    public void chooseAvatar() {
        DateUtils2.requestPermissions();
        PictureSelectorHelper.getInstance().openGallery(SelectMimeType.ofImage(), 1, true,
                true, true, false,
                false, 1, 0, new ArrayList(), 2, 2,
                null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // An empty result is ignored and nothing changes.
                        if (result.size() > 0) {
                            LocalMedia localMedia = result.get(0);

                            // The size check uses the cropped file's path, not the original image.
                            File file = new File(localMedia.getCutPath());
                            if (file.length() < 30720L) {
                                activity.showLoadingDialog("照片质量不能小于30kb，请重新采取");
                            } else {
                                selectedMedia = result;
                                activity.showLoadingDialogWithListener("图片处理中，请稍等", dialog -> {
                                    // Cancelling the progress dialog removes the pending
                                    // compression task from ThreadUtil.
                                    ThreadUtil.cancel(licenseUploadTask);
                                });

                                ThreadUtil.execute(licenseUploadTask);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * The dialog is built once and then reused; its listener updates the sex label in the view
     * passed on the first call.
     */
    private void showSexPicker(View view, View clickView) {
        if (sexPicker == null) {
            sexPicker = new OptionPickerDialog<CustomKeyValue>(activity, sexOptions, "请选择性别") {

                @Override
                public void onItemSelected(int position, CustomKeyValue sexOption) {
                    TextView textView = view.findViewById(R.id.txt_sex);
                    textView.setText(sexOption.Name);
                    //性别 false或0：女 true或1：男
                    request.Sex = position;
                }
            };
        }

        sexPicker.show();
    }

    /**
     * Shows and stores the same yyyy-MM-dd string, e.g. 2015-03-07; the v argument is not used.
     */
    private void setBirthday(View view, Date date, View v) {
        TextView txtBirthday = view.findViewById(R.id.txt_birthday);
        txtBirthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        request.Birthday = (TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
    }

    /**
     * The picker range runs from 20 years before today to today, with the label as the anchor view
     * and the selection handled by setBirthday.
     */
    private void showBirthdayPicker(View view, View clickView) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -20);
        activity.showTimePicker(view.findViewById(R.id.txt_birthday), (date, v) -> setBirthday(view, date, v),
                start, Calendar.getInstance(), new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false});
    }

    private void onAvatarClick(View v) {
        chooseAvatar();
    }

    /**
     * Uploads the local student image to OSS under the saved user id, swaps request.Img for the
     * returned URL, and only then posts the request.
     */
    public void uploadLicenseImage(String path) {
        // A missing file returns without uploading or submitting.
        if (!new File(path).exists()) {
            return;
        }
        //开始oss上传图片
        AliOssUtil.uploadImage(path, SPUtils.getInstance().getString("userId"), new AliOssUtil.OssUploadListener() {
            @Override
            public void onSuccess(String url) {
                // A success callback with an empty URL is treated as a failed upload.
                if (StringUtils.isEmpty(url)) {
                    activity.dismissTipDialog();
                    activity.showLoadingDialog("上传失败，请重试");
                } else {
                    request.Img = url;
                    submitRequest();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                activity.dismissTipDialog();
                activity.showLoadingDialog("上传失败" + errorCode);
            }
        });
    }

    /**
     * Both branches post to the main thread to dismiss the progress dialog before showing the
     * result.
     */
    private void handleAddResponse(CustomResponse response) {
        int statusCode = response.code;

        if (statusCode == 200) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissTipDialog();
                    // The activity closes only after the user confirms, returning RESULT_OK so the
                    // caller can refresh.
                    activity.showAlertDialog("添加成功！", "确定", false, (v) -> {
                        activity.dismissTipDialog();
                        activity.dismissDialog();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    });
                }
            });
        } else {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissTipDialog();
                    // Uses the server message if there is one, otherwise the generic unknown-error
                    // string, passing it through ErrorMessageUtil together with the code.
                    handleError(statusCode, ErrorMessageUtil.getErrorMessage(response.code,
                            response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg));
                }
            });
        }
    }

    /**
     * Only closes the progress dialog; no error message is shown for a network failure.
     */
    private void handleAddError(Throwable throwable) {
        activity.dismissTipDialog();
    }

    /**
     * Stores the call in the shared subscription field so the dialog cancel listeners can
     * unsubscribe it; results arrive on the main thread.
     */
    private void requestAddStudent() {
        subscription = TeacherApi.getInstance().addStudentParent(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleAddResponse(response);
                }, (e) -> {
                    handleAddError(e);
                });
    }

    private void onCancelAdd(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Builds the call on a new thread; the subscription field is therefore set on that thread and
     * not on the caller's.
     */
    public void submitRequest() {
        new Thread(() -> {
            requestAddStudent();
        }).start();
    }

    /**
     * Final submit step, reached directly, after the license screen, or when no codes are needed.
     * It fills in empty lists, uploads a local image if there is one, and shows a cancellable
     * progress dialog.
     */
    public void saveStudent() {

        //LicenseKeys和Parents为null时设为空数组
        if (request != null) {
            // Null lists are replaced with empty ones so the request always carries both arrays.
            if (request.LicenseKeys == null) {
                request.LicenseKeys = new ArrayList<>();
            }

            if (request.Parents == null) {
                request.Parents = new ArrayList<>();
            }
        }

        // Only an Img that is an existing local file is uploaded first; a value that is not a file
        // path is sent as it is.
        if (request != null && !StringUtils.isEmpty(request.Img) && new File(request.Img).exists()) {
            uploadLicenseImage(request.Img);
        } else {
            submitRequest();
        }

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelSubmit);
    }

    /**
     * Takes the keys returned by the code screen and continues the save; a non-OK result does
     * nothing more, because the dialog was already closed before launching.
     */
    private void onLicenseResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The "data" extra is a serialized list of key/value pairs, of which only each Value
            // is kept as a license key.
            ArrayList<CustomKeyValue> items = (ArrayList<CustomKeyValue>) result.getData().getExtras().getSerializable("data");

            ArrayList<String> keys = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    CustomKeyValue item = items.get(i);
                    keys.add(item.Value);
                }
            }
            // A missing list still produces an empty key list before saving.
            request.LicenseKeys = keys;
            saveStudent();
        }
    }


    private void onCancelSubmit(LoadingDialog dialog) {
            subscription.unsubscribe();
    }


    /**
     * Registered during construction, after super(activity), because AndroidX only accepts
     * registration before the activity is started; the presenter must therefore be created early.
     */
    private ActivityResultLauncher<Intent> addCodeLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLicenseResult);


    /**
     * Entry point for the save button: it validates first, then either checks license needs on the
     * server or saves directly.
     */
    public void submit() {
        if (!checkInput()) {
            return;
        }

        // parentCount was just recomputed by checkInput, so this reflects the rows as they are
        // now.
        if (parentCount > 0) {

            //执行关联刷脸时需去服务器检测一次
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends the school id and the parents needing face sign-in; response.data is
                    // the number of license codes still required.
                    subscription = TeacherApi.getInstance().needLicenseCount1(SPUtils.getInstance().getString("schoolId"), parentParams)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                int statusCode = response.code;
                                if (statusCode == 200) {
                                    // A positive count opens the code screen with that count, and
                                    // onLicenseResult continues the save; zero or less goes
                                    // straight to saveStudent.
                                    if (response.data > 0) {
                                        BaseApp.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.dismissTipDialog();

                                                Intent intent = new Intent(activity, AddCodeMain2Activity.class);
                                                // The count is passed as the "count" extra.
                                                intent.putExtra("count", response.data);
                                                addCodeLauncher.launch(intent);
                                            }
                                        });
                                    } else {
                                        BaseApp.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.dismissTipDialog();

                                                saveStudent();
                                            }
                                        });
                                    }
                                } else {
                                    BaseApp.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.dismissTipDialog();
                                            handleError(statusCode, ErrorMessageUtil.getErrorMessage(response.code,
                                                    response.msg == null ? ResourceUtils.getString(R.string.unknow_error) : response.msg));
                                        }
                                    });
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    BaseApp.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A network error only closes the dialog, without
                                            // showing a message.
                                            activity.dismissTipDialog();
                                        }
                                    });
                                }
                            });
                }
            }).start();

            // The cancellable dialog is shown on the caller's thread while the check runs;
            // cancelling it unsubscribes the license check.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::onCancelAdd);
        } else {
            saveStudent();
        }
    }
}
