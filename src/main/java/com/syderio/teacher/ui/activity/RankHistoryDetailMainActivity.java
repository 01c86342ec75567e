/*
 * Shows a single past ranking period as a list plus a three-place podium. initView reads a tab
 * index and a date string from the launching intent and passes both to RankHistoryPresenter
 * through setupRankView. It then builds the header title from the date. initData asks the same
 * presenter for the list. The presenter is created with this activity as its MediaDetailHolder, so
 * it reaches the screen's views only through the getters below.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.RankHistoryPresenter;
import com.syderio.teacher.view.MediaDetailHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class RankHistoryDetailMainActivity extends BaseActivity<MediaDetailHolder, RankHistoryPresenter> implements MediaDetailHolder {
    /**
     * Start date of the period, read from the "date" intent extra; when it is null or empty,
     * updateTitle leaves the header text unchanged.
     */
    private String date;
    /**
     * Tab the screen was opened from; it defaults to 0 when the extra is absent. Tabs 0 and 2 get
     * a weekly title and every other value gets a monthly one.
     */
    private int tabIndex = 0;
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.roundedImageView01)
    RoundedImageView roundedImageView01;
    @BindView(R.id.roundedImageView02)
    RoundedImageView roundedImageView02;
    @BindView(R.id.roundedImageView03)
    RoundedImageView roundedImageView03;
    @BindView(R.id.iv_rank_top)
    ImageView iv_rank_top;
    @BindView(R.id.iv_top_01)
    ImageView iv_top_01;
    @BindView(R.id.iv_top_02)
    ImageView iv_top_02;
    @BindView(R.id.iv_top_03)
    ImageView iv_top_03;
    @BindView(R.id.tv_01_name)
    TextView tv_01_name;
    @BindView(R.id.tv_02_name)
    TextView tv_02_name;
    @BindView(R.id.tv_03_name)
    TextView tv_03_name;
    @BindView(R.id.tv_top_1)
    TextView tv_top_1;
    @BindView(R.id.tv_top_2)
    TextView tv_top_2;
    @BindView(R.id.tv_top_3)
    TextView tv_top_3;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * The numbered getters do not follow field order. For example, getImageView returns iv_top_03
     * and getTextView returns tv_top_2. Renaming or reordering fields must keep each getter
     * returning the same view, or the presenter will fill the wrong slot.
     */
    @Override
    public RoundedImageView getRoundedImageView() {
        return roundedImageView;
    }

    @Override
    public RoundedImageView getRoundedImageView2() {
        return roundedImageView01;
    }

    @Override
    public RoundedImageView getRoundedImageView3() { return roundedImageView02; }

    @Override
    public RoundedImageView getRoundedImageView4() { return roundedImageView03; }
    /**
     * getImageView3 is the only getter that returns iv_rank_top; the iv_top_0x images go to
     * getImageView4, getImageView2 and getImageView, in that order.
     */
    @Override
    public ImageView getImageView3() { return iv_rank_top; }

    @Override
    public ImageView getImageView4() { return iv_top_01; }

    @Override
    public ImageView getImageView2() { return iv_top_02; }
    @Override
    public ImageView getImageView() { return iv_top_03; }

    @Override
    public TextView getTextView2() { return tv_name; }

    @Override
    public TextView getTextView3() { return tv_count; }
    /**
     * tv_top_1 is returned by getTextView4, whereas tv_top_2 and tv_top_3 come from getTextView
     * and getTextView9.
     */
    @Override
    public TextView getTextView4() { return tv_top_1; }

    @Override
    public TextView getTextView5() { return tv_01_name; }

    @Override
    public TextView getTextView6() { return tv_no; }

    @Override
    public TextView getTextView7() { return tv_02_name; }
    @Override
    public TextView getTextView8() { return tv_rank; }

    @Override
    public TextView getTextView() { return tv_top_2; }

    @Override
    public TextView getTextView9() { return tv_top_3; }

    @Override
    public TextView getTextView10() { return tv_03_name; }


    /**
     * Two layouts are exposed: rl_null through getRelativeLayout and rl_content through
     * getRelativeLayout2.
     */
    @Override
    public RelativeLayout getRelativeLayout() { return rl_null; }

    @Override
    public ImageView getImageView5() { return iv_no_msg; }

    @Override
    public RecyclerView getRecyclerView() { return recycleView; }

    @Override
    public SwipeRefreshLayout getRefreshLayout() { return swipe_refresh; }

    @Override
    public RelativeLayout getRelativeLayout2() {
        return rl_content;
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_rank_detail_main; }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);

        // Both extras are read before setupRankView and updateTitle, because both calls depend on
        // them.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        date = getIntent().getStringExtra("date");
        // requireNonNull throws if the RecyclerView has no item animator. A zero change duration
        // removes the cross-fade when an item is changed in place.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipe_refresh.setColorSchemeColors(Color.RED);

        presenter.setupRankView(tabIndex,date);
        updateTitle();
    }

    @Override
    public void initData() {
        presenter.fetchRankList(true);
    }

    /**
     * Builds both a weekly and a monthly title from the same start date and shows one of them
     * according to tabIndex.
     */
    public void updateTitle(){
        if (!StringUtils.isEmpty(date)){
            Date format_date = TimeUtils.string2Date(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format_date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            StringBuilder sb_weekly = new StringBuilder();
            StringBuilder sb_month = new StringBuilder();

            // Pads single digits to two characters, e.g. month 3 becomes "03" and day 9 becomes
            // "09".
            String new_month = ""+month;
            String new_day = ""+day;
            if (month < 10){
                new_month = "0" + month;
            }
            if (day < 10){
                new_day = "0" + day;
            }

            // The year is printed only when the start date falls outside the current year.
            int cur_year = Calendar.getInstance().get(Calendar.YEAR);
            if (cur_year == year){
                sb_weekly.append(new_month).append("-").append(new_day);
            }else {
                sb_weekly.append(year).append("-").append(new_month).append("-").append(new_day);
            }

            // Calendar.add carries into the next month and year. For example, a start on day 29 of
            // a 30-day month gives 29+6 = 35, which becomes day 5 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH,6); //结束日期：起始日期加6天
            sb_weekly.append("至");

            int nextDateYear = calendar.get(Calendar.YEAR);
            int nextDateMonth = calendar.get(Calendar.MONTH) + 1;
            int nextDateDay = calendar.get(Calendar.DAY_OF_MONTH);
            String add_month = ""+nextDateMonth;
            String add_day = ""+nextDateDay;
            if (nextDateMonth < 10){
                add_month = "0" + nextDateMonth;
            }
            if (nextDateDay < 10){
                add_day = "0" + nextDateDay;
            }
            // The end date's year is checked on its own. A week that spans the new year can
            // therefore show the start without a year and the end with one.
            int year2 = Calendar.getInstance().get(Calendar.YEAR);
            if (year2 == nextDateYear){
                sb_weekly.append(add_month).append("-").append(add_day);
            }else {
                sb_weekly.append(nextDateYear).append("-").append(add_month).append("-").append(add_day);
            }

            sb_weekly.append("周排行榜");
            // The monthly title always includes the year and uses the start date's month, even
            // when the week ends in the next month.
            sb_month.append(year).append("年").append(new_month).append("月排行榜");

            // Tabs 0 and 2 fall through to the weekly text; any other index gets the monthly text.
            switch (tabIndex){
                case 0:
                case 2:
                    tv_back.setText(sb_weekly.toString());
                    break;
                default:
                    tv_back.setText(sb_month.toString());
                    break;
            }
        }
    }

    @Override
    public void afterInitView() {
        // The back icon and the title text both just finish this activity.
        iv_back.setOnClickListener(v -> onBackClick(v));
        tv_back.setOnClickListener(v -> onTitleBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTitleBackClick(View view) {
        finish();
    }

    @Override
    protected RankHistoryPresenter createPresenter() { return new RankHistoryPresenter(this); }
}
