/*
 * Lists the students of one class with pull-to-refresh, paged loading and a name search, all
 * fetched through BindStudentPresenter. initData settles the class id from the launch extras or
 * preferences and requests the first load. Refresh, load-more, search and a returning result for
 * request code 1 all go back to the presenter with that same class id. The getters expose the
 * list, refresh layout, title, image and overlay container, and getHandler() exposes the handler
 * that makes the image blink until onDestroy stops it.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.BindStudentPresenter;
import com.syderio.teacher.view.SplashHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.widget.SwipeItemLayout;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentBindConfirmActivity extends BaseActivity<SplashHolder, BindStudentPresenter> implements SplashHolder {

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.image)
    ImageView image;

    private String classId;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendEmptyMessageDelayed(1, 500);

                // image can be null after the binding's unbind() clears it, so each toggle checks
                // before touching it.
                if (null != image) {
                    image.setVisibility(View.INVISIBLE);
                }
            } else if (msg.what == 1) {
                sendEmptyMessageDelayed(0, 500);

                if (null != image) {
                    image.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Pull-to-refresh and load-more keep no paging state here; the presenter tracks it.
     */
    private void onRefresh() {
        presenter.reload();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected BindStudentPresenter createPresenter() {
        return new BindStudentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_bind;

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public RelativeLayout getOverlayContainer() {
        return ll_top;
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more calls onLoadMore, with item_paging_loading as the footer layout;
        // setLoadMoreEnable(true) in initView switches the feature on.
        recycleView.setOnLoadMoreListener(this::onLoadMore);

        recycleView.setFooterResource(R.layout.item_paging_loading);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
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
    public void initData() {
        handleIntentData();
        // A non-empty extras string takes priority over the stored class id. If parsing fails or
        // "classid" is absent, the stored class id is used and the list is still requested.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                classId = jsonObject.getString("classid");
            } catch (JSONException e) {
                classId = SPUtils.getInstance().getString("classId");
            }
        } else {
            classId = SPUtils.getInstance().getString("classId");
        }

        // An empty search string requests the whole class; the toolbar search passes the typed
        // name instead.
        presenter.loadStudents(true, classId, "");
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.my_student));
        setToolbarMoreBackground(R.drawable.icon_search);
        setToolbarMoreSearchPopup(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // An empty search shows the prompt in the loading dialog and sends no request.
                if (StringUtils.isEmpty(getSearchText())) {
                    showLoadingDialog("请输入学生姓名");
                    return;
                }
                presenter.loadStudents(true, classId, getSearchText());

            }
        }, "请输入学生姓名");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        // Lets the SwipeItemLayout rows in the list react to swipe gestures.
        SwipeItemLayout.OnSwipeItemTouchListener mItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        recycleView.addOnItemTouchListener(mItemTouchListener);
        recycleView.setLoadMoreEnable(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 reloads the unfiltered list for the same class, dropping
        // any active search.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadStudents(true, classId, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both blink messages are removed before handler is nulled, so no toggle runs after the
        // activity is destroyed.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags Bugly crash reports with scene 160916 each time the screen resumes.
        CrashReport.setUserSceneTag(this, 160916);
    }
}
