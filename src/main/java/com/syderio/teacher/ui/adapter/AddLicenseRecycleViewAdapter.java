package com.syderio.teacher.ui.adapter;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CustomKeyValue;

import java.util.ArrayList;

/**
 * One input row per 卡号 ("第N个卡号"). Typing reports the row position and the new text to the
 * listener; the list itself is not changed here. Same rows as AddCodeRecycleViewAdapter.
 */
public class AddLicenseRecycleViewAdapter extends AddCodeRecycleViewAdapter {

    public AddLicenseRecycleViewAdapter(ArrayList<CustomKeyValue> values) {
        super(values, R.layout.item_add_license, "卡号");
    }
}
