/*
 * A form for submitting a make-up sign-in record for one day. The launching intent supplies the
 * date and an AbnormalAttentTypeData, whose Types become the item choices and whose Star and End
 * bound the time picker. The user picks an item, a time and a person, and types a reason. The
 * person list comes from getPrinciples the first time it is needed, and the submit button stays
 * disabled until all four values are set. Submitting sends addAttentBill with the logged-in user's
 * id from SPUtils plus the chosen values, and closes the screen on code 200. Both requests keep
 * their subscription in the single disposable field, which the loading dialog's cancel action and
 * onDestroy unsubscribe.
 */
package com.syderio.teacher.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AbnormalAttentTypeData;
import com.syderio.teacher.model.bean.CustomKeyValue;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPrinciplesResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 补签信息
 */
public class AttendanceResignActivity extends BaseActivity {
    /**
     * The day from the intent extra "date", passed unchanged to addAttentBill.
     */
    private String date;
    /**
     * The picked time in TimeUtils' default pattern. The label in tv_time uses a shorter pattern,
     * so this field, not the label, is what gets submitted.
     */
    private String time;
    /**
     * Star and End from the intent data, parsed with parseCalendar to bound the time picker.
     */
    private String startTime;
    private String endTime;

    /**
     * The Key of the person chosen in the picker. This is separate from the logged-in user's id,
     * which submitResign reads from SPUtils.
     */
    private String personId;
    /**
     * Null until an item is picked, and updateSubmitState treats null as not ready.
     */
    private Integer itemType;
    private AbnormalAttentTypeData abnormalData;
    private List<CustomKeyValue> peopleList;
    private List<CustomKeyValue> itemTypeList;

    private SinglePicker<CustomKeyValue> peoplePicker;
    private SinglePicker<CustomKeyValue> itemPicker;

