/*
 * Shows a week of recipe data as seven tappable day cells, a tabbed ViewPager, previous and next
 * week buttons and a floating button, and shares a recipe web page for the chosen date through the
 * WeChat Open SDK. CookBookWeekPresenter holds the week's dates and the current date. onClick
 * picks a date from getWeekDates(), stores it with setCurrentDate and posts it on EventBus, and
 * shareRecipe later reads getCurrentDate() to build the link. The presenter gets this activity and
 * reaches the day-cell views through the DetailFormNoListHolder getters. One CustomPopupWindow,
 * built in initPopup, serves both toolbar actions.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.CookBookWeekPresenter;
import com.syderio.teacher.view.DetailFormNoListHolder;
import com.syderio.teacher.model.bean.MessageEventSelectCookBook;
import com.syderio.teacher.ui.adapter.CookBookPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * des:食谱界面入口，按周显示
 */
public class CookBookShowDLActivity extends BaseActivity<DetailFormNoListHolder, CookBookWeekPresenter> implements DetailFormNoListHolder, View.OnClickListener {

    /**
     * Built once in initIndicator; keeps the indicatorView tabs and viewPager pages in step and
     * holds the adapter.
     */
    private IndicatorViewPager pagerIndicator;
    private CookBookPagerAdapter adapter;

    /**
     * Previous-week button; onClick clears every highlight before the presenter moves the week,
     * and marks no day afterwards.
     */
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    /**
     * First text of each day cell, tv_1 to tv_7 for days 1 to 7: #333333 when unselected, white
     * when its cell is tapped.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;

    /**
     * Second text of each day cell, tv_11 to tv_77: #999999 when unselected, white when selected.
     */
    @BindView(R.id.tv_11)
    TextView tv_11;
    @BindView(R.id.tv_22)
    TextView tv_22;
    @BindView(R.id.tv_33)
    TextView tv_33;
    @BindView(R.id.tv_44)
    TextView tv_44;
    @BindView(R.id.tv_55)
    TextView tv_55;
    @BindView(R.id.tv_66)
    TextView tv_66;
    @BindView(R.id.tv_77)
    TextView tv_77;

