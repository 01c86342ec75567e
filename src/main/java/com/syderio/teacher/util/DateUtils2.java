package com.syderio.teacher.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syderio.teacher.app.base.BaseApp;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Mixed helpers: date parsing, the MD5 digests the server expects for passwords and request
 * signatures, JSON detection, phone calls and a few session helpers.
 */
public class DateUtils2 {
    /**
     * Time of the last resetTimestamp call, in milliseconds.
     */
    public static long timestamp;

    /**
     * Lower-case hex MD5 of the text. The server receives passwords and SMS request signatures
     * only in this form.
     */
    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text == null ? "" : text).toLowerCase(Locale.ROOT);
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (!(trimmed.startsWith("{") || trimmed.startsWith("["))) {
            return false;
        }
        try {
            JsonParser.parseString(trimmed);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses "yyyy-MM-dd" (a longer value such as "yyyy-MM-dd HH:mm:ss" is read by its date part)
     * into a Calendar for the date pickers. Text that is no date gives the current time.
     */
    public static Calendar parseDate(String text) {
        Calendar calendar = Calendar.getInstance();
        if (text != null && text.length() >= 10) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.substring(0, 10));
                calendar.setTime(date);
            } catch (ParseException e) {
                // keeps the current time
            }
        }
        return calendar;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * First day of the month (month counts from 1) as "yyyy-MM-dd".
     */
    public static String getMonthStart(int year, int month) {
        return String.format(Locale.ROOT, "%04d-%02d-01", year, month);
    }

    /**
     * Last day of the month (month counts from 1) as "yyyy-MM-dd".
     */
    public static String getMonthEnd(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return String.format(Locale.ROOT, "%04d-%02d-%02d", year, month,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens a WeChat mini program (userName is its original id, path the page inside it, type the
     * WXLaunchMiniProgram.Req miniprogramType) through the app's WeChat registration.
     */
    public static void openMiniProgram(Activity activity, String userName, String path, int type) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Clears the stored login, used before returning to the login screen.
     */
    public static void clear() {
        BaseApp.clearUserData();
    }

    /**
     * First day ("yyyy-MM-dd") of the current week, weeks starting on Monday: the date the rank
     * requests take for this week's scores.
     */
    public static String getCurrentWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * First day ("yyyy-MM-dd") of the current month, for this month's rank scores.
     */
    public static String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static void resetTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Asks for the camera and storage permissions the picture pickers need.
     */
    public static void requestPermissions() {
        PermissionUtils.permission(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
    }

    /**
     * Parses text with the given format (e.g. "yyyy年MM月"); text that does not match gives the
     * current time.
     */
    public static Calendar parseCalendar(String text, SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        if (text != null) {
            try {
                calendar.setTime(format.parse(text));
            } catch (ParseException e) {
                // keeps the current time
            }
        }
        return calendar;
    }

    /**
     * True when called again within one second of the last call, so a double tap submits once.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - timestamp < 1000;
        timestamp = now;
        return fast;
    }
}
