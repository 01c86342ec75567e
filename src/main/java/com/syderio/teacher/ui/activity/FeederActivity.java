/*
 * Feeder list screen that gives its refreshable list, refresh layout, image and text views to
 * FeederListPresenter through RefreshImageTextHolder. Pull-to-refresh, load-more at the list end
 * and the toolbar search popup each call one presenter method. initData and a successful return
 * for request code 1 both request the list again. A handler can make the image blink by toggling
 * its visibility every 500 ms.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.FeederListPresenter;
import com.syderio.teacher.view.RefreshImageTextHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.SwipeItemLayout;
import com.tencent.bugly.crashreport.CrashReport;

public class FeederActivity extends BaseActivity<RefreshImageTextHolder, FeederListPresenter> implements RefreshImageTextHolder {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * The layout must declare these ids.
     */
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.image)
    ImageView image;

    private void refreshData() {
        presenter.refresh();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    private void searchStudent(View v) {
        // The clicked view is ignored; the query comes from getSearchText in the base activity.
        presenter.searchFeeders(getSearchText());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder;
    }

    @Override
    protected FeederListPresenter createPresenter() {
        return new FeederListPresenter(this);
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Pulling down calls presenter.refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        // Reaching the list end calls loadNextPage, and the footer layout is shown while more rows
        // load.
        recycleView.setOnLoadMoreListener(() -> loadMoreData());
        recycleView.setFooterResource(R.layout.com_list_footer);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void initData() {
        // Uses the same call as the result handler below, so a first load and a reload after a
        // returned result behave alike.
        presenter.requestFeeders(true);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.feeder_manage));
        setToolbarMoreBackground(R.drawable.select_school_callme);
        // Shows the search icon with a popup whose hint asks for a student or pick-up person name;
        // searchStudent is the callback.
        setToolbarMoreSearchPopup(true,
                this::searchStudent,
                "请输入学生/接送人姓名");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Lets list rows be swiped open through SwipeItemLayout.
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycleView.setLoadMoreEnable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reloads the list; a cancelled result or any other
        // code leaves it as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.requestFeeders(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending what-1 messages are removed first, then the handler reference is dropped.
        messageHandler.removeMessages(1);
        messageHandler = null;
    }

    // Blinks the image every 500 ms once a first message is sent
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 hides the image and schedules message 1; message 1 shows it and schedules
            // message 0, so one message keeps the 500 ms cycle running.
            if (msg.what == 0) {
                this.sendEmptyMessageDelayed(1,500);
                // The null check covers the time after unbind clears image while messages are
                // still queued.
                if (image != null){
                    image.setVisibility(View.INVISIBLE);
                }
            } else if (msg.what == 1) {
                this.sendEmptyMessageDelayed(0,500);
                if (image != null){
                    image.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id each time it returns to the
        // foreground.
        CrashReport.setUserSceneTag(this, 160908);
    }
}
