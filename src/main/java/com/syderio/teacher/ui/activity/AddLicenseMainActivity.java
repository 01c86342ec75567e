/*
 * Collects a number of card numbers given by the "count" extra and sends them to a
 * LicenseBindPresenter for binding. afterInitView reads the extras, builds one blank
 * CustomKeyValue per row and shares that list with the adapter. Typed text flows back into the
 * list through setCardAt. Submit checks that every entry is present and 10 or 16 characters long,
 * then passes the plain strings along with pos, type and both ids. Back finishes with
 * RESULT_CANCELED.
 */
package com.syderio.teacher.ui.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.presenter.LicenseBindPresenter;
import com.syderio.teacher.ui.adapter.AddLicenseRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Extends BaseActivity without type arguments, so the presenter must be cast to
 * LicenseBindPresenter before its own methods are called.
 */
public class AddLicenseMainActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Shared with the adapter; entry i holds the text of row i.
     */
    ArrayList<CustomKeyValue> cards = new ArrayList<>();

    private View inflatedView;

    /**
     * Starts at -1 but is always overwritten in afterInitView, with 0 when the Intent has no
     * "type" extra.
     */
    private int type = -1;

    @Override
    protected LicenseBindPresenter createPresenter() {
        return new LicenseBindPresenter(this);
    }

    @Override
    public void afterInitView() {
        int itemCount = getIntent().getIntExtra("count", 0);
        int pos = getIntent().getIntExtra("pos", 0);
        // Missing int extras default to 0, and missing ids are null; the nulls are passed on to
        // the presenter unchanged.
        type = getIntent().getIntExtra("type", 0);
        String studentId = getIntent().getStringExtra("studentId");
        String parentId = getIntent().getStringExtra("parentId");

        // pos, studentId and parentId are captured by the lambda, while type is read from the
        // field when the click happens.
        btn_submit.setOnClickListener((View view) -> this.submitCards(pos, studentId, parentId, view));

        // For count 2 the keys are "0" and "1" with empty values; a count of 0 leaves the list
        // empty.
        for (int i = 0; i < itemCount; i++) {
            CustomKeyValue card = new CustomKeyValue();
            card.Key = String.valueOf(i);
            card.Value = "";
            cards.add(card);
        }

        AddLicenseRecycleViewAdapter adapter = new AddLicenseRecycleViewAdapter(cards);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        inflatedView = LayoutInflater.from(this).inflate(R.layout.item_add_license_foot, null);

        // Positions from the adapter index cards directly, which holds because the adapter was
        // built over this list.
        adapter.setOnTextChangeListener(this::setCardAt);

    }

    private void submitCards(int pos, String studentId, String parentId, View view) {
        if (!hasInvalidCard()) {
            // Copies only the values, in row order, so the presenter gets the entries as the user
            // typed them.
            ArrayList<String> values = new ArrayList<>();
            for (CustomKeyValue value : cards) {
                values.add(value.Value);
            }

            ((LicenseBindPresenter) presenter).bindLicenseKeys(values, pos, type, studentId, parentId);
        }
    }

    /**
     * Checks rows in order and stops at the first failure. "" fails as empty, "12345" fails on
     * length, and any 10- or 16-character string passes. An empty list passes.
     */
    private boolean hasInvalidCard() {
        boolean hasInvalid = false;
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (StringUtils.isEmpty(cards.get(i).Value)) {
                    // The message uses i + 1, so the first row is reported as entry 1.
                    showLoadingDialog("请输入第" + (i + 1) + "个卡号");
                    hasInvalid = true;
                    break;
                } else {
                    // Card numbers must be 10 or 16 characters long
                    if (cards.get(i).Value.length()!= 10 && cards.get(i).Value.length()!=16) {
                        showLoadingDialog("第" + (i + 1) + "个卡号请正确输入10位数或16位数卡号");
                        hasInvalid = true;
                        break;
                    }
                }
            }
        }

        return hasInvalid;
    }

    /**
     * Overwrites the value in place; the key set when the rows were built stays as it is.
     */
    private void setCardAt(int pos, String value) {
        cards.get(pos).Value = value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_license_main;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so only this path runs and the result is RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
