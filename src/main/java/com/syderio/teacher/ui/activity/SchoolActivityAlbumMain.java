/*
 * Shows the school-activity album as a two-column refreshable grid driven by AlbumPresenter, which
 * reaches the views through the AlbumView getters below. Pull-to-refresh and load-more go straight
 * to the presenter. Users whose stored CANEDIT flag is true get an add button that opens the image
 * picker through pickerLauncher. A non-empty pick starts SchoolActivityAlbumAddMainActivity with
 * request 2001, whose OK result refreshes the list, while a request 1101 result replaces one item
 * in place. EventBus events, registered in initView and removed in onDestroy, delete items or show
 * an upload-finished tip.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.picselector_util.PicSelectorHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.mvp.presenter.AlbumPresenter;
import com.syderio.teacher.mvp.view.AlbumView;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.MessageEventRemoveActivity;
import com.syderio.teacher.model.bean.MessageEventUpdateActivitys;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.UiUtils;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolActivityAlbumMain extends BaseActivity<AlbumView, AlbumPresenter> implements AlbumView {


    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.horizontalScrollViewItemContainer)
    LinearLayout horizontalScrollViewItemContainer;

    /**
     * Replaced by the picker's result list on each successful pick, then handed to the add screen
     * under "datas".
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Assigned at the end of initView. The add button's lambda reads this field when clicked, not
     * when the lambda is built, so a click sees the registered launcher.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    GridLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_album_main;
    }

    private ActivityResultLauncher<Intent> createPickerLauncher() {

        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    if (result.getResultCode() == RESULT_OK) {
                        selectedMedia = PictureSelector.obtainSelectorList(result.getData());
                        // An OK result with no selected items stops here without opening the add
                        // screen.
                        if (selectedMedia.size() == 0) return;
                        Intent picMainActivity = new Intent(this, SchoolActivityAlbumAddMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedia);
                        picMainActivity.putExtras(bundle);
                        // Request 2001 routes the add screen's OK result to the refresh branch of
                        // onActivityResult.
                        startActivityForResult(picMainActivity, 2001);
                    }
                }
        );
    }

    @Override
    public void showLoading() {
        // showLoading starts the initial fetch through the presenter with true and an empty
        // string, rather than only showing an indicator.
        presenter.loadData(true, "");
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.refresh();
        });
        recycleView.setOnLoadMoreListener(() -> {
            presenter.loadMore();
        });

    }


    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.title_albumMain));
        // The two columns match the span of 2 given to GridSpacingItemDecoration below; the
        // decoration's span must equal the grid's span count for the 10dp gaps to line up.
        layoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.dp2px(10), true));
        recycleView.setFooterResource(R.layout.base_recycler_view_load_header);
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // SPUtils returns false for a key that was never stored, so without CANEDIT there is no
        // add button and the picker cannot be opened from here.
        if (SPUtils.getInstance().getBoolean("CANEDIT")) {
            setRightIcon(R.mipmap.icon_add);
            // The picker result comes back through pickerLauncher's callback, not through
            // onActivityResult.
            showRightButton(true, v -> PicSelectorHelper.getInstance()
                    .openSelector(
                            SelectMimeType.ofImage(),
                            2,
                            true,
                            false,
                            false,
                            50,
                            0,
                            new ArrayList<>(),
                            188,
                            3,
                            pickerLauncher,
                            null
                    ));
        }

        pickerLauncher = createPickerLauncher();
    }


    @Override
    public RefreshRecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected AlbumPresenter createPresenter() {
        return new AlbumPresenter(this);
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
    public LinearLayout getItemContainer() {
        return horizontalScrollViewItemContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with this screen's scene id each time it comes to the foreground.
        CrashReport.setUserSceneTag(this, 160925);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK)

            switch (requestCode) {
                case 1101://修改
                    Bundle extras = data.getExtras();
                    // pos defaults to 0 when absent, so a result without it updates the first
                    // item.
                    int pos = data.getIntExtra("pos", 0);
                    AlbumBean albumBean = (AlbumBean) extras.getSerializable("data");
                    // A result without a "data" AlbumBean leaves the list unchanged.
                    if (albumBean != null) {
                        presenter.updateItem(albumBean, pos);

                    }
                    break;
                case 2001://增加
                    // The add screen returns no album, so the whole list is reloaded to show the
                    // new entry.
                    presenter.refresh();


                    break;

            }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The same guard as in initView avoids unregistering a subscriber that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveActivity messageEvent) {
        // Only "delete" events are handled, and they remove the item at the event's position.
        if (messageEvent.getMessage().equals("delete")) {
            presenter.removeItem(messageEvent.getPosition());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateActivitys messageEvent) {
        // Only "update_data_activity" shows the tip; the tip's click action does nothing.
        if (messageEvent.getMessage().equals("update_data_activity")) {
            UiUtils.showTip(swipeRefreshLayout, "校园活动上传完成", "", view -> {

            }, com.tencent.qcloud.tuicore.R.color.white);
        }
    }


}
