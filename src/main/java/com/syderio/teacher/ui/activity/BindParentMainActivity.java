/*
 * Collects a parent's name, phone, relation and photo for a student and submits them through
 * ParentEditPresenter, either as a new parent or as a change to an existing one. initView decides
 * the mode: a Serializable StudentPickeds under "data" switches to edit mode and prefills the
 * views, otherwise the "studentId" extra names the target student. The presenter reads name, phone
 * and relation back through the EditFieldHolder getters, while the activity itself keeps only
 * photoPath, which the photo picker round trip updates.
 */
package com.syderio.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ParentEditPresenter;
import com.syderio.teacher.view.EditFieldHolder;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.DialogChooseRelation;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.Arrays;

public class BindParentMainActivity extends BaseActivity<EditFieldHolder, ParentEditPresenter> implements EditFieldHolder {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.iv_name)
    AppCompatImageView iv_name;
    @BindView(R.id.iv_phone)
    AppCompatImageView iv_phone;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rl_01)
    RelativeLayout rl_01;
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;

    /**
     * Target student for a new parent, read from the "studentId" extra; it may be null, and edit
     * mode does not use it.
     */
    public String studentId;
    /**
     * Local path of the chosen photo, null until a pick returns one; it goes to the presenter on
     * submit in both modes and is handed to the picker when it opens.
     */
    public String photoPath;
    private DialogChooseRelation relationDialog;
    /**
     * Set only in initView, together with student, so student is non-null whenever this is true.
     */
    private boolean isEditMode;
    private StudentPickeds student;


    private void onSubmitClick(View view){
        if(isEditMode){
            // Edit mode identifies the record by the loaded student's RelationId rather than by
            // studentId.
            presenter.modifyParent(student.RelationId,photoPath);
        } else {
            presenter.addParent(studentId,photoPath);
        }

    }

    private void onPickPhotoClick(View view){
        // PhotoPickContract.createIntent ignores the Boolean input, so any value opens the same
        // picker.
        photoLauncher.launch(true);
    }

    private void onRelationClick(View view){
        this.showRelationDialog();
    }

    private void onCancelClick(View view){
        finish();
    }

    /**
     * parseResult gives back the current photoPath when the picker returns no intent, so an earlier
     * pick is kept along with the head image that shows it.
     */
    private void onPhotoPicked(String path){
        // A returned intent without a "path" extra gives null here, which clears photoPath but
        // leaves the head image as it was, because the load below is skipped.
        this.photoPath = path;
        if(!StringUtils.isEmpty(this.photoPath)){
            ImageLoader.getInstance().load(BindParentMainActivity.this,new File(photoPath),2,5,iv_head,R.drawable.ic_01e6);
        }
    }


    private void showRelationDialog(){
        // The dialog is built once and reused, so later opens show the same relation list from the
        // string-array resource.
        if(relationDialog==null){
            relationDialog = new DialogChooseRelation(this, Arrays.asList(this.getResources().getStringArray(R.array.res_000d))) {
                @Override
                public void onRelationChosen(String relation) {
                    // An empty choice keeps the dialog open and shows a short toast asking for a
                    // relation; a non-empty one is copied to tv_relation, which the presenter
                    // reads through getTextView.
                    if(TextUtils.isEmpty(relation)){
                        ToastUtils.showShort("请选择关系");
                    } else {
                        tv_relation.setText(relation);
                        relationDialog.cancel();
                    }
                }
            };
        }

        relationDialog.show();
    }



    @Override
    public EditText getEditText() {
        return edt_name;
    }

    @Override
    protected ParentEditPresenter createPresenter() {
        return new ParentEditPresenter(this);
    }

    @Override
    public TextView getTextView() {
        return tv_relation;
    }

    @Override
    public void afterInitView() {
        btn_submit.setOnClickListener(this::onSubmitClick);
        rl_01.setOnClickListener(this::onPickPhotoClick);
        ll_relation.setOnClickListener(this::onRelationClick);

    }

    @Override
    public void initView() {
        this.setTvTitleCancelEnable(this::onCancelClick);
        this.setToolbarTitle("家长信息录入");
        this.studentId = this.getIntent().getStringExtra("studentId");
        // The getExtras null check comes first so getSerializable is never called on null; the
        // assignment inside the condition keeps the student for onSubmitClick.
        if(this.getIntent().getExtras()!=null&&(student = (StudentPickeds)getIntent().getExtras().getSerializable("data"))!=null){
            this.setToolbarTitle("家长信息修改");
            isEditMode = true;
            // In edit mode the head shows the remote image from student.ImgUrl, while photoPath
            // stays null until a new photo is picked.
            ImageLoader.getInstance().load(BindParentMainActivity.this, ImageLoader.getImageUrl(student.ImgUrl,500),2,5,iv_head,R.drawable.ic_01e6);
            edt_name.setText(student.Name);
            edt_phone.setText(student.CellPhone);
            tv_relation.setText(student.Relation);
        }
    }

    @Override
    public EditText getEditText2() {
        return edt_phone;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_parent_main;
    }


    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; each result is passed to onPhotoPicked.
     */
    ActivityResultLauncher<Boolean> photoLauncher = registerForActivityResult(new PhotoPickContract(), path -> onPhotoPicked(path));

    class PhotoPickContract extends ActivityResultContract<Boolean,String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            Intent intent = new Intent(BindParentMainActivity.this, CustomAddPhotoNewActivity.class);
            intent.putExtra("isUseCustomCamera",false);
            intent.putExtra("path",photoPath);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // resultCode is not checked, so any returned intent, including one from a cancelled
            // picker, is read for a path.
            if(intent!=null){
                return intent.getStringExtra("path");
            }
            return photoPath;
        }
    }
}
