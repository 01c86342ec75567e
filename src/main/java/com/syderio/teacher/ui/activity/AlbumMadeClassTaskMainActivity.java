/*
 * Lists album tasks for one class, taken from the classId and className extras, with refresh,
 * paging, a manage mode and a floating button for adding a task. The activity gives
 * AlbumMadeClassTaskPresenter its views through the ItemDetailHolder getters and forwards the
 * gestures to it. The toolbar subtitle toggles manage mode and the footer text triggers delete.
 * The button asks the presenter to check school settings, passing a launcher it may use to open
 * AddAlbumMadeTaskMainActivity, and when that screen returns RESULT_OK the first page loads again.
 */
package com.syderio.teacher.ui.activity;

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

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumMadeClassTaskPresenter;
import com.syderio.teacher.view.ItemDetailHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AlbumMadeClassTaskMainActivity extends BaseActivity<ItemDetailHolder, AlbumMadeClassTaskPresenter> implements ItemDetailHolder {
    @BindView(R.id.refresh_layout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_disright)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;
    @BindView(R.id.fab)
    DragFloatActionButton fab;
    @BindView(R.id.tv_title_delete)
    TextView tv_title_delete;
    private String className;
    private String classId;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. The callback reloads the list only when the contract reports success, and
     * parseResult never returns null.
     */
    private final ActivityResultLauncher<String> resultLauncher = registerForActivityResult(new AddAlbumTaskContract(),
            new ActivityResultCallback<String>() {
                @Override
                public void onActivityResult(String result) {
                    if (result.equals("success")) {
                        presenter.loadAlbums(true, classId, className);
                    }
                }
            });

    @Override
    public TextView getTitleView() {
        return mToolbarSubTitle;
    }

    @Override
    public void afterInitView() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // Both clicks are forwarded unchanged; the activity keeps no selection state of its own.
        fab.setOnClickListener(this::onFabClick);
        tv_title_delete.setOnClickListener(this::onDeleteClick);
    }
    private void onFabClick(View view) {
        // Passes the launcher instead of launching here, so whether the add screen opens is left
        // to the presenter's configuration check.
        presenter.checkSchoolConfig(resultLauncher,className);
    }
    private void onDeleteClick(View view) {
        presenter.onDeleteClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_mode_class_task_main;
    }

    @Override
    protected AlbumMadeClassTaskPresenter createPresenter() {
        return new AlbumMadeClassTaskPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public TextView getSubtitleView() {
        return textView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
    @Override
    public void initData() {
        // Uses classId and className read in initView; the same call with true is made when a
        // successful add triggers a reload.
        presenter.loadAlbums(true, classId, className);
    }

    @Override
    public void initView() {
        setToolbarSubTitle("管理");
        // The subtitle acts as the manage-mode switch, and each tap calls toggleManageMode.
        setToolbarSubTitleClickListener(this::onSubTitleClick);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        setToolbarTitle(className);
    }
    private void onSubTitleClick(View v) {
        presenter.toggleManageMode();
    }
    @Override
    public TextView getFooterView() {
        return tv_title_delete;
    }

    /**
     * Inner rather than static, so createIntent can read the enclosing activity's classId and
     * className; the String input is ignored.
     */
    class AddAlbumTaskContract extends ActivityResultContract<String, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            Intent intent = new Intent(AlbumMadeClassTaskMainActivity.this, AddAlbumMadeTaskMainActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("className", className);

            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Any result code other than RESULT_OK, including a cancel by back press, maps to
            // fail.
            return resultCode == RESULT_OK ? "success" : "fail";
        }
    }
}
