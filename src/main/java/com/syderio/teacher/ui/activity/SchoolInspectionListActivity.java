/*
 * Shows the list of school inspections through a SchoolInspectionPresenter and opens
 * SchoolInspectionAddActivity from the toolbar subtitle. It reports publish results in a popup at
 * the top of the window. The activity hands the presenter its list, empty-state layout and refresh
 * layout through the ScrollLayoutViews getters. It registers with EventBus in initView and
 * unregisters in onDestroy, so upload results arrive only while the screen exists. The popup is
 * built once and reused, and each showing schedules its own dismissal on the app's main handler.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.presenter.SchoolInspectionPresenter;
import com.syderio.teacher.view.ScrollLayoutViews;
import com.syderio.teacher.model.bean.MessageEventUploadProgress;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.CustomPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 园所巡检-查看所有巡检
 */
public class SchoolInspectionListActivity extends BaseActivity<ScrollLayoutViews,SchoolInspectionPresenter> implements ScrollLayoutViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Stays null until the first showTipPopup call; dismissPopup checks for null because it can
     * run before any popup exists.
     */
    private CustomPopupWindow tipPopup;
    /**
     * Kept in a field so removeCallbacks can match the same instance; a new lambda on each call
     * would never be removed.
     */
    private final Runnable dismissPopupRunnable = this::dismissPopupDelayed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_inspection_list;
    }

    /**
     * Set as the toolbar subtitle click listener in afterInitView; the clicked view is not used.
     */
    private void onAddClick(View view){
        launchActivity(SchoolInspectionAddActivity.class);
    }

    @Override
    protected SchoolInspectionPresenter createPresenter() {
        return new SchoolInspectionPresenter(this);
    }

    public void showTipPopup(boolean isSuccess, String text) {
        // reuse the popup's own content view so later calls update what is shown
        @SuppressLint("InflateParams") View root = tipPopup == null
                ? LayoutInflater.from(this).inflate(R.layout.view_success_fail_popup, null)
                : tipPopup.getContentView();
        if (tipPopup == null) {
            tipPopup = new CustomPopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setFocusable(true);
            tipPopup.setBackgroundDrawable(new BitmapDrawable());
            tipPopup.setAnimationStyle(R.style.Popup_Anim_Push_From_Top);
            tipPopup.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            tipPopup.setMaskColor(Color.parseColor("#000000"));
        }

        // These lookups work the same on a new root and a reused one, so one call both builds and
        // updates the popup.
        TextView tv_content = root.findViewById(R.id.tv_content);
        tv_content.setText(text);

        // Both branches set the icon, so a reused popup never keeps the icon from the previous
        // call.
        if(isSuccess)
            root.findViewById(R.id.iv_success).setBackgroundResource(R.drawable.ic_correct);
        else
            root.findViewById(R.id.iv_success).setBackgroundResource(R.drawable.ic_signal);

        // srl_refresh only supplies the window to attach to; Gravity.TOP with offsets 0,0 pins the
        // popup to the top edge.
        tipPopup.showAtLocation(srl_refresh, Gravity.TOP, 0, 0);
        // Every call replaces any pending dismissal with one 3000 ms later, and the callback goes
        // through dismissPopup's guard.
        BaseApp.getMainHandler().removeCallbacks(dismissPopupRunnable);
        BaseApp.getMainHandler().postDelayed(dismissPopupRunnable, 3000);
    }

    private void dismissPopupDelayed(){
        dismissPopup();
    }

    @Override
    public void dismissPopup() {
        // This check lets the delayed runnable run without effect if the popup was never created
        // or is already closed.
        if (tipPopup != null && tipPopup.isShowing())
            tipPopup.dismiss();
    }

    @Override
    public void afterInitView() {
        super.afterInitView();
        setToolbarSubTitleClickListener(this::onAddClick);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.reload(true);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.school_inspection_info));
        setToolbarSubTitle("发布");
        presenter.setupViews();
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated initView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the popup and reload can touch views
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event){
        switch (event.getMessageType()) {
            // On type 20106 the popup reports success, then reload(true) refreshes the list as
            // initData does. The null check skips the reload if no presenter is set.
            case 20106:
                showTipPopup(true, "园所巡检发布成功");
                if (presenter != null) {
                    presenter.reload(true);
                }
                break;
            // Type 20107 only shows the failure popup without reloading; any other type is
            // ignored.
            case 20107:
                showTipPopup(false, "园所巡检发布失败");
                break;
        }
    }

}
