/*
 * Turns pushes from the Alibaba push SDK into app actions: data messages and notification taps.
 * Each data message's content is parsed as JSON, and a type of 99 posts a MessageEvent on the
 * default EventBus for subscribers elsewhere in the app. A tap on a notification with no preset
 * action is handled differently. Its extras JSON is read for type, id, classid, commentId and
 * date, and the type picks which activity to launch with those values. Any type without a case,
 * and any parse failure, opens MainActivity. The class id from a push is saved in SPUtils, where
 * the video case later reads it back.
 */
package com.syderio.teacher.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.MainActivity;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.activity.AppointmentDetailMainActivity;
import com.syderio.teacher.ui.activity.BindStudentDetailMainActivity;
import com.syderio.teacher.ui.activity.ChatGroupListActivity;
import com.syderio.teacher.ui.activity.CookBookShowActivity;
import com.syderio.teacher.ui.activity.CookBookShowDLActivity;
import com.syderio.teacher.ui.activity.LeaveDetailMainActivity;
import com.syderio.teacher.ui.activity.LeaveStudentDetailMainActivity;
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.activity.LoginActivityTeacher;
import com.syderio.teacher.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.teacher.ui.activity.MyAttendanceActivity;
import com.syderio.teacher.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.teacher.ui.activity.NotificationListActivity;
import com.syderio.teacher.ui.activity.OverTimeWorkDetailMainActivity;
import com.syderio.teacher.ui.activity.ReplyRecordActivity;
import com.syderio.teacher.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.teacher.ui.activity.SchoolBusTrajectoryActivity;
import com.syderio.teacher.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.teacher.ui.activity.StudentInOutStatusMainActivity;
import com.syderio.teacher.ui.activity.StudentPromotionAcceptMainActivity;
import com.syderio.teacher.ui.activity.SurveyTaskMainActivity;
import com.syderio.teacher.ui.activity.VideoPlayMain2Activity;
import com.syderio.teacher.util.LogUtils3;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送消息接收器
 */
public class MyMessageReceiver extends MessageReceiver {

