/*
 * Asks the user for a number of service codes given by the "count" extra and hands them back to
 * the caller as an activity result. afterInitView builds one CustomKeyValue per row and shares
 * that same list with the adapter. The adapter's text-change callback writes typed text straight
 * into the list. Submit checks for blanks and, if none are found, returns the list under "data"
 * with RESULT_OK. Leaving by back returns RESULT_CANCELED with no data.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.presenter.ActivityPresenter;
import com.syderio.teacher.ui.adapter.AddCodeRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;

import java.util.ArrayList;

public class AddCodeMain2Activity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Both the adapter and the result Intent read from this one list, so edits made through
     * setValueAt are what gets returned.
     */
    ArrayList<CustomKeyValue> values = new ArrayList<>();
    private AddCodeRecycleViewAdapter adapter;

    private int itemCount;

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    public void afterInitView() {

        // With no "count" extra the count is 0. The list then stays empty, the screen shows no
        // rows, and submit returns an empty list at once.
        itemCount = getIntent().getIntExtra("count", 0);

        btn_submit.setOnClickListener(this::onSubmitClick);

        // Each key is the 0-based row index as text. For count 3 the keys are "0", "1" and "2",
        // and every value starts as an empty string.
        for (int i = 0; i < itemCount; i++) {
            CustomKeyValue value = new CustomKeyValue();
            value.Key = String.valueOf(i);
            value.Value = "";
            values.add(value);
        }

        adapter = new AddCodeRecycleViewAdapter(values);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must be set after the adapter exists. The callback gives a row position that indexes
        // values directly.
        adapter.setOnTextChangeListener(this::setValueAt);

    }

    private void onSubmitClick(View view) {
        // A blank entry blocks submission; the activity stays open and a message is shown.
        if (!hasEmptyValue()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the whole list back under the key "data" through the Intent's
            // serializable extra.
            bundle.putSerializable("data", values);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Stops at the first blank value and reports its 1-based index; for i = 1 the message names
     * entry 2. A null or empty list counts as having no blanks.
     */
    private boolean hasEmptyValue() {
        boolean hasEmpty = false;
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (StringUtils.isEmpty(values.get(i).Value)) {
                    showLoadingDialog("请输入第" + (i + 1) + "个服务码");
                    hasEmpty = true;
                    break;
                }
            }
        }

        return hasEmpty;
    }

    /**
     * Assumes pos is a valid index into values, which holds because the adapter is built over this
     * same list.
     */
    private void setValueAt(int pos, String value) {
        values.get(pos).Value = value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code_main;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key here returns true, so onBackPressed is not reached by this key.
        // Both paths give RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
