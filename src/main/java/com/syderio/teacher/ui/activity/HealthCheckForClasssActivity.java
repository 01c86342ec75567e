/*
 * Shows a class's health-check records for one day, filtered by one of three check categories
 * chosen from shadowed cards. The selected date and category are handed to StudentHealthPresenter,
 * which reloads the first page of the list. This activity supplies the presenter with the list,
 * both refresh layouts and the empty-state container through the SwipeContentHolder getters.
 * initView reads the category from the launching intent, sets up the date and a touch-locked
 * horizontal strip, and calls presenter.init before marking the starting card. The toolbar
 * subtitle shows the date and opens a date picker, and picking a date reloads the list.
 */
package com.syderio.teacher.ui.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentHealthPresenter;
import com.syderio.teacher.view.SwipeContentHolder;
import com.syderio.teacher.ui.adapter.HealthCheckIndexAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.lihang.ShadowLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 班级体检类统计
 */
public class HealthCheckForClasssActivity extends BaseActivity<SwipeContentHolder, StudentHealthPresenter> implements SwipeContentHolder {
    @BindView(R.id.sl_check1)
    ShadowLayout sl_check1;
    @BindView(R.id.sl_check2)
    ShadowLayout sl_check2;
    @BindView(R.id.sl_check3)
    ShadowLayout sl_check3;
    @BindView(R.id.rv_check_index)
    RecyclerView rv_check_index;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.srl_unopen)
    SwipeRefreshLayout srl_unopen;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;//无数据图标
    /**
     * Starting category from the intent extra "type"; 0, 1 and 2 select the first, second and
     * third card.
     */
    private int type = 0;
    private TextView subTitleView;
    /**
     * Pattern yyyy-MM-dd, used both for selectedDate and for the picker.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Date as a yyyy-MM-dd string; it starts as today and is replaced on each pick.
     */
    private String selectedDate;
    private LinearSmoothScroller smoothScroller;
    /**
     * Width of one strip item in pixels, recomputed in initView from the screen width.
     */
    private int itemWidth = 100;
    /**
     * Starts at construction time, so the picker cannot open during the first 500 ms of the
     * screen.
     */
    long lastPickerTime = System.currentTimeMillis();

    private void selectCheckItem(ShadowLayout shadowLayout, boolean needRefresh) {
        // All three cards are reset to unselected with a white shadow before the chosen one is
        // highlighted, so exactly one card stays marked.
        sl_check1.setSelected(false);
        sl_check2.setSelected(false);
        sl_check3.setSelected(false);
        sl_check1.setShadowColor(getResources().getColor(R.color.white));
        sl_check2.setShadowColor(getResources().getColor(R.color.white));
        sl_check3.setShadowColor(getResources().getColor(R.color.white));
        shadowLayout.setSelected(true);
        shadowLayout.setShadowColor(getResources().getColor(R.color.color_02c1));
        // The strip order runs opposite to the cards: card 1 scrolls to item 2 and card 3 to item
        // 0, while the check type follows the card order 0, 1, 2.
        switch (shadowLayout.getId()) {
            case R.id.sl_check1:
                rv_check_index.smoothScrollToPosition(2);
                presenter.setCheckType(0);
                break;
            case R.id.sl_check2:
                rv_check_index.smoothScrollToPosition(1);
                presenter.setCheckType(1);
                break;
            case R.id.sl_check3:
                rv_check_index.smoothScrollToPosition(0);
                presenter.setCheckType(2);
                break;
            default:
                break;
        }
        // initView passes false so the initial card setup does not reload; card clicks pass true.
        if (needRefresh)
            presenter.reloadFirstPage();

    }

    /**
     * 设置日期
     */
    private void setDateTitle() {
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        // Parses selectedDate with the same yyyy-MM-dd pattern that produced it, into the calendar
        // that already holds the current year.
        calendar.setTimeInMillis(TimeUtils.string2Millis(selectedDate, new SimpleDateFormat("yyyy-MM-dd")));
        // A date in the current year is shown as month and day only; a date in any other year also
        // shows the year.
        if (yearNow == calendar.get(Calendar.YEAR)) {
            setToolbarSubTitle(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
        } else
            setToolbarSubTitle(TimeUtils.millis2String(calendar.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
    }

    private void onCheck1Click(View view) {
        selectCheckItem(sl_check1, true);
    }

    private void onCheck2Click(View view) {
        selectCheckItem(sl_check2, true);
    }

    private void onCheck3Click(View view) {
        selectCheckItem(sl_check3, true);
    }

    /**
     * 日期点击
     */
    private void onSubTitleClick(View view) {
        showDatePicker();
    }

    /**
     * Pull-to-refresh on the second layout reloads the remind state rather than the list page.
     */
    private void onRefresh() {
        presenter.loadRemindState();
    }

    /**
     * 日期选中
     */
    private void onDatePicked(Date date, View v) {
        // The new date becomes the presenter keyword, and the list restarts from its first page.
        selectedDate = TimeUtils.date2String(date, dateFormat);
        setDateTitle();
        presenter.setKeyword(selectedDate);
        presenter.reloadFirstPage();
    }

    @Override
    protected StudentHealthPresenter createPresenter() {
        return new StudentHealthPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_check_for_classs;
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        sl_check1.setOnClickListener(this::onCheck1Click);
        sl_check2.setOnClickListener(this::onCheck2Click);
        sl_check3.setOnClickListener(this::onCheck3Click);
        setToolbarSubTitleClickListener(this::onSubTitleClick);
        srl_unopen.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 显示日期选择器
     */
    public void showDatePicker() {
        // An off-screen TextView, created once, carries the current date text to showTimePicker.
        if (subTitleView == null)
            subTitleView = new TextView(this);
        subTitleView.setText(selectedDate);
        long time = System.currentTimeMillis();

        // Taps within 500 ms of the last accepted one are dropped, as are taps while the picker is
        // already showing; lastPickerTime only moves on an accepted tap.
        if (time - lastPickerTime <= 500) {
            return;
        }
        if (timePicker != null && timePicker.isShowing()) {
            return;
        }
        lastPickerTime = time;

        // Only the year, month and day columns are enabled, and the range runs from the fixed
        // start date to now.
        showTimePicker(subTitleView, this::onDatePicked, DateUtils2.parseDate("2018-01-01"),
                Calendar.getInstance(), dateFormat, new boolean[]{true, true, true, false, false, false});
    }

    /**
     * The SwipeContentHolder getters hand views to the presenter: srl_refresh here, and rv_list,
     * ll_nodata and srl_unopen below.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the remind state only if the presenter has not already loaded.
        if (!presenter.loaded) {
            presenter.loadRemindState();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ViewGroup.LayoutParams params = iv_nodata.getLayoutParams();
        params.height = (int) (ResourceUtils.getScreenWidth() * 6.04);//根据屏幕比例缩放
        iv_nodata.setLayoutParams(params);
        srl_unopen.setColorSchemeResources(R.color.colorPrimary);
        try {
            type = getIntent().getIntExtra("type", 0);

            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate = TimeUtils.getNowString(dateFormat);
            // Scroller used for every smoothScrollToPosition call on the strip.
            smoothScroller = new LinearSmoothScroller(this) {

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel, so the travel costs 150 ms per inch; at 480
                    // dpi that is 0.3125 ms per pixel.
                    return 150f / displayMetrics.densityDpi;
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Always aligns the target item's start with the strip's start, whatever the
                    // snap preference.
                    return (boxStart - viewStart);
                }
            };

            rv_check_index.setNestedScrollingEnabled(false);
            // Routes smoothScrollToPosition through the custom scroller above instead of the
            // default one.
            rv_check_index.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            });
            // Three items fill the screen width minus 28 dp on each side; on a 1080 px screen at
            // density 3, (1080 - 168) / 3 = 304 px.
            itemWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(28 * 2)) / 3;
            rv_check_index.setAdapter(new HealthCheckIndexAdapter(itemWidth));
            // Consuming every touch keeps users from dragging the strip, so it moves only through
            // selectCheckItem.
            rv_check_index.setOnTouchListener((v, event) -> true);
            setToolbarTitle(SPUtils.getInstance().getString("className")+"体检记录");
            setDateTitle();
            // init runs before the card selection below, which then sets the check type on the
            // prepared presenter.
            presenter.init(type, SPUtils.getInstance().getString("classId"), selectedDate);
            // A type other than 0, 1 or 2 leaves every card unselected.
            switch (type) {
                //班级的选择按钮
                case 0:
                    selectCheckItem(sl_check1, false);
                    break;
                case 1:
                    selectCheckItem(sl_check2, false);

                    break;
                case 2:
                    selectCheckItem(sl_check3, false);

                    break;
            }
        } catch (Exception e) {
            // Reached on any exception during setup; the setup steps after the failing one are
            // skipped.
            ToastUtils.showShort("参数错误请重试");
        }

    }

    @Override
    public LinearLayout getContainer() {
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public SwipeRefreshLayout getSecondRefreshLayout() {
        return srl_unopen;
    }
}
