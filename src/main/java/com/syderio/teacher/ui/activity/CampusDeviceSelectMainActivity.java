/*
 * Lets the user pick devices from a list and hands the picks back to the screen that opened it.
 * initView takes any devices passed in under "data" and gives them to the presenter. initData asks
 * the presenter to load the list, and the presenter reaches the list view through getRecyclerView.
 * The select-all checkbox passes its state to the presenter. The toolbar subtitle action returns
 * the presenter's current selection under the same "data" key with RESULT_OK.
 */
package com.syderio.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.CampusDeviceSelectPresenter;
import com.syderio.teacher.mvp.view.CampusDeviceSelectView;
import com.syderio.teacher.model.bean.DeviceBean;
import com.syderio.teacher.ui.base.BaseActivity;

import java.util.ArrayList;

public class CampusDeviceSelectMainActivity extends BaseActivity<CampusDeviceSelectView, CampusDeviceSelectPresenter>
implements CampusDeviceSelectView{

    @BindView(R.id.checkBoxAll)
    CheckBox checkBoxAll;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    
    @Override
    protected CampusDeviceSelectPresenter createPresenter() {
        return new CampusDeviceSelectPresenter(this);
    }
    
    private void onConfirmClick(View view) {
        // A null or empty selection shows a dialog with the prompt text and keeps the screen open,
        // so the caller never gets back an empty result.
        if (presenter.getSelectedDevices() == null || presenter.getSelectedDevices().size() == 0) {
            showLoadingDialog("请选择设备");
        }
        else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key matches the one initView reads, so a caller can pass this result straight
            // back in to preselect the same devices.
            bundle.putSerializable("data", presenter.getSelectedDevices());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    /**
     * Set only in initView from the incoming extras, and handed to the presenter when it holds at
     * least one device.
     */
    private ArrayList<DeviceBean> selectedDevices;
    @Override
    public void afterInitView() {
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.selectAll(isChecked);
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public void initData() {
        presenter.loadDevices();
    }

    @Override
    public void initView() {
        setToolbarTitle("设备列表");
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Unchecked cast of the extra. A missing "data" key yields null, and the check
                // below skips it.
                selectedDevices = (ArrayList<DeviceBean>) bundle.getSerializable("data");
                // restore the devices chosen on a previous visit
                if (selectedDevices != null && selectedDevices.size() > 0) {
                    presenter.setSelectedDevices(selectedDevices);
                }
            }
        }
        setToolbarSubTitle("完成");
        setToolbarSubTitleClickListener(view -> onConfirmClick(view));
        // Without a layout manager the RecyclerView lays out no rows, whatever adapter the
        // presenter attaches.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_campus_device;
    }
}
