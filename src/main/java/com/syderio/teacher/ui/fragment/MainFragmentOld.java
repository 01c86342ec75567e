/*
 * Builds a teacher home screen with a paged grid of feature shortcuts, attendance and ranking
 * figures, a three-tab health check summary and a floating chat button that carries an unread
 * badge. The fragment is the view half of a presenter pair. initView wires the widgets, then
 * requestData asks MainOldPresenter to load data, which the presenter can write back through the
 * numbered HomePageViews getters that each hand out one widget. Click handlers start other
 * screens, often passing the presenter's teach-class list or values read from SPUtils such as
 * schoolId and hasClass. The selected health tab lives only in the ShadowLayout selected flags,
 * and EventBus messages update the badge or reload attendance counts.
 */
package com.syderio.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.MainOldPresenter;
import com.syderio.teacher.view.HomePageViews;
import com.syderio.teacher.model.bean.MainNewBean;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.LoginResponse;
import com.syderio.teacher.ui.activity.AddMessageNewActivity;
import com.syderio.teacher.ui.activity.AlbumAIMainActivity;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.activity.AttendanceForStudentActivity;
import com.syderio.teacher.ui.activity.BabyAttendanceMainActivity;
import com.syderio.teacher.ui.activity.ChatGroupListActivity;
import com.syderio.teacher.ui.activity.CookBookShowActivity;
import com.syderio.teacher.ui.activity.CookBookShowDLActivity;
import com.syderio.teacher.ui.activity.HealthCheckForClasssActivity;
import com.syderio.teacher.ui.activity.IntentParentActivity;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.activity.MineActivity;
import com.syderio.teacher.ui.activity.MyClassMainActivity;
import com.syderio.teacher.ui.activity.PaymentManageActivity;
import com.syderio.teacher.ui.activity.RankMainActivity;
import com.syderio.teacher.ui.activity.SchoolBusTrajectoryActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionListActivity;
import com.syderio.teacher.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.teacher.ui.activity.SchoolSelectMainActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.ui.activity.StudentPickRecordActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.teacher.ui.activity.VideoClassroomActivity;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.ui.adapter.HealthCheckIndexAdapter;
import com.syderio.teacher.ui.adapter.ViewPagerAdapter;
import com.syderio.teacher.ui.adapter.MainGridAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.MyChart;
import com.syderio.teacher.widget.VpSwipeRefreshLayout;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuicore.util.MD5Utils;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HomePageViews itself, so createPresenter can hand this fragment to MainOldPresenter
 * as the view that the presenter fills.
 */
