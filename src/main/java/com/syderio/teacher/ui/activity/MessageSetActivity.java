/*
 * Screen with three switches for push settings: messages on or off, sound and vibration. initData
 * reads the saved values from SPUtils (default true) and sets the switches; each switch listener
 * writes its key back. Turning off messages stops JPush and disables the other two switches. Sound
 * and vibrate changes rebuild the JPush notification style from both flags, so the two fields have
 * to stay in step with the switches.
 */
package com.syderio.teacher.ui.activity;

import android.app.Notification;

import butterknife.BindView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.suke.widget.SwitchButton;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 消息设置
 */

public class MessageSetActivity extends BaseActivity{
    @BindView(R.id.switch_button_01)
    SwitchButton switchButton01;
    @BindView(R.id.switch_button_02)
    SwitchButton switchButton02;
    @BindView(R.id.switch_button_03)
    SwitchButton switchButton03;

    /**
     * soundTipEnabled and vibrateTipEnabled are read together by updatePushNotificationBuilder;
     * changing one switch keeps the other's last value.
     */
    private boolean soundTipEnabled = false;
    private boolean vibrateTipEnabled = false;
    /**
     * Only used to seed switchButton01 in initData; later toggles update the preference but not
     * this field.
     */
    private boolean messageTipEnabled = false;

    /**
     * This screen has no presenter, so null is returned and all logic stays in the activity.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void afterInitView() {

        switchButton01.setOnCheckedChangeListener(this::onMessageTipChanged);

        switchButton02.setOnCheckedChangeListener(this::onSoundTipChanged);

        switchButton03.setOnCheckedChangeListener(this::onVibrateTipChanged);

    }

    private void onMessageTipChanged(SwitchButton view, boolean isChecked) {
        SPUtils.getInstance().put("message_tip", isChecked);

        // Turning messages off stops push and greys out sound and vibration, but leaves their
        // saved values unchanged so they apply again after resuming.
        if (isChecked) {
            JPushInterface.resumePush(MessageSetActivity.this);
            switchButton02.setEnabled(true);
            switchButton03.setEnabled(true);
        } else {
            JPushInterface.stopPush(MessageSetActivity.this);
            switchButton02.setEnabled(false);
            switchButton03.setEnabled(false);
        }
    }

    private void onSoundTipChanged(SwitchButton view, boolean isChecked) {
        SPUtils.getInstance().put("sound_tip", isChecked);

        soundTipEnabled = isChecked;
        updatePushNotificationBuilder();
    }

    private void onVibrateTipChanged(SwitchButton view, boolean isChecked) {
        SPUtils.getInstance().put("vibrate_tip", isChecked);

        vibrateTipEnabled = isChecked;
        updatePushNotificationBuilder();
    }

    /**
     * A fresh builder is made on each change and registered under builder id 1, replacing the
     * previous one. Example: sound on and vibrate off gives DEFAULT_SOUND, and both off gives
     * DEFAULT_LIGHTS; auto-cancel and show-lights flags are set in every case.
     */
    private void updatePushNotificationBuilder() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MessageSetActivity.this);
        builder.statusBarDrawable = R.drawable.logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        if (soundTipEnabled && vibrateTipEnabled) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; //设置响铃和震动
        } else if (soundTipEnabled && !vibrateTipEnabled) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND; //设置响铃
        } else if (!soundTipEnabled && vibrateTipEnabled) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE; //设置震动
        } else if (!soundTipEnabled && !vibrateTipEnabled) {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS; //设置闪灯
        }
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    public void initData() {
        // Unset keys default to true, so on first use all three switches start checked.
        soundTipEnabled = SPUtils.getInstance().getBoolean("sound_tip", true);
        vibrateTipEnabled = SPUtils.getInstance().getBoolean("vibrate_tip", true);
        messageTipEnabled = SPUtils.getInstance().getBoolean("message_tip", true);

        switchButton01.setChecked(messageTipEnabled);
        switchButton02.setChecked(soundTipEnabled);
        switchButton03.setChecked(vibrateTipEnabled);
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.settings));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messageset;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised on this screen with a fixed Bugly scene id; it is set again on
        // each resume.
        CrashReport.setUserSceneTag(this,160944);
    }


}
