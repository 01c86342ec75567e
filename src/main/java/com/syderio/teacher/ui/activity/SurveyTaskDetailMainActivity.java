/*
 * Shows one survey task's details and hands their rendering to SurveyTaskDetailPresenter. The
 * activity reads task values from the launching intent, binds its views and exposes them through
 * the ProfileDetailHolder getters so the presenter can fill them. initData asks the presenter to
 * load the task, and the task loads again when the edit screen returns RESULT_OK for request 1000.
 * While alive, the activity stays registered on EventBus and forwards each "remind"
 * MessageSurveyTaskRemindEvent to the presenter. The edit and more buttons are wired in
 * afterInitView.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageSurveyTaskRemindEvent;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.presenter.SurveyTaskDetailPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.view.ProfileDetailHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 调查任务详情
 */

public class SurveyTaskDetailMainActivity extends BaseActivity<ProfileDetailHolder, SurveyTaskDetailPresenter> implements ProfileDetailHolder {

  @BindView(value = R.id.tv_title)
  TextView tv_title;
  @BindView(value = R.id.tv_detail1)
  TextView tv_detail1;
  @BindView(value = R.id.tv_modify)
  TextView tv_modify;
  @BindView(value = R.id.rl_image)
  RelativeLayout rl_image;
  @BindView(value = R.id.tv_content)
  TextView tv_content;
  @BindView(value = R.id.ll_question)
  LinearLayout ll_question;
  @BindView(value = R.id.ll_status)
  LinearLayout ll_status;
  @BindView(value = R.id.btn_sure)
  TextView btn_sure;

  @BindView(value = R.id.video_icon)
  AppCompatImageView video_icon;
  @BindView(value = R.id.iv_bg)
  RoundedImageView iv_bg;
  @BindView(R.id.tv_count)
  TextView tv_count;
  @BindView(R.id.scrollView)
  ScrollView scrollView;

