/*
 * Collects school-activity search filters and returns them to the caller as an Intent result.
 * initView binds the views, asks the presenter to load classes, and then setupViews attaches one
 * click handler per control. Each handler changes one of three int fields (selectedType,
 * selectedStatus, sortType) or one of the two text fields, and restyles its own button group.
 * Nothing leaves the page until onConfirmClick packs every field into the result and finishes.
 * onResetClick clears all filters except the sort choice.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ClassListPresenter;
import com.syderio.teacher.ui.adapter.ClassSelectSinglePopRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.leefeng.promptlibrary.PromptButton;

/**
 * 校园活动搜索页面
 * 提供多维度搜索功能
 */
public class SchoolActivitySearchMainActivity extends BaseActivity {

    // UI控件
    private EditText etContent;              // 内容搜索框
    private EditText etDate;                 // 日期选择框
    private XUIAlphaButton btnStatusFirst;   // 状态按钮1
    private XUIAlphaButton btnStatusSecond;  // 状态按钮2
    /**
     * The suffix of each type button is the value its handler writes to selectedType, so the
     * possible values are 0 to 4 and 7, plus -1 for no selection.
     */
    private XUIAlphaButton btnType0, btnType1, btnType2, btnType3, btnType4, btnType7;  // 类型按钮
    private TextView tvSortOrder;            // 排序方式
    private TextView tvConfirm, tvReset;     // 确认、重置按钮
    private ClassSelectSinglePopRecycleViewAdapter classAdapter;  // 班级列表适配器
    /**
     * Built the first time the date field is tapped, then kept and reused by later taps.
     */
    private TimePickerView monthPicker;     // 月份选择器

