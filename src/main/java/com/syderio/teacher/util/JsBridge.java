/*
 * Exposes methods that JavaScript in a WebView hosted by SchoolBusNewMainActivity can call.
 * call_app_info reads the app version and stored session values and returns them as one
 * comma-joined string. setStatusBarColor recolours the activity's status bar on the UI thread.
 */
package com.syderio.teacher.util;

import android.graphics.Color;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.model.bean.CallAppInfoBean;
import com.syderio.teacher.ui.activity.SchoolBusNewMainActivity;
import com.syderio.teacher.widget.statusbar.StatusBarUtil;

/**
 * 定义与h5 交互的接口
 */
public class JsBridge {

    public SchoolBusNewMainActivity activity;



    /**
     * The activity is used only by setStatusBarColor, which does nothing when it is null.
     */
    public JsBridge(SchoolBusNewMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The page gets eleven comma-separated values in a fixed order: app, classId, token, userId,
     * schoolId, phone, version, className, studentName, schoolName, userName. The values are not
     * escaped, so the page has to read them by position.
     */
    @JavascriptInterface
    public String call_app_info() {
        //调用app info
        String version = AppUtils.getAppVersionName(); // AppUtils获取 app version
        String sPhone = SPUtils.getInstance().getString("userPhoneNum"); //SPUtils 取 app 手机 phone
        // The local schoolId holds the stored classId and goes into the classId field; the school
        // id itself comes from appSchoolId.
        String schoolId = SPUtils.getInstance().getString("classId"); //传班级id
        String sAppUserId = SPUtils.getInstance().getString("userId"); //SPUtils 取 app userId
        String appSchoolId = SPUtils.getInstance().getString("schoolId"); //SPUtils 取 app schoolId
        String cookie = SPUtils.getInstance().getString("Cookie"); //SPUtils 取 Cookie token
        String className = SPUtils.getInstance().getString("className"); //SPUtils className
        String appSchoolName = SPUtils.getInstance().getString("schoolName"); //SPUtils schoolName
        String trueName = SPUtils.getInstance().getString("trueName"); //SPUtils userName

        CallAppInfoBean callAppInfoBean = new CallAppInfoBean();
        callAppInfoBean.classId = schoolId;
        callAppInfoBean.version = version;
        callAppInfoBean.phone = sPhone;
        callAppInfoBean.schoolId = appSchoolId;
        callAppInfoBean.token = cookie;
        callAppInfoBean.userId = sAppUserId;
        callAppInfoBean.app = "教师";
        callAppInfoBean.className = className;
        // Always empty here, yet it keeps its slot so later positions in the string do not shift.
        callAppInfoBean.studentName = "";
        callAppInfoBean.schoolName = appSchoolName;
        callAppInfoBean.userName = trueName;

        StringBuilder str = new StringBuilder();
        str.append(callAppInfoBean.app)
                .append(",").append(callAppInfoBean.classId)
                .append(",").append(callAppInfoBean.token)
                .append(",").append(callAppInfoBean.userId)
                .append(",").append(callAppInfoBean.schoolId)
                .append(",").append(callAppInfoBean.phone)
                .append(",").append(callAppInfoBean.version)
                .append(",").append(callAppInfoBean.className)
                .append(",").append(callAppInfoBean.studentName)
                .append(",").append(callAppInfoBean.schoolName)
                .append(",").append(callAppInfoBean.userName);

        return str.toString();
    }

    /**
     * 设置状态栏颜色
     */

    @JavascriptInterface
    public void setStatusBarColor(String color){
        if(activity != null){
            // JavaScript interface calls do not arrive on the main thread, so the status bar
            // change is posted to the UI thread. Color.parseColor accepts forms such as "#RRGGBB"
            // or "#AARRGGBB".
            activity.runOnUiThread(() -> StatusBarUtil.setColor(activity, Color.parseColor(color),0));
        }
    }
}
