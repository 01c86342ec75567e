/*
 * Form screen for starting a customised album task. The user chooses a class (fixed when the
 * intent supplies classId, otherwise from a bottom popup over the presenter's class list), a
 * template through AlbumModeSelectMainActivity via an activity-result contract, and two date
 * ranges from DateScrollerDialog. State is held in selectedClassId, selectedMode and the four date
 * texts, and onSubmitClick passes it all to presenter.submitTask. initData asks the presenter to
 * load classes, and the popup opens only after initPopup has built it. The TextGridViews getters
 * hand the presenter the four labels.
 */
package com.syderio.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.datescrollerlibrary.DateScrollerDialog;
import com.syderio.datescrollerlibrary.data.DateScrollerType;
import com.syderio.datescrollerlibrary.listener.DateSelectListener;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AddAlbumMadeTaskPresenter;
import com.syderio.teacher.view.TextGridViews;
import com.syderio.teacher.model.bean.AlbumModeBean;
import com.syderio.teacher.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.CustomPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddAlbumMadeTaskMainActivity extends BaseActivity<TextGridViews, AddAlbumMadeTaskPresenter> implements TextGridViews {

    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_date_1)
    TextView tv_date_1;
    @BindView(R.id.tv_date_2)
    TextView tv_date_2;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * When the intent supplies a non-empty classId, the class is fixed and the popup is never
     * wired to tv_class.
     */
    private String classId;
    private String className;
    /**
     * The id actually submitted: either classId from the intent or the adapter's selected keys.
     */
    private String selectedClassId;

    private CustomPopupWindow classPopup;
    private View popupView;

    private ClassSelectPopRecycleViewAdapter classAdapter;

    /**
     * Formats as year-month-day with no time part, in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * All four start at the time the activity object is created; they only seed the pickers'
     * initial ranges.
     */
    private long createStartMillis = System.currentTimeMillis();
    private long createEndMillis = System.currentTimeMillis();
    private long rangeStartMillis = System.currentTimeMillis();
    private long rangeEndMillis = System.currentTimeMillis();

    /**
     * Null until the matching range is picked or after a reset, and passed to submitTask as they
     * are.
     */
    private String createStartText;
    private String createEndText;
    private String rangeStartText;
    private String rangeEndText;

    private DateScrollerDialog createDatePicker;
    private DateScrollerDialog rangeDatePicker;

    private AlbumModeBean selectedMode;

    /**
     * Registered in a field initializer, which satisfies the rule that registration happen before
     * the activity starts. A null result clears the label.
     */
    private final ActivityResultLauncher<AlbumModeBean> modeLauncher = registerForActivityResult(new AlbumModeContract(),
            new ActivityResultCallback<AlbumModeBean>() {
                @Override
                public void onActivityResult(AlbumModeBean bean) {
                    selectedMode = bean;
                    tv_mode.setText(bean != null ? bean.Name : "");
                }
            });

    class AlbumModeContract extends ActivityResultContract<AlbumModeBean, AlbumModeBean> {

        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, AlbumModeBean beans) {
            Intent intent = new Intent(AddAlbumMadeTaskMainActivity.this, AlbumModeSelectMainActivity.class);

            // Sends the current template under "data"; no extra is added when nothing is chosen.
            if (selectedMode != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", selectedMode);
                intent.putExtras(bundle);
            }
            return intent;
        }

        @Override
        public AlbumModeBean parseResult(int resultCode, @Nullable Intent intent) {
            // resultCode is ignored. A returned intent supplies the bean; with no intent, the
            // previous selection is kept, so backing out does not clear it.
            if (intent != null) {
                return (AlbumModeBean) intent.getExtras().getSerializable("data");
            } else {
                return selectedMode;
            }
        }
    }

    private void initPopupContent() {
        RecyclerView rl_bottom = popupView.findViewById(R.id.rl);
        // Three columns with 20dp spacing between items.
        rl_bottom.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rl_bottom.addItemDecoration(new GridSpacingItemNotBothDecoration(3, ResourceUtils.dp2px(20), true, false));
        // The adapter takes the presenter's class list as it stands when the popup is first built.
        classAdapter = new ClassSelectPopRecycleViewAdapter(presenter.getTeachClasses());
        rl_bottom.setAdapter(classAdapter);

        View cancelText = popupView.findViewById(R.id.cancel);
        cancelText.setOnClickListener(this::onPopupCancelClick);
        View confirmText = popupView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(this::onPopupConfirmClick);
    }

    private void onPopupCancelClick(View v) {
        classPopup.dismiss();
    }

    private void onPopupConfirmClick(View v) {
        classPopup.dismiss();

        // An empty selection leaves the previous class label and id unchanged.
        String selected = classAdapter.getSelectedNames();
        if (!StringUtils.isEmpty(selected)) {
            selectedClassId = classAdapter.getSelectedKeys();
            tv_class.setText(selected);
        }
    }

    /**
     * Reset clears labels, the template and the stored date texts, and clears selectedClassId
     * unless the class came from the intent.
     */
    private void onResetClick(View view) {
        selectedMode = null;
        createStartText = null;
        createEndText = null;
        rangeStartText = null;
        rangeEndText = null;
        tv_mode.setText("请选择模板");
        tv_date_1.setText("请选择定制时间");
        tv_date_2.setText("请选择时间范围");

        if (StringUtils.isEmpty(classId)) {
            tv_class.setText("请选择发起班级");
            selectedClassId = null;
        }
    }

    private void onSubmitClick(View view) {
        // With no template chosen, an empty id is sent; date texts and the class id may be null.
        presenter.submitTask(selectedMode != null ? selectedMode.ID : "", createStartText, createEndText, rangeStartText, rangeEndText, selectedClassId);
    }

    private void onCreateDateClick(View v) {
        showCreateDatePicker();
    }

    private void onRangeDateClick(View v) {
        showRangeDatePicker();
    }

    private void showClassPopup(View v) {
        // Does nothing until initPopup has created the popup, or while it is already showing.
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void openModeSelect(View view) {
        // createIntent reads selectedMode directly, so the launch argument only mirrors it.
        modeLauncher.launch(selectedMode);
    }

    /**
     * These getters map to the create-date label (getTextView), the class label (getTextView2),
     * the template label (getTextView3) and the range label (getTextView4).
     */
    @Override
    public TextView getTextView() {
        return tv_date_1;
    }

    @Override
    public TextView getTextView2() {
        return tv_class;
    }

    @Override
    public TextView getTextView3() {
        return tv_mode;
    }

    @Override
    public void afterInitView() {
        if (getIntent() != null) {
            // Both extras are null when the caller did not set them, which leaves the class
            // selectable.
            classId = getIntent().getStringExtra("classId");
            className = getIntent().getStringExtra("className");
        }

        btn_reset.setOnClickListener(this::onResetClick);
        btn_sure.setOnClickListener(this::onSubmitClick);
        tv_date_1.setOnClickListener(this::onCreateDateClick);
        tv_date_2.setOnClickListener(this::onRangeDateClick);

        if (!StringUtils.isEmpty(classId)) {
            tv_class.setText(className);
            selectedClassId = classId;
            // A fixed class is shown in grey and gets no click listener.
            tv_class.setTextColor(Color.parseColor("#666666"));
        } else {
            tv_class.setOnClickListener(this::showClassPopup);
        }
        tv_mode.setOnClickListener(this::openModeSelect);
    }

    @Override
    protected AddAlbumMadeTaskPresenter createPresenter() {
        return new AddAlbumMadeTaskPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_album_made_task;
    }

    public String formatDate(long millis) {
        Date date = new Date(millis); // Unix毫秒
        return dateFormat.format(date);
    }

    public void initPopup() {
        if (classPopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.dialog_class_filter_pop, null);
            int popWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            // The popup spans the full width and half the screen height.
            int popHeight = (ResourceUtils.getScreenHeight() / 2);
            classPopup = new CustomPopupWindow(popupView, popWidth, popHeight);
            classPopup.setFocusable(true);
            classPopup.setBackgroundDrawable(new BitmapDrawable());
            classPopup.setAnimationStyle(R.style.popup_window_anim);
            classPopup.setMaskWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            classPopup.setMaskColor(Color.parseColor("#a0000000"));
            classPopup.enableMask();

            initPopupContent();
            // The popup is anchored to mAppBar from the base activity.
            classPopup.setAnchorView(mAppBar);
        }
    }

    @Override
    public void initData() {
        presenter.loadClasses();
    }

    @Override
    public void initView() {
        setToolbarTitle("发起定制");
    }

    public void showCreateDatePicker() {
        if (createDatePicker == null) {
            
            // The bounds are now ±3650 days, that is ±315,360,000,000 ms; the long literal keeps
            // the product from overflowing an int. The picker is built once, so the bounds and
            // initial range are fixed at first open.
            createDatePicker = new DateScrollerDialog.DateScrollerDialogBuilder()
                    .setType(DateScrollerType.YEAR_MONTH_DAY).setTitle("请选择日期").setMinMillis(System.currentTimeMillis() - 3650L * 24 * 1000 * 60 * 60)
                    .setMaxMillis(System.currentTimeMillis() + 3650L * 24 * 1000 * 60 * 60)
                    .setRangeMillis(createStartMillis, createEndMillis)
                    .setListener(createDateListener).build();
        }
        // The isAdded check stops a second show while the dialog is already attached; both pickers
        // share the same fragment tag.
        if (!createDatePicker.isAdded()) {
            createDatePicker.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    public void showRangeDatePicker() {
        if (rangeDatePicker == null) {
            
            rangeDatePicker = new DateScrollerDialog.DateScrollerDialogBuilder()
                    .setType(DateScrollerType.YEAR_MONTH_DAY).setTitle("请选择日期").setMinMillis(System.currentTimeMillis() - 3650L * 24 * 1000 * 60 * 60)
                    .setMaxMillis(System.currentTimeMillis() + 3650L * 24 * 1000 * 60 * 60)
                    .setRangeMillis(rangeStartMillis, rangeEndMillis)
                    .setListener(rangeDateListener).build();
        }
        if (!rangeDatePicker.isAdded()) {
            rangeDatePicker.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    private DateSelectListener createDateListener = new DateSelectListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long startTime, long endTime) {
            // Reset clears the texts but not these millis, and the picker is not rebuilt
            // afterwards.
            createStartMillis = startTime;
            createEndMillis = endTime;
            createStartText = formatDate(createStartMillis);
            createEndText = formatDate(createEndMillis);
            tv_date_1.setText(createStartText + "至" + createEndText);
        }
    };

    private DateSelectListener rangeDateListener = new DateSelectListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long startTime, long endTime) {
            // Same as the create-range listener, but for the second range, whose label reads
            // "start至end".
            rangeStartMillis = startTime;
            rangeEndMillis = endTime;
            rangeStartText = formatDate(rangeStartMillis);
            rangeEndText = formatDate(rangeEndMillis);
            tv_date_2.setText(rangeStartText + "至" + rangeEndText);
        }
    };

    @Override
    public TextView getTextView4() {
        return tv_date_2;
    }
}
