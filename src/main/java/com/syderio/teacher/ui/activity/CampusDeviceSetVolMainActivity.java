/*
 * Adjusts a terminal's volume and speed on two seek bars and saves them through
 * SaveVolSpeedPresenter. initView reads terminalId, pos, vol and speed from the intent and sets
 * the bars. Vol and speed default to 5, and pos defaults to -1. Each of the four buttons moves one
 * bar by one step, inside 0 to 10. The toolbar save action sends the bars' current values, not the
 * fields, with terminalId and pos to the presenter.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.SaveVolSpeedPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.xuexiang.xui.widget.layout.XUIButton;
import com.xuexiang.xui.widget.picker.XSeekBar;

public class CampusDeviceSetVolMainActivity extends BaseActivity {
    
    @BindView(R.id.xsb)
    XSeekBar xsb;
    @BindView(R.id.xsb2)
    XSeekBar xsb2;
    @BindView(R.id.btn_speed_decrease)
    XUIButton btn_speed_decrease;
    @BindView(R.id.btn_speed_increase)
    XUIButton btn_speed_increase;
    @BindView(R.id.btn_vol_decrease)
    XUIButton btn_vol_decrease;
    @BindView(R.id.btn_vol_increase)
    XUIButton btn_vol_increase;
    
    
    /**
     * Echoed unchanged to the presenter on save, together with pos.
     */
    private String terminalId;
    /**
     * volume and speed only hold the value from the last step or from the intent. Saving reads the
     * bars directly, so these fields never decide what is stored.
     */
    private int volume;
    private int speed;
    private int pos;

    private void onVolDecreaseClick(View v) {
        // Reads the bar first so a value dragged by hand is counted. For example, a bar at 7
        // becomes 6, and a bar at 0 is left as is.
        volume = xsb.getSelectedNumber();
        if (volume > 0) {
            volume = volume - 1;
            xsb.setDefaultValue(volume);
        }
    }

    private void onVolIncreaseClick(View v) {
        volume = xsb.getSelectedNumber();
        // The upper step limit is 10. A bar at 10 stays at 10, and a bar at 9 becomes 10.
        if (volume < 10) {
            volume = volume + 1;
            xsb.setDefaultValue(volume);
        }
    }

    private void onSpeedDecreaseClick(View v) {
        speed = xsb2.getSelectedNumber();
        // Same lower limit of 0 as volume, applied to the speed bar.
        if (speed > 0) {
            speed = speed - 1;
            xsb2.setDefaultValue(speed);
        }
    }

    private void onSpeedIncreaseClick(View v) {
        speed = xsb2.getSelectedNumber();
        if (speed < 10) {
            speed = speed + 1;
            xsb2.setDefaultValue(speed);
        }
    }
    
    @Override
    protected SaveVolSpeedPresenter createPresenter() {
        return new SaveVolSpeedPresenter(this);
    }

    @Override
    public void afterInitView() {
        btn_vol_decrease.setOnClickListener(view -> onVolDecreaseClick(view));
        btn_vol_increase.setOnClickListener(view -> onVolIncreaseClick(view));
        btn_speed_decrease.setOnClickListener(view -> onSpeedDecreaseClick(view));
        btn_speed_increase.setOnClickListener(view -> onSpeedIncreaseClick(view));
    }
    
    @Override
    public void initView() {
        setToolbarTitle("设置");
        terminalId = getIntent().getStringExtra("terminalId");
        // -1 stands for "no pos passed"; the value goes back to the presenter unchanged on save.
        pos = getIntent().getIntExtra("pos", -1);
        volume = getIntent().getIntExtra("vol", 5);
        speed = getIntent().getIntExtra("speed", 5);
        xsb.setDefaultValue(volume);
        xsb2.setDefaultValue(speed);
        setToolbarSubTitle("保存");
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            // The class extends the raw BaseActivity, so the inherited presenter field lacks the
            // SaveVolSpeedPresenter type and is cast before saveVolSpeed is called.
            @Override
            public void onClick(View view) {
                ((SaveVolSpeedPresenter) presenter).saveVolSpeed(terminalId, xsb.getSelectedNumber(), xsb2.getSelectedNumber(), pos);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_dev_vol;
    }
}
