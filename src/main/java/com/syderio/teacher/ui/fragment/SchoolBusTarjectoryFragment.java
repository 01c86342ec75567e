/*
 * Shows a school bus trajectory list with pull-to-refresh, driver, phone and boarding counts, and
 * a placeholder when there is no data; SchoolBusTrajectoryPresenter does the loading. initData
 * copies a tab index and a terminal list from the arguments into the presenter, and initView sets
 * up the list before the presenter binds its adapter. The presenter reaches the views through the
 * ScrollDetailViews getters, whose numbered text views each map to a specific field. EventBus
 * events, registered from onStart, change the selected car or the date.
 */
package com.syderio.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SchoolBusTrajectoryPresenter;
import com.syderio.teacher.view.ScrollDetailViews;
import com.syderio.teacher.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校车轨迹列表
 *
 */
public class SchoolBusTarjectoryFragment extends BaseFragment<ScrollDetailViews, SchoolBusTrajectoryPresenter>
        implements ScrollDetailViews {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_driver)
    TextView tv_driver;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_get_on_num)
    TextView tv_get_on_num;
    @BindView(R.id.tv_get_off_num)
    TextView tv_get_off_num;
    @BindView(R.id.nsv_nodata)
    NestedScrollView ll_nodata;
    @BindView(R.id.ll_car_num)
    LinearLayout ll_car_num;
    @BindView(R.id.riv_nodata)
    RoundedImageView riv_nodata;

    /**
     * Stays 0 when there are no arguments; car-change events are also compared against it.
     */
    private int selectedIndex = 0;
    private String tag = SchoolBusTarjectoryFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_bus_tarjectory;
    }

    @Override
    protected SchoolBusTrajectoryPresenter createPresenter() {
        return new SchoolBusTrajectoryPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            // getInt returns 0 when the key is absent.
            selectedIndex = getArguments().getInt("intent_int_index");
            String logMessage = "initData: tagbIndex=" + selectedIndex;
        }

        presenter.setType(selectedIndex);
        // A raw, unchecked list that is null when there are no arguments or no "data" entry.
        ArrayList terminals = getArguments() != null ? (ArrayList) getArguments().getSerializable("data") : null;
        presenter.setTerminals(terminals);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // A zero change duration removes the cross-fade when an item is updated in place.
        recycleView.getItemAnimator().setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setColorSchemeColors(Color.RED);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        tv_phone.setOnClickListener(this::dialPhone);

        // Runs after the layout manager is set, so the presenter's adapter goes onto a configured
        // list.
        presenter.bindAdapter();

        ViewGroup.LayoutParams lp = riv_nodata.getLayoutParams();
        // Height is a fixed multiple of the width left after 40dp. For example, a 1080 px screen
        // at density 3 gives (1080 − 120) × 2.8173 ≈ 2704.6, which truncates to 2704 px.
        lp.height = (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(40)) * 2.8173);
        riv_nodata.setLayoutParams(lp);
    }

    private void refreshData() {
        presenter.refresh();
    }

    private void dialPhone(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the dialer with the shown number, so no call permission is
        // needed.
        intent.setData(Uri.parse("tel:" + tv_phone.getText()));
        startActivity(intent);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public NestedScrollView getNestedScrollView() {
        return ll_nodata;
    }

    @Override
    public TextView getTextView() {
        // Getter numbering is fixed: 1 is the boarding count, 2 the phone, 3 the alighting count,
        // 4 the driver and 5 the bus number. Swapping any of them changes what the presenter
        // writes where.
        return tv_get_on_num;
    }

    @Override
    public TextView getTextView2() {
        return tv_phone;
    }

    @Override
    public TextView getTextView3() {
        return tv_get_off_num;
    }

    @Override
    public TextView getTextView4() {
        return tv_driver;
    }

    @Override
    public TextView getTextView5() {
        return tv_number;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Registration happens on every onStart but unregistration only here. The isRegistered
            // check in onStart keeps repeated starts from registering twice.
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent.changeCar changeCar) {
        try {
            if (changeCar == null) {
                return;
            }
            // Events whose type equals this fragment's index are skipped, as are those with index
            // -1; only the rest select a car. Any exception thrown here is caught and dropped.
            if (changeCar.getType() == selectedIndex) {
                return;
            }
            if (changeCar.getIndex() == -1) {
                return;
            }
            presenter.selectCar(changeCar.getIndex());
        } catch (Exception e) {
        }
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_car_num;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SchoolBusTrjectoryEvent.ChangeDate changeDate) {
        try {
            if (changeDate == null) {
                return;
            }
            // Null or empty dates are ignored, so the presenter only ever receives a non-empty
            // date.
            if (changeDate.getDate() == null || changeDate.getDate().isEmpty()) {
                return;
            }
            presenter.setDate(changeDate.getDate());
        } catch (Exception e) {
        }
    }
}
