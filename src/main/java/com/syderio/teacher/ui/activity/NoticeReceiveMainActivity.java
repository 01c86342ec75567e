package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.NoticeReceiveReadFragment;
import com.syderio.teacher.ui.fragment.NoticeReceiveUnReadFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Receivers of one sent notice in two tabs, NoticeReceiveUnReadFragment
 * (tab 0) and NoticeReceiveReadFragment (tab 1), with counts set by their presenters through
 * setFirstCount / setSecondCount, and a remind button for those who have not read it. Built like
 * SurveyTaskCompleteDetailMainActivity. Extras: "msgId", "ConfirmType" (0 read, 1 confirm,
 * 2 sign), and from the class notice list also "tan_index", "position" and "lastRemindTime".
 */
public class NoticeReceiveMainActivity extends BaseActivity {
    @BindView(R.id.recycler1)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_remind)
    TextView tv_remind;

    private String messageId;
    private int confirmType;
    private int tabIndex;
    private int position;
    private String lastRemindTime;

    View firstTab, secondTab;
    TextView firstTabBadge, secondTabBadge;

    private Subscription subscription;

    /**
     * True while less than 30 minutes have passed since lastRemindTime ("yyyy-MM-dd HH:mm:ss"), the
     * same rule as the remind button of the class notice list.
     */
    @SuppressLint("WrongConstant")
    private boolean isRemindCooldownActive(String lastRemindTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        cal.add(Calendar.MINUTE, 30);
        return cal.after(Calendar.getInstance());
    }

    @Override
    public void handleIntentData() {
        super.handleIntentData();
        messageId = getIntent().getStringExtra("msgId");
        confirmType = getIntent().getIntExtra("ConfirmType", 0);
        tabIndex = getIntent().getIntExtra("tan_index", -1);
        position = getIntent().getIntExtra("position", -1);
        lastRemindTime = getIntent().getStringExtra("lastRemindTime");
    }

    @Override
    public void initView() {
        setToolbarTitle("接收情况");
        // Tab names follow the notice's confirm type: read, confirmed or signed.
        String done = "已读";
        String undone = "未读";
        if (confirmType == 1) {
            done = "已确认";
            undone = "未确认";
        } else if (confirmType == 2) {
            done = "已签名";
            undone = "未签名";
        }
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(undone, NoticeReceiveUnReadFragment.class));
        pages.add(FragmentPagerItem.of(done, NoticeReceiveReadFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);

        // Each tab view must contain text_title and badge_tv.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);
        firstTabBadge = firstTab.findViewById(R.id.badge_tv);
        secondTabBadge = secondTab.findViewById(R.id.badge_tv);
        highlightTab(0);

        if (lastRemindTime != null && isRemindCooldownActive(lastRemindTime)) {
            tv_remind.setEnabled(false);
            tv_remind.setText("已提醒");
        } else {
            tv_remind.setOnClickListener(this::onRemindClick);
        }
    }

    @Override
    public void afterInitView() {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The selected tab turns dark and the other grey.
     */
    private void highlightTab(int selected) {
        int on = Color.parseColor("#FF333333");
        int off = Color.parseColor("#FF999999");
        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(selected == 0 ? on : off);
        firstTabBadge.setTextColor(selected == 0 ? on : off);
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(selected == 1 ? on : off);
        secondTabBadge.setTextColor(selected == 1 ? on : off);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_receiver_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getConfirmType() {
        return confirmType;
    }

    /**
     * Count of those who have not read (confirmed, signed). Above 99 shows " (99+)"; zero or less
     * hides the badge.
     */
    public void setFirstCount(int count) {
        if (count > 0) {
            firstTabBadge.setVisibility(View.VISIBLE);
            firstTabBadge.setText(" (" + (count > 99 ? "99+)" : count + ")"));
        } else {
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
        // Nobody left to remind.
        tv_remind.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setSecondCount(int count) {
        if (count > 0) {
            secondTabBadge.setVisibility(View.VISIBLE);
            secondTabBadge.setText(" (" + (count > 99 ? "99+)" : count + ")"));
        } else {
            secondTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void onRemindClick(View view) {
        subscription = TeacherApi.getInstance().remindUnreadPersons(messageId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRemindResponse, this::onRemindError);
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    /**
     * On success the button is disabled for this screen, and the class notice list is told which
     * row (tab index, position) to stamp with the new remind time (event 20034).
     */
    private void onRemindResponse(CustomResponse response) {
        dismissTipDialog();
        if (response.code == 200) {
            showSuccessTip("提醒成功！\n30分钟后可再次提醒");
            tv_remind.setEnabled(false);
            tv_remind.setText("已提醒");
            if (tabIndex >= 0 && position >= 0) {
                EventBus.getDefault().post(new MessageEvent(20034, tabIndex, position));
            }
        } else {
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.error_message_common)));
        }
    }

    private void onRemindError(Throwable error) {
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.error_message_common));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
