/*
 * Lists the articles of one category, with pull-to-refresh and an empty-state view. The activity
 * implements SwipeContainerRecyclerHolder so InformationListPresenter can reach the refresh
 * layout, the RecyclerView and the no-data container through the getters. initView hands the
 * category id from the Intent to the presenter, and initData starts loading with refresh(true).
 */
package com.syderio.teacher.ui.activity;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.InformationListPresenter;
import com.syderio.teacher.view.SwipeContainerRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InformationContentListActivity extends BaseActivity<SwipeContainerRecyclerHolder, InformationListPresenter>
        implements SwipeContainerRecyclerHolder {

    private IWXAPI wxApi;
    String id;

    @BindView(R.id.listView)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_content_list;
    }

    @Override
    protected InformationListPresenter createPresenter() {
        return new InformationListPresenter(this);
    }


    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.refresh(true);
    }

    @Override
    public void initView() {
        super.initView();
        id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        // Without an id the screen shows the error text, finishes and returns before the title,
        // the WeChat API or the presenter category are set.
        if (TextUtils.isEmpty(id)) {
            showLoadingDialog("参数错误，请重试");
            finish();
            return;
        }
        setToolbarTitle(name);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        presenter.setCategory(id);
        "jignxuan".equals(id);
    }

    /**
     * Gives the presenter ll_nodata as the container for the no-data state.
     */
    @Override
    public LinearLayout getContainer() {
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

}
