/*
 * Loads the class's speaker terminals, lets the teacher tick them in a popup list, and sends an
 * mp3 recording to the ticked ones. Every load goes through loadDevices. Its success handler
 * carries each device's tick over into the fresh list, filters the list by the search keyword into
 * shownDevices, and redraws the list, the count, the empty image and the device label. devices
 * holds all terminals and is what the label and sendRecord read; shownDevices only feeds the
 * adapter. A keep-alive repeats the load once a minute on the main-thread handler until the view
 * is gone.
 */
package com.syderio.teacher.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.model.request.AddVoiceRecordRequest;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetClassTerminalResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.MP3RecordHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of 校园广播 (CampusBroadcastMainActivity). Keeps the class's speaker
 * terminals (getClassTerminal) in the popup list, where each can be ticked; the ticked names show in
 * the device label. A finished recording is sent as a voice record (addVoiceRecord: type 1, the
 * ticked serial numbers joined by commas, the mp3 as Base64). The "connection" is the terminals'
 * online state, fetched on connect and refreshed every minute while the keep-alive runs.
 */
public class CampusBroadcastPresenter extends BasePresenter2<MP3RecordHolder> {

    /**
     * One minute in milliseconds (60 × 1000 = 60000), the delay before each keep-alive reload.
     */
    private static final long KEEP_ALIVE_INTERVAL = 60 * 1000;

    /**
     * The keep-alive task is posted here as well, so reloads and the record view's posts share one
     * main-thread queue.
     */
    private final Handler recordHandler = new Handler(Looper.getMainLooper());
    /**
     * Every terminal from the last successful load, with its tick. The label and sendRecord read
     * this list, so a ticked device hidden by the search filter is still named and still sent to.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    /**
     * The devices whose name contains keyword. The adapter reads positions from it, so it is
     * rebuilt before the adapter is notified.
     */
    private final List<DeviceBean> shownDevices = new ArrayList<>();
    private DeviceAdapter adapter;
    private String keyword = "";
    private int page;
    /**
     * True while the keep-alive chain is scheduled. It keeps startKeepAlive from posting a second
     * chain, and the task clears it once the view is gone.
     */
    private boolean keepAlive;

    public CampusBroadcastPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Handler given to the record view; it runs on the main thread.
     */
    public Handler getRecordHandler() {
        return recordHandler;
    }

