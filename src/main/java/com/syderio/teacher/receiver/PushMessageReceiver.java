/*
 * Receives push-service callbacks and turns them into app actions. Alias, tag, check-tag and
 * mobile-number results go to PushOperationHelper before the base class sees them. A token command
 * stores the push token and its platform code in preferences. Each arrived notification posts
 * refresh events on the default EventBus, and an opened notification reads its JSON extras to pick
 * which screen to start. Custom messages go through handleCustomMessage, where type 99 logs the
 * user out. Preferences are the shared state: a classId stored from a notification is read back
 * when a video notification, possibly the same one, builds its intent.
 */
package com.syderio.teacher.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEventUpdateActivitys;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.activity.ChatGroupListActivity;
import com.syderio.teacher.ui.activity.ClassNoticeListMainActivity;
import com.syderio.teacher.ui.activity.FeederActivity;
import com.syderio.teacher.ui.activity.LeaveRecordActivity;
import com.syderio.teacher.ui.activity.LeaveRecordTeacherActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MedicineFeedRecordActivity;
import com.syderio.teacher.ui.activity.MyAttendanceActivity;
import com.syderio.teacher.ui.activity.ReplyRecordActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.SchoolBusTrajectoryActivity;
import com.syderio.teacher.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.teacher.ui.activity.StudentBindConfirmActivity;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.util.AppStateHolder;
import com.syderio.teacher.util.LogUtils3;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback is invoked by the push SDK on this receiver, so a method here runs with a
 * receiver context rather than an Activity.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees the result before the base class does, so its handling happens first for
        // each alias result, including the answers to the getAlias query made in
        // onTagOperatorResult.
        PushOperationHelper.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        String logs = "[onCommandResult] " + cmdMessage;

        if (cmdMessage != null)
            try {
                // Only command 10000 is acted on; its extra Bundle carries the token string and a
                // platform int.
                if (cmdMessage.cmd == 10000) {

                    if (cmdMessage.extra != null) {
                        String token = cmdMessage.extra.getString("token");
                        // The token is saved before the platform is read, so it is kept even when
                        // the platform entry is absent; Bundle.getInt then gives 0, which is
                        // stored under PUSH_TOKEN_TYPE.
                        SPUtils.getInstance().put("PUSH_TOKEN", token);
                        int platform = cmdMessage.extra.getInt("platform");
                        SPUtils.getInstance().put("PUSH_TOKEN_TYPE", platform);
                        String platformStr = "unkown";
                        // Maps the platform code to a display label; codes with no case, such as 0
                        // from a missing key, 7, or anything above 8, keep the value "unkown".
                        switch (platform) {
                            case 1:
                                platformStr = "小米";
                                break;
                            case 2:
                                platformStr = "华为";
                                break;
                            case 3:
                                platformStr = "魅族";
                                break;
                            case 4:
                                platformStr = "OPPO";
                                break;
                            case 5:
                                platformStr = "VIVO";
                                break;
                            case 6:
                                platformStr = "ASUS";
                                break;
                            case 8:
                                platformStr = "FCM";
                                break;
                        }
                        String show = "获取到 " + platformStr + " 的token:" + token;
                    }

                }
            } catch (Exception e) {

            }
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        String logs = "[onConnected] " + connected;

    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        String logs = "[onMessage] " + message;

        //  app自定义消息 推送
        handleCustomMessage(context, message);
    }


    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().handleMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        // 通知栏添加多个按钮 点击 处理
        Bundle bundle = intent.getExtras();
        // Handling ends here when the tapped button carried no action extra.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            return;
        }
        if (!nActionExtra.equals("my_extra1") && !nActionExtra.equals("my_extra2")) {
            nActionExtra.equals("my_extra3");
        }
    }


    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        String logs = "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source;

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        String logs =
                "[onNotifyMessageArrived] " + message;
        // These events are posted on every arrival, before the user opens anything, and
        // subscribers filter by message string. SchoolActivityAlbumMain, for example, listens for
        // "update_data_activity" and so ignores "update_data_main".
        EventBus.getDefault().post(new MessageFinishedEvent("finished_main"));
        EventBus.getDefault().post(new MessageFinishedEvent("finished_approve"));
        EventBus.getDefault().post(new MessageFinishedEvent("finished_apply"));
        EventBus.getDefault().post(new MessageFinishedEvent("finished_school"));
        EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        String logs =
                "[onNotifyMessageDismiss] " + message;

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String logs = "[onNotifyMessageOpened] " + message;
        // 解析notificationExtras
        String notificationExtras = message.notificationExtras;
        // Every switch branch assigns this, and the catch assigns its own, so it is always set
        // when the shared tail below calls startActivity.
        Intent intent;
        try {
            JSONObject jObject = new JSONObject(notificationExtras);
            // A missing type, or one that cannot be read as an int, throws JSONException and sends
            // the user to MainActivity through the catch branch.
            int action_flag = jObject.getInt("type");
            // The optional fields id, commentId and date default to an empty string rather than
            // null, so the extras built below never carry null.
            String id = jObject.has("id") ? jObject.getString("id") : "";
            if (jObject.has("classid")) {
                String classId = jObject.getString("classid");
                // Only a non-empty classid overwrites the stored value. A payload without one
                // keeps the classId saved by an earlier notification, and case 16 below reads
                // whichever value is current.
                if (!StringUtils.isEmpty(classId)) {
                    SPUtils.getInstance().put("classId", classId);
                }
            }


            String commentId = jObject.has("commentId") ? jObject.getString("commentId") : "";
            String dateSTR = jObject.has("date") ? jObject.getString("date") : "";
            // Types with no case, for example 9 or 12, fall to default and open MainActivity.
            switch (action_flag) {
                //学校公告 1，2-班级公告，3-请假，4-喂药，5-喂食，6-绑定，7，8-学生签到，20-学校问卷
                case 1:
                    intent = new Intent(context, SchoolNoticeListMainActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, ClassNoticeListMainActivity.class);
                    break;
                case 3:
                    intent = new Intent(context, LeaveRecordActivity.class);
                    break;
                case 4:
                    intent = new Intent(context, MedicineFeedRecordActivity.class);
                    break;
                case 5:
                    intent = new Intent(context, FeederActivity.class);
                    break;
                case 6:
                    intent = new Intent(context, StudentBindConfirmActivity.class);
                    break;
                case 7:
                case 8:
                    intent = new Intent(context, StudentInOutStatusMainActivity.class);
                    break;
                case 20://20-学校问卷
                    intent = new Intent(context, SurveyTaskMainActivity.class);
                    break;
                case 21://21会话，跳转到会话列表
                    intent = new Intent(context, ChatGroupListActivity.class);
                    break;

                case 10://老师的请假记录
                    intent = new Intent(context, LeaveRecordTeacherActivity.class);
                    break;
                case 11://教师审批
                    intent = new Intent(context, AppointmentApproveMainActivity.class);
                    break;

                case 15://15-校园活动(跳转到详情，定位到留言坐标)
                    intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                    // albumId and commentId are empty strings when the payload had no id or
                    // commentId.
                    intent.putExtra("toReplyLocation", true);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("albumId", id);
                    break;
                case 16://16-视频(跳转到视频详情，定位到留言坐标)
                    intent = new Intent(context, VideoPlayMain2Activity.class);

                    // Reads the stored classId after the classid step above has run, so a payload
                    // with classid "42" opens the video with classId "42". Without classid, the
                    // value from an earlier notification is used.
                    intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
                    intent.putExtra("videoId", id);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("toReplyLocation", true);
                    break;

                case 17://17-校车轨迹
                    intent = new Intent(context, SchoolBusTrajectoryActivity.class);
                    Bundle bundle_pos = new Bundle();
                    // studentId is always sent as an empty string from this path.
                    bundle_pos.putString("studentId", "");
                    intent.putExtras(bundle_pos);
                    break;
                case 18://18-回复留言(跳转到我的留言列表)
                    intent = new Intent(context, ReplyRecordActivity.class);

                    break;

                case 27://推送考勤记录
                    intent = new Intent(context, MyAttendanceActivity.class);
                    Bundle bundle = new Bundle();
                    // The date string goes through unchanged, or empty when the payload had none.
                    bundle.putString("date", dateSTR);
                    intent.putExtras(bundle);
                    LogUtils3.log("PushMessageReceiver", "date==" + dateSTR);
                    break;
                case 99:
                    // 跳转到登录页
                    BaseApp.clearUserData();
                    // The login screen is built only after the stored user data has been cleared.
                    intent = new Intent(context, LoginActivityTeacher.class);
                    break;
                default:
                    intent = new Intent(context, MainActivity.class);
                    break;
            }
        } catch (org.json.JSONException e) {
            // Parse failures open MainActivity. This branch repeats the common tail and then
            // returns, so the tail below does not start a second activity.
            intent = new Intent(context, MainActivity.class);

            intent.putExtra("NOTICE", 1);
            // Starting an activity from a receiver context, which is not an Activity, requires
            // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //打开一个新的task来启动此Activity
            context.startActivity(intent);


            e.printStackTrace();
            return;

        }
        // NOTICE=1 is added to every screen started from an opened notification, including the
        // MainActivity fallback in the catch.
        intent.putExtra("NOTICE", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //打开一个新的task来启动此Activity
        context.startActivity(intent);
    }


    /**
     * Parses the custom message's extra JSON. Only type 99 causes an action: it clears user data,
     * finishes all activities and then, unless AppStateHolder says to skip, opens the login
     * screen.
     */
    private void handleCustomMessage(Context context, CustomMessage customMessage) {

        String message = customMessage.message;
        String extra = customMessage.extra;

        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // With null or empty extra, parsing is skipped and nothing happens.
        boolean flag = StringUtils.isEmpty(extra);
        if (!flag) {
            try {
                JSONObject json = new JSONObject(extra);
                // An empty object "{}" is skipped. A non-empty object without a readable int type
                // throws at getInt, and the exception is swallowed, so nothing further happens.
                if (json.length() > 0) {
                    msgIntent.putExtra("extras", extra);
                    int action_flag = json.getInt("type");
                    if (action_flag == 99) {
                        BaseApp.clearUserData();
                        // Logout work runs before the redirect check, so data is cleared and
                        // activities are finished even when no login screen follows.
                        BaseApp.finishAllActivities();

                        // When skipLoginRedirect is set, the method returns after logging out, and
                        // no login screen is started.
                        if (AppStateHolder.state.skipLoginRedirect) {
                            return;
                        }

                        Intent mIntent = new Intent(context, LoginActivityTeacher.class);
                        //此属性表明启动的Activity会被存在一个新的task中
                        mIntent.putExtra("NOTICE", 1);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    }

                    String logs = "processCustomMessage extras=" + extra + ",type=" + action_flag;
                }
            } catch (JSONException e) {

            }

        }

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().handleTagResult(context, jPushMessage);
        // After each tag result this queries the alias with sequence 1000. The answer arrives in
        // onAliasOperatorResult and so reaches PushOperationHelper.handleAliasResult.
        JPushInterface.getAlias(context, 1000);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        String logs = "[onRegister] " + registrationId;
    }
}
