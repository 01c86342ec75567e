/*
 * Shows the user's own albums in a refreshable RecyclerView, with SchoolActivityAlbumPresenter
 * doing the loading. The fragment implements ListRefreshFooterViews to hand the presenter its
 * list, refresh layout, image view and text view, and it passes a WeChat API object and an
 * activity-result launcher when loading starts. Pull-to-refresh reloads the first page, load-more
 * fetches the next, and EventBus messages trigger a reload, a local load or a single-row update.
 * The launcher opens a video or photo add-failure screen and finishes the refresh when that screen
 * returns a non-empty result.
 */
package com.syderio.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SchoolActivityAlbumPresenter;
import com.syderio.teacher.view.ListRefreshFooterViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumAddFailItemMainActivity;
import com.syderio.teacher.ui.activity.SchoolVideoAlbumAddFailItemMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolActivityMineListFragment extends BaseFragment<ListRefreshFooterViews, SchoolActivityAlbumPresenter>
        implements ListRefreshFooterViews {
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Created in initView and handed to the presenter only in initData.
     */
    private IWXAPI wxApi;

    // 注册从添加照/视频失败页面返回的Activity
    ActivityResultLauncher<Integer> addFailLauncher = registerForActivityResult(new AddFailContract(), new ActivityResultCallback<String>() {
        // The launcher is registered in a field initializer, so registration happens while the
        // fragment is being constructed, before the STARTED state that registerForActivityResult
        // must precede.
        @Override
        public void onActivityResult(String s) {
            // Only a non-empty "return" extra triggers finishRefresh(); parseResult yields "" when no intent
            // comes back.
            if (!StringUtils.isEmpty(s)) {
                swipeRefreshLayout.finishRefresh();
            }
        }
    });

    @Override
    protected SchoolActivityAlbumPresenter createPresenter() {
        // Built with the host activity, which must be a BaseActivity.
        return new SchoolActivityAlbumPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_activity_recycleview;
    }

    @Override
    public void initView(View rootView) {
        // The third argument, false, turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        // With auto load-more on, the layout calls onLoadMore when the list reaches its end,
        // without a pull.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter owns the paging state; the fragment only forwards the two
                // gestures.
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard prevents a second register if initView runs again.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // Initial load. The fixed arguments go through unchanged, together with wxApi and
        // addFailLauncher, whose Integer input picks the failure screen in AddFailContract.
        presenter.loadAlbums(true, 5, "", "", "", -1, 1, wxApi, addFailLauncher, 1);
    }

    public void finishRefresh() {
        // The null check covers calls after unbind has cleared the field.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public CustomPopupWindow getFooterView() {
        // This layout has no footer popup, so callers receive null.
        return null;
    }

    @Override
    public RefreshLayout getLoadMoreFooter() {
        // The refresh layout doubles as the load-more footer.
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView2() {
        // The layout's only text view is reported as the second one, and getTextView returns null.
        return textView;
    }

    @Override
    public TextView getTextView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void onDestroy() {
        // 取消注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters before super.onDestroy, pairing with the registration in initView.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // 处理EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 30005 reloads page 1 and 30021 loads local albums. 20054 updates one row only when the
        // message count is 1 and an album bean is present.
        if (messageEvent.getMessage() == 30005) {
            presenter.reloadFirstPage();
        } else if (messageEvent.getMessage() == 30021) {
            presenter.loadLocalAlbums();
        } else if (messageEvent.getMessage() == 20054 && 1 == messageEvent.getMessageCount()) {
            if (messageEvent.getAlbumBean() != null) {
                // The hidden flag is set before the bean is replaced, both at the message's
                // position.
                presenter.setItemHidden(messageEvent.getAlbumBean().IsHide, messageEvent.getMessagePosition());
                presenter.replaceItem(messageEvent.getAlbumBean(), messageEvent.getMessagePosition());
            }
        }
    }

    /**
     * A non-static inner class, so createIntent uses the enclosing fragment's getActivity() rather
     * than the context it is passed.
     */
    class AddFailContract extends ActivityResultContract<Integer, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            // Input 0 opens the video failure screen and any other value opens the photo one. The
            // Integer is unboxed here, so a null input throws NullPointerException.
            if (input == 0) {
                return new Intent(getActivity(), SchoolVideoAlbumAddFailItemMainActivity.class);
            } else {
                return new Intent(getActivity(), SchoolActivityAlbumAddFailItemMainActivity.class);
            }
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // resultCode is ignored. A missing intent yields "", and a missing "return" extra
            // yields null; the callback's StringUtils.isEmpty filters out both.
            if (intent != null) {
                return intent.getStringExtra("return");
            }
            return "";
        }
    }
}
