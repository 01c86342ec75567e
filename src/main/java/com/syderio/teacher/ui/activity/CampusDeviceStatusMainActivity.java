/*
 * Shows the text passed in the "status" extra in a single label. It has no presenter, because
 * createPresenter returns null.
 */
package com.syderio.teacher.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;

public class CampusDeviceStatusMainActivity extends BaseActivity{

    @BindView(R.id.tv_status)
    TextView tv_status;
    
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle("查看状态");
        if (getIntent() != null) {
            String status = getIntent().getStringExtra("status");
            // A missing extra gives null, which shows as an empty label.
            tv_status.setText(status);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_device_status;
    }
}
