/*
 * Starts the splash screen only when BaseApp.isAppActive is false, then always finishes itself at
 * once, so this activity shows nothing and never stays in the back stack.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syderio.teacher.app.base.BaseApp;

public class DummyActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据前台或者后台 打开 欢迎页面 判断程序打开前结果
        if (!BaseApp.isAppActive){
            startActivity(new Intent(this, SplashActivity.class));
        }

        finish();
    }
}
