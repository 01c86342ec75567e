/*
 * Screen for recording a voice clip and sending it through CampusBroadcastPresenter, with a
 * half-height search popup that lists results in pages. initView connects the recorder to
 * btn_speak, picks the clip's file path, registers for EventBus and builds the popup. It also
 * assigns alarmManager, which initData, onResume and onActivityResult read, so it must run before
 * them. When a recording ends, a valid file is sent along with the text of tv_device, and a
 * connection error offers a reconnect. On Android 12 and later, keep-alive, the first connection
 * and the reconnect on resume run only when exact alarms are allowed; otherwise a dialog opens the
 * system setting under request code 1000.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.mvp.presenter.CampusBroadcastPresenter;
import com.syderio.teacher.view.MP3RecordHolder;
import com.syderio.teacher.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.widget.CustomPopupWindow;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.dialog.listener.DismissListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.view.MP3RecordView;
import com.xuexiang.xui.utils.KeyboardUtils;

import io.reactivex.rxjava3.annotations.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校园广播
 */
public class CampusBroadcastMainActivity extends
        BaseActivity<MP3RecordHolder, CampusBroadcastPresenter> implements MP3RecordHolder {

    /**
     * The search popup and the views below come from activity_ubao_popup_window and are set once
     * by showSearchPopup during initView. Until then they are null, which is why the iv_add
     * handler checks popupWindow and searchEdit for null.
     */
    private CustomPopupWindow popupWindow;
    /**
     * Refresh layout of the popup list, not of the main screen; getRefreshLayout hands it to the
     * presenter, and it is null until showSearchPopup has run.
     */
    private RefreshLayout refreshLayout;
    /**
     * Found inside the popup view, so it is a different RecyclerView from the activity's
     * recycleView even though both use the id recycleView.
     */
    private RecyclerView popupRecyclerView;
    private EditText searchEdit;
    private ImageView searchIcon;
    private TextView resultTitle;

    /**
     * Device label whose current text is sent as the last argument of sendRecord; it is also
     * handed to mViewRecord.init and returned by getTextView2.
     */
    @BindView(R.id.tv_device)
    TextView tv_device;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.btn_speak)
    Button btn_speak;
    /**
     * Tapping this row forwards to presenter.onLayoutClick through onRecordClick.
     */
    @BindView(R.id.ll)
    LinearLayout layoutRecord;
    /**
     * Anchor for showing the popup and the view returned by getLinearLayout.
     */
    @BindView(R.id.ll_)
    LinearLayout layoutAnchor;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.mViewRecord)
    MP3RecordView mViewRecord;

    /**
     * Looks up the popup's views from the inflated layout and connects their listeners; the fields
     * it sets stay null if it never runs.
     */
    private void initPopupView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        popupRecyclerView = view.findViewById(R.id.recycleView);
        searchIcon = view.findViewById(R.id.search_icon);
        resultTitle = view.findViewById(R.id.result_title);
        searchEdit = view.findViewById(R.id.edt_search);
        // The lambda reads popupWindow when it is clicked, and by then showSearchPopup has already
        // assigned it, even though that happens after this method returns.
        view.findViewById(R.id.close_icon)
                .setOnClickListener(v -> popupWindow.dismiss());

        refreshLayout.setEnableAutoLoadMore(true);
        popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Pull-down and load-more in the popup only forward to the presenter, which keeps the
        // paging state.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, by returning true; any other
                // action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v);
                    doSearch();
                    return true;
                }
                return false;
            }
        });

    }

    private void onRecordClick(View view) {
        presenter.onLayoutClick();
    }

    /**
     * Sets the page back to 0 before searching so that results start again from the first page;
     * the query is the search box text as typed, which may be empty.
     */
    private void doSearch() {
        presenter.setPage(0);

        refreshLayout.autoRefresh();

        presenter.search(true, searchEdit.getText().toString());
    }

    @Override
    public TextView getTextView() {
        return resultTitle;
    }

    @Override
    public MP3RecordView getMP3RecordView() {
        return mViewRecord;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return layoutAnchor;
    }

    @Override
    protected CampusBroadcastPresenter createPresenter() {
        return new CampusBroadcastPresenter(this);
    }

    /**
     * Builds and configures the popup without showing it; iv_add shows and hides it later. It is
     * half the screen height and focusable so that searchEdit can take keyboard input.
     */
    public void showSearchPopup() {
        // 初始化弹出窗口视图
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.activity_ubao_popup_window, null);

        initPopupView(popupView);

        // 1. 创建 PopupWindow
        popupWindow = new CustomPopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getScreenHeight() / 2);
        // 2. 设置 PopupWindow 属性
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 背景透明
        popupWindow.setAnimationStyle(R.style.PopupAnimation);   // 动画效果

        popupWindow.setMaskHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // ARGB colour: an alpha of 0xA0 (160 of 255, about 63% opaque) over black dims the content
        // behind the popup.
        popupWindow.setDimColor(Color.parseColor("#a0000000"));

        popupWindow.enableMask();
        popupWindow.setAnchorView(mAppBar);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void afterInitView() {

        // Tapping the record row is forwarded to presenter.onLayoutClick.
        layoutRecord.setOnClickListener(v -> onRecordClick(v));

        mViewRecord.setOnRecordCompleteListener(new MP3RecordView.OnRecordCompleteListener() {

            @Override
            public void onRecordComplete(String sGUID, int len) {

                // The file is checked before sending. sGUID is passed whole and through
                // FileUtils2.getFileName, together with the clip length and the device label text.
                if (presenter.isRecordFileValid(sGUID)) {
                    presenter.sendRecord(sGUID, FileUtils2.getFileName(sGUID), len, tv_device.getText().toString());
                } else {
                    // One-button alert; confirming only closes it, so the user records again by
                    // hand.
                    showAlertDialog("录音文件格式异常,发送失败，请重试", "确定", true, v -> onConfirmClick(v));
                }

            }

            private void onConfirmClick(View v) {
                dismissDialog();
            }

            @Override
            public void onError(String error) {
                // The null check lets a null error fall through to the else branch. Only messages
                // that contain the connection-failure text get the reconnect choice; any other
                // error, null included, is passed to showLoadingDialog as its text.
                if (error != null && error.contains("连接失败")) {
                    showTwoButtonDialog(error,
                            "重连", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();

                                    // A waiting dialog with an empty dismiss listener covers the
                                    // presenter.connect call that follows.
                                    showLoadingDialogWithListener("请稍等", new DismissListener() {
                                        @Override
                                        public void onDismiss(LoadingDialog loadingDialog) {

                                        }
                                    });

                                    presenter.connect();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                }
                            });
                } else {
                    showLoadingDialog(error);
                }

            }

        });

        // Each tap clears the keyword in both the presenter and the search box and reloads the
        // list, whether it is opening or closing the popup. It then toggles the popup.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setKeyword("");

                if (searchEdit != null) {
                    searchEdit.setText("");
                }
                refreshLayout.autoRefresh();
                presenter.refresh();

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (popupWindow != null) {
                        // Shown at the bottom of the window that layoutAnchor belongs to, with no
                        // offset.
                        popupWindow.showAtLocation(layoutAnchor, Gravity.BOTTOM,
                                0, 0);
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public TextView getTextView2() {
        return tv_device;
    }

    @Override
    public ImageView getImageView() {
        return searchIcon;
    }

    @Override
    public RecyclerView getRecyclerView2() {
        return popupRecyclerView;
    }

    /**
     * On Android 12 (API 31) and later, keep-alive and the connection start only if exact alarms
     * can be scheduled. Without that permission, a dialog sends the user to the system setting,
     * and onActivityResult retries when the user returns. Below API 31 both start at once.
     */
    @Override
    public void initData() {
        // 检测 Android 版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 = S
            // 检查是否已授予权限
            if (alarmManager.canScheduleExactAlarms()) {
                // 执行需要精确闹钟的操作
                presenter.startKeepAlive();
                presenter.initConnection();
            } else {
                // 没有权限，引导用户去设置
                showTwoButtonDialog("为了与网络音箱保持连接，我们需要使用系统的相关权限，请先授予该权限",
                        "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                // Opens the exact-alarm setting for this package; request code
                                // 1000 is the code onActivityResult checks.
                                startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:com.syderio.teacher")), 1000);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        });
            }
        } else {
            presenter.startKeepAlive();
            presenter.initConnection();
        }
    }

    @Override
    public void initView() {
        setToolbarTitle("校园广播");

        // Needs the presenter to exist already, because it passes in the presenter's record
        // handler.
        mViewRecord.init(btn_speak, presenter.getRecordHandler(), tv_device);

        // The path is the cache path, the current time in milliseconds and ".mp3", joined with no
        // separator, for example cache path + "12345" + ".mp3". It is fixed once per activity
        // instance.
        mViewRecord.setFilePath(FileUtils2.getCachePath("drhCache") + TimeUtils.getNowMills()
                + ".mp3");

        // The isRegistered check prevents registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Assigned here because initData, onResume and onActivityResult call
        // canScheduleExactAlarms on it.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // The popup is built now so that the iv_add handler and the presenter's getters find it
        // ready.
        showSearchPopup();
    }

    AlarmManager alarmManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ubao;
    }

    /**
     * Gives the presenter the popup so it can act on it.
     */
    @Override
    public CustomPopupWindow getFloatingWidget() {
        return popupWindow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keep-alive and the connection start only if exact alarms are now allowed, whatever
        // resultCode the settings page returns. onResume checks the permission again.
        if (requestCode == 1000 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || alarmManager.canScheduleExactAlarms())) {
            presenter.startKeepAlive();
            presenter.initConnection();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no volume event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 更新音量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateVolSpeed event) {
        // StringUtils.isEmpty returns true for both null and "", so events with no terminal id are
        // ignored here.
        if (!StringUtils.isEmpty(event.getTerminalId())) {
            presenter.updateVolume(event.getTerminalId(), event.getVol());
        }
    }

    @Override
    protected void onResume() {
        // Same permission gate as initData, but it calls connect instead of the keep-alive and
        // first connection. Without the permission it shows the same dialog, which also leads to
        // request 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 = S
            // 检查是否已授予权限
            if (alarmManager.canScheduleExactAlarms()) {
                // 执行需要精确闹钟的操作
                presenter.connect();
            } else {
                // 没有权限，引导用户去设置
                showTwoButtonDialog("为了与网络音箱保持连接，我们需要使用系统的相关权限，请先授予该权限",
                        "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();

                                startActivityForResult(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:com.syderio.teacher")), 1000);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        });
            }
        } else {
            presenter.connect();
        }

        // super.onResume runs after the connect or dialog step, not before it.
        super.onResume();
    }

}