    /**
     * Returns true for every push, whatever the extras map holds.
     */
    @Override
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return true;
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

    }

    /**
     * Data messages are only checked for the type-99 event; no notification or activity is started
     * from here.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        handleForceLogout(context, cPushMessage);
    }

    /**
     * Reads the message content as a JSON object and posts MessageEvent(30027) only when its
     * integer "type" is 99. For example, {"type":99} posts the event, while {"type":5} does
     * nothing. Content that is not JSON, or that lacks "type", throws JSONException, which is
     * swallowed, so nothing is posted.
     */
    private void handleForceLogout(Context context, CPushMessage cPushMessage) {
        String extras = cPushMessage.getContent();
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                // An empty object "{}" is skipped here, because getInt on it would throw.
                if (json.length() > 0) {
                    int pushType = json.getInt("type");
                    if (pushType == 99) {
                        MessageEvent msg = new MessageEvent(30027);
                        EventBus.getDefault().post(msg);
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Parses the notification extras and starts one activity for the tap. A missing or non-integer
     * "type", or extras that are not JSON, throw JSONException and fall through to the catch
     * block.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        try {
            JSONObject json = new JSONObject(extraMap);
            int type = json.getInt("type");
            // Optional keys default to empty strings, so a push without "id", "classid",
            // "commentId" or "date" still opens its page, just with empty extras.
            String id = "";
            if (json.has("id")) {
                id = json.getString("id");
            }
            String classId = "";
            if (json.has("classid")) {
                classId = json.getString("classid");
                // The class id is saved only when non-empty, so a push with an empty classid keeps
                // the class stored by an earlier push; case 16 reads this stored value.
                if (!StringUtils.isEmpty(classId)) {
                    SPUtils.getInstance().put("classId", classId);
                }
            }

            String commentId = "";
            if (json.has("commentId")) {
                commentId = json.getString("commentId");
            }

            String date = "";
            if (json.has("date")) {
                date = json.getString("date");
            }

            // The value is read and dropped, but a "status" that is not an integer still throws,
            // sending the tap to MainActivity via the catch block.
            if(json.has("status")){
                json.getInt("status");
            }

            Intent intent;

            // Maps the push type to a target page. For example, {"type":3,"id":"12"} opens
            // LeaveStudentDetailMainActivity with leaveId "12", and an unlisted type such as 50
            // opens MainActivity.
            switch (type) {
                // Types 1 and 2 open the same notice page and differ only in the type_notice value
                // passed with the notice id.
                case 1:
                    intent = new Intent(context, NoticeDetailNewMainActivity.class);
                    Bundle extras1 = new Bundle();
                    extras1.putInt("type_notice", 1);
                    extras1.putString("noticeId", id);
                    intent.putExtras(extras1);
                    break;
                case 2:
                    intent = new Intent(context, NoticeDetailNewMainActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("noticeId", id);
                    extras.putInt("type_notice", 2);
                    intent.putExtras(extras);
                    break;
                case 3:
                    intent = new Intent(context, LeaveStudentDetailMainActivity.class);
                    intent.putExtra("leaveId", id);
                    break;
                case 10:
                    intent = new Intent(context, LeaveDetailMainActivity.class);
                    intent.putExtra("leaveId", id);
                    break;
                case 11:
                    intent = new Intent(context, AppointmentDetailMainActivity.class);
                    intent.putExtra("id", id);
                    break;
                // Types 7 and 8 open the in/out status page without any id.
                case 7:
                case 8:
                    intent = new Intent(context, StudentInOutStatusMainActivity.class);
                    break;
                case 99:
                    // Stored user data is cleared before the login page opens, so the app starts
                    // that page with no saved session.
                    BaseApp.clearUserData();
                    intent = new Intent(context, LoginActivityTeacher.class);
                    break;
                case 6:
                    intent = new Intent(context, BindStudentDetailMainActivity.class);
                    intent.putExtra("id", id);
                    break;
                case 4:
                    intent = new Intent(context, MedicineFeedDetailMainActivity.class);
                    intent.putExtra("id", id);
                    break;
                case 16:
                    intent = new Intent(context, VideoPlayMain2Activity.class);
                    // The class id comes from SPUtils rather than this push, so it may be one
                    // saved by an earlier notification if this push carried none.
                    intent.putExtra("classId", SPUtils.getInstance().getString("classId"));
                    intent.putExtra("videoId", id);
                    intent.putExtra("commentId", commentId);
                    // toReplyLocation and commentId are passed with the video id so the page can
                    // position at that comment; case 15 does the same for albums.
                    intent.putExtra("toReplyLocation", true);
                    break;
                case 15:
                    intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                    intent.putExtra("toReplyLocation", true);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("albumId", id);
                    break;
                case 40:
                    intent = new Intent(context, StudentPromotionAcceptMainActivity.class);
                    break;
                case 17:
                    intent = new Intent(context, SchoolBusTrajectoryActivity.class);
                    Bundle bundle = new Bundle();
                    // The bus page always receives an empty studentId from this path.
                    bundle.putString("studentId", "");
                    intent.putExtras(bundle);
                    break;
                case 18:
                    intent = new Intent(context, ReplyRecordActivity.class);
                    break;
                case 21://聊天
                    intent = new Intent(context, ChatGroupListActivity.class);
                    break;
                case 20://问卷任务
                    intent = new Intent(context, SurveyTaskMainActivity.class);
                    break;
                case 22:
                    intent = new Intent(context, NotificationListActivity.class);
                    intent.putExtra("type", 4);
                    break;
                case 36:
                    intent = new Intent(context, OverTimeWorkDetailMainActivity.class);
                    intent.putExtra("id", id);
                    break;
                case 37:
                    intent = new Intent(context, LessonPlanMainActivity.class);
                    // Passes the class id from this push only, which is empty when the push lacked
                    // "classid", even if one is stored.
                    intent.putExtra("classid", classId);
                    break;
                case 38:
                    intent = new Intent(context, CookBookShowActivity.class);
                    break;

                case 39:
                    intent = new Intent(context, CookBookShowDLActivity.class);
                    break;

                case 26:
                    intent = new Intent(context, SchoolInspectionDetailActivity.class);
                    intent.putExtra("id", id);
                    break;
                case 27:
                    intent = new Intent(context, MyAttendanceActivity.class);
                    // Reuses the bundle variable declared under case 17, which shares the switch
                    // block's scope, so this case assigns a new Bundle instead of declaring one.
                    bundle = new Bundle();
                    bundle.putString("date",date);
                    intent.putExtras(bundle);
                    LogUtils3.log("MPS:AgooMessageReceiver","date=="+date);
                    break;
                default:
                    intent = new Intent(context, MainActivity.class);
                    break;
            }
            // Every chosen page gets NOTICE=1. FLAG_ACTIVITY_NEW_TASK is required because the
            // receiver's context is not an Activity, and CLEAR_TOP removes activities above an
            // existing instance of the target.
            intent.putExtra("NOTICE", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            // A failed parse still opens MainActivity with the same NOTICE extra and flags as the
            // default case, so the tap is never left without a page.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("NOTICE", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            e.printStackTrace();
        }

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }
}
