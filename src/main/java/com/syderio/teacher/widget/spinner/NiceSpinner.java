package com.syderio.teacher.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * 下拉选择框：显示给定的文字列表，选中项的下标即列表中的位置。
 */
public class NiceSpinner extends AppCompatSpinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the options; the first one is selected until setSelectedIndex says otherwise. */
    public void setDataList(List<String> dataList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, dataList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /** Selects the option at index; an index outside the list is ignored. */
    public void setSelectedIndex(int index) {
        if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
            setSelection(index);
        }
    }
}