  @BindView(R.id.image_more)
  LinearLayout image_more;
  @BindView(R.id.ll_approve_status)
  LinearLayout ll_approve_status;
  @BindView(R.id.tv_status)
  TextView tv_status;
  @BindView(R.id.tv_status_reason)
  TextView tv_status_reason;
  @BindView(R.id.view_line_2)
  ImageView view_line_2;
  @BindView(R.id.ll_approve)
  LinearLayout ll_approve;
  @BindView(R.id.tv_approve)
  TextView tv_approve;
  @BindView(R.id.view_line_3)
  ImageView view_line_3;
  @BindView(R.id.rl_toolBar_more)
  LinearLayout rl_toolBar_more;
  @BindView(R.id.rl_content)
  LinearLayout rl_content;
  @BindView(R.id.tv_creator)
  TextView tv_creator;
  @BindView(R.id.tv_creator_class)
  TextView tv_creator_class;
  @BindView(R.id.tv_times)
  TextView tv_times;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_tag)
  TextView tv_tag;

  /**
   * Values read once from the intent in initView and passed to the presenter on every loadTask
   * call.
   */
  private String taskId;//任务id
  private String lastRemindTime;
  private int remainDays;
  private int position;
  /**
   * Class list from the intent; it goes to loadTask and is forwarded as-is to the edit screen.
   */
  private List<LoginResponse.TeachClass> classes;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1000 is the one onModifyClick uses, so a successful edit reloads the task,
    // while a cancelled edit keeps the current data.
    if (requestCode == 1000 && resultCode == RESULT_OK) {
      initData();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the conditional register in initView, so the subscription ends with the activity.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageSurveyTaskRemindEvent messageEvent) {
    // Delivered on the main thread. Only the "remind" message is acted on, and the event's own
    // position, not this activity's field, goes to updateRemindTime.
    if (messageEvent.getMessage().equals("remind")) {
      presenter.updateRemindTime(messageEvent.getPosition());
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_homework_detail;
  }

  @Override
  protected SurveyTaskDetailPresenter createPresenter() {
    return new SurveyTaskDetailPresenter(this);
  }

  @Override
  public void initView() {
    setToolbarTitle("任务详情");
    // getExtras() is used without a null check, so this screen must be started with an extras
    // bundle; missing numbers default to 0.
    taskId = getIntent().getExtras().getString("taskId");
    lastRemindTime = getIntent().getExtras().getString("lastRemindTime");
    remainDays = getIntent().getExtras().getInt("RemainDays", 0);
    position = getIntent().getExtras().getInt("position", 0);
    // The cast is unchecked, so the caller must put a List of TeachClass under "classes".
    classes = (List<LoginResponse.TeachClass>) getIntent().getExtras().getSerializable("classes");
    // EventBus throws when an already registered subscriber registers again, so the check comes
    // first.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_image.getLayoutParams();
    // Gives the image area a 16:9 shape from the screen width; for example, a 1080 px screen gives
    // 1080*9/16 = 607 px after integer division.
    lp.height = ScreenUtils.getScreenWidth()*9/16;
    rl_image.setLayoutParams(lp);
  }

  @Override
  public void initData() {
      // The presenter does the loading; this is also the reload path after an edit.
      presenter.loadTask(taskId, remainDays, lastRemindTime, position, classes);
  }

  /**
   * The numbered getters map to views only through the returns below, not through their names;
   * check the return before using one from the presenter.
   */
  @Override
  public TextView getTextView() {
    return tv_detail1;
  }

  @Override
  public ImageView getImageView() {
    // Returns view_line_2, not iv_bg.
    return view_line_2;
  }

  @Override
  public TextView getTextView2() {
    return tv_status_reason;
  }

  @Override
  public AppCompatImageView getAppCompatImageView() {
    return video_icon;
  }

  @Override
  public LinearLayout getLinearLayout() {
    return ll_question;
  }

  @Override
  public TextView getTextView3() {
    return tv_creator;
  }

  @Override
  public TextView getTextView4() {
    return tv_times;
  }

  @Override
  public TextView getTextView5() {
    return tv_approve;
  }

  @Override
  public LinearLayout getLinearLayout2() {
    return rl_toolBar_more;
  }

  @Override
  public LinearLayout getLinearLayout3() {
    return rl_content;
  }

  @Override
  public TextView getTextView6() {
    return tv_creator_class;
  }

  @Override
  public TextView getTextView7() {
    return tv_count;
  }

  @Override
  public RoundedImageView getRoundedImageView() {
    return iv_bg;
  }

  @Override
  public TextView getTextView8() {
    return tv_modify;
  }

  @Override
  public TextView getTextView9() {
    return tv_title;
  }

  @Override
  public TextView getTextView10() {
    return btn_sure;
  }

  @Override
  public TextView getTextView11() {
    return tv_content;
  }

  @Override
  public TextView getTextView12() {
    return tv_status;
  }

  @Override
  public TextView getTextView13() {
    return tv_tag;
  }

  @Override
  public LinearLayout getLinearLayout4() {
    return ll_status;
  }

  @Override
  public LinearLayout getLinearLayout5() {
    return ll_approve_status;
  }

  @Override
  public RelativeLayout getRelativeLayout() {
    // Returns the base activity's mAppBar, not a view bound in this class.
    return mAppBar;
  }

  @Override
  public RelativeLayout getRelativeLayout2() {
    return rl_image;
  }

  @Override
  public TextView getTextView14() {
    return tv_time;
  }

  @Override
  public void afterInitView() {
    // The modify button opens the editor; the more button is made visible and routed to the
    // presenter's menu.
    tv_modify.setOnClickListener(this::onModifyClick);
    image_more.setVisibility(View.VISIBLE);
    image_more.setOnClickListener(this::onMoreClick);
  }



  private void onModifyClick(View v) {
    // Sends the class list and the presenter's current task as Serializable extras "classes" and
    // "data", and waits for the result under request code 1000.
    Intent intent = new Intent(SurveyTaskDetailMainActivity.this, EditChildTaskMainActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("classes", (Serializable) classes);
    bundle.putSerializable("data", presenter.getSurveyTask());
    intent.putExtras(bundle);
    startActivityForResult(intent, 1000);
  }

  private void onMoreClick(View v) {
    presenter.showMenu();
  }

}
