/*
 * Lists notifications of one category chosen by the "type" extra; types 1 to 4 set the toolbar
 * title and the empty-state text. SchoolNotificationPresenter receives the list, the smart refresh
 * layout, the empty-state image and text, and the toolbar subtitle through RecyclerImageTextViews.
 * Refresh, load-more and subtitle clicks forward to the presenter. The activity registers on the
 * default EventBus in initView and unregisters in onDestroy, and in between a MessageEvent with
 * code 20023 removes an item from the list.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SchoolNotificationPresenter;
import com.syderio.teacher.mvp.view.RecyclerImageTextViews;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationListActivity extends BaseActivity<RecyclerImageTextViews, SchoolNotificationPresenter>
        implements RecyclerImageTextViews {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * The subtitle, labelled "只看未读", toggles the presenter's read filter.
     */
    private void onSubtitleClick(View view) {
        presenter.toggleReadFilter();
    }

    /**
     * Returns the toolbar subtitle, not the empty-state textView that getTitleView returns.
     */
    @Override
    public TextView getTextView() {
        return mToolbarSubTitle;
    }

    @Override
    protected SchoolNotificationPresenter createPresenter() {
        return new SchoolNotificationPresenter(this);
    }

    @Override
    public void afterInitView() {
        // Lets the layout ask for the next page on its own when the list is scrolled to its end.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // One listener handles both gestures: a pull reloads through refresh and a load-more
        // requests loadNextPage.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new  OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_notification_message_main;
    }

    @Override
    public void initData() {
        // Uses the type read in initView; before initView runs it is still 0.
        presenter.queryMessages(true, type);
    }

    /**
     * Category code from the "type" extra; 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    public void initView() {
        setToolbarSubTitle("只看未读");
        setToolbarSubTitleClickListener(v -> onSubtitleClick(v));

        // An absent extra gives 0, which matches no branch, so the title and empty text are not
        // set here.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setToolbarTitle(getResources().getString(R.string.school_notice));
            textView.setText("暂时还没有校园公告哦~");
        } else if (type == 2) {
            setToolbarTitle(getResources().getString(R.string.class_notice));
            textView.setText("暂时还没有班级通知哦~");
        } else if (type == 3) {
            setToolbarTitle(getResources().getString(R.string.system_notice));
            textView.setText("暂时还没有系统通知哦~");
        } else if (type == 4) {
            setToolbarTitle(getResources().getString(R.string.cong_notice));
            textView.setText("暂时还没有葱米信息哦~");
        }

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering on destroy stops events from reaching a finished activity and its
        // presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the presenter can change the list directly; only code 20023
     * is handled, and the event's getMessageCount() value is passed to removeItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20023) {
            presenter.removeItem(messageEvent.getMessageCount());
        }
    }
}
