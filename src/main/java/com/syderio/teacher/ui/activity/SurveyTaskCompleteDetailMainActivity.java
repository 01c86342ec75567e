/*
 * Shows a survey task's completion detail as two swipeable tabs, with the completed tab first and
 * the not-completed tab second, and lets the teacher send a reminder for the task. initView reads
 * the task's values from the launching intent, builds the pager and the tab badges, and decides
 * whether the remind button is live. afterInitView then keeps the tab text colours in step with
 * the selected page. Public getters and the two count setters let other code read the intent
 * values and fill the badges. A remind request goes through TeacherApi on an io thread and reports
 * back on the main thread; on success it posts a MessageSurveyTaskRemindEvent.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageSurveyTaskRemindEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.SurveyTaskFinishedFragment;
import com.syderio.teacher.ui.fragment.SurveyTaskUnFinishedFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class SurveyTaskCompleteDetailMainActivity extends BaseActivity {
    private String taskId;//任务id
    /**
     * Time of the last reminder as "yyyy-MM-dd HH:mm:ss" text, or null when the intent has none;
     * null means no cooldown applies.
     */
    private String lastRemindTime;
    @BindView(value = R.id.smart_tabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(value = R.id.view_Pager)
    ViewPager viewPager;
    @BindView(value = R.id.tv_remind)
    TextView tv_remind;
    private boolean hasQuestions;
    /**
     * Custom tab views taken from SmartTabLayout in initView. The badge setters and the page
     * listener dereference them, so none of those may run before initView.
     */
    View firstTab, secondTab;
    TextView firstTabBadge, secondTabBadge;
    int firstCount, secondCount;
    int taskState;  //任务完成状态

    /**
     * Index passed in by the launching screen, 0 if absent; here it is used only as the event
     * payload.
     */
    int position;

  @SuppressLint("WrongConstant")
  private boolean isRemindCooldownActive(String lastRemindTime) {
    // 解析时间字符串并增加30分钟
    Calendar cal = Calendar.getInstance();
    cal.setTime(
        TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    cal.add(Calendar.MINUTE, 30);

    // 检查冷却时间是否已过
    return cal.after(Calendar.getInstance());
  }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.survey_task_detail));
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // When an extra is absent, taskState defaults to 0 and questions to false, while taskId
        // and lastRemindTime stay null.
        taskId = getIntent().getStringExtra("taskId");
        taskState = getIntent().getIntExtra("taskState", 0);
        lastRemindTime = getIntent().getStringExtra("lastRemindTime");
        hasQuestions = getIntent().getBooleanExtra("questions", false);

        position = getIntent().getIntExtra("position", 0);
        // The page order fixes the tab indices: the finished fragment is index 0 and the
        // unfinished one is index 1. The getTabAt lookups and the page listener rely on that
        // order.
        pages.add(FragmentPagerItem.of(getString(R.string.finished), SurveyTaskFinishedFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.task_not_completed),SurveyTaskUnFinishedFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
           getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // SmartTabLayout creates its tab views when the pager is attached, so the getTabAt calls
        // must come after this line.
        smartTabLayout.setViewPager(viewPager);

        // 徽标计数
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);
        // Each tab view holds a badge_tv and a text_title child. The starting colours below mark
        // tab 0 as selected (dark #FF333333) and tab 1 as not selected (light #FF999999), which
        // matches the pager's first page.
        firstTabBadge = firstTab.findViewById(R.id.badge_tv);
        secondTabBadge = secondTab.findViewById(R.id.badge_tv);

        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) firstTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) secondTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF999999"));

        // While the cooldown runs, the button only gets the active background and no click
        // listener, so taps do nothing; otherwise it becomes clickable. A null lastRemindTime
        // skips parsing and counts as no cooldown.
        if(lastRemindTime!=null&&isRemindCooldownActive(lastRemindTime)){
          tv_remind.setBackgroundResource(R.drawable.shape_black_attend_active);
        }else{
          tv_remind.setOnClickListener(this::onRemindClick);
          tv_remind.setBackgroundResource(R.drawable.home_attend_task_bg);
        }

    }

    private void onRemindClick(View view) {
        remindTask(taskId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_complete_detail;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void afterInitView() {
        // Re-applies the selected and unselected colours on every page change. With only the two
        // pages added in initView, positions 0 and 1 are the only cases.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) firstTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) firstTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.badge_tv)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getSurveyTaskId() {
        return taskId;
    }

    public int getTaskState() {
        return taskState;
    }

    /**
     * Stores the count and shows it in the first tab's badge, capped at 99: 5 shows " (5)" and 150
     * shows " (99+)". Zero or a negative count hides the badge with INVISIBLE, which keeps its
     * space in the tab.
     */
    public void setFirstCount(int count) {
        firstCount = count;
        if (count > 0) {
            firstTabBadge.setVisibility(View.VISIBLE);
            firstTabBadge.setText(" (" + (count > 99 ? "99+)" : count + ")"));
        } else {
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setFirstCount, applied to the second tab's badge.
     */
    public void setSecondCount(int count) {
        secondCount = count;
        if (count > 0) {
            secondTabBadge.setVisibility(View.VISIBLE);
            secondTabBadge.setText(" (" + (count > 99 ? "99+)" : count + ")"));
        } else {
            secondTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isQuestions() {
        return hasQuestions;
    }

    /**
     * Held so that cancelRequest can unsubscribe the pending remind call; each remindTask call
     * replaces it.
     */
    public Subscription subscription;

    /**
     * 催办
     */
    public void remindTask(String taskId) {
        // The call runs on the io scheduler, and its result or error is delivered on the main
        // thread, where the handlers update views. The loading dialog opens right after
        // subscribing, and its cancel listener drops the request through cancelRequest.
        subscription = TeacherApi.getInstance().remindTask(taskId)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(response -> {
                handleRemindResponse(response);
            }, this::onRemindError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.remind_parents), this::cancelRequest);
    }


    /**
     * Logs the failure, closes the pending dialog and shows the common error message in its place.
     */
    public void onRemindError(Throwable error) {
        LogUtils.e(error.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.error_message_common));
    }


    /**
     * Codes 10010 and 10011 show the login_timeout alert, whose button logs the user out. Any
     * other code besides 200 shows ErrorMessageUtil's text for that code, with data.msg as the
     * fallback, or the common error message when msg is null.
     */
    private void handleRemindResponse(CustomResponse data) {
        int code = data.code;
        dismissTipDialog();
        // On success the button is disabled for the rest of this screen. The event carries
        // position and the task's id so that the detail and list screens can update that item's
        // remind time.
        if (code == 200) {
            showSuccessTip("提醒成功！\n30分钟后可再次提醒");
            tv_remind.setEnabled(false);
            tv_remind.setBackgroundResource(R.drawable.shape_black_attend_active);
            EventBus.getDefault().post(new MessageSurveyTaskRemindEvent("remind", position, taskId));
        } else if (code == 10011 || code == 10010) {
            showAlertDialog(ResourceUtils.getString(R.string.login_timeout), "确定", true, view -> onLogoutClick(view));
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(data.code, data.msg != null ? data.msg : ResourceUtils.getString(R.string.error_message_common)));
        }
    }

    private void cancelRequest(LoadingDialog dialogFragment) {

        // Runs from the loading dialog's cancel listener; unsubscribing stops the response from
        // reaching handleRemindResponse or onRemindError.
        subscription.unsubscribe();

    }

    /**
     * Clears the stored user data before opening the login screen, then finishes this activity so
     * it does not stay behind the login screen.
     */
    private void onLogoutClick(View v) {
        dismissTipDialog();

        BaseApp.clearUserData();

        launchActivity(LoginActivityTeacher.class);
        finish();
    }
}
