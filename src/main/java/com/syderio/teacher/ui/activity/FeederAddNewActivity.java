/*
 * Lets the user add a new pickup person for a student, or edit an existing one. initView reads
 * "studentId" and an optional serialized "feeder" extra, and a present feeder switches the screen
 * into edit mode with name and phone locked. Tapping the photo frame opens
 * CustomAddPhotoNewActivity under request 1092, and the returned file path is shown and sent as
 * Base64 to presenter.loadPersonInfo. The relation label opens a bottom popup built once in
 * initPopupWindow. The toolbar subtitle runs submitFeeder, which validates the fields and then
 * calls the presenter's update path or its add path.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.presenter.FeederConfirmPresenter;
import com.syderio.teacher.view.EditTextLabelHolder;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.widget.MultiLineChooseLayoutRelation;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeederAddNewActivity extends BaseActivity<EditTextLabelHolder, FeederConfirmPresenter> implements EditTextLabelHolder {

    /**
     * Inflated once in initPopupWindow and handed to setupRelationPopup before the popup window
     * wraps it.
     */
    private View popupView;

    /**
     * Null until initPopupWindow runs from initView, which is why toggleRelationPopup checks for
     * null before using it.
     */
    private CustomPopupWindow popupWindow;

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.edt_relation)
    TextView edt_relation;

    @BindView(R.id.imageFeederHead)
    RoundedImageView imageFeederHead;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.frame)
    RelativeLayout frame;

    @BindView(R.id.ll)
    RelativeLayout ll;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.iv_icon)
    AppCompatImageView iv_icon;

    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.edt_phone)
    EditText edt_phone;


    /**
     * Stays "" until a photo result arrives, so a submit without a photo passes an empty path to
     * the presenter and to the photo screen.
     */
    private String imagePath = "";
    private List<String> relationOptions; // 与孩子关系


    public FeederAddNewActivity() {
    }


    /**
     * Fills relationOptions and gives the same list to the chooser, so the chooser's selected
     * index maps straight back to an entry, for example index 1 gives the second of the twelve
     * labels. The button listeners read popupWindow only when clicked, so the window may be
     * created after this runs.
     */
    private void setupRelationPopup(View popupView) {
        // 与孩子关系
        relationOptions = new ArrayList<>();
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
        relationOptions.add("外公");
        relationOptions.add("外婆");
        relationOptions.add("叔叔");
        relationOptions.add("姑姑");
        relationOptions.add("姨姨");
        relationOptions.add("伯伯");
        relationOptions.add("舅舅");
        relationOptions.add("亲友");

        MultiLineChooseLayoutRelation popup_rv_Class = popupView.findViewById(R.id.popup_rv_Class);
        popup_rv_Class.setList(relationOptions);

        View confirmButton = popupView.findViewById(R.id.tv_popup_sure);
        confirmButton.setOnClickListener(v -> onRelationSelected(popup_rv_Class, v));

        View cancelButton = popupView.findViewById(R.id.tv_popup_cancel);
        cancelButton.setOnClickListener(v -> onRelationPopupCancel(v));
    }

    /**
     * Dismisses first, then copies the chosen label into edt_relation; a negative index (nothing
     * chosen) leaves the label as it was.
     */
    private void onRelationSelected(MultiLineChooseLayoutRelation popupRvClass, View v) {
        popupWindow.dismiss();
        int selectedIndex = popupRvClass.getSelectedIndex();
        if (selectedIndex >= 0) {
            edt_relation.setText(relationOptions.get(selectedIndex));
        }
    }

    private void onRelationPopupCancel(View v) {
        popupWindow.dismiss();
    }

    /**
     * Passes the current imagePath so the photo screen gets any earlier pick; the 1092 request
     * code must match the check in onActivityResult.
     */
    private void openCamera(View v) {
        Intent intent = new Intent(this, CustomAddPhotoNewActivity.class).putExtra("isUseCustomCamera", true).putExtra("path", imagePath);
        startActivityForResult(intent, 1092);
    }

    /**
     * Hides the soft keyboard before showing the popup at the bottom of ll, so the keyboard does
     * not cover it; a second tap while it is showing closes it.
     */
    private void toggleRelationPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow != null) {
                KeyboardUtils.hideSoftInput(this);
                popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Checks run in order and the first failure shows its message and returns: empty name, then an
     * empty relation or one still equal to the prompt literal, then an empty phone, then a phone
     * that fails RegexUtils.isMobileSimple.
     */
    private void submitFeeder(View view) {
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showLoadingDialog("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(edt_relation.getText().toString()) || edt_relation.getText().toString().equals("请输入称呼")) {
            showLoadingDialog("请选择与宝宝关系");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showLoadingDialog("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(edt_phone.getText().toString())) {
            showLoadingDialog("请输入正确的手机号码");
            return;
        }

        // Edit mode sends the feeder object loaded from the intent; add mode sends the typed
        // phone, the photo path and the studentId read in initView.
        if(isEditMode) {
            presenter.updatePickedPerson(feeder, imagePath);
        } else {
            presenter.queryExistedPersons(edt_phone.getText().toString(), imagePath, studentId);
        }
    }

    @Override
    public EditText getEditText() {
        return edt_name;
    }

    @Override
    protected FeederConfirmPresenter createPresenter() {
        return new FeederConfirmPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_add_new;
    }

    /**
     * The relation list and listeners are set up before the window exists. Focus and a background
     * drawable are set so the PopupWindow can take touches and be closed from outside; the mask
     * covers the screen in a translucent colour.
     */
    public void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_student_feeder_new, null);
        setupRelationPopup(popupView);
        popupWindow = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setMaskHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.enableMask();
        popupWindow.setAnchorView(mAppBar);
    }

    @Override
    public void afterInitView() {
        frame.setOnClickListener(this::openCamera);
        edt_relation.setOnClickListener(this::toggleRelationPopup);
    }

    @Override
    public TextView getLabelView() {
        return edt_relation;
    }

    /**
     * Read from the intent in initView and used only by the add branch of submitFeeder.
     */
    private String studentId;
    /**
     * Becomes true only when initView finds a non-null "feeder" extra.
     */
    private boolean isEditMode = false;

    private StudentPickeds feeder;

    /**
     * initPopupWindow runs before the edit-mode fill, so the relation popup works in both modes.
     */
    @Override
    public void initView() {
        setToolbarTitle("添加接送人");
        setToolbarSubTitle("提交");
        setTvTitleCancelEnable(this::onCancelClicked);
        studentId = getIntent().getStringExtra("studentId");
        setToolbarSubTitleClickListener(this::submitFeeder);
        initPopupWindow();

        if(getIntent() != null && getIntent().getExtras() != null) {
            feeder = (StudentPickeds) getIntent().getExtras().getSerializable("feeder");

            // In edit mode it hides the photo placeholder text and icon, loads the stored image
            // URL (size 500, placeholder head4) and disables name and phone so only relation and
            // photo can change.
            if(feeder != null) {
                isEditMode = true;
                setToolbarTitle("修改接送人");
                iv_head.setBackground(null);
                tv.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                ImageLoader.getInstance().load(this, ImageLoader.getImageUrl(feeder.ImgUrl, 500), 2, 4, iv_head, R.mipmap.head4);
                edt_name.setText(feeder.Name);
                edt_name.setEnabled(false);
                edt_relation.setText(feeder.Relation);
                edt_phone.setEnabled(false);
                edt_phone.setText(feeder.CellPhone);
                edt_relation.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * Reacts only to request 1092 with RESULT_OK and reads "path" from data. It then hides the
     * placeholders as edit mode does, shows the local file and passes its Base64 content to
     * presenter.loadPersonInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            imagePath = data.getStringExtra("path");
            iv_head.setBackground(null);
            tv.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            ImageLoader.getInstance().load(this, new File(imagePath), 2, 4, iv_head, R.mipmap.head4);
            presenter.loadPersonInfo(FileUtils2.toBase64(new File(imagePath)));
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed numeric scene id while it is in front.
        CrashReport.setUserSceneTag(this, 160650);
    }
}
