/*
 * Shows a student's profile header and a tabbed pager of that student's pages, with an edit button
 * for users holding the edit flag and a group label that calls the presenter's openChat().
 * initData reads the student and class extras and asks StudentDetailPresenter to load the student.
 * The getters give the presenter the header views, and initTabs(position) builds the pager once.
 * An edit comes back through onActivityResult, which either rebinds the changed record or closes
 * the screen on removal, and then posts a list-update event.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentDetailPresenter;
import com.syderio.teacher.view.RoundImageHolder;
import com.syderio.teacher.model.bean.MessageEventUpdateStudentList;
import com.syderio.teacher.model.bean.StudentDetailInfo;
import com.syderio.teacher.ui.adapter.ParentHealthPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

public class StudentDetailMainActivity extends BaseActivity<RoundImageHolder, StudentDetailPresenter> implements RoundImageHolder {

    /**
     * Filled from the intent in initData and passed on to the edit screen and the tab adapter.
     */
    private String studentId;//学生id
    private String className;//班级名称
    private String classId;//班级id

    private String studentName;//学生姓名
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.iv_sex)
    AppCompatImageView iv_sex;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.tv_group)
    TextView tv_group;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.image_edit)
    AppCompatImageView image_edit;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    /**
     * Stays null until the first initTabs call; once it is set, later calls do nothing.
     */
    private IndicatorViewPager indicatorViewPager;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Hands the student and class ids plus the class name to the edit screen under request code
     * 1001, which onActivityResult matches.
     */
    private void onEditClick(View view) {
        Intent intent = new Intent(this, AddOrEditStudentMainActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        startActivityForResult(intent, 1001);
    }

    private void onGroupClick(View view) {
        presenter.openChat();
    }

    @Override
    protected StudentDetailPresenter createPresenter() {
        return new StudentDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_message;
    }

    @Override
    public void initView() {
    }

    /**
     * Styles the tabs (two colors, text sizes 20.8f and 16f) and a 40dp by 10dp bar at the bottom.
     * position goes only to ParentHealthPagerAdapter; the pager itself always starts at tab 0.
     * The tabs are built once: a rebuild would reattach the same pages to new views, and the
     * family page's presenter attaches its list adapter only to the first one.
     */
    public void initTabs(int position) {
        if (indicatorViewPager != null) return;
        /**
         * 设置滚动监听
         */
        tab_indicator.setOnTransitionListener(
                new IndicatorStyleBuilder()
                        .setColor(Color.BLACK, 0xff333333)
                        .setSize(20.8f, 16f));
        /**
         * 设置滚动条
         */
        tab_indicator.setScrollBar(
                new SlideScrollBar(this,
                        R.drawable.line_health_subject,
                        ResourceUtils.dp2px(40),
                        ResourceUtils.dp2px(10),
                        ScrollBar.ScrollBarGravity.BOTTOM));

        // Keeps two pages on each side of the current one alive instead of the default one.
        tab_viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);
        ParentHealthPagerAdapter healthPagerAdapter = new ParentHealthPagerAdapter(getSupportFragmentManager(),
                this, studentId, studentName, position);
        indicatorViewPager.setAdapter(healthPagerAdapter);
        // Pager and indicator are both set to 0 so the highlighted tab matches the shown page.
        tab_viewPager.setCurrentItem(0);
        indicatorViewPager.setCurrentItem(0, true);
    }

    @Override
    public RoundedImageView getAvatarView() {
        return iv_head;
    }

    @Override
    public AppCompatImageView getIconView() {
        return iv_sex;
    }

    /**
     * Getter names do not match field names: name text is tv_address, subtitle is tv_birthday and
     * description is tv_name.
     */
    @Override
    public TextView getNameText() {
        return tv_address;
    }

    @Override
    public void afterInitView() {
        ll_back.setOnClickListener(this::onBackClick);
        //判断编辑权限
        if (!SPUtils.getInstance().getBoolean("CANEDIT")) {
            image_edit.setVisibility(View.GONE);
        }
        image_edit.setOnClickListener(this::onEditClick);
        tv_group.setOnClickListener(this::onGroupClick);
    }

    @Override
    public void initData() {
        StatusBarUtil.setTransparent(this);
        Intent intent = getIntent();
        studentId = intent.getStringExtra("studentId");
        studentName = intent.getStringExtra("studentName");
        className = intent.getStringExtra("className");
        classId = intent.getStringExtra("classId");
        // An absent class name leaves the code label empty rather than showing null.
        tv_code.setText(StringUtils.isEmpty(className) ? "" : className);

        // Without a studentId nothing is loaded, so the header keeps its layout defaults.
        if (studentId != null) {
            presenter.loadStudent(studentId, studentName);
        }
    }

    @Override
    public TextView getSubtitleText() {
        return tv_birthday;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 1001 is expected to carry extras: either a serialized StudentDetailInfo
        // under studentInfo, which is rebound, or a true remove flag, which closes this screen.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Bundle extras = data.getExtras();
            StudentDetailInfo studentDetailInfo = (StudentDetailInfo) extras.getSerializable("studentInfo");
            if (studentDetailInfo != null) {
                presenter.bindStudent(studentDetailInfo);
            } else {
                if (extras.getBoolean("remove")) {
                    finish();
                }
            }
            // Posted for every OK edit result, whether the student was updated, removed or
            // neither; EventBus subscribers to MessageEventUpdateStudentList receive it.
            EventBus.getDefault().post(new MessageEventUpdateStudentList(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with scene 161028 each time the screen resumes.
        CrashReport.setUserSceneTag(this, 161028);
    }

    @Override
    public TextView getDescriptionText() {
        return tv_name;
    }
}
