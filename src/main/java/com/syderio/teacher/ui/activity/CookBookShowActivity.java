/*
 * Shows one week of a school's recipes and lets the user share the recipe page to WeChat chats or
 * moments. initView sets up the toolbar, the list, the WeChat API handle, the share popup, the
 * floating week button and EventBus registration, and initData asks the presenter to load today's
 * date. The view is handed to the presenter on creation and exposes its bound views through the
 * DetailFormHolder getters. Taps on the seven day items restyle the tabs and pass a zero-based day
 * index to the presenter, while the previous, next and floating buttons are forwarded to it
 * unchanged. Edit results come back as EventBus events on the main thread and lead to a reload or
 * a failure toast.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.CookBookPresenter;
import com.syderio.teacher.view.DetailFormHolder;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按周展示食谱，可分享到微信
 */
public class CookBookShowActivity extends BaseActivity<DetailFormHolder, CookBookPresenter> implements DetailFormHolder, View.OnClickListener {

    /**
     * Draggable floating button whose background is a bitmap drawn from a layout in initView;
     * tapping it forwards to the presenter's week view.
     */
    @BindView(R.id.dfab_week)
    DragFloatActionButton dfab_week;


    //toolbar分享功能
    private View popupView;
    /**
     * Built once by initPopup. The share buttons and both toolbar toggles call it without further
     * checks, so it must exist before any of them runs.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Created in initView; shareWebpage sends every share request through it, so no share can run
     * before initView.
     */
    private IWXAPI wxApi;


    /**
     * Makes a transaction id by appending the current millisecond time to the type. A time of
     * 12345 gives "webpage12345", or just "12345" when the type is null. Two calls in the same
     * millisecond return the same id.
     */
    private String createUniqueId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * Wires the popup's confirm and cancel items to the chat and moments shares, and hides the
     * share row and delete item so only these choices and the cancel text can be used.
     */
    private void bindPopupViews(View view) {
        view.findViewById(R.id.item_confirm).setOnClickListener(v -> onPopupFirstClick(v));
        view.findViewById(R.id.item_cancel).setOnClickListener(v -> onPopupSecondClick(v));
        view.findViewById(R.id.linearLayoutShare).setVisibility(View.GONE);
        view.findViewById(R.id.collect_delete).setVisibility(View.GONE);
        view.findViewById(R.id.txtCancel).setOnClickListener(v -> onPopupCancelClick(v));
    }

