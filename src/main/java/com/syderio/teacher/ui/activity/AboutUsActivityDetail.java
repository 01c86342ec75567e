/*
 * Shows the about-detail page plus a hidden server switcher. refreshEnvLabel shows the current
 * AppConfig.baseUrl in tv_1 unless it equals the production address. A long press on the icon
 * opens a picker of five fixed servers. Picking one rewrites the global baseUrl, replaces the
 * shared TeacherApi instance, shows a toast and refreshes the label, so requests made afterwards
 * anywhere in the app see the new address.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.OptionPickerDialog;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class AboutUsActivityDetail extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView imageView;

    @BindView(R.id.tv_1)
    TextView tv_1;

    private OptionPickerDialog<CustomKeyValue> envDialog;

    private boolean showEnvDialog(ArrayList<CustomKeyValue> tmp, View v) {
        // The dialog is built once, from the list passed on the first long press, and is reused by
        // later presses.
        if (envDialog == null) {
            envDialog = new OptionPickerDialog<CustomKeyValue>(this, tmp, "请选择网络环境") {
                @Override
                public void onItemSelected(int pos, CustomKeyValue value) {
                    AppConfig.baseUrl = value.Value;
                    // Assigned after baseUrl changes, so the new instance is created once the new
                    // address is already in place.
                    TeacherApi.instance = new TeacherApi();
                    com.xuexiang.xutil.tip.ToastUtils.toast("已切换到" + value.Name);
                    refreshEnvLabel();
                }
            };
        }
        envDialog.show();
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void refreshEnvLabel() {
        // An exact string compare: only the production address hides the label, and any other
        // value, including a trailing-slash variant, is shown.
        if (AppConfig.baseUrl.equals("https://www.school.example/")) {
            tv_1.setVisibility(View.GONE);
        } else {
            tv_1.setVisibility(View.VISIBLE);
            tv_1.setText(AppConfig.baseUrl);
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle(getResources().getString(R.string.about_detail));
        // Called on open so the label matches whatever baseUrl is current, including one chosen
        // earlier in this process.
        refreshEnvLabel();

        // Name is the text shown in the picker and the toast, and Value becomes baseUrl; Key is
        // not read here.
        ArrayList<CustomKeyValue> tmp = new ArrayList<>();
        CustomKeyValue map = new CustomKeyValue();
        map.Key = "0";
        map.Name = "正式环境：" + "https://www.school.example/";
        map.Value = "https://www.school.example/";
        CustomKeyValue map1 = new CustomKeyValue();
        map1.Key = "1";
        map1.Name = "外网测试：" + "https://terminal.school.example/";
        map1.Value = "https://terminal.school.example/";
        CustomKeyValue map2 = new CustomKeyValue();
        map2.Key = "2";
        map2.Name = "内网8015：" + "http://192.168.1.200:8015/";
        map2.Value = "http://192.168.1.200:8015/";
        CustomKeyValue map3 = new CustomKeyValue();
        map3.Key = "3";
        map3.Name = "内网8016：" + "http://192.168.1.200:8016/";
        map3.Value = "http://192.168.1.200:8016/";
        CustomKeyValue map4 = new CustomKeyValue();
        map4.Key = "4";
        map4.Name = "新内网映射：" + "http://203.0.113.40:8015/";
        map4.Value = "http://203.0.113.40:8015/";
        tmp.add(map);
        tmp.add(map1);
        tmp.add(map2);
        tmp.add(map3);
        tmp.add(map4);
        // Long-pressing the icon opens the server environment switcher
        imageView.setOnLongClickListener(v -> showEnvDialog(tmp, v));
    }
}
