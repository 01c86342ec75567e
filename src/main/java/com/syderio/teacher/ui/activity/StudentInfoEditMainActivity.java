/*
 * Shows one student's record for editing. initData takes the StudentInfo passed in the launching
 * intent under "studentInfo", and fillViews copies its photo, sex, name, birthday, address and
 * guardian and parent fields into the bound views. Tapping the birthday text opens a date picker.
 * Tapping the photo opens CustomAddPhotoNewActivity under request code 1092, and onActivityResult
 * Base64-encodes the returned file into the record's IMG field. photoPath is shared by fillViews,
 * the picker launch and the result handler, so the picker starts from the image last loaded or
 * picked.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.StudentInfo;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.spinner.NiceSpinner;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StudentInfoEditMainActivity extends BaseActivity {

    @BindView(R.id.student_head)
    AppCompatImageView student_head;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.spinner_sex)
    NiceSpinner spinner_sex;   //性别

    @BindView(R.id.tv_age_value)
    TextView tv_age_value;//年龄

    @BindView(R.id.edt_jianhuren_name)
    EditText edt_jianhuren_name;
    @BindView(R.id.edt_jianhuren_phone)
    EditText edt_jianhuren_phone;

    @BindView(R.id.edt_father_name)
    EditText edt_father_name;
    @BindView(R.id.edt_father_phone)
    EditText edt_father_phone;

    @BindView(R.id.edt_mother_name)
    EditText edt_mother_name;
    @BindView(R.id.edt_mother_phone)
    EditText edt_mother_phone;

    @BindView(R.id.edt_tv_address)
    EditText edt_tv_address;

    /**
     * Unsubscribed in onDestroy while still active, so whatever it tracks stops with the screen.
     */
    Subscription subscription;

    /**
     * Base64 text of the last accepted photo; stays empty until onActivityResult encodes a picked
     * file.
     */
    String imageData = "";


    private StudentInfo studentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_edit_main;
    }

    /**
     * Targets tv_age_value with 2010-01-01 and the current Calendar as the picker's dates; the
     * yyyy-MM-dd format matches the ten-character date fillViews writes into the same view.
     */
    private void showBirthdayPicker(View view){
        showDatePicker(tv_age_value, DateUtils2.parseDate("2010-01-01"), Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false});

    }
    private String photoPath = "";

    /**
     * Request code 1092 must match the check in onActivityResult, or the picked path is ignored.
     */
    private void openPhotoPicker(View view) {
        startActivityForResult(
                new Intent(this, CustomAddPhotoNewActivity.class)
                        .putExtra("isUseCustomCamera", true)
                        .putExtra("path", photoPath)
                ,1092);
    }


    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    private void onCancelClick(View view) {
        finish();
    }

    public void save() {

    }

    private void onFinishClick(View view) {
        save();

    }

    private void fillViews(){
        // A path containing the package name is loaded as a file on the device; any other value,
        // null included, is turned into a URL by ImageLoader.getImageUrl.
        if(studentInfo.IMGPATH!=null&&studentInfo.IMGPATH.contains("com.syderio.teacher")){
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(studentInfo.IMGPATH), 2, 4, student_head, R.drawable.ic_01e6);
        }else {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), ImageLoader.getImageUrl(studentInfo.IMGPATH, 0), 2, 4, student_head, R.drawable.ic_01e6);
        }
        photoPath = studentInfo.IMGPATH;
        // Index 0 is "男" and index 1 is "女", so the record's Sex value is used directly as the
        // list position; the list must be set before the index is selected.
        spinner_sex.setDataList(new ArrayList<String>() {
            {
                add("男");
                add("女");
            }
        });
        spinner_sex.setSelectedIndex(studentInfo.Sex);
        edt_name.setText(studentInfo.STUDENTNAME);
        // Keeps the first ten characters, so "2012-05-03 00:00:00" shows as "2012-05-03"; a null
        // or shorter BIRTHDAY throws here.
        tv_age_value.setText(studentInfo.BIRTHDAY.substring(0,10));
        edt_tv_address.setText(studentInfo.ADDRESS);

        edt_jianhuren_name.setText(studentInfo.GUARDIAN);
        edt_father_name.setText(studentInfo.FATHER);
        edt_mother_name.setText(studentInfo.MOTHER);
        edt_jianhuren_phone.setText(studentInfo.GUARDIANPHONE);
        edt_father_phone.setText(studentInfo.FATHERPHONE);
        edt_mother_phone.setText(studentInfo.MOTHERPHONE);
    }

    @Override
    public void afterInitView() {
        tv_age_value.setOnClickListener(this::showBirthdayPicker);
        student_head.setOnClickListener(this::openPhotoPicker);
    }

    @Override
    public void initData() {
        studentInfo= (StudentInfo) getIntent().getExtras().getSerializable("studentInfo");
        // Without a passed record the views keep their layout defaults.
        if(studentInfo!=null) fillViews();
    }

    @Override
    public void initView() {
        setToolbarTitle("编辑信息");
        setToolbarSubTitle("完成");
        setTvTitleCancelEnable(this::onCancelClick);
        setToolbarSubTitleClickListener(this::onFinishClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves photoPath and the shown image unchanged.
        if(requestCode==1092&&resultCode == Activity.RESULT_OK){
            photoPath = data.getStringExtra("path");
            // Only a returned path containing the package name is encoded and shown; any other
            // path is kept in photoPath but not displayed.
            if(photoPath.contains("com.syderio.teacher")) {
                imageData = FileUtils2.toBase64(new File(photoPath));
                if(studentInfo!=null) studentInfo.IMG=imageData;
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), new File(photoPath), 2, 4, student_head, R.drawable.ic_01e6);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
