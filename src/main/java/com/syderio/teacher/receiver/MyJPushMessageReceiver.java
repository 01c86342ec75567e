/*
 * Routes the results of JPush tag, tag-check, alias and mobile-number operations to the
 * PushOperationHelper singleton. Each callback hands the context and message to the matching
 * handler first, then calls the superclass method.
 */
package com.syderio.teacher.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Forwards each JPush operation callback to the shared PushOperationHelper singleton, so results arrive in one
 * place.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag相关的操作结果。。。
        PushOperationHelper.getInstance().handleTagResult(context,jPushMessage);
        // The helper runs before the base receiver's handling. If the helper throws, the
        // superclass call is skipped.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //查询某个tag与当前用户的绑定状态的操作结果。。。
        PushOperationHelper.getInstance().handleCheckTagResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //alias相关的操作结果。。。
        PushOperationHelper.getInstance().handleAliasResult(context,jPushMessage);
        // The alias result follows the same order as the tag callbacks: the helper first, then the
        // base receiver.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        //设置手机号码返回的结果...
        PushOperationHelper.getInstance().handleMobileNumberResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
