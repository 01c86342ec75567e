/*
 * Shows school activity albums in a pull-to-refresh list whose loading, paging and empty state are
 * run by SchoolActivityAlbumPresenter through the views this fragment returns. initView sets up
 * the list, the refresh and load-more callbacks and the EventBus subscription; initData starts the
 * first load and passes along wxApi and addFailLauncher. Bus events reload the list or change
 * single items, and the launcher opens one of two failed-item screens, stopping the refresh
 * animation when a non-empty result comes back. onDestroy removes the subscription made in
 * initView.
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

public class SchoolActivityAllListFragment extends BaseFragment<ListRefreshFooterViews, SchoolActivityAlbumPresenter> implements ListRefreshFooterViews {


    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recycleView;


    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Created in initView and passed to the presenter in initData, so it holds a value there only
     * if initView ran first.
     */
    private IWXAPI wxApi;

    /**
     * This layout has no such view, so the interface caller gets null; getFooterView does the
     * same.
     */
    @Override
    public TextView getTextView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_activity_recycleview;
    }

    @Override
    public void initData() {
        presenter.loadAlbums(true, -1, "", "", "" , -1, 1, wxApi, addFailLauncher, 0);
    }

    @Override
    public void initView(View view) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);

        swipeRefreshLayout.setEnableAutoLoadMore(true);
        //设置 Listview 结构
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //刷新、加载事件
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Pulling down reloads page one and reaching the end asks for the next page; auto
            // load-more was enabled above.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.reloadFirstPage();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadNextPage();

            }
        });
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected SchoolActivityAlbumPresenter createPresenter() {
        return new SchoolActivityAlbumPresenter((BaseActivity) getActivity());
    }


    /**
     * The null check covers calls made after unbind has cleared the bound views.
     */
    public void stopRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }



    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getLoadMoreFooter() {
        return swipeRefreshLayout;
    }

    @Override
    public CustomPopupWindow getFooterView() {
        return null;
    }



    @Override
    public TextView getTextView2() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Registered while the field is initialized, during construction and so before the fragment
     * starts, as registerForActivityResult requires. A null or empty result leaves the refresh
     * state alone.
     */
    ActivityResultLauncher<Integer> addFailLauncher =  registerForActivityResult(new AlbumAddFailContract(), new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String result) {
           //成果后返回刷新
            if(!StringUtils.isEmpty(result)){
                swipeRefreshLayout.finishRefresh();
            }
        }
    });


    /**
     * Input 0 opens the video failed-item screen and any other value the album one; parseResult
     * ignores the result code and returns the "return" extra, or "" when no intent came back.
     */
    class AlbumAddFailContract extends ActivityResultContract<Integer, String>{

        @NonNull
        @Override
        public Intent createIntent( @NonNull Context context, Integer input) {
            if (input == 0) {
                return new Intent(getActivity(), SchoolVideoAlbumAddFailItemMainActivity.class);
            } else {
                return new Intent(getActivity(), SchoolActivityAlbumAddFailItemMainActivity.class);
            }
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
              if(intent!=null){
                  return  intent.getStringExtra("return");
              }else{
                  return  "";
              }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy leaves the bus with no reference to the destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so presenter calls can update views. Codes are tested with
     * separate ifs: 30005 reloads page one, 30021 loads local albums, and 20054 with a message
     * count of 0 copies the bean's IsHide to the item at the event's position and then replaces
     * that item with the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getMessage() == 30005){
            presenter.reloadFirstPage();
        }
        if(event.getMessage() == 30021){
            presenter.loadLocalAlbums();
        }
        if(event.getMessage() == 20054){

            if(event.getMessageCount() == 0){
                presenter.setItemHidden(event.getAlbumBean().IsHide, event.getMessagePosition());
                if(event.getAlbumBean()!=null){
                    presenter.replaceItem(event.getAlbumBean(), event.getMessagePosition());
                }
            }
        }
    }

}
