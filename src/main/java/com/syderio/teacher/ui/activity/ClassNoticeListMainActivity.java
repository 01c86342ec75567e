package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.adapter.ClassNoticePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

/**
 * The 班级通知 screen: five tabs of ClassNoticeListFragment (全部通知, 只看未读,
 * 待审核, 未通过, 我的发布) through ClassNoticePagerAdapter. Built like SchoolNoticeListMainActivity:
 * each tab's load event is posted only the first time that tab is shown; tab 0 loads by itself.
 */
public class ClassNoticeListMainActivity extends BaseActivity {

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    private ClassNoticePagerAdapter pagerAdapter;
    private IndicatorViewPager indicatorBinder;

    /**
     * The load event of each tab, by index; ClassNoticeListFragment answers these codes.
     */
    private static final int[] TAB_LOAD_EVENTS = {20128, 20032, 20033, 20035, 20036};

    /**
     * One flag per tab, set once its load event has been posted. Tab 0 loads on creation.
     */
    private boolean[] tabLoaded = {true, false, false, false, false};

    private void setupIndicator() {
        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(18.199999F, 14.0F));
        indicatorView.setScrollBar(new SlideScrollBar(this, R.drawable.indicator_bar, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));
        // With five pages, a limit of 4 keeps every page alive whichever page is current.
        viewPager.setOffscreenPageLimit(4);
        indicatorBinder = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new ClassNoticePagerAdapter(getSupportFragmentManager(), this);
        indicatorBinder.setAdapter(pagerAdapter);
        indicatorBinder.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                if (currentItem >= 0 && currentItem < tabLoaded.length && !tabLoaded[currentItem]) {
                    tabLoaded[currentItem] = true;
                    EventBus.getDefault().post(new MessageEvent(TAB_LOAD_EVENTS[currentItem]));
                }
            }
        });
    }

    /**
     * After all class notices are marked read, every page reloads (20027) and the other tabs are
     * marked loaded again; 20004 updates the unread counts elsewhere.
     */
    private void onAllReadResponse(CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            for (int i = 0; i < tabLoaded.length; i++) {
                tabLoaded[i] = true;
            }
            EventBus.getDefault().post(new MessageEvent(20027));
            EventBus.getDefault().post(new MessageEvent(20004));
        } else {
            dismissTipDialog();
            // There is no presenter on this screen, so the error text is shown directly.
            showLoadingDialog(ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
            return;
        }
        dismissTipDialog();
    }

    private void onLoadError(Throwable e) {
        dismissTipDialog();
        showLoadingDialog("网络异常，请检查网络");
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Same layout as SchoolNoticeListMainActivity.
        return R.layout.activity_notice_list_main;
    }

    @Override
    public void initView() {
        setToolbarTitle("班级通知");
        setupIndicator();
        rl_toolBar_more.setOnClickListener(view -> onToolbarMoreClick(view));
        indicatorView.setCurrentItem(0, true);
        indicatorBinder.setCurrentItem(0, true);
    }

    /**
     * The toolbar button marks all class notices (type 2) read.
     */
    private void onToolbarMoreClick(View view) {
        markAllRead();
    }

    public void markAllRead() {
        Subscription subscription = TeacherApi.getInstance().setAllMessageRead(2)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAllReadResponse(response), e -> onLoadError(e));

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }
}