    /**
     * Both the submit request and the people request write here, so it holds only the latest
     * subscription. Cancel and onDestroy unsubscribe just that one.
     */
    private Subscription disposable;

    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_item)
    TextView tv_item;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.edt_reason)
    EditText edt_reason;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_resign;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle("补签信息");

        // If the extras are missing or of the wrong type, the exception is caught, a toast is
        // shown, and the screen stays open with whatever fields were set before the failure.
        try {
            date = getIntent().getStringExtra("date");

            abnormalData = (AbnormalAttentTypeData) getIntent().getSerializableExtra("data");

            itemTypeList = new ArrayList<>();
            // Null entries are skipped. Key is the decimal text of the type so that onItemPicked
            // can parse it back, e.g. type 2 gives Key "2" and Name "上班2".
            for (Integer type : abnormalData.Types) {
                if (type == null) {
                    continue;
                }
                CustomKeyValue item = new CustomKeyValue();
                item.Key = "" + type;
                item.Name = describeType(type);
                itemTypeList.add(item);
            }
            startTime = abnormalData.Star;
            endTime = abnormalData.End;
        } catch (Exception exp) {
            ToastUtils.showShort("参数错误请重试");
        }
    }

    @Override
    public void afterInitView() {
        super.afterInitView();

        tv_item.setOnClickListener(view -> onItemClick(view));
        tv_people.setOnClickListener(view -> onPeopleClick(view));
        tv_time.setOnClickListener(view -> onTimeClick(view));

        edt_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        btn_submit.setOnClickListener(view -> onSubmitClick(view));
    }

    private void updateSubmitState() {
        Editable editable = edt_reason.getText();
        boolean isReasonEnable = !TextUtils.isEmpty(editable) && editable.length() != 0;

        // The button is enabled only when all four inputs are present. For example, a picked item
        // and time with an empty reason leave it disabled.
        boolean isValid = itemType != null && !TextUtils.isEmpty(time) &&
                !TextUtils.isEmpty(personId) && isReasonEnable;

        btn_submit.setEnabled(isValid);
    }

    /**
     * Maps codes 0 to 3 to their labels. Null and any other code fall back to "其他".
     */
    private String describeType(Integer type) {
        if (type == null) {
            return "其他";
        }

        switch (type) {
            case 0:
                return "上班1";
            case 1:
                return "下班1";
            case 2:
                return "上班2";
            case 3:
                return "下班2";
            default:
                return "其他";
        }
    }

    private void onItemClick(View view) {
        showItemPicker();
    }

    private void onPeopleClick(View view) {
        // The first tap fetches the list, and onPrinciplesLoaded then opens the picker itself.
        // Later taps reuse the cached list, but an empty result makes every tap fetch again.
        if(peopleList == null || peopleList.size() == 0){
            loadPrinciples(true);
        }else{
            showPeoplePicker();
        }
    }

    private void onTimeClick(View view) {
        // The picker range runs from Star to End. If either cannot be parsed, parseCalendar puts
        // the current time at that end.
        showTimePicker(tv_time,
                (date, view1) -> {
                    onTimePicked(date, view1);
                },
                parseCalendar(startTime),
                parseCalendar(endTime),
                null,
                new boolean[]{true, true, true, true, true, false});
    }

    //对时间进行处理
    private void onTimePicked(Date date, View v) {
        tv_time.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        time = TimeUtils.date2String(date);

        updateSubmitState();
    }

    private void onSubmitClick(View view) {
        submitResign();
    }

    private void onItemPicked(int position, CustomKeyValue customKeyValue) {
        // Key always comes from the numeric text built in initView, so parseInt gets a valid
        // number.
        itemType = Integer.parseInt(customKeyValue.Key);
        tv_item.setText(customKeyValue.Name);

        updateSubmitState();
    }

    /**
     * 选择列表结果响应
     */
    private void onPeoplePicked(int position, CustomKeyValue customKeyValue) {
        personId = customKeyValue.Key;
        tv_people.setText(customKeyValue.Name);

        updateSubmitState();
    }

    /**
     * Code 200 shows a success tip and closes the screen. Any other code goes to
     * presenter.handleError with the server message, or request_failed when the message is null.
     * The dialog is dismissed in both branches.
     */
    private void onSubmitResult(CustomResponse response) {
        int code = response.code;
        if (code == 200) { //成功
            showSuccessTip("提交成功");
            finish();
        } else {
            String message = response.msg;
            presenter.handleError(code, ErrorMessageUtil.getErrorMessage(code,
                    message == null ? ResourceUtils.getString(R.string.request_failed) : message));
        }
        dismissTipDialog();
    }

    private void onSubmitError(Throwable exp) {
        presenter.handleException(exp);
    }

    /**
     * While the submit dialog is showing, disposable holds the submit subscription, so cancelling
     * drops its result.
     */
    private void onSubmitCancelled(LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    private void showItemPicker() {
        // The picker is built once and reused, because itemTypeList does not change after
        // initView.
        if (itemPicker == null) {
            itemPicker = new SinglePicker<>(this, itemTypeList);
            itemPicker.setTopBackgroundColor(getResources().getColor(R.color.color_022b));
            itemPicker.setSelectedTextColor(getResources().getColor(R.color.color_022b));
            itemPicker.setOnItemPickListener((positon, curItem) -> onItemPicked(positon, curItem));
        }
        itemPicker.show();
    }

    private void showPeoplePicker() {
        // onPrinciplesLoaded sets this to null after each fetch, so the picker is rebuilt with the
        // new list.
        if (peoplePicker == null) {
            peoplePicker = new SinglePicker<>(this, peopleList);
            peoplePicker.setTopBackgroundColor(getResources().getColor(R.color.color_022b));
            peoplePicker.setSelectedTextColor(getResources().getColor(R.color.color_022b));
            peoplePicker.setOnItemPickListener((position, item) -> onPeoplePicked(position, item));
        }
        peoplePicker.show();
    }

    /**
     * Parses with TimeUtils' default pattern and falls back to the current time, e.g. the input
     * "abc" gives a Calendar set to now.
     */
    public static Calendar parseCalendar(String dateSource) {
        // 取出传递回来的时间
        Calendar calendar = Calendar.getInstance();
        // 将时间字符串转换成date，然后用calendar设置时间
        Date date = TimeUtils.string2Date(dateSource);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    private void submitResign(){
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // first id is the logged-in user from SPUtils, and the last is the chosen personId.
        disposable = TeacherApi.getInstance().addAttentBill(SPUtils.getInstance().getString("personId"),
                date, itemType, time, edt_reason.getText().toString(),personId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((list) -> onSubmitResult(list), (exp) -> onSubmitError(exp));

        showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> onSubmitCancelled(dialog));
    }

    public void loadPrinciples(boolean isShowLoading) {
        disposable = TeacherApi.getInstance().getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((list) -> onPrinciplesLoaded(list), (exp) -> onPrinciplesError(exp));
        // The loading dialog is optional, but onPrinciplesLoaded calls dismissTipDialog either
        // way.
        if(isShowLoading){
            showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> onLoadCancelled(dialog));
        }
    }

    private void onLoadCancelled(LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        // The field is set only after a request has started, so it can still be null here.
        if (disposable != null) {
            disposable.unsubscribe();
        }
        super.onDestroy();
    }

    private void onPrinciplesError(Throwable exp) {
        presenter.handleException(exp);
    }

    private void onPrinciplesLoaded(GetPrinciplesResponse response) {
        int code = response.code;
        if (code == 200) {
            peopleList = response.data;
            // Drops the cached picker so showPeoplePicker builds a new one around the fresh list.
            peoplePicker = null;
            if (peopleList != null) {
                for (CustomKeyValue key : peopleList) {
                    // Null Name and Value become empty strings before the list reaches the picker.
                    key.Name = key.Name != null ? key.Name : "";
                    key.Value = key.Value != null ? key.Value : "";
                }
            }
            showPeoplePicker();
        } else {
            String message = response.msg;
            presenter.handleError(code, ErrorMessageUtil.getErrorMessage(code,
                    message == null ? ResourceUtils.getString(R.string.request_failed) : message));
        }
        dismissTipDialog();
    }
}
