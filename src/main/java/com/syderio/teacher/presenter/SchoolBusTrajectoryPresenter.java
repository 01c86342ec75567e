/*
 * Shows one school bus's student records for a chosen date and type, and lets the teacher mark
 * selected students through setStudentOffBus. setTerminals stores the buses and picks the first
 * one. Picking a bus, a date or a pull-to-refresh each end in loadTrajectory, whose response
 * buildStudentList turns into rows for the shared students list that bindAdapter handed to the
 * adapter. Row clicks open a student detail screen, while child clicks drive the adapter's edit
 * mode and selection; leaving edit mode sends the selected ids and reloads on success.
 */
package com.syderio.teacher.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.ScrollDetailViews;
import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;
import com.syderio.teacher.model.bean.BusTerminalBean;
import com.syderio.teacher.model.bean.SchoolBusTrjectoryEvent;
import com.syderio.teacher.model.data.SchoolBusTarjectoryStudentItem;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageBusRecordForBusTrackResponse;
import com.syderio.teacher.ui.activity.SchoolBusNewMainActivity;
import com.syderio.teacher.ui.adapter.SchoolBusTrajectoryFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.widget.OptionPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SchoolBusTrajectoryPresenter extends BasePresenter2<ScrollDetailViews> {
    /**
     * Latest list from setTerminals; the car picker's callback looks the chosen bus up in it by
     * position at selection time.
     */
    private ArrayList<BusTerminalBean> terminals;
    /**
     * Bus used for every query; while it is null, loadTrajectory sends nothing.
     */
    private BusTerminalBean selectedTerminal;
    private SchoolBusTrajectoryFraAdapter adapter;
    private SinglePicker<String> tabIndicator;
    private OptionPickerDialog<String> carPicker;
    /**
     * Sent with queries, state updates and the detail screen; setType only stores it, so a new
     * value applies from the next load.
     */
    private int type = 0;
    /**
     * The same list instance is handed to the adapter in bindAdapter and is cleared and refilled
     * in place, never replaced, so the adapter keeps seeing current data.
     */
    private List<SchoolBusTarjectoryStudentItem> students = new ArrayList<>();
    /**
     * Query date in yyyy-MM-dd form.
     */
    private String date;

    public SchoolBusTrajectoryPresenter(BaseActivity activity) {
        super(activity);
        // date has no initializer and is always null at this point, so every presenter starts on
        // today's date.
        if (date == null) {
            date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        }
    }

    /**
     * Stops the pull-to-refresh spinner before the shared error handling; does nothing once the
     * view is gone.
     */
    private void onLoadError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    private void onStudentItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            SchoolBusTarjectoryStudentItem item = (SchoolBusTarjectoryStudentItem) adapter.getItem(position);
            // In edit mode a tap on a row does not open the detail screen, leaving the child views
            // to handle selection.
            if (!this.adapter.isEditMode) {
                openStudentDetail(item.StudentId, item.State);
            }
        } catch (Exception ex) {

        }
    }

    private void cancelQuery(LoadingDialog window) {
        subscription.unsubscribe();
    }

    private void onStudentChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            SchoolBusTarjectoryStudentItem item = (SchoolBusTarjectoryStudentItem) adapter.getItem(position);
            switch (view.getId()) {
                // Toggles between selecting every student and selecting none, then redraws the
                // whole list.
                case R.id.tv_state:
                    if (this.adapter.isAllSelected()) {
                        this.adapter.clearSelection();
                    } else {
                        this.adapter.selectAll();
                    }
                    this.adapter.notifyDataSetChanged();
                    break;
                case R.id.tv_out:
                    // Toggles only this student's id in the adapter's selection.
                    if (this.adapter.getSelectedIds().contains(item.StudentId)) {
                        this.adapter.getSelectedIds().remove(item.StudentId);
                    } else {
                        this.adapter.getSelectedIds().add(item.StudentId);
                    }

                    // When another row changes, row 0 is redrawn as well so it matches the updated
                    // selection.
                    if (position != 0)
                        this.adapter.notifyItemChanged(0);

                    this.adapter.notifyItemChanged(position);
                    break;
                case R.id.scswitch:
                    // Leaving edit mode sends the selected ids before clearing them, because
                    // submitStateUpdate joins them into its request string first; entering edit
                    // mode starts from an empty selection.
                    if (this.adapter.isEditMode) {
                        this.adapter.isEditMode = false;
                        this.submitStateUpdate(this.adapter.getSelectedIds());
                        this.adapter.clearSelection();
                    } else {
                        this.adapter.clearSelection();
                        this.adapter.isEditMode = true;
                    }
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception ex) {

        }
    }

    private void showCarPicker(View view) {
        carPicker.show();
    }

    private void onStateUpdated(CustomResponse response) {
        int code = response.code;
        // Success needs both code 200 and a true data flag; the list then reloads with the loading
        // dialog.
        if (code == 200 && response.data) {
            loadTrajectory(true);

        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    private void cancelUpdate(LoadingDialog window) {
        subscription.unsubscribe();
    }

    /**
     * A null or empty selection sends nothing and shows no dialog.
     */
    private void submitStateUpdate(List<String> resSIdList) {
        if (resSIdList == null || resSIdList.size() == 0)
            return;
        String sids = "";
        for (String sid : resSIdList) {
            // Each id gets a leading comma and replaceFirst removes the first one, so ids a and b
            // give ",a,b" and then "a,b".
            sids += "," + sid;
        }
        subscription = TeacherApi.getInstance().setStudentOffBus(sids.replaceFirst(",", ""), type, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onStateUpdated(response)
                        , e -> handleException(e));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait)
                , dialog -> cancelUpdate(dialog));
    }

    /**
     * Applies the color resource to the whole string, from index 0 to its length.
     */
    private CharSequence colorText(String text, int colorId) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(colorId));
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void loadTrajectory(boolean isShowLoading){
        // Without a bus there is nothing to query, so only the refresh spinner is stopped.
        if (selectedTerminal == null) {
            if (getView() == null) {
                return;
            }

            getView().getSwipeRefreshLayout().setRefreshing(false);
            return;
        }

        // Requests page 0 with size 1000 for the class id stored in SPUtils, the selected bus, the
        // date and the type.
        subscription = TeacherApi.getInstance().getPageBusRecordForBusTrack(SPUtils.getInstance().getString("classId"), selectedTerminal.TerminalId, date, type, 0, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTrajectoryLoaded(response), e -> onLoadError(e));

        // Pull-to-refresh passes false because the swipe layout already shows its own spinner.
        if(isShowLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait)
                    , dialog -> cancelQuery(dialog));
        }
    }

    /**
     * Expects selectedTerminal to be set, and callers assign it first. A missing driver name or
     * phone shows "暂无". Ends by reloading the records for that bus.
     */
    private void refreshCarInfo() {
        if (getView() == null) {
            return;
        }

        getView().getTextView5().setText("" +  selectedTerminal.CarNo);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(activity.getString(R.string.bus_driver_phone_label));
        builder.append(colorText(TextUtils.isEmpty(selectedTerminal.DriverCellphone) ? "暂无"
                : selectedTerminal.DriverCellphone + "", R.color.colorPrimary));
        getView().getTextView4().setText(activity.getText(R.string.bus_driver_label) + (TextUtils.isEmpty(selectedTerminal.Driver) ? "暂无" : selectedTerminal.Driver));
        getView().getTextView2().setText(builder);

        loadTrajectory(true);
    }

    /**
     * Splits records into State 1 and all other states, drops every non-1 record whose student
     * also has a State 1 record, and returns the remaining non-1 records followed by the State 1
     * ones. For records A state 1, A state 0 and B state 0, the result is B then A, the total
     * label shows 2 and the State 1 label shows 1. Duplicates inside one group are kept.
     */
    private List<SchoolBusTarjectoryStudentItem> buildStudentList(ArrayList<BusRecordForBusTrackBean> list) {
        List<SchoolBusTarjectoryStudentItem> onBusList = new ArrayList<>();
        List<SchoolBusTarjectoryStudentItem> offBustList = new ArrayList<>();
        List<SchoolBusTarjectoryStudentItem> onBusList2 = new ArrayList<>();

        if (list != null && list.size() != 0)
            for (BusRecordForBusTrackBean record :
                    list) {
                SchoolBusTarjectoryStudentItem busRecordForBusTrackBean = new SchoolBusTarjectoryStudentItem();
                busRecordForBusTrackBean.StudentId = record.StudentId;
                busRecordForBusTrackBean.StudentImg = record.StudentImg;
                busRecordForBusTrackBean.TerminalId = record.TerminalId;
                busRecordForBusTrackBean.RecordTime = record.RecordTime;
                busRecordForBusTrackBean.State = record.State;
                busRecordForBusTrackBean.TerminaName = record.TerminaName;
                busRecordForBusTrackBean.OnTime = record.OnTime;
                busRecordForBusTrackBean.OffTime = record.OffTime;
                busRecordForBusTrackBean.StudentName = record.StudentName;
                busRecordForBusTrackBean.ClassName = record.ClassName;
                if (record.State == 1) {
                    onBusList2.add(busRecordForBusTrackBean);
                } else {

                    offBustList.add(busRecordForBusTrackBean);
                }
            }

        // 去掉已出现在 State 为 1 列表中的学生
        boolean isExist = false;
        for (SchoolBusTarjectoryStudentItem track :
                offBustList) {
            isExist = false;
            for (SchoolBusTarjectoryStudentItem track2 :
                    onBusList2) {
                if (track.StudentId.equals(track2.StudentId)) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist)
                onBusList.add(track);
        }

        // isFirst and isEnd mark the edges of each group for the adapter; the last State 1 item is
        // given isEnd false.
        if (onBusList.size() != 0) {
            onBusList.get(0).isFirst = true;
            onBusList.get(onBusList.size() - 1).isEnd = true;
        }

        if (onBusList2.size() != 0) {
            onBusList2.get(0).isFirst = true;
            onBusList2.get(onBusList2.size() - 1).isEnd = false;
        }

        List<SchoolBusTarjectoryStudentItem> trackList = new ArrayList<>();
        if (onBusList.size() != 0 || onBusList2.size() != 0) {
            trackList = new ArrayList<>();
            if (onBusList.size() != 0)
                trackList.addAll(onBusList);
            if (onBusList2.size() != 0)
                trackList.addAll(onBusList2);
        }

        if (getView() == null) {
            return trackList;
        }

        // The total row count and the State 1 count go to two labels; they are skipped when the
        // view is gone, but the list is still returned.
        getView().getTextView().setText("" + (onBusList.size() + onBusList2.size()));
        getView().getTextView3().setText("" + (onBusList2.size()));

        return trackList;
    }

    private void onTrajectoryLoaded(GetPageBusRecordForBusTrackResponse response) {
        int code = response.code;
        // The dialog is dismissed before the view check so it closes even when the view is gone.
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            ArrayList<BusRecordForBusTrackBean> records = response.data.ListObj;

            // The NestedScrollView is shown only when no records came back and hidden otherwise.
            if (records == null || records.size() == 0) {
                getView().getNestedScrollView().setVisibility(View.VISIBLE);
            } else {
                getView().getNestedScrollView().setVisibility(View.GONE);
            }

            if (students != null && students.size() > 0) {
                students.clear();
            }

            // Edit mode and selection are reset so that no selection carries over to the reloaded
            // rows.
            adapter.isEditMode = false;
            adapter.clearSelection();
            // Refills the shared list in place so the bound adapter sees the new rows.
            students.addAll(buildStudentList(response.data.ListObj));
            adapter.notifyDataSetChanged();
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }

    /**
     * Reloads without the loading dialog.
     */
    public void refresh() {
        loadTrajectory(false);
    }

    /**
     * An index past the end of the terminal list leaves the selected bus and data unchanged,
     * though the indicator still moves when one is set.
     */
    public void selectCar(int index) {
        if (tabIndicator != null) {
            tabIndicator.setSelectedIndex(index);
        }
        if (terminals != null && terminals.size() != 0 && terminals.size() > index) {
            selectedTerminal = terminals.get(index);
            refreshCarInfo();
        }

    }

    /**
     * Does nothing without a view. A null or empty list shows "暂无" and returns without touching
     * selectedTerminal; otherwise the first bus is selected and loaded.
     */
    public void setTerminals(ArrayList<BusTerminalBean> terminals) {
        if (getView() == null) {
            return;
        }
        this.terminals = terminals;
        if (terminals == null || terminals.size() == 0) {
            getView().getTextView5().setText("暂无");
            return;
        }
        selectedTerminal = terminals.get(0);
        refreshCarInfo();
        List<String> carNoList = new ArrayList<>();
        for (BusTerminalBean terminal :
                terminals) {
            carNoList.add("" + terminal.CarNo);
        }
        // The picker and its click listener are created only once; later calls only replace the
        // picker's items.
        if (carPicker == null) {
            carPicker = new OptionPickerDialog<String>(activity, carNoList, "请选择车辆") {
                @Override
                public void onItemSelected(int position, String carNo) {
                    // Besides reloading, the choice is posted on EventBus with the current type
                    // and the picked position.
                    selectedTerminal = SchoolBusTrajectoryPresenter.this.terminals.get(position);
                    refreshCarInfo();
                    EventBus.getDefault().post(new SchoolBusTrjectoryEvent.changeCar(type, position));
                }
            };
            getView().getLinearLayout().setOnClickListener(v -> showCarPicker(v));
        } else {
            carPicker.setItems(carNoList);
        }
    }

    /**
     * Passes the student id, type, date and state to SchoolBusNewMainActivity.
     */
    public void openStudentDetail(String studentId, int state) {
        Intent intent = new Intent(activity, SchoolBusNewMainActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("type", type);
        intent.putExtra("date", date);
        intent.putExtra("state", state);
        activity.launchIntent(intent);
    }

    @SuppressLint("SimpleDateFormat")
    public void setDate(String date) {
        // A null date falls back to today, and every call triggers a load with the dialog.
        this.date = date;
        if (this.date == null)
            this.date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));

        loadTrajectory(true);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before any load finishes, since onTrajectoryLoaded uses the adapter without a
     * null check; the four listed child view ids are routed to onStudentChildClick.
     */
    public void bindAdapter() {
        if (getView() == null) {
            return;
        }
        adapter = new SchoolBusTrajectoryFraAdapter(this, students);
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onStudentItemClick(adapter, view, position));
        adapter.addChildClickViewIds(R.id.scswitch, R.id.tv_state, R.id.tv_out, R.id.ll_content);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onStudentChildClick(adapter, view, position));
    }

}
