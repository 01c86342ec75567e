/*
 * Lets the user pick a Wi-Fi network and password and returns them as BlufiConfigureParams to the
 * calling activity. initData must run first: it loads saved passwords from the "blufi_conf_aps"
 * preferences, gets the WifiManager, creates the lists and wires the scan button. A scan runs on
 * an IO thread, waits, filters the results into scanResults, then shows a single-choice dialog on
 * the main thread. onNextClick validates the fields and checks for a 5 GHz band; finishWithConfig
 * then stores the password and finishes with the params as the result.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import blufi.espressif.params.BlufiConfigureParams;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.ui.activity.CampusDeviceSetWifiMainActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.view.FormFieldViews;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiConfigPresenter extends BasePresenter2<FormFieldViews> {
    private SharedPreferences prefs;
    private WifiManager wifiManager;
    private List<String> ssidList;
    private HashMap<String, String> savedPasswords;
    private List<ScanResult> scanResults;
    /**
     * Set while a scan is in progress so repeated taps do not start overlapping scans; finishScan
     * clears it.
     */
    private boolean scanning = false;
    private CampusDeviceSetWifiMainActivity wifiActivity;

    public WifiConfigPresenter(CampusDeviceSetWifiMainActivity activity) {
        super(activity);
        wifiActivity = activity;
    }

    private void onScanClick(View view) {
        scanWifi();
    }

    /**
     * Wi-Fi must be enabled. The progress dialog cannot be cancelled and only finishScan dismisses
     * it.
     */
    private void scanWifi() {
        if (!wifiManager.isWifiEnabled()) {
            com.xuexiang.xutil.tip.ToastUtils.toast("wifi不可用，请检查是否开启wifi");
            return;
        }
        if (scanning) {
            return;
        }
        scanning = true;

        final ProgressDialog pd = new ProgressDialog(wifiActivity);
        pd.setCancelable(false);
        pd.setMessage("正在扫描WiFi");
        pd.show();

        // startScan blocks, so it runs on the IO scheduler; dismissal and the choice dialog run on
        // the main thread once the single item completes.
        Observable.just(wifiManager)
                .subscribeOn(Schedulers.io())
                .doOnNext(wifi -> startScan(wifi))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> finishScan(pd))
                .subscribe();
    }

    /**
     * The 1500 ms sleep gives the system time to collect results before they are read; an
     * interrupt is only logged and the results are read anyway.
     */
    private void startScan(WifiManager wifi) throws Exception {
        wifi.startScan();

        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        filterScanResults();
    }

    private void finishScan(ProgressDialog pd) throws Exception {
        pd.dismiss();
        showWifiChoiceDialog();
        scanning = false;
    }

    /**
     * With no usable networks a toast is shown and no dialog. Otherwise the entry whose SSID
     * matches the current text is preselected; checked stays -1, meaning no selection, when none
     * matches.
     */
    private void showWifiChoiceDialog() {
        final int n = scanResults.size();
        if (n == 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast("没有扫描到WiFi");
            return;
        }

        String tx = getView().getTextView().getText().toString();

        String items[] = new String[n];
        int checked = -1;

        for (int i = 0; i < n; i++){
            items[i] = scanResults.get(i).SSID;
            if (tx.equals(items[i])) {
                checked = i;
            }
        }

        new AlertDialog.Builder(wifiActivity)
                .setSingleChoiceItems(items, checked, (dialog, which) -> onWifiSelected(items, dialog, which))
                .show();
    };

    private void onWifiSelected(String[] items, DialogInterface dialog, int which) {
        getView().getTextView().setText(items[which]);

        // items was built from scanResults in the same order, so which also picks the matching
        // ScanResult.
        ScanResult result = scanResults.get(which);
        byte[] rawSsidBytes = getRawSsidBytes(result);
        // The raw bytes are kept in the view's tag so fillConfig can send the exact SSID octets; a
        // null tag makes it fall back to the text's bytes.
        getView().getTextView().setTag(rawSsidBytes);

        dialog.dismiss();
    }

    private void addSsid(ScanResult scanResult) throws Exception {
        ssidList.add(scanResult.SSID);
    }

    /**
     * Replaces scanResults with the new list and rebuilds ssidList as the saved SSIDs followed by
     * scanned SSIDs that have no saved password.
     */
    private void onScanResults(List<ScanResult> results) throws Exception {
        scanResults.clear();
        scanResults.addAll(results);

        ssidList.clear();
        final Set<String> keys = savedPasswords.keySet();
        ssidList.addAll(keys);

        Observable.fromIterable(scanResults)
                .filter(result -> {
                    String ssid = result.SSID;
                    if (keys.contains(ssid)) {
                        return false;
                    }
                    return true;
                })
                .doOnNext(result -> addSsid(result))
                .subscribe();
    }

    // Keeps only named networks, one entry per SSID
    private void filterScanResults() {
        // Each result is compared with those already kept, so the first entry per SSID wins; scans
        // A, empty, A, B keep A and B.
        final List<ScanResult> results = new LinkedList<>();
        Observable.fromIterable(wifiManager.getScanResults())
                .filter(result -> {
                    if (TextUtils.isEmpty(result.SSID)) {
                        return false;
                    }
                    boolean duplicate = false;
                    for (ScanResult added : results) {
                        if (added.SSID.equals(result.SSID)) {
                            duplicate = true;
                            break;
                        }
                    }
                    return !duplicate;
                })
                .doOnNext(results::add)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onScanResults(results))
                .subscribe();
    }

    /**
     * Only op modes 0x01 and 0x03 store a password; other modes return without saving. The SSID
     * bytes become a string in the platform default charset and serve as the preference key that
     * initData later reads into savedPasswords.
     */
    private void savePassword(BlufiConfigureParams params) {
        switch (params.getOpMode()) {
            case 0x01:
            case 0x03:
                // STA, SoftAP+STA
                break;
            default:
                return;
        }

        byte[] staSsidBytes = params.getStaSSIDBytes();
        String staPassword = params.getStaPassword();

        String ssid = new String(staSsidBytes);
        prefs.edit().putString(ssid, staPassword).apply();
    }

    private BlufiConfigureParams buildConfig() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        // Mode 1 is one of the modes savePassword accepts, so the chosen password is stored on
        // finish.
        int mode = 1;
        params.setOpMode(mode);

        // A false result covers both a missing SSID and the 5 GHz case, where the dialog continues
        // through onConfirm5GhzConfig instead.
        boolean valid = fillConfig(params);

        if (valid) {
            return params;
        }
        return null;
    }

    private boolean fillConfig(BlufiConfigureParams params) {
        String staSsid = getView().getTextView().getText().toString();
        if (TextUtils.isEmpty(staSsid)) {
            getView().getTextView().setError("Wifi不能为空");
            return false;
        }

        byte[] staSsidBytes = (byte[]) getView().getTextView().getTag();
        if (staSsidBytes == null) {
            staSsidBytes = staSsid.getBytes();
        }

        params.setStaSSIDBytes(staSsidBytes);
        params.setStaPassword(getView().getEditText().getText().toString());

        // The band comes from the live connection when the chosen SSID is the connected one,
        // otherwise from the first scan result with that SSID; -1 remains if neither applies, and
        // is5GHz rejects it.
        int frequency = -1;
        if (staSsid.equals(getCurrentSsid())) {
            frequency = getCurrentFrequency();
        }
        if (frequency == -1) {
            for (ScanResult result : scanResults) {
                if (staSsid.equals(result.SSID)) {
                    frequency = result.frequency;
                    break;
                }
            }
        }

        // The confirm button finishes with these params directly instead of returning to
        // onNextClick.
        if (is5GHz(frequency)) {
            activity.showTwoButtonDialog("设备不支持 5G Wi-Fi, 继续配网?", "继续", "取消", view -> onConfirm5GhzConfig(params, view), this::onCancel5GhzConfig);
            return false;
        }

        return true;
    }

    private void onConfirm5GhzConfig(BlufiConfigureParams params, View view) {
        activity.dismissDialog();
        finishWithConfig(params);
    }

    private void onCancel5GhzConfig(View view) {
        activity.dismissDialog();
    }

    private void finishWithConfig(BlufiConfigureParams params) {
        Intent data = new Intent();
        data.putExtra("configure_param", params);

        // Saved before finishing so the next initData loads it into savedPasswords.
        savePassword(params);

        wifiActivity.setResult(Activity.RESULT_OK, data);
        wifiActivity.finish();
    }

    /**
     * Returns -1 when Wi-Fi is off or no connection info is available, which fillConfig treats as
     * an unknown band.
     */
    private int getCurrentFrequency() {
        if (!wifiManager.isWifiEnabled()) {
            return -1;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return -1;
        }

        return info.getFrequency();
    }

    private String getCurrentSsid() {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        // getSSID returns a quoted name when it decodes as UTF-8; a quoted "Home" becomes Home,
        // while a lone quote character is returned as is because of the length check.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // Reads the raw SSID bytes through the hidden wifiSsid field
    public static byte[] getRawSsidBytes(ScanResult scanResult) {
        // Looks up the public wifiSsid field and its getOctets method by reflection; any lookup or
        // call failure is logged and yields null, as does a null field value.
        try {
            Field wifiSsidField = scanResult.getClass().getField("wifiSsid");
            wifiSsidField.setAccessible(true);
            Object wifiSsid = wifiSsidField.get(scanResult);
            if (wifiSsid == null) {
                return null;
            }
            Method method = wifiSsid.getClass().getMethod("getOctets");
            method.setAccessible(true);
            return (byte[]) method.invoke(wifiSsid);
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException
                | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Open range in MHz: 5180 counts as 5 GHz, 2437 does not, and -1 never does.
     */
    private boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * An empty SSID or password only shows a message through the loading dialog. A null from
     * buildConfig means validation failed or the 5 GHz dialog is waiting for an answer.
     */
    public void onNextClick() {
        if (StringUtils.isEmpty(getView().getTextView().getText().toString())) {
            wifiActivity.showLoadingDialog("请选择WiFi");
            return;
        }

        if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            wifiActivity.showLoadingDialog("请输入密码");
            return;
        }

        getView().getTextView().setError(null);
        BlufiConfigureParams params = buildConfig();
        if (params == null) {
            return;
        }
        finishWithConfig(params);
    }

    public void initData() {
        prefs = wifiActivity.getSharedPreferences("blufi_conf_aps", Context.MODE_PRIVATE);

        wifiManager = (WifiManager) wifiActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ssidList = new LinkedList<>();
        savedPasswords = new HashMap<>();
        // Only String values are taken, matching how savePassword stores each password under its
        // SSID.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                savedPasswords.put(entry.getKey(), (String) entry.getValue());
            }
        }
        scanResults = new ArrayList<>();

        getView().getLinearLayout().setOnClickListener(this::onScanClick);
        // The field starts with the connected SSID with its quotes removed, or null when Wi-Fi is
        // off.
        getView().getTextView().setText(getCurrentSsid());
    }
}
