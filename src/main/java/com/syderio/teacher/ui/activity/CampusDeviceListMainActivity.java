/*
 * List of devices shown through CampusDevicePresenter in a pull-to-refresh RecyclerView. initView
 * sets the list and the refresh listener and registers for EventBus, initData does the first load,
 * and onDestroy unregisters. Volume and speed events that carry a list position update that device
 * through the presenter.
 */
package com.syderio.teacher.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.CampusDevicePresenter;
import com.syderio.teacher.view.RecyclerWithRefreshViews;
import com.syderio.teacher.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.teacher.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampusDeviceListMainActivity extends
        BaseActivity<RecyclerWithRefreshViews, CampusDevicePresenter>
        implements RecyclerWithRefreshViews {

    /**
     * Gets a vertical LinearLayoutManager in initView.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout; //下拉刷新布局

    /**
     * Pull-to-refresh passes false to loadDevices, while the first load in initData passes true.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadDevices(false);
    }

    @Override
    protected CampusDevicePresenter createPresenter() {
        return new CampusDevicePresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    /**
     * Returns the whole refresh layout, which the presenter uses for its footer.
     */
    @Override
    public RefreshLayout getLoadMoreFooter() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        presenter.loadDevices(true);
    }

    @Override
    public void initView() {
        setToolbarTitle("设备列表");

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        // The isRegistered check prevents registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_recycler_view;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 更新音量、速度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateVolSpeed event) {
        // A position of -1 means the event carries no list entry, so it is ignored here.
        if (event.getPos() != -1) {
            presenter.updateDeviceConfig(
                    event.getPos(),
                    event.getVol(), event.getSpeed());
        }
    }
}