public class MainFragmentOld extends BaseFragment<HomePageViews, MainOldPresenter> implements HomePageViews {
    @BindView(R.id.ll_school_check)
    LinearLayout ll_school_check;
    @BindView(R.id.ll_class_check)
    LinearLayout ll_class_check;
    @BindView(R.id.fab2)
    DragFloatActionButton fab2;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.iv_content)
    SimpleImageBanner lanner;
    //学生绑定
    @BindView(R.id.rl_student_bind)
    RelativeLayout rl_student_bind;
    @BindView(R.id.tv_teacher_no)
    TextView tv_teacher_no;
    @BindView(R.id.chart4)
    MyChart chart4;
    @BindView(R.id.iv_teacher_no)
    ImageView iv_teacher_no;
    @BindView(R.id.iv_class_no)
    ImageView iv_class_no;
    @BindView(R.id.rl_rank_teacher)
    RelativeLayout rl_rank_teacher;
    @BindView(R.id.rl_rank_class)
    RelativeLayout rl_rank_class;
    @BindView(R.id.srl_attendance)
    RelativeLayout srl_attendance;
    @BindView(R.id.tv_class_no)
    TextView tv_class_no;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.mLlDot)
    LinearLayout mLlDot;
    @BindView(R.id.mIvHead)
    RoundedImageView mIvHead;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvLeave)
    TextView tvLeave;
    @BindView(R.id.tvArrive)
    TextView tvArrive;
    @BindView(R.id.tvOutSchool)
    TextView tvOutSchool;
    @BindView(R.id.tvNotArrive)
    TextView tvNotArrive;
    @BindView(R.id.roundedImageView01)
    RoundedImageView roundedImageView01;
    @BindView(R.id.iv_top_teacher_01)
    ImageView iv_top_teacher_01;
    @BindView(R.id.iv_top_teacher_02)
    ImageView iv_top_teacher_02;
    @BindView(R.id.iv_top_teacher_03)
    ImageView iv_top_teacher_03;
    @BindView(R.id.roundedImageView04)
    RoundedImageView roundedImageView04;
    @BindView(R.id.iv_top_class_01)
    ImageView iv_top_class_01;
    @BindView(R.id.iv_top_class_02)
    ImageView iv_top_class_02;
    @BindView(R.id.iv_top_class_03)
    ImageView iv_top_class_03;
    @BindView(R.id.roundedImageView06)
    RoundedImageView roundedImageView06;
    @BindView(R.id.roundedImageView02)
    RoundedImageView roundedImageView02;
    @BindView(R.id.roundedImageView05)
    RoundedImageView roundedImageView05;
    @BindView(R.id.roundedImageView03)
    RoundedImageView roundedImageView03;

    @BindView(R.id.tv_score_teacher_01)
    TextView tv_score_teacher_01;
    @BindView(R.id.tv_score_teacher_02)
    TextView tv_score_teacher_02;
    @BindView(R.id.tv_score_teacher_03)
    TextView tv_score_teacher_03;

    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;
    @BindView(R.id.tv_04_name)
    TextView tv_04_name;
    @BindView(R.id.tv_05_name)
    TextView tv_05_name;
    @BindView(R.id.tv_06_name)
    TextView tv_06_name;

    @BindView(R.id.tv_score_class_01)
    TextView tv_score_class_01;
    @BindView(R.id.tv_score_class_02)
    TextView tv_score_class_02;
    @BindView(R.id.tv_score_class_03)
    TextView tv_score_class_03;
    /**
     * Set from getActivity at the start of initView. selectCheckLayout, the menu clicks and the
     * no-class dialogs all dereference it, so they must run after that assignment. The host must
     * be a BaseActivity for the dialog casts to succeed.
     */
    private Activity activity;

    // 每页显示的个数
    private int pageSize = 15;
    // 获取当前页数
    private int currentPage = 0;
    // 总页数
    private int pageCount;
    // GridView作为一个View对象添加到ViewPager集合中
    private List<View> pageViews;
    // 扩展类，可以用来在资源文件中实例化布局
    private LayoutInflater inflater;
    // 元素数据
    private List<MainNewBean> menuItems;
    @BindView(R.id.rv_check_index)
    RecyclerView rv_check_index;
    /**
     * One scroller shared by every smoothScrollToPosition call of the check index list; each call
     * retargets it and starts it again.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    @BindView(R.id.sl_check1)
    ShadowLayout sl_check1;
    @BindView(R.id.sl_check2)
    ShadowLayout sl_check2;
    @BindView(R.id.sl_check3)
    ShadowLayout sl_check3;
    @BindView(R.id.tv_check_count1)
    TextView tv_check_count1;
    @BindView(R.id.tv_check_count2)
    TextView tv_check_count2;
    @BindView(R.id.tv_check_count3)
    TextView tv_check_count3;
    /**
     * Width in pixels of each health index item. initCheckIndexList replaces the 100 default
     * before it builds the adapter, which receives the value at construction.
     */
    private int checkItemWidth = 100;
    @BindView(R.id.rl_health_check)
    RelativeLayout rl_health_check;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_old;
    }

    /**
     * Writes nothing, so this fragment adds no state of its own to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Opens the ranking screen on index 1 with the presenter's teach-class list. The Serializable
     * cast throws ClassCastException if that list's type is not serializable.
     */
    private void openTeacherRank(View view) {
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) presenter.getTeachClasses());
        bundle.putInt("index", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same as openTeacherRank except that it passes index 2.
     */
    private void openClassRank(View view) {
        Intent intent = new Intent(getContext(), RankMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classes", (Serializable) presenter.getTeachClasses());
        bundle.putInt("index", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Tab index 0 belongs to sl_check1; openHealthCheck later sends the same index as type.
     */
    private void onCheckOneClick(View view) {
        presenter.loadHealthCount(0, true);
        selectCheckLayout(sl_check1);
    }

    /**
     * Resolves the tapped entry from the page's adapter. If that item is not a MainNewBean, the
     * code falls back to menuItems at the same position while it is in range; any other failure
     * leaves app null and the tap is ignored.
     */
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainNewBean app = null;
        try {
            app = (MainNewBean) parent.getItemAtPosition(position);
        } catch (ClassCastException e) {
            if (position < menuItems.size()) {
                app = menuItems.get(position);
            }
        } catch (Exception e) {

        }
        if (app == null) return;
        // Entries with a target screen get an Intent whose extras depend on that screen. Several
        // entries share WebViewActivity, so they are told apart by iconRes.
        if (app.getOpenClass() != null) {
            Intent intent = new Intent(activity, app.getOpenClass());
            // The screen is matched by simple class name; the task screen gets the presenter's
            // teach-class list.
            if (app.getOpenClass().getSimpleName().equals(SurveyTaskMainNewActivity.class.getSimpleName())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("classes", (Serializable) presenter.getTeachClasses());
                intent.putExtras(bundle);
            } else if (app.iconRes == R.mipmap.icon_home_album_made) {
                intent.putExtra("hideTopBar", true);
                // up takes a random value from 0 to 999998, so each launch builds a different URL.
                // schoolId, the app version code and the stored Cookie string travel as query
                // parameters.
                Random random = new Random();
                intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/appAlbum/#/pages/index/principalIndex?schoolId=" + SPUtils.getInstance().getString("schoolId") + "&appVersionCode=" + AppUtils.getAppVersionCode() + "&token=" + SPUtils.getInstance().getString("Cookie") + "&up=" + random.nextInt(999999));
            } else if (app.iconRes == R.mipmap.icon_home_evaluate) {
                String md5Str = SPUtils.getInstance().getString("userId") + "YOUR_SALT";
                MD5Utils.getMD5String(md5Str);
                intent.putExtra("url", "https://203.0.113.77:5173/");
                intent.putExtra("title", "评价系统");
                intent.putExtra("hideTopBar", true);
            } else if (app.iconRes == R.mipmap.icon_home_broadcast) {
                intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/broadcast/#/pages/index/index");
                intent.putExtra("title", "校园广播");
                intent.putExtra("hideTopBar", true);
            } else if (app.iconRes == R.mipmap.icon_home_bill) {
                intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/bill/#/pages/teacher/index");
                intent.putExtra("title", "账单管理");
                intent.putExtra("hideTopBar", true);
            } else if (app.iconRes == R.mipmap.icon_home_growth) {
                intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/h5Appraise/#/pages/teacher/index");
                intent.putExtra("title", "幼儿成长测");
                intent.putExtra("hideTopBar", true);
            }
            // The class gate runs after the extras are built and before the launch. When hasClass
            // is false, the listed screens are replaced by the no-class dialog. Every other entry,
            // including the web pages, still opens.
            if (!SPUtils.getInstance().getBoolean("hasClass")) {
                String className = app.getOpenClass().getSimpleName();
                if (className.equals(MyClassMainActivity.class.getSimpleName()) || className.equals(BabyAttendanceMainActivity.class.getSimpleName()) || className.equals(LeaveRecordActivity.class.getSimpleName()) || className.equals(StudentPickRecordActivity.class.getSimpleName()) || className.equals(SurveyTaskMainNewActivity.class.getSimpleName()) || className.equals(AddMessageNewActivity.class.getSimpleName()) || className.equals(LessonPlanMainActivity.class.getSimpleName()) || className.equals(SchoolBusTrajectoryActivity.class.getSimpleName()) || className.equals(PaymentManageActivity.class.getSimpleName())) {
                    ((BaseActivity) activity).showLoadingDialog("您尚未加入班级");
                    return;
                }
            }
            launchIntent(intent);
        } else if (app.iconRes == R.mipmap.icon_home_mini) {
            DateUtils2.openMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", "page/home/home_index/home_index", 0);
        }
    }

    /**
     * Pull-to-refresh callback registered in initView. It calls refreshTeacherInfo rather than the
     * loadTeacherInfo call used on first load.
     */
    private void refreshData() {
        presenter.refreshTeacherInfo();
    }

    /**
     * Inflated on the first non-zero count and reused, so later updates only change its text
     * before it is drawn again.
     */
    private View checkBadgeView;

    /**
     * Draws the unread count into a bitmap and uses that bitmap as fab2's background. A count of
     * zero, or any exception along the way, restores the plain home_hd background.
     */
    private void updateMessageBadge(int unreadCount) {
        try {
            if (unreadCount == 0) {
                fab2.setBackgroundResource(R.drawable.home_hd);
                return;
            }
            if (checkBadgeView == null) {
                checkBadgeView = LayoutInflater.from(getContext()).inflate(R.layout.new_badge_layout, null);
            }
            TextView tvTitle = checkBadgeView.findViewById(R.id.img_num);
            // Counts above 99 show as "99+", so 150 becomes "99+" and 7 stays "7". A negative
            // count hides the number but still draws the badge view.
            tvTitle.setText(unreadCount > 99 ? "99+" : unreadCount + "");
            tvTitle.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            // The badge view is never attached to a window, so it is measured at an exact 70 dp
            // square and laid out by hand. Without layout, getWidth and getHeight stay 0 and
            // createBitmap throws, which the catch turns into the plain background.
            int measureSpecW = View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            int measureSpecH = View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY);
            checkBadgeView.measure(measureSpecW, measureSpecH);
            checkBadgeView.layout(0, 0, checkBadgeView.getMeasuredWidth(), checkBadgeView.getMeasuredHeight());
            //根据textView创建bitmap
            Bitmap bitmap = Bitmap.createBitmap(checkBadgeView.getWidth(), checkBadgeView.getHeight(), Bitmap.Config.ARGB_8888);
            //然后将textView的内容绘制到bitmap上
            Canvas canvas = new Canvas(bitmap);
            checkBadgeView.draw(canvas);
            fab2.setBackground(new BitmapDrawable(null, bitmap));
        } catch (Exception e) {
            fab2.setBackgroundResource(R.drawable.home_hd);
        }
    }

    /**
     * Makes the given tab the only selected one. All three tabs are cleared and given a white
     * shadow, then the chosen one is selected with the top bar colour; openHealthCheck reads that
     * selected flag. The three counts are reset to "-".
     */
    private void selectCheckLayout(ShadowLayout sl_check) {
        sl_check1.setSelected(false);
        sl_check2.setSelected(false);
        sl_check3.setSelected(false);
        sl_check1.setShadowColor(activity.getResources().getColor(R.color.white));
        sl_check2.setShadowColor(activity.getResources().getColor(R.color.white));
        sl_check3.setShadowColor(activity.getResources().getColor(R.color.white));
        sl_check.setSelected(true);
        sl_check.setShadowColor(activity.getResources().getColor(R.color.topbar_color));
        tv_check_count1.setText("-");
        tv_check_count2.setText("-");
        tv_check_count3.setText("-");
        // Tab 1 scrolls the index list to item 2, tab 2 to item 1 and tab 3 to item 0. A layout
        // other than these three leaves the list where it is.
        switch (sl_check.getId()) {
            case R.id.sl_check1:
                rv_check_index.smoothScrollToPosition(2);
                break;
            case R.id.sl_check2:
                rv_check_index.smoothScrollToPosition(1);
                break;
            case R.id.sl_check3:
                rv_check_index.smoothScrollToPosition(0);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCheckIndexList() {
        smoothScroller = new LinearSmoothScroller(activity) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, scaled by screen density. At 480 dpi each pixel takes
                // 150 / 480 = 0.3125 ms, so the speed in inches is the same on every screen.
                return 150f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores the snap preference and moves the target item's start onto the list's
                // start, so the scrolled-to item lines up at the left edge.
                return (boxStart - viewStart);
            }
        };
        rv_check_index.setNestedScrollingEnabled(false);
        // The layout manager routes smoothScrollToPosition to the shared scroller. smoothScroller
        // is therefore built above, before any scroll can reach it.
        rv_check_index.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        // Three items fit across the screen after 52 dp of margins. With a 1080 px screen and
        // dp2px(52) = 156, each item is (1080 - 156) / 3 = 308 px.
        checkItemWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(52)) / 3;
        rv_check_index.setAdapter(new HealthCheckIndexAdapter(checkItemWidth));
        // Consumes every touch, so the list moves only through the scrolls that selectCheckLayout
        // starts.
        rv_check_index.setOnTouchListener((v, event) -> true);
        // Starts on the first tab. This reads activity, which initView assigns before calling this
        // method.
        selectCheckLayout(sl_check1);
    }

    /**
     * Gives the banner a single-item source. The widget is also exposed to the presenter through
     * getSimpleImageBanner.
     */
    private void initBanner() {
        List<BannerItem> bannerItems = new ArrayList<>();
        BannerItem item = new BannerItem();
        item.setImgUrl("");
        bannerItems.add(item);
        lanner.setSource(bannerItems);
    }

    private void openMine(View view) {
        launchActivity(MineActivity.class);
    }

    /**
     * Tab index 1 for sl_check2, matching the type openHealthCheck sends.
     */
    private void onCheckTwoClick(View view) {
        presenter.loadHealthCount(1, true);
        selectCheckLayout(sl_check2);
    }

    /**
     * Tab index 2 for sl_check3, matching the type openHealthCheck sends.
     */
    private void onCheckThreeClick(View view) {
        presenter.loadHealthCount(2, true);
        selectCheckLayout(sl_check3);
    }

    /**
     * type mirrors the selected tab (0, 1 or 2), the same index passed to loadHealthCount. If no
     * tab is selected it falls back to 0.
     */
    private void openHealthCheck(View view) {
        Intent intent = new Intent(activity, HealthCheckForClasssActivity.class);
        int type;
        if (sl_check1.isSelected()) {
            type = 0;
        } else if (sl_check2.isSelected()) {
            type = 1;
        } else if (sl_check3.isSelected()) {
            type = 2;
        } else {
            type = 0;
        }
        intent.putExtra("type", type);
        launchIntent(intent);
    }

    /**
     * Gated on the stored hasClass flag. Without it, the no-class message is shown through the
     * host BaseActivity instead of opening the screen.
     */
    private void openStudentBind(View view) {
        if (SPUtils.getInstance().getBoolean("hasClass")) {
            launchActivity(StudentBindConfirmActivity.class);
        } else {
            ((BaseActivity) activity).showLoadingDialog("您尚未加入班级");
        }
    }

    private void openChatGroups(View view) {
        launchActivity(ChatGroupListActivity.class);
    }

    /**
     * Same hasClass gate as openStudentBind, applied to the attendance screen.
     */
    private void openAttendance(View view) {
        if (SPUtils.getInstance().getBoolean("hasClass")) {
            launchActivity(AttendanceForStudentActivity.class);
        } else {
            ((BaseActivity) activity).showLoadingDialog("您尚未加入班级");
        }
    }

    /**
     * Passes the current school id and name to the picker. Request code 1000 is the code that
     * onActivityResult checks.
     */
    private void openSchoolPicker(View view) {
        Intent intent = new Intent(activity, SchoolSelectMainActivity.class);
        intent.putExtra("SchoolId", SPUtils.getInstance().getString("schoolId"));
        intent.putExtra("SchoolName", SPUtils.getInstance().getString("schoolName"));
        startActivityForResult(intent, 1000);
    }

    /**
     * Same picker launch as openSchoolPicker, bound to the school card instead of the school name
     * text.
     */
    private void openSchoolPickerFromCard(View view) {
        Intent intent = new Intent(activity, SchoolSelectMainActivity.class);
        intent.putExtra("SchoolId", SPUtils.getInstance().getString("schoolId"));
        intent.putExtra("SchoolName", SPUtils.getInstance().getString("schoolName"));
        startActivityForResult(intent, 1000);
    }


    /**
     * The numbered getters make up the HomePageViews contract for filling the screen. Their
     * numbers follow no layout order: getTextView returns the first class score, while
     * getTextView21 returns the first teacher score.
     */
    @Override
    public TextView getTextView() {
        return tv_score_class_01;
    }

    @Override
    public TextView getTextView2() {
        return tv_01_name;
    }

    @Override
    public TextView getTextView3() {
        return tv_02_name;
    }

    @Override
    public SimpleImageBanner getSimpleImageBanner() {
        return lanner;
    }

    /**
     * Avatar getters map out of order: getRoundedImageView2, 4 and 6 return images 01 to 03, and
     * getRoundedImageView3, 5 and the unnumbered getter return images 04 to 06.
     */
    @Override
    public RoundedImageView getRoundedImageView() {
        return roundedImageView06;
    }

    @Override
    public TextView getTextView4() {
        return tv_class_no;
    }

    @Override
    public MyChart getChart() {
        return chart4;
    }

    @Override
    public RoundedImageView getRoundedImageView2() {
        return roundedImageView01;
    }

    /**
     * Builds one dot per page and marks page 0. The listener moves the mark by resetting the dot
     * at currentPage and setting the dot at the new position, so currentPage must match the shown
     * page when a page is selected.
     */
    public void initDots() {
        mLlDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.item_banner_old, null);
            mLlDot.addView(view);
        }
        mLlDot.getChildAt(0).findViewById(R.id.dot).setBackgroundResource(R.drawable.point_selected);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mLlDot.getChildAt(currentPage).findViewById(R.id.dot).setBackgroundResource(R.drawable.point_normal);
                mLlDot.getChildAt(position).findViewById(R.id.dot).setBackgroundResource(R.drawable.point_selected);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Third health count. selectCheckLayout blanks it to "-" whenever a tab is chosen;
     * getTextView8 and getTextView19 return the second and first counts.
     */
    @Override
    public TextView getTextView5() {
        return tv_check_count3;
    }

    @Override
    public TextView getTextView6() {
        return tvSchoolName;
    }

    @Override
    public TextView getTextView7() {
        return tvOutSchool;
    }

    @Override
    public TextView getTextView8() {
        return tv_check_count2;
    }

    @Override
    public ImageView getImageView() {
        return mIvHead;
    }

    /**
     * Order matters here. activity must be set before initCheckIndexList reads its resources. The
     * badge and click listeners are bound after the first data request.
     */
    @Override
    public void initView(View view) {
        activity = getActivity();
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        initBanner();
        initCheckIndexList();
        requestData();
        bindClickListeners();
        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public ImageView getImageView2() {
        return iv_class_no;
    }

    @Override
    public TextView getTextView9() {
        return tv_class_name;
    }

    /**
     * Class podium images run backwards: getImageView5, 4 and 3 return places 01, 02 and 03. The
     * teacher images follow the same pattern through getImageView8, 7 and 6.
     */
    @Override
    public ImageView getImageView3() {
        return iv_top_class_03;
    }

    @Override
    public TextView getTextView10() {
        return tvArrive;
    }

    @Override
    public RoundedImageView getRoundedImageView3() {
        return roundedImageView04;
    }

    @Override
    public ImageView getImageView4() {
        return iv_top_class_02;
    }

    @Override
    public ImageView getImageView5() {
        return iv_top_class_01;
    }

    /**
     * Creates the presenter with this fragment as its view, which is what lets it reach the
     * getters below.
     */
    @Override
    protected MainOldPresenter createPresenter() {
        return new MainOldPresenter(this);
    }

    @Override
    public VpSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RoundedImageView getRoundedImageView4() {
        return roundedImageView02;
    }

    @Override
    public RoundedImageView getRoundedImageView5() {
        return roundedImageView05;
    }

    /**
     * Pass-through to the presenter's list, the same list sent to the rank and task screens.
     */
    public List<LoginResponse.TeachClass> getTeachClasses() {
        return presenter.getTeachClasses();
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_class_check;
    }

    @Override
    public TextView getTextView11() {
        return tv_03_name;
    }

    /**
     * First load, triggered from initView; pull-to-refresh goes through refreshData instead.
     */
    public void requestData() {
        presenter.loadTeacherInfo(true, true);

    }

    @Override
    public TextView getTextView12() {
        return tv_teacher_no;
    }

    /**
     * Starts the badge at 0 so fab2 shows its plain background before any count arrives. Both the
     * school name and the school card open the same picker.
     */
    public void bindClickListeners() {
        updateMessageBadge(0);
        mIvHead.setOnClickListener(this::openMine);
        rl_student_bind.setOnClickListener(this::openStudentBind);
        fab2.setOnClickListener(this::openChatGroups);
        srl_attendance.setOnClickListener(this::openAttendance);
        tvSchoolName.setOnClickListener(this::openSchoolPicker);
        ll_school_check.setOnClickListener(this::openSchoolPickerFromCard);
        rl_rank_teacher.setOnClickListener(this::openTeacherRank);
        rl_rank_class.setOnClickListener(this::openClassRank);
        sl_check1.setOnClickListener(this::onCheckOneClick);
        sl_check2.setOnClickListener(this::onCheckTwoClick);
        sl_check3.setOnClickListener(this::onCheckThreeClick);
        rl_health_check.setOnClickListener(this::openHealthCheck);
    }

    /**
     * Rebuilds the menu from stored flags and lays it out in pages of pageSize. Twenty entries are
     * added unconditionally and up to two more depending on OnLiveEnable and CANEDIT, so pageCount
     * is ceil(20 / 15) = 2 or ceil(22 / 15) = 2.
     */
    public void initMenuPages() {
        menuItems = new ArrayList<>();
        menuItems.add(new MainNewBean("我的班级", R.mipmap.icon_home_class, MyClassMainActivity.class));
        menuItems.add(new MainNewBean("学生考勤", R.mipmap.icon_home_attendance, BabyAttendanceMainActivity.class));
        menuItems.add(new MainNewBean("学生请假", R.mipmap.icon_home_leave, LeaveRecordActivity.class));
        menuItems.add(new MainNewBean("接送记录", R.mipmap.icon_home_pick, StudentPickRecordActivity.class));
        menuItems.add(new MainNewBean("幼儿成长测", R.mipmap.icon_home_growth, WebViewActivity.class));
        menuItems.add(new MainNewBean("相册定制", R.mipmap.icon_home_album_made, WebViewActivity.class));
        menuItems.add(new MainNewBean("智能相册", R.mipmap.icon_home_album_ai, AlbumAIMainActivity.class));
        // A MealType of 0 picks CookBookShowActivity; any other value, including a missing key
        // read as its default, picks the DL variant.
        if (SPUtils.getInstance().getInt("MealType") == 0) {
            menuItems.add(new MainNewBean("园所食谱", R.mipmap.icon_home_cookbook, CookBookShowActivity.class));
        } else {
            menuItems.add(new MainNewBean("园所食谱", R.mipmap.icon_home_cookbook, CookBookShowDLActivity.class));
        }
        if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
            menuItems.add(new MainNewBean("精彩课堂", R.mipmap.icon_home_classroom, VideoClassroomActivity.class));
        }
        menuItems.add(new MainNewBean("亲子任务", R.mipmap.icon_home_task, SurveyTaskMainNewActivity.class));
        if (SPUtils.getInstance().getBoolean("CANEDIT")) {
            menuItems.add(new MainNewBean("发布通知", R.mipmap.icon_home_notice, AddMessageNewActivity.class));
        }
        menuItems.add(new MainNewBean("周计划", R.mipmap.icon_home_lesson, LessonPlanMainActivity.class));
        menuItems.add(new MainNewBean("园所简介", R.mipmap.icon_home_school, SchoolIntroducDetailActivity.class));
        menuItems.add(new MainNewBean("校园广播", R.mipmap.icon_home_broadcast, WebViewActivity.class));
        menuItems.add(new MainNewBean("校车轨迹", R.mipmap.icon_home_bus, SchoolBusTrajectoryActivity.class));
        menuItems.add(new MainNewBean("账单管理", R.mipmap.icon_home_bill, WebViewActivity.class));
        menuItems.add(new MainNewBean("园所巡检", R.mipmap.icon_home_inspection, SchoolInspectionListActivity.class));
        menuItems.add(new MainNewBean("缴费管理", R.mipmap.icon_home_payment, PaymentManageActivity.class));
        menuItems.add(new MainNewBean("意向家长", R.mipmap.icon_home_intent, IntentParentActivity.class));
        menuItems.add(new MainNewBean("喂药管理", R.mipmap.icon_home_medicine, MedicineFeedRecordActivity.class));
        menuItems.add(new MainNewBean("预约审批", R.mipmap.icon_home_appointment, AppointmentApproveMainActivity.class));
        menuItems.add(new MainNewBean("排行榜", R.mipmap.icon_home_rank, RankMainActivity.class));

        inflater = LayoutInflater.from(activity);
        // 计算页数
        pageCount = (int) Math.ceil(menuItems.size() * 1.0 / pageSize);
        // 初始化页view
        pageViews = new ArrayList<>();
        // 每页加载GridView
        for (int i = 0; i < pageCount; i++) {
            // Each page is a GridView that gets the whole list, its page number and pageSize, so
            // its adapter works out its own slice. setId(i) gives each page its page number as its
            // id.
            GridView gridView = (GridView) inflater.inflate(R.layout.main_grid, mPager, false);
            gridView.setId(i);
            // 参数1:上下文、2:app数据、3:页号（0，1，..），4：每页要显示的个数
            gridView.setAdapter(new MainGridAdapter(getContext(), menuItems, i, pageSize));
            pageViews.add(gridView);
            // Every page shares one handler, so the menu item rules are kept only in
            // onMenuItemClick.
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                onMenuItemClick(parent, view, position, id);
            });
        }

        // 初始化适配器
        mPager.setAdapter(new ViewPagerAdapter(pageViews));
        // The dots are built after the pager adapter, once pageCount is final.
        initDots();
    }


    @Override
    public RoundedImageView getRoundedImageView6() {
        return roundedImageView03;
    }

    @Override
    public TextView getTextView13() {
        return tvTotal;
    }

    @Override
    public TextView getTextView14() {
        return tvLeave;
    }

    @Override
    public ImageView getImageView6() {
        return iv_top_teacher_03;
    }

    @Override
    public TextView getTextView15() {
        return tv_score_teacher_02;
    }

    @Override
    public ImageView getImageView7() {
        return iv_top_teacher_02;
    }

    /**
     * Handles the school picker started with code 1000 by both picker handlers. A cancelled result
     * or missing data changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            // Only a non-empty id that differs from the stored schoolId counts as a switch, so
            // choosing the current school does nothing. The id is stored before switchSchool runs,
            // and the name is written only to the title, not to SPUtils.
            if (!StringUtils.isEmpty(data.getStringExtra("SchoolId")) && !data.getStringExtra("SchoolId").equals(SPUtils.getInstance().getString("schoolId"))) {
                SPUtils.getInstance().put("schoolId", data.getStringExtra("SchoolId"));
                tvSchoolName.setText(data.getStringExtra("SchoolName"));
                presenter.switchSchool(data.getStringExtra("SchoolId"));
            }
        }
    }

    /**
     * Unregisters the subscriber registered in initView; the isRegistered guard keeps the call
     * from failing if registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it touches views. Code 20058 carries the unread count for
     * the badge and 20067 reloads attendance counts; only that second branch checks that presenter
     * exists. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        if (msg.getMessage() == 20058) {
            updateMessageBadge(msg.getMessageCount());
        } else if (presenter != null) {
            if (msg.getMessage() == 20067)
                presenter.loadAttendanceCount();
        }
    }

    @Override
    public TextView getTextView16() {
        return tv_score_teacher_03;
    }

    @Override
    public TextView getTextView17() {
        return tvNotArrive;
    }

    @Override
    public TextView getTextView18() {
        return tv_04_name;
    }

    @Override
    public TextView getTextView19() {
        return tv_check_count1;
    }

    @Override
    public ImageView getImageView8() {
        return iv_top_teacher_01;
    }

    @Override
    public TextView getTextView20() {
        return tv_05_name;
    }

    @Override
    public TextView getTextView21() {
        return tv_score_teacher_01;
    }

    @Override
    public TextView getTextView22() {
        return tv_score_class_02;
    }

    @Override
    public TextView getTextView23() {
        return tv_06_name;
    }

    @Override
    public TextView getTextView24() {
        return tv_score_class_03;
    }

    /**
     * The teacher rank image, paired in the layout with tv_teacher_no, which getTextView12
     * returns.
     */
    @Override
    public ImageView getImageView9() {
        return iv_teacher_no;
    }
}
