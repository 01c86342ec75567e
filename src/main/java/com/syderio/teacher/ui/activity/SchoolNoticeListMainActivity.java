/*
 * Shows school notices in three tabs, using an indicator strip linked to a ViewPager. The first
 * time a tab is selected, a distinct MessageEvent code goes out on the default EventBus,
 * presumably so the matching page can load itself. A set of per-tab flags stops the same event
 * from being sent again. The toolbar "more" button calls setAllMessageRead(1) while a loading
 * dialog is shown. On a 200 reply the flags are reset, the current page's refresh is finished, the
 * current tab is marked as loaded, and event 20004 is posted.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.ui.adapter.SchoolNoticePagerAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.fragment.SchoolNoticeListFragment;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.teacher.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.teacher.widget.viewpager.indicator.transition.IndicatorStyleBuilder;
import com.syderio.teacher.R;

import rx.Subscription;

import org.greenrobot.eventbus.EventBus;

public class SchoolNoticeListMainActivity extends BaseActivity {

    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    private SchoolNoticePagerAdapter pagerAdapter;
    private IndicatorViewPager indicatorBinder;

    /**
     * Each flag becomes true once its tab's load event has been posted. All three are reset after
     * a successful mark-all-read, so tabs other than the current one will post again on their next
     * selection.
     */
    private boolean tab0Loaded = false;
    private boolean tab1Loaded = false;
    private boolean tab2Loaded = false;

    private void setupIndicator() {
        // Tab titles use black text and 18.2 when selected, and gray text and 14 otherwise.
        indicatorView.setOnTransitionListener(new IndicatorStyleBuilder()
                .setColor(Color.BLACK, Color.GRAY)
                .setSize(18.199999F, 14.0F));
        // Draws a 40dp by 6dp bar from the indicator_bar drawable along the bottom edge of the
        // indicator.
        indicatorView.setScrollBar(new SlideScrollBar(this, R.drawable.indicator_bar, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));
        // Keeps up to two pages on each side of the current one alive, so with three tabs no page
        // is torn down while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        indicatorBinder = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SchoolNoticePagerAdapter(getSupportFragmentManager(), this);
        indicatorBinder.setAdapter(pagerAdapter);
        indicatorBinder.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Example: the first switch to tab 1 sets tab1Loaded and posts 20030. Switching
                // away and back posts nothing more. An index above 2 matches no branch and posts
                // nothing.
                if (currentItem == 0 && !tab0Loaded) {
                    tab0Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20125));
                } else if (currentItem == 1 && !tab1Loaded) {
                    tab1Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20030));
                } else if (currentItem == 2 && !tab2Loaded) {
                    tab2Loaded = true;
                    EventBus.getDefault().post(new MessageEvent(20031));
                }
            }
        });

    }

    private void onNoticeListResponse(CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            if (pagerAdapter != null) {
                tab0Loaded = false;
                tab1Loaded = false;
                tab2Loaded = false;
                // Assumes every fragment the adapter returns is a SchoolNoticeListFragment, and
                // that the list has an entry at the indicator's current index. Only a null entry
                // is tolerated.
                SchoolNoticeListFragment pageFragment = (SchoolNoticeListFragment) pagerAdapter.getFragments().get(indicatorView.getCurrentItem());
                if (pageFragment != null) {
                    pageFragment.finishRefresh();
                }
                // Marks only the visible tab as loaded, so the broadcast below does not get
                // followed by a duplicate first-selection event for the tab the user is already
                // on.
                if (indicatorView.getCurrentItem() == 0) {
                    tab0Loaded = true;
                } else if (indicatorView.getCurrentItem() == 1) {
                    tab1Loaded = true;
                } else if (indicatorView.getCurrentItem() == 2) {
                    tab2Loaded = true;
                }
                // Posted once per successful reply, whichever tab is current.
                EventBus.getDefault().post(new MessageEvent(20004));
            }
        } else {
            // For a non-200 code, the server message is passed through ErrorMessageUtil. When that
            // message is null, the request_failed string is used instead.
            presenter.handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        // Closes the loading dialog on both the success branch and the error-code branch.
        dismissTipDialog();
    }

    private void onLoadError(Throwable e) {
        presenter.handleException(e);
    }


    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list_main;
    }

    @Override
    public void initView() {
        setToolbarTitle("校园公告");
        setupIndicator();
        rl_toolBar_more.setOnClickListener(view -> onToolbarMoreClick(view));
        // Selects tab 0 on both the indicator and the binder so that the two start in step.
        indicatorView.setCurrentItem(0, true);
        indicatorBinder.setCurrentItem(0, true);
    }

    private void onToolbarMoreClick(View view) {
        loadNotices();
    }

    public void loadNotices() {
        // The request runs on the io scheduler, and both callbacks run on the Android main thread,
        // where it is safe to touch the views.
        Subscription subscription = TeacherApi.getInstance().setAllMessageRead(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onNoticeListResponse(response), e -> onLoadError(e));

        // Cancelling the dialog unsubscribes the request, so neither onNoticeListResponse nor
        // onLoadError runs after a cancel.
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());

    }

}
