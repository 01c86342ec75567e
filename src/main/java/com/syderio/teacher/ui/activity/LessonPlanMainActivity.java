/*
 * Shows a three-page pager of weekly lesson-plan fragments that opens on the middle page. It lets
 * the teacher share the shown week to WeChat, copy plans one week forward, and open a single-week
 * plan screen. initView reads the class from SPUtils, then builds the pager, the WeChat handle and
 * the bottom popup that later handlers rely on. A share action goes through shareToWechat, hops to
 * a worker thread and back to the main thread, and ends in sendWebpageToWechat. Copies arrive
 * through onCopyToNextWeek: pages 0 and 1 fill the following page locally, while page 2 sends
 * date-shifted plans to the server.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.LessonPlanBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.adapter.LessonPlanPagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.LessonPlanMainFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.BitmapUtils;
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

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LessonPlanMainActivity extends BaseActivity implements View.OnClickListener {
    private LessonPlanPagerAdapter pagerAdapter;
    /**
     * Created in initView; every share request is sent through it.
     */
    private IWXAPI wxApi;
    private View popupView;
    /**
     * Read before initIndicator, because the pager adapter, the copy request and the week screen
     * all take this value.
     */
    private String classId;
    private String className;
    private IndicatorViewPager viewPagerIndicator;
    /**
     * Built once by initPopupWindow; both toolbar toggles show and dismiss this same instance.
     */
    private CustomPopupWindow popupWindow;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.dfab_plan)
    DragFloatActionButton dfab_plan;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_plan_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    /**
     * Builds a WeChat transaction id by appending the current epoch milliseconds to prefix. A null
     * prefix gives only the digits, and two calls with the same prefix in one millisecond give
     * equal ids.
     */
    private String appendTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * Sends the two share rows and the cancel row to this activity and hides the other two rows of
     * the layout, so only sharing and cancelling stay visible.
     */
    private void initPopupListeners(View popupView) {
        View tvShareSession = popupView.findViewById(R.id.ll_wx);
        tvShareSession.setOnClickListener(this::onShareSessionClick);

        View tvShareTimeline = popupView.findViewById(R.id.ll_pyq);
        tvShareTimeline.setOnClickListener(this::onShareTimelineClick);

        View tvCollectAction = popupView.findViewById(R.id.ll_delete);
        tvCollectAction.setVisibility(View.GONE);

        View tvCancelCollectAction = popupView.findViewById(R.id.ll_forward);
        tvCancelCollectAction.setVisibility(View.GONE);

        View tvCancel = popupView.findViewById(R.id.tvTitleCancel);
        tvCancel.setOnClickListener(this::dismissPopupClick);
    }

    /**
     * Styles the tabs and the 40 by 6 dp bottom bar, then attaches the adapter, built with
     * classId, before any page is selected.
     */
    private void initIndicator() {
        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(15.6f,13f));
        indicatorView.setScrollBar(new SlideScrollBar(this, R.drawable.indicator_bar,
                ResourceUtils.dp2px(40), ResourceUtils.dp2px(6),
                ScrollBar.ScrollBarGravity.BOTTOM));
        // With three pages, a limit of two keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPagerIndicator = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new LessonPlanPagerAdapter(getSupportFragmentManager(), this, classId);
        viewPagerIndicator.setAdapter(pagerAdapter);
        // The indicator, its wrapper and the ViewPager are all set to page 1 without animation, so
        // the index later read by sharing and copying agrees everywhere.
        indicatorView.setCurrentItem(1, false);
        viewPagerIndicator.setCurrentItem(1, false);
        viewPager.setCurrentItem(1, false);
        Drawable drawable = createDragButtonIcon();
        dfab_plan.setBackground(drawable);
    }

    /**
     * Builds the share URL from the base URL, the school and class ids saved in SPUtils and a week
     * offset, then sends it with the chosen scene.
     */
    private void shareWeeklyPlan(int scene) {
        try {
            int curIndex = indicatorView.getCurrentItem();
            // pages 0, 1, 2 are last, this and next week
            int weekType = 0;
            // Page 0 gives -1 and page 2 gives 1; page 1, or any other index, leaves 0.
            if (curIndex == 0) {
                weekType = -1;
            } else if (curIndex == 1) {
                weekType = 0;
            } else if (curIndex == 2) {
                weekType = 1;
            }
            // classId here is read again from SPUtils under the key initView used, not from the
            // field.
            sendWebpageToWechat(AppConfig.baseUrl + "mobileWeb/weeklyplan.html?school=" + SPUtils.getInstance().getString("schoolId") +
                    "&class=" + SPUtils.getInstance().getString("classId") + "&type=" + weekType, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts shareWeeklyPlan to the main thread through BaseApp, so the views it reads are touched
     * only there.
     */
    private void shareWeeklyPlanAsync(final int scene) {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                shareWeeklyPlan(scene);
            }
        });
    }

    /**
     * Positive button of the overwrite dialog. It closes the dialog, puts the target fragment in
     * edit mode with the copied plans, and animates to page index + 1.
     */
    private void confirmOverwriteNextWeek(LessonPlanMainFragment fragment, ArrayList<LessonPlanBean> copyPlans, int index, View view) {
        dismissDialog();
        fragment.setEditMode(true);
        fragment.setLessonPlans(copyPlans);
        viewPagerIndicator.setCurrentItem(index + 1, true);
    }

    private void cancelOverwriteNextWeek(View view) {
        dismissDialog();
    }

    /**
     * Code 200 shows a success tip. Codes 10010 and 10011 show an alert whose button forces a new
     * login. Any other code shows a message built from the response.
     */
    private void onCopyResponse(CustomResponse response) {
        int code = response.code;
        dismissTipDialog();
        if (code == 200) {
            showSuccessTip("复制成功");
        } else if (code == 10011 || code == 10010) {
            dismissTipDialog();
            showAlertDialog(ResourceUtils.getString(R.string.dialog_login_expire), "确定", true, this::onReloginClick);
        } else {
            dismissTipDialog();
            String defMsg = response.msg;
            if (defMsg == null) {
                defMsg = ResourceUtils.getString(R.string.request_fail);
            }
            // For example, a code with a null msg starts from the request_fail string and is then
            // passed with its code through ErrorMessageUtil before being shown.
            defMsg = ErrorMessageUtil.getErrorMessage(response.code, defMsg);
            showLoadingDialog(defMsg);
        }
    }

    /**
     * Failure path of the copy request: closes the tip, then logs and shows the failure through
     * onRequestError.
     */
    private void onCopyError(Throwable error) {
        dismissTipDialog();
        onRequestError(error);
    }

    /**
     * Clears stored user data before starting the login screen, and finishes this activity so back
     * cannot return to it.
     */
    private void onReloginClick(View view) {
        dismissTipDialog();
        BaseApp.clearUserData();
        launchActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * The popup is dismissed before the share starts, so it is closed whichever scene is chosen.
     */
    private void onShareSessionClick(View v) {
        popupWindow.dismiss();
        shareToWechat(SendMessageToWX.Req.WXSceneSession);
    }

    private void onShareTimelineClick(View v) {
        popupWindow.dismiss();
        shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void dismissPopupClick(View v) {
        popupWindow.dismiss();
    }
    private void toggleSharePopup(View v) {
        // popupWindow is created in initView, so it already exists when this toolbar click fires.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Toggles the same popup as toggleSharePopup, so both toolbar buttons offer identical actions.
     */
    private void toggleMenuPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    private void sendWebpageToWechat(String url, int scene) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject textObj = new WXWebpageObject();
        textObj.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);

        LessonPlanMainFragment frag = null;

        ArrayList<LessonPlanMainFragment>fragments;
        // The fragment is taken by the indicator's current index. With no adapter or list, frag
        // stays null and both title parts stay empty.
        if (pagerAdapter != null && (fragments = pagerAdapter.getFragments()) != null) {
            frag = fragments.get(indicatorView.getCurrentItem());
        }

        String weekRange = "";
        String classId = "";
        if (frag != null) {
            weekRange = frag.getWeekRange();
            classId = frag.getClassId();
        }
        // For example, weekRange "X" and a fragment classId "7" end the title in "(X-7)"; with no
        // fragment it ends in "(-)".
        msg.title = className + "周计划" + "(" + weekRange + "-" + classId + ")";

        msg.description = SPUtils.getInstance().getString("schoolName") + "邀您打开示例家长版APP，一起关注宝宝的校园成长！";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_0587);
        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        // scene comes from the popup: WXSceneSession for the chat-session action, WXSceneTimeline
        // for the timeline action.
        req.scene = scene;

        wxApi.sendReq(req);
    }

    /**
     * Starts a thread whose only work is to post shareWeeklyPlanAsync, so the share itself still
     * runs on the main thread.
     */
    public void shareToWechat(final int scene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareWeeklyPlanAsync(scene);
            }
        }).start();
    }

    /**
     * For index 0 or 1 the next page's fragment receives the plans locally. Index 2 has no later
     * page, so copyPlanToNextWeek sends the plans to the server behind a wait dialog.
     */
    public void onCopyToNextWeek(ArrayList<LessonPlanBean> copyPlans, int index) {
        if (index != 2) {
            LessonPlanPagerAdapter pagerAdapter = this.pagerAdapter;
            LessonPlanMainFragment frag = (LessonPlanMainFragment) pagerAdapter.getItem(index + 1);
            // For example, copying from index 1 checks page 2's fragment; if it is editing, the
            // user is asked before its data is replaced.
            if (frag.isEditing()) {
                showTwoButtonDialog("下一周已有数据，是否继续？", "确定", "取消",
                        v -> confirmOverwriteNextWeek(frag, copyPlans, index, v),
                        this::cancelOverwriteNextWeek);
            } else {
                frag.setEditMode(true);
                frag.setLessonPlans(copyPlans);
                viewPagerIndicator.setCurrentItem(index + 1, true);
            }
        } else {
            copyPlanToNextWeek(true);
        }
    }

    /**
     * Shifts the current page's plans a week forward and submits them for classId. The call runs
     * on the io scheduler, and its result reaches onCopyResponse or onCopyError on the main
     * thread.
     */
    public void copyPlanToNextWeek(boolean opt) {
        if (pagerAdapter == null) {
            return;
        }

        ArrayList<LessonPlanBean> copyPlans = null;

        LessonPlanMainFragment frag = (LessonPlanMainFragment) pagerAdapter.getItem(indicatorView.getCurrentItem());
        if (frag != null) {
            copyPlans = frag.getLessonPlans();
            if (copyPlans != null && copyPlans.size() > 0) {
                for (int i = 0; i < copyPlans.size(); i++) {
                    String dateText = copyPlans.get(i).Date;
                    Calendar c = Calendar.getInstance();
                    Date d = TimeUtils.string2Date(dateText, new SimpleDateFormat("\"yyyy-MM-dd HH:mm:ss\""));
                    // A date that fails to parse stays unchanged in the list.
                    if (d != null) {
                        c.setTime(d);
                        // Seven calendar days later, with Calendar handling month and year
                        // rollover; a Tuesday plan moves to the next Tuesday.
                        c.add(Calendar.DATE, 7);
                        dateText = TimeUtils.date2String(c.getTime(), new SimpleDateFormat("\"yyyy-MM-dd\""));
                        copyPlans.get(i).Date = dateText;
                    }
                }
            }
        }

        Subscription subscription = TeacherApi.getInstance().editWeekLessonPlan(classId, copyPlans)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCopyResponse, this::onCopyError);
        // When opt is true, dismissing the wait dialog unsubscribes, so a late reply is not
        // handled.
        if (opt) {
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Renders item_plan_week_btn into a 70 by 70 dp ARGB_8888 bitmap. The view is measured with
     * exact specs, laid out at the origin and drawn onto a canvas.
     */
    public BitmapDrawable createDragButtonIcon() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.item_plan_week_btn, null, false);
        int w = ResourceUtils.dp2px(70);
        int h = ResourceUtils.dp2px(70);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // Layout must come before createBitmap. getWidth and getHeight are zero until a view is
        // laid out, and a zero-size bitmap cannot be created.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        return new BitmapDrawable(null, bmp);
    }

    /**
     * Builds the popup only on the first call; later calls do nothing.
     */
    public void initPopupWindow() {
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            popupView = inflater.inflate(R.layout.layout_popup_window_1_s, null);
            initPopupListeners(popupView);

            popupWindow = new CustomPopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置可获取焦点
            popupWindow.setFocusable(true);
            //popupWindow以外区域是否按popupWindow消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.bottom_popup_animation);
            popupWindow.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setDimColor(Color.parseColor("#a0000000"));
            popupWindow.enableMask();
            popupWindow.setAnchorView(mAppBar);
        }
    }

    /**
     * Opens the week screen for the shown page. Today's date, moved back seven days on page 0 or
     * forward seven on page 2, is sent as year-month-day text along with classId.
     */
    public void openPlanForWeek() {
        Calendar calendar = Calendar.getInstance();

        // The page comes from viewPager here, while sharing and copying read indicatorView;
        // initIndicator set both to the same page.
        if (viewPager.getCurrentItem() == 0) {
            calendar.add(Calendar.DATE, -7);
        } else if (viewPager.getCurrentItem() == 2) {
            calendar.add(Calendar.DATE, 7);
        }

        Intent intent = new Intent(this, PlanForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(calendar.getTime(), dateFormat));
        intent.putExtra("classId", classId);
        launchIntent(intent);
    }

    @Override
    public void afterInitView() {
        dfab_plan.setOnClickListener(this);
    }

    /**
     * classId must be read before initIndicator, and wxApi and the popup must exist before any
     * toolbar or popup action fires.
     */
    @Override
    public void initView() {
        classId = SPUtils.getInstance().getString("classId");
        className = SPUtils.getInstance().getString("className");
        setToolbarTitle("周计划");
        initIndicator();
        setToolbarMoreBackground(R.drawable.ic_0539);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        setToolbarSubTitle("分享");
        setToolbarSubTitleClickListener(this::toggleSharePopup);
        setToolbarMoreClick(true, this::toggleMenuPopup);

        initPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is routed here; other ids are ignored.
        if (v.getId() == R.id.dfab_plan) {
            openPlanForWeek();
        }
    }

    /**
     * Logs the error, closes the tip and shows the generic request_fail text.
     */
    public void onRequestError(Throwable error) {
        LogUtils.e(error.getLocalizedMessage());
        dismissTipDialog();
        showLoadingDialog(ResourceUtils.getString(R.string.request_fail));
    }
}
