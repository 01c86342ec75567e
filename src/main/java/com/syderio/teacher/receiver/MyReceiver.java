/*
 * Handles JPush broadcasts by branching on the intent action. It logs registration IDs, rich-push
 * callbacks and connection changes. It forwards custom messages to a local broadcast while the app
 * is in the foreground, and posts refresh events whenever a notification arrives. When a
 * notification is tapped, it opens the screen chosen by the "type" field in the JSON extra. The
 * whole dispatch sits in one try block that catches any Exception and only logs it, so a bad
 * payload aborts that intent without crashing the receiver.
 */
package com.syderio.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.model.bean.MessageEventUpdateActivitys;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.activity.ClassConditionDetailActivity;
import com.syderio.teacher.ui.activity.FeederActivity;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.activity.MessageDetailActivity;
import com.syderio.teacher.ui.activity.NoticeMessageMainActivity;
import com.syderio.teacher.ui.activity.PersonalPhotosMainActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumMain;
import com.syderio.teacher.ui.activity.SchoolVideoMainActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMainActivity;
import com.syderio.teacher.app.state.AppState;
import com.syderio.teacher.util.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // describeExtras walks bundle.keySet() for every intent. When the intent has no
            // extras, bundle is null, the call throws, and the outer catch logs it, so no branch
            // below runs.
            LogUtil.debug("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                forwardToLocalBroadcast(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 if the notification ID key is absent.
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                //infoRead
                EventBus.getDefault().post(new MessageFinishedEvent("finished"));
                //approver
                EventBus.getDefault().post(new MessageFinishedEvent("finished_approve"));
                //apply
                EventBus.getDefault().post(new MessageFinishedEvent("finished_apply"));
                //schoolMessage
                EventBus.getDefault().post(new MessageFinishedEvent("finished_school"));
                //schoolActivityAlbum
                EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                //自定义推送类型：
                //			       type: 1 - 通知未读跳转，
                //			       type: 2 - 公告未读跳转，
                //			       type: 3 - 请假未读跳转，
                //			       type: 4 - 用药未读跳转，
                //			       type: 5 - 投喂未读跳转，

                String message = bundle.getString("cn.jpush.android.EXTRA");
                // A missing or non-JSON EXTRA throws here. The outer catch swallows it, so no
                // activity is opened for that tap.
                JSONObject jsonObject = new JSONObject(message);
                // getInt throws if "type" is absent or not numeric, with the same result: nothing
                // opens.
                int type = jsonObject.getInt("type");
                // id stays empty unless the payload carries one. Only cases 15 and 16 pass it on.
                String id="";
                if(jsonObject.has("id")){
                    id=jsonObject.getString("id");
                }
                // A non-empty classid is saved under "classId" before routing. An empty or missing
                // value leaves any previously stored one untouched.
                if(jsonObject.has("classid")) {
                    String classId=jsonObject.getString("classid");
                    if(!StringUtils.isEmpty(classId)){
                        SPUtils.getInstance().put("classId", classId);
                    }
                }
                Intent i = null;
                // For example, {"type":3} opens LeaveRecordActivity. Types 7, 10 and any other
                // number fall through to MessageDetailActivity.
                switch (type) {
                    case 1:
                    case 2:
                        //跳转到通知＋公告
                        i = new Intent(context, NoticeMessageMainActivity.class);
                        break;
                    case 3:
                        i = new Intent(context, LeaveRecordActivity.class);
                        break;
                    case 4:
                        i = new Intent(context, MedicineFeedRecordActivity.class);
                        break;
                    case 5:
                        i = new Intent(context, FeederActivity.class);
                        break;
                    case 6://学生绑定确认
                        i = new Intent(context, StudentBindConfirmActivity.class);
                        break;
                    case 8://入离园邮件
                        i = new Intent(context, StudentInOutStatusMainActivity.class);
                        break;
                    case 9://班级动态邮件
                        i = new Intent(context, ClassConditionDetailActivity.class);
                        break;
                    case 11://预约新增邮件
                        i = new Intent(context, AppointmentApproveMainActivity.class);
                        break;
                    case 12://个人图片
                        i = new Intent(context, PersonalPhotosMainActivity.class);
                        break;
                    case 13://校园活动消息
                        i = new Intent(context, SchoolActivityAlbumMain.class);
                        break;
                    case 14://校园图文点播
                        i = new Intent(context, SchoolVideoMainActivity.class);
                        break;
                    case 15://图片活动详情页
                        i = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                        // Case 15 puts its extras straight on the intent, while case 16 wraps them
                        // in a Bundle first. Either way they arrive as ordinary intent extras with
                        // the same "needGetDetailDatas" flag.
                        i.putExtra("needGetDetailDatas", true);
                        i.putExtra("albumId", id);
                        break;
                    case 16://视频播放页
                        i = new Intent(context, VideoPlayMainActivity.class);
                        Bundle data = new Bundle();
                        data.putBoolean("needGetDetailDatas", true);
                        data.putString("videoId", id);
                        i.putExtras(data);
                        break;
                    default:
                        i = new Intent(context, MessageDetailActivity.class);
                        break;
                }
                // Every destination gets "NOTICE" = "1", whichever branch built the intent.
                i.putExtra("NOTICE", "1");
                // The start comes from a receiver's context rather than an Activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The value defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.warn("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.debug("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Only the exception's string is logged under tag "tag". No stack trace is kept, and
            // no rethrow happens.
            Log.e("tag", e.toString());
        }
    }

    // 打印所有的 intent extra 数据
    private static String describeExtras(Bundle bundle) {
        // Builds one line per bundle key. The notification ID is read as an int and the connection
        // flag as a boolean. EXTRA is expanded into one line per JSON field. Any other key uses
        // bundle.get's string form.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA logs an info line and adds nothing for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.info("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line. For example, EXTRA {"type":3,"id":"7"}
                    // yields "key:cn.jpush.android.EXTRA, value: [type - 3]" and a matching line
                    // for id.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure drops only the EXTRA lines. The remaining keys are still
                    // described.
                    LogUtil.error("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //将自定义消息转发为本地广播
    private void forwardToLocalBroadcast(Context context, Bundle bundle) {
        // When the app is not in the foreground the custom message is dropped, not queued for
        // later.
        if (!AppState.isForeground) {
            return;
        }

        String messge = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", messge);
        // extras is attached only when it parses to a JSON object with at least one field. Values
        // such as "{}" or non-JSON text are left off, but the message itself is still sent.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {
                // 非 JSON 的 extras 不转发
            }

        }
        // The broadcast goes out even without "extras", so its listeners must handle that extra
        // being absent.
        LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
    }
}