    // 筛选状态
    private int selectedType = -1;    // 选中的活动类型，-1表示未选择
    /**
     * Holds 0 for the first status button, 1 for the second and -1 for neither; it is sent back
     * under the key "isHide".
     */
    private int selectedStatus = -1;  // 选中的状态，-1表示未选择
    /**
     * Never -1: it starts at 0, only the two sort callbacks change it, and onResetClick leaves it
     * and its label untouched.
     */
    private int sortType = 0;         // 排序方式：0按创建时间，1按最后编辑时间

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_school_activity_main;
    }

    /**
     * 创建Presenter实例（设置为班级列表Presenter）
     */
    @Override
    protected ClassListPresenter createPresenter() {
        // The other methods reach this presenter by casting the base-class field to
        // ClassListPresenter, so the cast depends on this exact return type.
        return new ClassListPresenter(this);
    }

    /**
     * 重置状态按钮为未选中状态
     */
    public void resetStatusButtons() {
        // Every status handler calls this before highlighting its own button, so at most one
        // status button looks selected at a time.
        btnStatusFirst.setBackgroundResource(R.drawable.ic_071c);
        btnStatusSecond.setBackgroundResource(R.drawable.ic_071c);
        btnStatusFirst.setTextColor(Color.parseColor("#666666"));
        btnStatusSecond.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 重置活动类型按钮为未选中状态
     */
    public void resetTypeButtons() {
        // Clears all six type buttons, so a handler can then highlight just its own button and
        // keep the group single-choice.
        btnType0.setBackgroundResource(R.drawable.ic_071c);
        btnType1.setBackgroundResource(R.drawable.ic_071c);
        btnType2.setBackgroundResource(R.drawable.ic_071c);
        btnType3.setBackgroundResource(R.drawable.ic_071c);
        btnType4.setBackgroundResource(R.drawable.ic_071c);
        btnType7.setBackgroundResource(R.drawable.ic_071c);
        btnType0.setTextColor(Color.parseColor("#666666"));
        btnType1.setTextColor(Color.parseColor("#666666"));
        btnType2.setTextColor(Color.parseColor("#666666"));
        btnType3.setTextColor(Color.parseColor("#666666"));
        btnType4.setTextColor(Color.parseColor("#666666"));
        btnType7.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        setToolbarTitle("搜索");
        etContent = findViewById(R.id.et_search);
        etDate = findViewById(R.id.et_date);
        tvSortOrder = findViewById(R.id.et_sort);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvReset = findViewById(R.id.tv_reset);
        btnStatusFirst = findViewById(R.id.btn_status_0);
        btnStatusSecond = findViewById(R.id.btn_status_1);
        btnType0 = findViewById(R.id.btn_type_0);
        btnType1 = findViewById(R.id.btn_type_1);
        btnType2 = findViewById(R.id.btn_type_2);
        btnType3 = findViewById(R.id.btn_type_3);
        btnType4 = findViewById(R.id.btn_type_4);
        btnType7 = findViewById(R.id.btn_type_7);
        ((ClassListPresenter) presenter).loadClasses();
        setupViews();
    }

    /**
     * 设置视图和事件监听
     */
    private void setupViews() {
        setupRecyclerView();

        etDate.setOnClickListener(this::onDateClick);

        btnStatusFirst.setOnClickListener(this::onStatusFirstClick);
        btnStatusSecond.setOnClickListener(this::onStatusSecondClick);

        btnType0.setOnClickListener(this::onType0Click);
        btnType1.setOnClickListener(this::onType1Click);
        btnType2.setOnClickListener(this::onType2Click);
        btnType3.setOnClickListener(this::onType3Click);
        btnType4.setOnClickListener(this::onType4Click);
        btnType7.setOnClickListener(this::onType7Click);

        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvReset.setOnClickListener(this::onResetClick);
        tvSortOrder.setOnClickListener(this::onSortClick);
    }

    /**
     * 设置RecyclerView
     */
    public void setupRecyclerView() {
        RecyclerView rv = findViewById(R.id.rv);
        // Lays out the class choices in a three-column grid; the decoration below uses the same
        // column count with 10dp spacing.
        rv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rv.addItemDecoration(new GridSpacingItemNotBothDecoration(3, ResourceUtils.dp2px(10), true, false));
        classAdapter = new ClassSelectSinglePopRecycleViewAdapter(((ClassListPresenter) presenter).getClasses());
        rv.setAdapter(classAdapter);
    }

    /**
     * 日期点击事件，显示月份选择器
     */
    private void onDateClick(View v) {
        showMonthPickerDialog();
    }

    /**
     * 状态按钮1点击事件，切换选中/未选中
     */
    private void onStatusFirstClick(View v) {
        // Works as a toggle. With selectedStatus at -1, a tap sets it to 0 and highlights this
        // button. A second tap finds 0, sets -1 and clears both buttons. A tap on the other button
        // instead moves the value to 1 and its highlight.
        if (selectedStatus != 0) {
            selectedStatus = 0;
            resetStatusButtons();
            btnStatusFirst.setBackgroundResource(R.drawable.ic_077d);
            btnStatusFirst.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedStatus = -1;
            resetStatusButtons();
        }
    }

    /**
     * 状态按钮2点击事件，切换选中/未选中
     */
    private void onStatusSecondClick(View v) {
        if (selectedStatus != 1) {
            selectedStatus = 1;
            resetStatusButtons();
            btnStatusSecond.setBackgroundResource(R.drawable.ic_077d);
            btnStatusSecond.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedStatus = -1;
            resetStatusButtons();
        }
    }

    /**
     * 类型按钮0点击事件，切换类型0选中/未选中
     */
    private void onType0Click(View v) {
        // The same toggle as the status buttons. For example, if selectedType is 3 and this button
        // is tapped, it becomes 0, all six buttons are reset, and only btnType0 is redrawn as
        // selected.
        if (selectedType != 0) {
            selectedType = 0;
            resetTypeButtons();
            btnType0.setBackgroundResource(R.drawable.ic_077d);
            btnType0.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 类型按钮1点击事件，切换类型1选中/未选中
     */
    private void onType1Click(View v) {
        if (selectedType != 1) {
            selectedType = 1;
            resetTypeButtons();
            btnType1.setBackgroundResource(R.drawable.ic_077d);
            btnType1.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 类型按钮2点击事件，切换类型2选中/未选中
     */
    private void onType2Click(View v) {
        if (selectedType != 2) {
            selectedType = 2;
            resetTypeButtons();
            btnType2.setBackgroundResource(R.drawable.ic_077d);
            btnType2.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 类型按钮3点击事件，切换类型3选中/未选中
     */
    private void onType3Click(View v) {
        if (selectedType != 3) {
            selectedType = 3;
            resetTypeButtons();
            btnType3.setBackgroundResource(R.drawable.ic_077d);
            btnType3.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 类型按钮4点击事件，切换类型4选中/未选中
     */
    private void onType4Click(View v) {
        if (selectedType != 4) {
            selectedType = 4;
            resetTypeButtons();
            btnType4.setBackgroundResource(R.drawable.ic_077d);
            btnType4.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 类型按钮7点击事件，切换类型7选中/未选中
     */
    private void onType7Click(View v) {
        // Writes 7, not 5, so any consumer of "type" sees 7 for this button.
        if (selectedType != 7) {
            selectedType = 7;
            resetTypeButtons();
            btnType7.setBackgroundResource(R.drawable.ic_077d);
            btnType7.setTextColor(Color.parseColor("#ffffff"));
        } else {
            selectedType = -1;
            resetTypeButtons();
        }
    }

    /**
     * 确认按钮点击事件，收集搜索条件并返回
     */
    private void onConfirmClick(View v) {
        // Closes any options dialog still open from onSortClick before the page finishes.
        promptDialog.dismissImmediately();
        Intent result = new Intent();
        result.putExtra("type", selectedType);
        // The class selection is not stored in a field; it is read from the adapter only at this
        // moment.
        result.putExtra("classId", classAdapter.getSelectedKeys());
        result.putExtra("content", etContent.getText().toString());
        // Holds "" when no month was picked, otherwise the "yyyy-MM" text set by onMonthSelected.
        result.putExtra("date", etDate.getText().toString());
        result.putExtra("isHide", selectedStatus);
        result.putExtra("timeType", sortType);
        // This is the only place that sets RESULT_OK. Leaving by back gives the caller a cancelled
        // result with no data.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 重置按钮点击事件，清空所有搜索条件
     */
    private void onResetClick(View v) {
        // Resets the two choice fields to -1 so a later confirm reports them as unselected,
        // matching the cleared button styles below.
        selectedStatus = -1;
        selectedType = -1;
        etContent.setText("");
        etDate.setText("");
        // Clearing the adapter's selection does not redraw the grid, so notifyDataSetChanged
        // follows.
        classAdapter.setAllSelected(false);
        classAdapter.notifyDataSetChanged();
        resetStatusButtons();
        resetTypeButtons();
        promptDialog.dismissImmediately();
    }

    /**
     * 排序按钮点击事件，显示排序方式选择框
     */
    private void onSortClick(View v) {
        // The first label maps to onSortByUpdateTime (sortType 1) and the second to
        // onSortByCreateTime (sortType 0).
        PictureHelper.getInstance().showOptionsDialog(promptDialog, "按最后编辑时间", "按创建时间",
                this::onSortByUpdateTime, this::onSortByCreateTime);
    }

    /**
     * 选择按最后编辑时间排序
     */
    private void onSortByUpdateTime(PromptButton item) {
        // Stores the value and its label together, so the text on screen always matches what
        // confirm will send.
        sortType = 1;
        tvSortOrder.setText("按最后编辑时间");
        promptDialog.dismissImmediately();
    }

    /**
     * 选择按创建时间排序
     */
    private void onSortByCreateTime(PromptButton item) {
        sortType = 0;
        tvSortOrder.setText("按创建时间");
        promptDialog.dismissImmediately();
    }

    /**
     * 显示月份选择器对话框
     */
    private void showMonthPickerDialog() {
        // Lazy creation keeps one picker per activity; the builder runs only on the first tap.
        if (monthPicker == null) {
            // The type flags turn on just the first two columns (year and month), so only a month
            // is picked. Picking one calls onMonthSelected. The change listener does nothing, and
            // the picker is shown as a dialog.
            monthPicker = new TimePickerBuilder(this,
                    this::onMonthSelected)
                    .setTimeSelectChangeListener(v -> {
                    })
                    .setTitleText("月份选择")
                    .isDialog(true)
                    .isCyclic(false)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .build();
        }
        monthPicker.show();
    }

    /**
     * 月份选择回调，格式化选择的月份并填入输入框
     */
    private void onMonthSelected(Date date, View v) {
        // The pattern gives a four-digit year, a dash and a two-digit month, so a picked month of
        // 3 is written as "03".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String dateString = TimeUtils.date2String(date, sdf);
        etDate.setText(dateString);
    }
}
