/*
 * A weekly plan screen for one day and one class that shows a single plan image and lets the user
 * pick a new photo, clear it, delete it or upload it. MedicinePhotoPresenter holds the logic; the
 * activity supplies its views through the ScrollHolder getters and passes each click to one
 * presenter method. The launching intent must carry the "day" and "classId" extras, because they
 * are read when the presenter is created.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MedicinePhotoPresenter;
import com.syderio.teacher.view.ScrollHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class PlanForWeekActivity extends BaseActivity<ScrollHolder, MedicinePhotoPresenter>
    implements ScrollHolder {
  @BindView(R.id.sv_layout)
  ScrollView   sv_layout;
  @BindView(R.id.iv_upload)
  ImageView    iv_upload;             // 上传
  @BindView(R.id.pv_image)
  ImageView    pv_image;              // 内容
  @BindView(R.id.tv_del)
  TextView     tv_del;                // 删除
  @BindView(R.id.ibtn_del)
  ImageButton  ibtn_del;              // 删除

  String day;
  private String classId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_plan_for_week;
  }

  @Override
  protected MedicinePhotoPresenter createPresenter() {
    // The extras are read here because the presenter needs them in its constructor; a missing
    // extra arrives as null.
    day = getIntent().getStringExtra("day");
    classId = getIntent().getStringExtra("classId");
    return new MedicinePhotoPresenter(this, day, classId);
  }

  @Override
  public TextView getTextView() {
    // The toolbar subtitle, which initView labels as the upload action, is given to the presenter
    // as its text view.
    return mToolbarSubTitle;
  }

  @Override
  public ImageView getImageView() {
    return iv_upload;
  }

  @Override
  public ImageButton getImageButton() {
    return ibtn_del;
  }

  @Override
  public ScrollView getScrollView() {
    return sv_layout;
  }

  @Override
  public void afterInitView() {
    super.afterInitView();
    iv_upload.setOnClickListener(this::uploadImage);
    ibtn_del.setOnClickListener(this::deleteImage);
    tv_del.setOnClickListener(this::deleteAll);
  }

  @Override
  public void initData() {
    super.initData();
    presenter.queryPhoto();
  }

  @Override
  public void initView() {
    super.initView();
    setToolbarSubTitle("上传");
    setToolbarTitle("周计划");
    setToolbarSubTitleClickListener(this::onSubtitleClick);
  }

  @Override
  public ImageView getImageView2() {
    return pv_image;
  }

  @Override
  protected void onDestroy() {
    // The presenter's bitmap is released before the base class tears down the activity.
    presenter.recycleBitmap();
    super.onDestroy();
  }

  private void uploadImage(View listener) {
    presenter.pickPhoto();
  }

  /**
   * The small delete button only calls resetPhotoView, while the tv_del text goes to
   * confirmDelete.
   */
  private void deleteImage(View listener) {
    presenter.resetPhotoView();
  }

  private void deleteAll(View listener) {
    presenter.confirmDelete();
  }

  private void onSubtitleClick(View listener) {
    presenter.upload();
  }

  @Override
  public TextView getTextView2() {
    return tv_del;
  }

}
