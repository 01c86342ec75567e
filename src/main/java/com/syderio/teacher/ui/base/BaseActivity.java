/*
 * Base class for the app's screens. onCreate builds the presenter, inflates the layout from
 * getLayoutId and binds the toolbar views with ButterKnife. It then calls the subclass hooks init,
 * initView, initData, initListener and afterInitView in a fixed order. It also provides shared UI
 * helpers: one lazily built LoadingDialog for tips, a CommonDialog builder reused for alert,
 * two-button and input dialogs, date pickers, and drop-down popups under the toolbar whose fields
 * feed getStartDateText, getEndDateText and getSearchText. Push payloads in the launching intent
 * or a new intent are parsed into extras, and a non-empty extras can restart the app when the
 * activity is destroyed.
 */
package com.syderio.teacher.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.activity.WebViewActivity;
import com.syderio.teacher.util.DeviceIdUtil;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.CommonDialog;
import com.syderio.teacher.widget.tipdialog.LoadingDialog;
import com.syderio.teacher.widget.tipdialog.listener.DismissListener;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V is the view contract the subclass must itself implement, since onCreate passes this to the
 * presenter as V; T is the presenter type that createPresenter returns.
 */
public abstract class BaseActivity<V, T extends BasePresenter2<V>> extends AppCompatActivity {
    /**
     * Set in onCreate and null when createPresenter returns null; it is detached in onDestroy.
     */
    protected T presenter;
    static {
        // Below Lollipop, AppCompat has to be told to load vector drawables from resources; this
        // runs once when the class loads, before any activity is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }
    /**
     * Holds the inflated root only when getLayoutId returns non-zero; otherwise it stays null.
     */
    protected View contentView;

    /**
     * This binding is optional and stays null when the layout has no app bar, so every use checks
     * for null. The other toolbar fields are required, and binding throws if their views are
     * missing.
     */
    @Nullable
    @BindView(R.id.mAppBar)
    public RelativeLayout mAppBar;
    @BindView(R.id.mToolbarNavigation)
    public LinearLayout mToolbarNavigation;
    @BindView(R.id.mIbToolbarMore)
    public ImageView mIbToolbarMore;
    @BindView(R.id.mToolbarTitle)
    public TextView mToolbarTitle;
    @BindView(R.id.mToolbarSubTitle)
    public TextView mToolbarSubTitle;
    @BindView(R.id.tvTitleCancel)
    TextView tvTitleCancel;

    /**
     * Built at the very end of onCreate, so it is still null inside initView, initData,
     * initListener and afterInitView.
     */
    public PromptDialog promptDialog;

    /**
     * Set only when showMorePopup builds the date popup; getStartDateText and getEndDateText read
     * them and throw if that popup has never been shown.
     */
    TextView startDateView;
    TextView endDateView;
    /**
     * Set only by showSearchPopup; getSearchText needs that popup to have been shown first.
     */
    EditText searchEdit;
    /**
     * Replaced on every picker call, so it refers only to the latest picker.
     */
    public TimePickerView timePicker;
    /**
     * One tip dialog shared by all tip methods; it is created on first use and reused afterwards.
     */
    public LoadingDialog tipDialog;
    public CommonDialog dialog;
    /**
     * Created once in onCreate and reused by every dialog helper, so those helpers must not run
     * before onCreate.
     */
    public CommonDialog.CommonDialogBuilder dialogBuilder;
    CustomPopupWindow popupWindow;
    /**
     * Filled by handleIntentData from the n_extras field of a notification payload; a non-empty
     * value turns on the restart check in onDestroy.
     */
    public String extras;

    protected abstract int getLayoutId();

    protected abstract T createPresenter();


    /**
     * 设置toolbar
     */
    private void setupToolbar() {
        // Elevation is applied only when the optional app bar exists and the platform is above
        // Lollipop.
        if (mAppBar != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mAppBar.setElevation(10.6f);
        }
        // Subclasses hide the back button by overriding isNavigationEnabled; the click handler is
        // attached either way.
        mToolbarNavigation.setVisibility(isNavigationEnabled() ? View.VISIBLE : View.GONE);
        mToolbarNavigation.setOnClickListener(v -> onNavigationClick(v));


    }
    @SuppressLint("WrongConstant")
    private void bindDatePickerPopup(View view, View.OnClickListener listener)
    {
        // Both date fields share one upper bound, one month after this popup is inflated. The
        // bound is fixed at that moment and does not move with later clicks.
        startDateView = view.findViewById(R.id.tv_start);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        startDateView.setOnClickListener(fv -> onStartDateClick(c, fv));

        endDateView = view.findViewById(R.id.endDateView);
        endDateView.setOnClickListener(fv -> onEndDateClick(c, fv));

        // The popup's search button runs the caller's listener, which can then read
        // getStartDateText and getEndDateText.
        TextView setting=view.findViewById(R.id.tv_search);
        setting.setOnClickListener(listener);
    }
    private void bindSearchPopup(View view, View.OnClickListener listener,String hint)
    {
        searchEdit = view.findViewById(R.id.edt_search);
        // hint must be non-null; an empty hint keeps the hint from the layout.
        if(!hint.isEmpty()) {
            searchEdit.setHint(hint);
        }

        TextView setting = view.findViewById(R.id.tv_search);
        setting.setOnClickListener(listener);
    }
    private void onStartDateClick(Calendar c, View fv) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The range runs from a fixed earliest date to the bound c. The flags show year, month and
        // day and hide hour, minute and second. The chosen date is written as yyyy-MM-dd, and the
        // next open parses it back through DateUtils2.parseDate.
        Calendar start = DateUtils2.parseDate("2019-01-01");
        showDatePicker(startDateView, start, c, sdf, new boolean[]{true, true,true, false, false, false});
    }
    private void onEndDateClick(Calendar c, View fv) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar start = DateUtils2.parseDate("2019-01-01");
        // Same range and format as the start field; the two fields are picked independently.
        showDatePicker(endDateView, start, c, sdf, new boolean[]{true, true,true, false, false, false});
    }

    private void onMoreClickShowPopup(View.OnClickListener listener, View view) {
        // Drops the popup below the app bar when the layout has one, otherwise below the tapped
        // more button.
        showMorePopup(mAppBar != null ? mAppBar : view, listener);
    }
    private void onMoreClickShowSearchPopup(View.OnClickListener listener,String hint, View view) {
        showSearchPopup(mAppBar != null ? mAppBar : view, listener,hint);
    }

    private void onNavigationClick(View v) {

        // Goes through onBackPressed, so a subclass override of back handling also covers the
        // toolbar button.
        onBackPressed();
    }

    protected boolean isNavigationEnabled() {
        return true;
    }

    /**
     * A new picker is built on every call and replaces timePicker. It opens on the date already in
     * the view, so that text must be parseable by DateUtils2.parseDate. Empty text opens on
     * today. The chosen date is written back through sdf.
     */
    public void showDatePicker(TextView view, Calendar start, Calendar end, SimpleDateFormat sdf, boolean[] type) {
        timePicker = new TimePickerBuilder(this, (date, v) -> {
            view.setText(TimeUtils.date2String(date, sdf));
        })
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(start, end)
                .setType(type)
                .build();
        if (!StringUtils.isEmpty(view.getText().toString())) {
            timePicker.setDate(DateUtils2.parseDate(view.getText().toString()));
        } else {
            timePicker.setDate(Calendar.getInstance());
        }
        timePicker.show();
    }

    /**
     * 时间选择器
     */
    public void showTimePicker(TextView view, OnTimeSelectListener listener, Calendar start, Calendar end, SimpleDateFormat sdf, boolean[] type) {
        // Unlike showDatePicker, this writes nothing into view. The caller's listener handles the
        // chosen date, and view only supplies the date the picker opens on.
        timePicker = new TimePickerBuilder(this, listener)
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(start, end)
                .setType(type)
                .build();
        if (!StringUtils.isEmpty(view.getText().toString())) {
            timePicker.setDate(DateUtils2.parseDate(view.getText().toString()));
        } else {
            timePicker.setDate(Calendar.getInstance());
        }
        timePicker.show();
    }

    public void showLoadingDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new LoadingDialog(this);
        }
        tipDialog.showLoading(tip);
    }

    /**
     * The dismiss listener is attached only when this call creates the dialog. If any tip method
     * built the dialog earlier, this listener is not installed.
     */
    public void showLoadingDialogWithListener(String tip, DismissListener listener) {
        if (tipDialog == null) {
            tipDialog = new LoadingDialog(this);
            tipDialog.setOnDismissListener(listener);
        }
        // A call while a tip is already showing does nothing, so the visible text is not replaced.
        if (tipDialog.isShowing()) {
            return;
        }
        tipDialog.showLoadingWithMode(tip, LoadingDialog.TipDisplayMode.Clear);
    }

    public void showAlertDialog(String title, String message, boolean isCancel, View.OnClickListener listener) {
        // title becomes the dialog body and message labels its single button. Each call replaces
        // dialog, so dismissDialog closes only the latest one.
        dialog = dialogBuilder.setCancelable(isCancel)
                .setContent(title)
                .setSingleButton(message,listener)
                .createSingleButtonDialog(false);
        dialog.show();
    }


    public void showSuccessTip(String tip) {
        if (tipDialog == null) {
            tipDialog = new LoadingDialog(this);
        }
        tipDialog.showSuccess(tip);
    }

    public void showToastTip(String tip) {
        if (tipDialog == null) {
            tipDialog = new LoadingDialog(this);
        }
        tipDialog.showInfo(tip, LoadingDialog.TipDisplayMode.Clear);
    }

    /**
     * tipText labels the confirm button and btnText the cancel button. The dialog cannot be
     * cancelled by back or outside touch.
     */
    public void showTwoButtonDialog(String title, String tipText, String btnText,
                                    View.OnClickListener okListener, View.OnClickListener cancelListener) {
        dialog = dialogBuilder
                .setContent(title)
                .setCancelButton(btnText, cancelListener)
                .setCancelable(false)
                .setConfirmButton(tipText, okListener)
                .createDialog(false, "");
        dialog.show();
    }

    public void showInputDialog(String title, String message, String tipText, String btnText, String hint, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // The labels are swapped compared with showTwoButtonDialog: here tipText labels cancel and
        // btnText labels confirm. hint goes to the builder with the input flag set to true.
        dialog = dialogBuilder.setTitle(title)
                .setMessage(message)
                .setCancelButton(tipText, cancelListener)
                .setCancelable(false)
                .setConfirmButton(btnText, okListener)
                .createDialog(true, hint);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismissTip();
        }
    }

    public void dismissPopup() {
        // Closes only the latest popup, because each show call replaces popupWindow.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    public String getEndDateText() {
        return endDateView.getText().toString();
    }
    public String getStartDateText() {
        return startDateView.getText().toString();
    }

    /**
     * Hook that runs first in onCreate, before the presenter exists and before any layout is
     * inflated or views are bound.
     */
    public void init() {

    }

    public void initData() {

    }


    public void handleIntentData() {
        if (getIntent() == null) return;
        // The payload comes from the intent's data URI string first, and from the JMessageExtra
        // extra only when the URI gives nothing.
        String msgContent = null;
        if (getIntent().getData() != null) {
            msgContent = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msgContent) && getIntent().getExtras() != null) {
            msgContent = getIntent().getExtras().getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(msgContent)) return;
        try {
            // The payload must be a JSON object. If it does not parse, the exception is swallowed
            // and extras keeps its earlier value.
            JSONObject jsonObject = new JSONObject(msgContent);
            extras = jsonObject.optString("n_extras");
            // Tells JPush the notification was opened, passing msg_id and the rom_type value
            // narrowed to a byte.
            JPushInterface.reportNotificationOpened(this, jsonObject.optString("msg_id"), (byte) jsonObject.optInt("rom_type"));
        } catch (JSONException e) {

        }
    }

    public void initView() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.activities.add(this);
        PictureSelectorHelper.init(this);
        // The builder must exist before init and the later hooks, since subclasses may open
        // dialogs from them.
        dialogBuilder = new CommonDialog.CommonDialogBuilder(this);
        // init runs before createPresenter, so it can prepare state the presenter needs but cannot
        // use presenter.
        init();
        presenter = createPresenter();
        if (presenter != null) {
            // This cast is unchecked, so the subclass must implement V.
            presenter.attachView((V) this);
        }
        int layoutId = getLayoutId();
        // A zero id skips inflation. The subclass must then have set a content view in init,
        // because the binding below requires the toolbar views and throws without them.
        if (layoutId != 0) {
            contentView = LayoutInflater.from(this).inflate(layoutId, null, false);
            setContentView(contentView);
        }

        // Binding must come before setupToolbar, which uses mToolbarNavigation directly.
        ButterKnife.bind(this);

        setupToolbar();
       StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.colorPrimary), 0);
        // Intent data is parsed before initView, so the hooks can read extras.
        handleIntentData();
        initView();
        initData();
        initListener();
        afterInitView();
        promptDialog= new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(true).round(3.0F).loadingDuration(3000);
    }
    public void afterInitView() {

    }

    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        //如果收到的为扩展消息，则需要马上重启软件
        if (!StringUtils.isEmpty(extras)) {
            // Restarts when the app is not running or when DeviceIdUtil.getAppStatus reports
            // anything other than 1.
            if (!DeviceIdUtil.isAppRunning(getApplicationContext(), getPackageName()) || DeviceIdUtil.getAppStatus(this, getPackageName()) != 1) {
                BaseApp.restartApp();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a tip dialog is showing, back only dismisses it and returns false without calling
        // super, which skips the default handling for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipDialog != null) {
                if (tipDialog.isShowing()) {
                    tipDialog.dismissTip();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntentData reads; without
        // it the previous payload would be parsed again.
        setIntent(intent);
        handleIntentData();
    }

    public void updateTipText(String text) {
        // Does nothing until some tip method has created the dialog.
        if (tipDialog != null) {
            tipDialog.updateTip(text);
        }

    }

    public void setToolbarSubTitleClickListener(View.OnClickListener listener) {
        mToolbarSubTitle.setOnClickListener(listener);
    }

    public void setTvTitleCancelEnable( View.OnClickListener listener) {
        // Swaps the back arrow for the cancel text; the hidden arrow keeps its click handler.
        mToolbarNavigation.setVisibility(View.GONE);
        tvTitleCancel.setVisibility(View.VISIBLE);
        tvTitleCancel.setOnClickListener(listener);
    }

    public void setToolbarSubTitle(String subTitle) {
        mToolbarSubTitle.setText(subTitle);
        // An empty subtitle hides the view; subTitle must not be null.
        mToolbarSubTitle.setVisibility(subTitle.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    public void setToolbarMoreClick(boolean moreEnabled,  View.OnClickListener listener) {
        mIbToolbarMore.setVisibility(moreEnabled ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden.
        mIbToolbarMore.setOnClickListener(listener);

    }

    public void setToolbarMoreBackground( int res) {
        mIbToolbarMore.setBackgroundResource(res);
    }

    public void setToolbarMoreIcon(int res, int w, int h) {
        // Width and height are given in dp and converted to pixels. The cast requires the more
        // button's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIbToolbarMore.getLayoutParams();
        params.width = ResourceUtils.dp2px(w);
        params.height = ResourceUtils.dp2px(h);
        mIbToolbarMore.setLayoutParams(params);
        mIbToolbarMore.setBackgroundResource(res);
    }

    public void setToolbarMorePopup(boolean moreEnabled, View.OnClickListener listener) {
        mIbToolbarMore.setVisibility(moreEnabled ? View.VISIBLE : View.GONE);
        // Each tap builds a new date popup, which clears the previously picked dates.
        mIbToolbarMore.setOnClickListener(v -> {
            onMoreClickShowPopup(listener, v);
        });
    }
    public void setToolbarMoreSearchPopup(boolean moreEnabled, View.OnClickListener listener,String hint) {
        mIbToolbarMore.setVisibility(moreEnabled ? View.VISIBLE : View.GONE);
        mIbToolbarMore.setOnClickListener(v -> {
            onMoreClickShowSearchPopup(listener,hint, v);
        });
    }

    public void showMorePopup(View contentView, View.OnClickListener listener) {
        // The contentView parameter is the anchor and shadows the field of the same name. Each
        // call inflates a new popup and replaces popupWindow. The popup is focusable, has a
        // background set, shows a full-width mask and drops down directly under the anchor.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_search_layout, null);
        bindDatePickerPopup(view, listener);
        popupWindow = new CustomPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setMaskWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.enableMask();
        popupWindow.setAnchorView(contentView);
        popupWindow.showAsDropDown(contentView, 0, 0);
    }
    public void showSearchPopup(View contentView, View.OnClickListener listener,String hint) {
        // Same popup setup as showMorePopup, but with the layout that holds a single search field.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_search_text_layout, null);
        bindSearchPopup(view, listener,hint);
        popupWindow = new CustomPopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setMaskWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.enableMask();
        popupWindow.setAnchorView(contentView);
        popupWindow.showAsDropDown(contentView, 0, 0);
    }





    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void launchActivity(Class c) {
        startActivity(new Intent(this, c));
    }
    public void launchActivityClearTop(Class c) {
        Intent intent=new Intent(this, c);
        // If an instance of c is already in the task, the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // WebViewActivity must read the url and title extras under these exact keys.
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        launchIntent(intent);
    }
}
