/*
 * Entry screen with two tiles: rl_01 opens a mini program's home page through
 * DateUtils2.openMiniProgram, and rl_02 opens an in-app WebViewActivity page with its top bar
 * hidden. Listeners are attached in afterInitView, once the views are bound; no presenter is used.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;

import java.util.Random;

public class ILiFangMainActivity extends BaseActivity {

    @BindView(R.id.rl_01)
    RelativeLayout rl_01;
@BindView(R.id.rl_02)
    RelativeLayout rl_02;
    private void openMiniProgram(View view) {
        DateUtils2.openMiniProgram(this, "YOUR_MINI_PROGRAM_ID", "page/home/home_index/home_index", 0);
    }

    /**
     * The URL carries the stored schoolId and Cookie values from SPUtils as query parameters;
     * nextInt(999999) gives up a value from 0 to 999998.
     */
    private void openCmsPage(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        // up 参数为随机数，避免页面缓存
        intent.putExtra("url", AppConfig.baseUrl + "mobileWeb/appCmscH5/#/pages/index/index?schoolId=" +
                    SPUtils.getInstance().getString("schoolId") + "&token=" +
                    SPUtils.getInstance().getString("Cookie") + "&up=" + new Random().nextInt(999999));
        startActivity(intent);
    }

    @Override
    public void afterInitView() {
        rl_01.setOnClickListener(this::openMiniProgram);
        rl_02.setOnClickListener(this::openCmsPage);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_lifang_main;
    }


}