    /**
     * Tap targets for the seven days; ll_N maps to getWeekDates().get(N - 1), so ll_1 is index 0
     * and ll_7 is index 6.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;

    /**
     * Selection markers: ll_NN gets shape_bg_green when ll_N is tapped and is cleared by
     * resetTabStyles; these rows have no click listener here.
     */
    @BindView(R.id.ll_11)
    LinearLayout ll_11;
    @BindView(R.id.ll_22)
    LinearLayout ll_22;
    @BindView(R.id.ll_33)
    LinearLayout ll_33;
    @BindView(R.id.ll_44)
    LinearLayout ll_44;
    @BindView(R.id.ll_55)
    LinearLayout ll_55;
    @BindView(R.id.ll_66)
    LinearLayout ll_66;
    @BindView(R.id.ll_77)
    LinearLayout ll_77;

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pv_image)
    ImageView pv_image;
    @BindView(R.id.sv_layout)
    ScrollView sv_layout;
    /**
     * Opens the week activity through the presenter; initView replaces its background with a
     * bitmap rendered from item_cook_book_page.
     */
    @BindView(R.id.dfab_week)
    DragFloatActionButton dfab_week;

    /**
     * Created once by initPopup and reused for every show; popupView is its inflated content,
     * carrying the handlers set by bindPopupItems.
     */
    private CustomPopupWindow popupWindow;
    private View popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_cook_book2;
    }

    /**
     * A view not registered here never reaches onClick, which dispatches on view id.
     */
    @Override
    public void afterInitView() {
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvLast.setOnClickListener(this);
        dfab_week.setOnClickListener(this);
    }

    /**
     * Passing this lets the presenter call back into the activity, including the getters below.
     */
    @Override
    protected CookBookWeekPresenter createPresenter() {
        return new CookBookWeekPresenter(this);
    }

    /**
     * The DetailFormNoListHolder getters hand out day-cell views out of index order, e.g.
     * getTitleText gives tv_1, getStatusText tv_5, getScoreRow ll_44; changing one changes which
     * cell its caller writes into, and onClick and resetTabStyles restyle those same views.
     */
    @Override
    public TextView getTitleText() {
        return tv_1;
    }

    @Override
    public TextView getSubtitleText() {
        return tvChecked;
    }

    @Override
    public TextView getStatusText() {
        return tv_5;
    }

    /**
     * The rows returned across these getters are the highlight rows, so a background a caller sets
     * is wiped by the next resetTabStyles.
     */
    @Override
    public LinearLayout getScoreRow() {
        return ll_44;
    }

    @Override
    public TextView getScoreText() {
        return tv_77;
    }

    @Override
    public LinearLayout getDateRow() {
        return ll_22;
    }

    @Override
    public TextView getDateText() {
        return tv_3;
    }

    @Override
    public LinearLayout getTagRow() {
        return ll_77;
    }

    @Override
    public TextView getTagText() {
        return tv_55;
    }

    @Override
    public LinearLayout getTimeRow() {
        return ll_11;
    }

    @Override
    public TextView getTimeText() {
        return tv_11;
    }

    @Override
    public TextView getNoteText() {
        return tv_2;
    }

    @Override
    public TextView getLevelText() {
        return tv_22;
    }

    @Override
    public LinearLayout getPriceRow() {
        return ll_33;
    }

    @Override
    public TextView getPriceText() {
        return tv_4;
    }

    @Override
    public LinearLayout getRemarkRow() {
        return ll_55;
    }

    @Override
    public TextView getRemarkText() {
        return tv_33;
    }

    @Override
    public LinearLayout getCountRow() {
        return ll_66;
    }

    @Override
    public TextView getCountText() {
        return tv_44;
    }

    @Override
    public TextView getAuthorText() {
        return tv_66;
    }

    @Override
    public TextView getCodeText() {
        return tv_6;
    }

    @Override
    public TextView getUnitText() {
        return tv_7;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.title_cook));
        setToolbarMoreBackground(R.mipmap.share);
        initIndicator();

        // The false argument turns off the SDK's app-signature check; shareWebpage calls sendReq
        // on this field.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setToolbarSubTitle("分享");
        // The subtitle and the more icon both toggle the same popup through handlers with
        // identical bodies.
        setToolbarSubTitleClickListener(v -> showToolbarPopup(v));
        setToolbarMoreClick(true, v -> showSharePopup(v));

        // This must run before any toolbar click, because both popup handlers call showAtLocation
        // on popupWindow without a null check.
        initPopup();
        dfab_week.setBackground(createShareThumbnail());

    }

    /**
     * Clears every highlight, then has the presenter load the week holding today, passed as text
     * in the yyyy-MM-dd pattern.
     */
    @Override
    public void initData() {
        resetTabStyles();
        presenter.showWeek(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    private void initIndicator() {
        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(18.199999f, 14f));
        indicatorView.setScrollBar(new SlideScrollBar(this, R.mipmap.icon_bottom_line, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps up to two pages on each side of the current one alive, so nearby swipes do not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);

        // 格式话viewPager
        pagerIndicator = new IndicatorViewPager(indicatorView, viewPager);
        adapter = new CookBookPagerAdapter(getSupportFragmentManager(), this);
        pagerIndicator.setAdapter(adapter);

        pagerIndicator.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
        });

    }

    /**
     * Puts all seven cells in the unselected look; onClick calls it before highlighting, so at
     * most one day is marked at a time.
     */
    public void resetTabStyles() {
        tv_1.setTextColor(Color.parseColor("#333333"));
        tv_11.setTextColor(Color.parseColor("#999999"));
        tv_2.setTextColor(Color.parseColor("#333333"));
        tv_22.setTextColor(Color.parseColor("#999999"));
        tv_3.setTextColor(Color.parseColor("#333333"));
        tv_33.setTextColor(Color.parseColor("#999999"));
        tv_4.setTextColor(Color.parseColor("#333333"));
        tv_44.setTextColor(Color.parseColor("#999999"));
        tv_5.setTextColor(Color.parseColor("#333333"));
        tv_55.setTextColor(Color.parseColor("#999999"));
        tv_6.setTextColor(Color.parseColor("#333333"));
        tv_66.setTextColor(Color.parseColor("#999999"));
        tv_7.setTextColor(Color.parseColor("#333333"));
        tv_77.setTextColor(Color.parseColor("#999999"));
        ll_11.setBackgroundResource(0);
        ll_22.setBackgroundResource(0);
        ll_33.setBackgroundResource(0);
        ll_44.setBackgroundResource(0);
        ll_55.setBackgroundResource(0);
        ll_66.setBackgroundResource(0);
        ll_77.setBackgroundResource(0);
    }

    /**
     * Day cell N reads index N - 1, so getWeekDates() must hold at least seven entries or get
     * throws IndexOutOfBoundsException. Example: tapping ll_3 reads get(2), makes it the current
     * date, whitens tv_3 and tv_33, greens ll_33 and posts that date.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                resetTabStyles();
                presenter.showPreviousWeek();
                break;
            case R.id.tv_next:
                resetTabStyles();
                presenter.showNextWeek();
                break;
            case R.id.ll_1:
                resetTabStyles();
                // Stored first because shareRecipe reads getCurrentDate, so a later share uses the
                // last tapped day.
                presenter.setCurrentDate(presenter.getWeekDates().get(0));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_11.setTextColor(Color.parseColor("#FFFFFF"));
                ll_11.setBackgroundResource(R.drawable.shape_bg_green);
                // Every day case posts the same code 20206, so subscribers tell days apart only by
                // the date.
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(0)));
                break;
            case R.id.ll_2:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(1));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_22.setTextColor(Color.parseColor("#FFFFFF"));
                ll_22.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(1)));
                break;
            case R.id.ll_3:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(2));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_33.setTextColor(Color.parseColor("#FFFFFF"));
                ll_33.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(2)));
                break;
            case R.id.ll_4:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(3));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_44.setTextColor(Color.parseColor("#FFFFFF"));
                ll_44.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(3)));
                break;
            case R.id.ll_5:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(4));
                tv_5.setTextColor(Color.parseColor("#FFFFFF"));
                tv_55.setTextColor(Color.parseColor("#FFFFFF"));
                ll_55.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(4)));
                break;
            case R.id.ll_6:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(5));
                tv_6.setTextColor(Color.parseColor("#FFFFFF"));
                tv_66.setTextColor(Color.parseColor("#FFFFFF"));
                ll_66.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(5)));
                break;
            case R.id.ll_7:
                resetTabStyles();
                presenter.setCurrentDate(presenter.getWeekDates().get(6));
                tv_7.setTextColor(Color.parseColor("#FFFFFF"));
                tv_77.setTextColor(Color.parseColor("#FFFFFF"));
                ll_77.setBackgroundResource(R.drawable.shape_bg_green);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getWeekDates().get(6)));
                break;
            case R.id.dfab_week:
                presenter.openWeekActivity();
                break;
        }
    }

    /**
     * Hides tv_file and tv_refresh in the popup layout, leaving two share targets and cancel.
     */
    private void bindPopupItems(View v) {
        // ll_pyq passes WXSceneSession and ll_haoyou WXSceneTimeline. Each becomes req.scene unchanged.
        v.findViewById(R.id.ll_pyq).setOnClickListener(view -> onSelectFirstItem(view));
        v.findViewById(R.id.ll_haoyou).setOnClickListener(view -> onSelectSecondItem(view));
        v.findViewById(R.id.tv_file).setVisibility(View.GONE);
        v.findViewById(R.id.tv_refresh).setVisibility(View.GONE);
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelPopup(view));
    }

    /**
     * Dismisses before sharing, so the popup is closed before the share thread starts.
     */
    private void onSelectFirstItem(View v) {
        popupWindow.dismiss();
        startShare(SendMessageToWX.Req.WXSceneSession);
    }

    private void onSelectSecondItem(View v) {
        popupWindow.dismiss();
        startShare(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onCancelPopup(View v) {
        popupWindow.dismiss();
    }

    /**
     * A showing popup is dismissed, otherwise shown at the bottom of viewPager's window; viewPager
     * only supplies the window, and offsets 0, 0 keep it flush.
     */
    private void showSharePopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showToolbarPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    private IWXAPI api;

    /**
     * The new thread only hands work to BaseApp.runOnMainThread. shareRecipe is never called on the
     * new thread itself.
     */
    public void startShare(final int scene) {
        new Thread(() -> {
            shareRecipeAsync(scene);
        }).start();
    }

    /**
     * shareRecipe reads the current date when the posted task runs, not when startShare is called.
     */
    private void shareRecipeAsync(int scene) {
        BaseApp.runOnMainThread(() -> {
            shareRecipe(scene);
        });
    }

    /**
     * Example: baseUrl "B/", schoolId "7" and date "D" give
     * "B/mobileWeb/recipe.html?schoolId=7&date=D&RecipeType=1&Share=".
     */
    private void shareRecipe(int scene) {
        try {
            String shareUrl = AppConfig.baseUrl + "mobileWeb/recipe.html?schoolId=" + SPUtils.getInstance().getString("schoolId") + "&date=" + this.presenter.getCurrentDate() + "&RecipeType=1&Share=";
            shareWebpage(shareUrl, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareWebpage(String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = SPUtils.getInstance().getString("schoolName") + "本周食谱分享";
        msg.description = "亲爱的家长朋友们：本周" + SPUtils.getInstance().getString("schoolName") + "的食谱更新啦";
        // The thumbnail is always the launcher icon, converted to bytes by
        // BitmapUtils.bmpToByteArray.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" plus the current milliseconds, e.g. 123 ms gives "webpage123"; two shares in
        // the same millisecond share an id.
        req.transaction = makeTransactionId("webpage");
        req.message = msg;
        // scene goes in unchanged, so callers must pass a SendMessageToWX.Req scene value.
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * A null type yields the bare millisecond count; otherwise the type is the prefix.
     */
    private String makeTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 初始化弹窗
     */
    public void initPopup() {
        // Repeat calls do nothing, so bindPopupItems runs once and all callers share one popup.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
            bindPopupItems(popupView);
            popupWindow = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable with a non-null background: the standard PopupWindow setup for closing on
            // an outside touch or the back key.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setDimColor(Color.parseColor("#a0000000"));
            popupWindow.enableMask();
            popupWindow.setAnchorView(mAppBar);
        }
    }

    /**
     * Measures item_cook_book_page at exactly 70 dp square, lays it out and draws it into an
     * ARGB_8888 bitmap. If dp2px(70) returns 210, the bitmap is 210 by 210 pixels, 176,400 bytes
     * at four bytes each.
     */
    public BitmapDrawable createShareThumbnail() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_cook_book_page, null, false);
        view.measure(View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY));
        // Without layout, getWidth and getHeight stay 0 and createBitmap throws
        // IllegalArgumentException.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        view.draw(canvas);

        return new BitmapDrawable(null, bp);
    }
}