    public void setKeyword(String keyword) {
        // Null becomes the empty string, which showDevices treats as no filter.
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void initConnection() {
        // Same load as connect, but shown under the cancelable loading dialog.
        loadDevices(true);
    }

    public void connect() {
        loadDevices(false);
    }

    public void startKeepAlive() {
        // A second call while the chain runs does nothing, so reloads never double up.
        if (keepAlive) return;
        keepAlive = true;
        recordHandler.postDelayed(keepAliveTask, KEEP_ALIVE_INTERVAL);
    }

    private final Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            // Stops the chain once the view is detached. The flag is cleared so a later
            // startKeepAlive can start it again, and nothing is reposted.
            if (!keepAlive || getView() == null) {
                keepAlive = false;
                return;
            }
            loadDevices(false);
            // Reposts right after firing the request, so loads start a minute apart whether or not
            // the previous one has answered.
            recordHandler.postDelayed(this, KEEP_ALIVE_INTERVAL);
        }
    };

    public void refresh() {
        // The keyword is left as set, so the reloaded list is filtered the same way.
        page = 0;
        loadDevices(false);
    }

    /**
     * The terminal list comes in one piece, so there is never a further page.
     */
    public void loadMore() {
        if (getView() != null && getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    public void search(boolean showLoading, String keyword) {
        // The keyword is stored before the load, so showDevices filters the new list with it.
        setKeyword(keyword);
        page = 0;
        loadDevices(showLoading);
    }

    /**
     * The record area opens the device list.
     */
    public void onLayoutClick() {
        if (getView() == null || getView().getFloatingWidget() == null) return;
        // Shown only if it is not already open, so repeated clicks do not show it twice.
        if (!getView().getFloatingWidget().isShowing()) {
            getView().getFloatingWidget().showAtLocation(getView().getLinearLayout(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void loadDevices(boolean showLoading) {
        // Only a load shown with the loading dialog takes the shared field, so a background reload
        // does not replace the upload that the dialog's cancel stops.
        rx.Subscription load = TeacherApi.getInstance().getClassTerminal(SPUtils.getInstance().getString("classId"), 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDevicesLoaded, this::onDevicesError);
        if (showLoading) {
            subscription = load;
            // Cancelling the dialog unsubscribes, so neither handler runs for this load.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
        }
    }

    private void onDevicesLoaded(GetClassTerminalResponse response) {
        // The dialog is dismissed before the view check, so it does not stay up when the screen is
        // gone.
        activity.dismissTipDialog();
        if (getView() == null) return;
        if (getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().finishRefresh();
        }
        // A non-200 code leaves devices and the list as they were. The message is the server's
        // msg, or the generic request-failed text when msg is null.
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
            return;
        }
        // A device keeps the tick it had before the reload.
        List<String> unticked = new ArrayList<>();
        // Unticked ids are remembered rather than ticked ones, so a terminal new to the list
        // starts ticked. With A ticked and B unticked before, a reply of A, B, C gives A and C
        // ticked and B unticked; on the first load every terminal is ticked.
        for (DeviceBean d : devices) {
            if (!d.selected) unticked.add(d.TerminalId);
        }
        devices.clear();
        // A null data list leaves devices empty, so the popup shows the empty image and a count of
        // 0.
        if (response.data != null) {
            for (DeviceBean d : response.data) {
                d.selected = !unticked.contains(d.TerminalId);
                devices.add(d);
            }
        }
        showDevices();
    }

    private void onDevicesError(Throwable e) {
        activity.dismissTipDialog();
        if (getView() == null) return;
        if (getView().getRefreshLayout() != null) {
            // finishRefresh(false) ends the pull-to-refresh as failed; devices keeps its last
            // contents.
            getView().getRefreshLayout().finishRefresh(false);
        }
        handleException(e);
    }

    private void showDevices() {
        shownDevices.clear();
        for (DeviceBean d : devices) {
            // An empty keyword keeps every device. Otherwise the name must contain the keyword as
            // a case-sensitive substring, and devices with no name are left out.
            if (StringUtils.isEmpty(keyword) || (d.TerminalName != null && d.TerminalName.contains(keyword))) {
                shownDevices.add(d);
            }
        }
        RecyclerView list = getView().getRecyclerView2();
        if (list != null) {
            // The adapter is created once, on the first load that finds the list view. Later loads
            // only notify it, since it reads shownDevices directly.
            if (adapter == null) {
                adapter = new DeviceAdapter();
                list.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        if (getView().getTextView() != null) {
            // The count is of the filtered devices, not of all terminals.
            getView().getTextView().setText("音响设备(" + shownDevices.size() + "个)");
        }
        if (getView().getImageView() != null) {
            getView().getImageView().setVisibility(shownDevices.isEmpty() ? View.VISIBLE : View.GONE);
        }
        updateDeviceLabel();
    }

    private void updateDeviceLabel() {
        StringBuilder names = new StringBuilder();
        // Names of all ticked devices, filtered or not, are joined by 、. With none ticked, the
        // label asks the user to pick a device.
        for (DeviceBean d : devices) {
            if (d.selected) {
                if (names.length() > 0) names.append("、");
                names.append(d.TerminalName);
            }
        }
        getView().getTextView2().setText(names.length() == 0 ? "请选择设备" : names.toString());
    }

    public boolean isRecordFileValid(String path) {
        // Accepts only a non-empty path ending in .mp3 in any case (e.g. rec.MP3) that names an
        // existing regular file of at least one byte.
        if (StringUtils.isEmpty(path) || !path.toLowerCase().endsWith(".mp3")) return false;
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * deviceText is the label shown when recording ended; the ticked devices are sent.
     */
    public void sendRecord(String path, String fileName, int len, String deviceText) {
        StringBuilder sns = new StringBuilder();
        // Ticked devices with an empty serial number are skipped. Two ticked devices SN1 and SN2
        // give "SN1,SN2".
        for (DeviceBean d : devices) {
            if (d.selected && !StringUtils.isEmpty(d.SerialNumber)) {
                if (sns.length() > 0) sns.append(",");
                sns.append(d.SerialNumber);
            }
        }
        // Checked before the file is read, so nothing is encoded when no usable device is ticked.
        if (sns.length() == 0) {
            activity.showToastTip("请先选择要广播的设备");
            return;
        }
        String content;
        try {
            // NO_WRAP keeps the Base64 text on one line, without the line breaks the default flag
            // inserts.
            content = Base64.encodeToString(readFile(new File(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            activity.showToastTip("录音文件读取失败，请重试");
            return;
        }
        // The shared subscription now points at this upload, so the dialog's cancel below stops
        // it.
        subscription = TeacherApi.getInstance().addVoiceRecord(new AddVoiceRecordRequest(1, sns.toString(), content))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRecordSent, this::handleException);
        // len only appears in the dialog text, e.g. 发送中(12秒) for a 12-second recording.
        activity.showLoadingDialogWithListener("发送中(" + len + "秒)", dialog -> subscription.unsubscribe());
    }

    private static byte[] readFile(File file) throws IOException {
        // The buffer is sized from the file length before any byte is read.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends (-1).
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
        }
        return bytes;
    }

    private void onRecordSent(CustomResponse response) {
        activity.dismissTipDialog();
        // 200 shows the success tip. Any other code goes to handleError with the same message
        // fallback as the device load.
        if (response.code == 200) {
            activity.showSuccessTip("广播已发送");
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * The volume of a terminal was changed on its settings screen; the list is fetched again so it
     * shows the terminal's current configuration.
     */
    public void updateVolume(String terminalId, Integer vol) {
        loadDevices(false);
    }

    /**
     * Popup rows: a tickable terminal name with its online state.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Android's multiple-choice row layout, whose root is a CheckedTextView, which
            // onBindViewHolder casts to.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceBean d = shownDevices.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(d.TerminalName + (d.OnLine == 1 ? "（在线）" : "（离线）"));
            row.setChecked(d.selected);
            // Toggles the DeviceBean itself, the same object held in devices, so the label and the
            // next send see the change without a reload. The listener is set again on each bind,
            // so it always refers to the row's current device.
            row.setOnClickListener(v -> {
                d.selected = !d.selected;
                row.setChecked(d.selected);
                updateDeviceLabel();
            });
        }

        @Override
        public int getItemCount() {
            return shownDevices.size();
        }
    }
}