    /**
     * Any exception while building or sending the share is caught and only printed, so a failed
     * share leaves no message for the user.
     */
    private void shareRecipePage(int scene) {
        try {
            // The page address combines the base URL, the school id stored in SPUtils and the
            // presenter's current date, with RecipeType fixed at 0 and an empty Share value.
            String fullUrl = AppConfig.baseUrl + "mobileWeb/recipe.html?schoolId=" + SPUtils.getInstance().getString("schoolId") + "&date=" + presenter.getDate() + "&RecipeType=0&Share=";
            shareWebpage(fullUrl, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the share to the main thread through BaseApp, so the request is built and sent there
     * even when called from a worker thread.
     */
    private void shareRecipePageAsync(int scene) {
        BaseApp.runOnMainThread(() -> {
            shareRecipePage(scene);
        });
    }

    //弹窗第一个按钮：分享给微信好友
    private void onPopupFirstClick(View v) {
        // Closes the popup before starting the share, so the sheet is already gone when WeChat
        // takes over the screen.
        popupWindow.dismiss();
        shareInBackground(SendMessageToWX.Req.WXSceneSession);
    }

    //弹窗第二个按钮：分享到微信朋友圈
    private void onPopupSecondClick(View v) {
        popupWindow.dismiss();
        shareInBackground(SendMessageToWX.Req.WXSceneTimeline);
    }

    //弹窗取消点击事件
    private void onPopupCancelClick(View v) {
        popupWindow.dismiss();
    }

    //toolbar 副标题分享按钮 响应事件
    private void togglePopupFromSubtitle(View v) {
        // Tapping again while the popup is open closes it; otherwise the popup slides in at the
        // bottom, anchored on the recycler view's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
        }
    }

    //toolbar 最右侧更多按钮 响应事件
    private void togglePopupFromRight(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wraps the URL in a webpage message titled and described with the stored school name, adds
     * the app icon as thumbnail and sends it to the given scene. WXSceneSession goes to a chat and
     * WXSceneTimeline to moments.
     */
    private void shareWebpage(String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = SPUtils.getInstance().getString("schoolName") + "本周食谱分享";
        msg.description = "亲爱的家长朋友们：本周" + SPUtils.getInstance().getString("schoolName") + "的食谱更新啦";
        // The thumbnail is decoded from the app icon resource and converted to bytes for every
        // share.
        msg.thumbData = BitmapUtils.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a fresh "webpage" transaction id so separate shares are not mixed up.
        req.transaction = createUniqueId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Each getter hands out one bound view through the DetailFormHolder interface. The pairing of
     * getter and view is fixed only here, so changing a return value changes which view receives
     * that data.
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
    public TextView getPriceText() {
        return tv_4;
    }

    @Override
    public LinearLayout getPriceRow() {
        return ll_33;
    }

    @Override
    public TextView getDateText() {
        return tv_3;
    }

    @Override
    public TextView getTimeText() {
        return tv_11;
    }

    @Override
    public LinearLayout getDateRow() {
        return ll_22;
    }

    //分享页面在后台执行
    public void shareInBackground(int scene) {
        // The worker thread only posts the share back to the main thread, so the message is still
        // built on the main thread.
        new Thread(() -> {
            shareRecipePageAsync(scene);
        }).start();
    }

    /**
     * 创建P层
     */
    @Override
    protected CookBookPresenter createPresenter() {
        // Passes this activity as the DetailFormHolder, which lets the presenter reach the views
        // through the getters.
        return new CookBookPresenter(this);
    }

    @Override
    public LinearLayout getStatusRow() {
        return ll_11;
    }

    /**
     * 把布局绘制成位图，用作悬浮按钮的背景
     */
    public BitmapDrawable createDragButtonBackground() {
        // Inflated without a parent, so the view has no size until it is measured and laid out by
        // hand.
        View view = LayoutInflater.from(this).inflate(R.layout.button_week_layout, null, false);
        // Both specs are EXACTLY 70 dp, so the drawn button is square whatever the layout asks
        // for.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ResourceUtils.dp2px(70), View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec,
                heightMeasureSpec);
        // The layout call gives getWidth and getHeight their values; without it both stay 0 and
        // createBitmap would throw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Passing null resources means the drawable does not scale the bitmap for screen density.
        return new BitmapDrawable(null, bitmap);
    }

    @Override
    public TextView getStatusText() {
        return tv_5;
    }

    /**
     * 设置各日期项、上一周、下一周和悬浮按钮的点击事件
     */
    @Override
    public void afterInitView() {
        // The seven day items, the previous and next links and the floating button all share this
        // activity's onClick, which tells them apart by id.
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

    public void initPopup() {
        // Guarded so that repeated calls reuse one popup and its bound click handlers.
        if (popupWindow == null) {
            // Inflate the custom view for the popup
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_share_item, null);
            bindPopupViews(popupView);
            popupWindow = new CustomPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable lets the popup take the back key and outside touches so it can close
            // itself.
            popupWindow.setFocusable(true);
            // An empty background drawable is set so touches outside the popup reach the window
            // and can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.pop_window_my);
            popupWindow.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setDimColor(Color.parseColor("#a0000000"));
            popupWindow.enableMask();
            popupWindow.setAnchorView(mAppBar);
        }
    }

    @Override
    public TextView getCountText() {
        return tv_44;
    }

    @Override
    public LinearLayout getCountRow() {
        return ll_66;
    }

    @Override
    public TextView getRemarkText() {
        return tv_33;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public LinearLayout getRemarkRow() {
        return ll_55;
    }

    @Override
    public TextView getAuthorText() {
        return tv_66;
    }

    /**
     * 恢复所有日期项的默认字体颜色和背景
     */
    public void resetTabStyles() {
        // Every upper text returns to #333333 and every lower text to #999999, undoing any white
        // highlight set by onClick.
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
        // Resource id 0 removes the background, clearing the highlight drawable from the selected
        // item.
        ll_11.setBackgroundResource(0);
        ll_22.setBackgroundResource(0);
        ll_33.setBackgroundResource(0);
        ll_44.setBackgroundResource(0);
        ll_55.setBackgroundResource(0);
        ll_66.setBackgroundResource(0);
        ll_77.setBackgroundResource(0);
    }

    @Override
    public LinearLayout getScoreRow() {
        return ll_44;
    }

    /**
     * 以yyyy-MM-dd格式设置当天日期
     */
    @Override
    public void initData() {
        // Today's date is formatted as four-digit year, two-digit month and two-digit day joined
        // by dashes, the format the presenter is asked to load.
        presenter.loadCookBook(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    /**
     * 初始化View、toolBar、分享弹窗和悬浮按钮
     */
    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.week_recipe));
        setToolbarMoreBackground(R.drawable.btn_share);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setLoadMoreEnable(false);
        // The WeChat handle must exist before the popup can trigger shareWebpage.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setToolbarSubTitle("分享");
        // Both the "分享" subtitle and the right-hand more button open the same share popup.
        setToolbarSubTitleClickListener(v -> togglePopupFromSubtitle(v));
        //右侧更多按钮
        setToolbarMoreClick(true, v -> togglePopupFromRight(v));
        // The popup is built here, after the handlers above that use it are set, but before any
        // tap can reach them.
        initPopup();
        //悬浮按钮背景
        dfab_week.setBackground(createDragButtonBackground());
        // Guarded because EventBus refuses to register the same subscriber twice and throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public TextView getScoreText() {
        return tv_77;
    }

    @Override
    public TextView getTagText() {
        return tv_55;
    }

    /**
     * 高亮被点击的日期项，并把第几天传给presenter
     */
    @Override
    public void onClick(View v) {
        // Each day item first resets all tabs, then turns its own two texts white, sets the
        // highlight background and passes its zero-based position: ll_1 gives 0 and ll_7 gives 6.
        switch (v.getId()) {
            case R.id.ll_1:
                resetTabStyles();
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_11.setTextColor(Color.parseColor("#FFFFFF"));
                ll_11.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(0);
                break;
            case R.id.ll_2:
                resetTabStyles();
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_22.setTextColor(Color.parseColor("#FFFFFF"));
                ll_22.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(1);
                break;
            case R.id.ll_3:
                resetTabStyles();
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_33.setTextColor(Color.parseColor("#FFFFFF"));
                ll_33.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(2);
                break;
            case R.id.ll_4:
                resetTabStyles();
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_44.setTextColor(Color.parseColor("#FFFFFF"));
                ll_44.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(3);
                break;
            case R.id.ll_5:
                resetTabStyles();
                tv_5.setTextColor(Color.parseColor("#FFFFFF"));
                tv_55.setTextColor(Color.parseColor("#FFFFFF"));
                ll_55.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(4);
                break;
            case R.id.ll_6:
                resetTabStyles();
                tv_6.setTextColor(Color.parseColor("#FFFFFF"));
                tv_66.setTextColor(Color.parseColor("#FFFFFF"));
                ll_66.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(5);
                break;
            case R.id.ll_7:
                resetTabStyles();
                tv_7.setTextColor(Color.parseColor("#FFFFFF"));
                tv_77.setTextColor(Color.parseColor("#FFFFFF"));
                ll_77.setBackgroundResource(R.drawable.cookbook_top_bg);
                presenter.onDaySelected(6);
                break;
            // Week navigation and the floating button change no styles here; the presenter handles
            // them completely.
            case R.id.tvLast://上一周
                presenter.showPreviousWeek();
                break;
            case R.id.tvNext://下一周
                presenter.showNextWeek();
                break;
            case R.id.dfab_week:
                presenter.openWeekView();
                break;
            default:
                break;
        }
    }

    /**
     * These fields are filled by CookBookShowActivity_ViewBinding when the layout is bound and set
     * to null again on unbind.
     */
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvChecked)
    TextView tvChecked;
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
    @BindView(R.id.pv_image)
    ImageView pv_image;
    @BindView(R.id.sv_layout)
    ScrollView sv_layout;
    /**
     * The layout must contain every id bound above, or binding fails when the activity starts.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_book_show;
    }

    //释放资源
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no edit result is delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditMealResult messageEvent) {
        // The tip dialog is closed for every edit event, including types that show nothing else.
        dismissTipDialog();
        // A success event shows a tip and tells the presenter to reload using the event's food and
        // position.
        if (messageEvent.getMessageType() == 30007) {
            showSuccessTip("提交成功");
            presenter.reloadAfterSubmit(messageEvent.getFood(), messageEvent.getPos());
        }
        // A failure event only shows a toast; the list is left as it is.
        if (messageEvent.getMessageType() == 30008) {
            showToastTip("提交失败，请重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id each time it resumes.
        CrashReport.setUserSceneTag(this, 160914);
    }

    @Override
    public LinearLayout getTagRow() {
        return ll_77;
    }

    @Override
    public TextView getLevelText() {
        return tv_22;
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
    public TextView getNoteText() {
        return tv_2;
    }
}
