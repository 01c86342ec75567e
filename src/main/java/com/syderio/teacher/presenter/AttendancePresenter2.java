/*
 * Drives a teacher's daily attendance screen for one class: it loads the day's students for one
 * attendance category into a paged list, fills a row of five count labels and keeps a date label
 * in step. The class id and name are read from shared preferences in initView, which must run
 * before any load because every request uses them. All requests run on the io scheduler and
 * deliver their results on the main thread, where the handlers dismiss the loading dialog and
 * update the adapter. Row actions (arrival, departure, leave, undo) each go through a confirm
 * dialog, then a request, then remove the row and reload the counts. Changing the date by arrows
 * or picker rewrites currentDate and reloads from the first page.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AttCountBean;
import com.syderio.teacher.model.bean.AttendStudentBean;
import com.syderio.teacher.model.bean.AttendanceForStudentAdpaterBean;
import com.syderio.teacher.model.bean.PhoneBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetClassAttCountResponse;
import com.syderio.teacher.model.response.GetLeaveDetailResponse;
import com.syderio.teacher.model.response.GetPageAttendStudentResponse;
import com.syderio.teacher.model.response.GetStudentParentsResponse;
import com.syderio.teacher.view.ListStatusHolder;
import com.syderio.teacher.ui.activity.BabyAttendanceDailyMainActivity;
import com.syderio.teacher.ui.adapter.AttendanceForStudentAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.LeaveDialog;
import com.syderio.teacher.widget.PhoneCallDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter whose view supplies the refresh layout, recycler view and six text views; every view
 * access checks for null first, so calls made after the view is gone only touch the adapter and
 * fields.
 */
public class AttendancePresenter2 extends BasePresenter2<ListStatusHolder> {
    /**
     * Attendance category sent with each list request and copied into every row's type;
     * onUndoConfirm reads it back to pick the reverse request for types 1, 2 and 3.
     */
    public int attendType = 0;
    /**
     * Zero-based page of the list; onLoadMore increments it before loading and a failed later page
     * decrements it again, so the next attempt asks for the same page.
     */
    private int pageIndex = 0;
    /**
     * With 2000 rows per page, a reply of 150 rows is below the size and ends paging, while
     * exactly 2000 rows leaves load-more open for another page.
     */
    private int pageSize = 2000;
    /**
     * Set when a list request starts and cleared by its response, error or cancel; nothing in this
     * class reads it.
     */
    public boolean loading = false;
    /**
     * Set after any student action succeeds and never cleared here, so it records that at least
     * one row changed since construction.
     */
    public boolean dataChanged = false;
    private String classId;
    private String className;
    /**
     * Starts at construction time, so date picker taps in the first 500 ms after the presenter is
     * created are ignored.
     */
    long lastClickTime = System.currentTimeMillis();
    /**
     * Holds the last counts reply; cleared to null at the start of each count request so it is
     * null while a request is pending or after it failed.
     */
    private AttCountBean attCount;
    private AttendanceForStudentAdapter adapter = new AttendanceForStudentAdapter(new ArrayList<AttendanceForStudentAdpaterBean>());
    /**
     * Pattern shared by currentDate, the parsing in the day navigation and the picker, so all of
     * them read and write the same text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Selected day as text in dateFormat; starts as today and is the date sent with every request.
     */
    private String currentDate = TimeUtils.getNowString(dateFormat);
    /**
     * Created lazily in showDatePicker and never added to a layout here; it only carries the
     * current date text to the picker.
     */
    TextView dateView;
    /**
     * Handle of the latest single-student request; each new one overwrites it.
     */
    private Subscription studentSubscription;

    public AttendancePresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Starts a list request for pageIndex and stores its handle in the inherited subscription
     * field; only the dialog variant gives the user a way to cancel it.
     */
    private void loadList(boolean showLoadingDialog) {
        loading = true;
        subscription = TeacherApi.getInstance()
                .getPageAttendStudent(classId, currentDate, attendType, pageIndex, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onListResponse(response), error -> onListError(error));

        if (showLoadingDialog) {
            // Dismissing this dialog through its listener runs cancelListRequest, which stops the
            // refresh spinner and drops the request.
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelListRequest(dialog));
        }
    }

    /**
     * Handles the list reply; whatever the code, it dismisses the dialog and re-enables
     * pull-to-refresh, which onLoadMore switched off.
     */
    private void onListResponse(GetPageAttendStudentResponse response) {
        // The counts are reloaded with every first-page reply, even a failed one, so refresh,
        // reload and date change all update the labels.
        if (pageIndex == 0) {
            loadAttCount();
        }
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() != null && getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        if (code == 200) {
            handleStudentData(response.data);
        } else {
            if (getView() != null && getView().getRefreshLayout() != null) {
                getView().getRefreshLayout().setRefreshing(false);
                getView().getRefreshLayout().setEnabled(true);
            }
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            // A failed first page ends paging, while a failed later page marks load-more as failed
            // and steps pageIndex back so a retry asks for the same page again.
            if (pageIndex == 0) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreFail();
                pageIndex--;
            }
        }
        loading = false;
    }

    /**
     * Requests the five attendance counts for the class and currentDate; no handle is kept, so
     * this request cannot be cancelled from here.
     */
    private void loadAttCount() {
        attCount = null;
        TeacherApi.getInstance()
                .getClassAttCount(classId, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAttCountResponse(response), error -> onAttCountError(error));
    }

    private void onAttCountResponse(GetClassAttCountResponse response) {
        activity.dismissTipDialog();

        int code = response.code;
        if (code == 200) {
            // The labels are set only when all five text views exist; otherwise only attCount is
            // updated.
            if (getView() != null && getView().getSecondTextView() != null && getView().getThirdTextView() != null && getView().getFifthTextView() != null && getView().getFirstTextView() != null && getView().getFourthTextView() != null) {
                {
                    getView().getThirdTextView().setText(String.valueOf(response.data.Total));
                    getView().getSecondTextView().setText(String.valueOf(response.data.Arrived));
                    getView().getFifthTextView().setText(String.valueOf(response.data.NotArrive));
                    getView().getFirstTextView().setText(String.valueOf(response.data.OutSchool));
                    getView().getFourthTextView().setText(String.valueOf(response.data.Leave));
                }
            }

            attCount = response.data;
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * Converts one page into rows; page 0 replaces the adapter's list and later pages append to
     * it.
     */
    private void handleStudentData(GetPageAttendStudentResponse.AttendStudentData data) {
        if (data != null && data.ListObj != null && data.ListObj.size() != 0) {
            if (pageIndex == 0) {
                adapter.setList(convertStudents(data.ListObj));
            } else {
                adapter.addData(convertStudents(data.ListObj));
            }

            if (data.ListObj.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
            if (pageIndex == 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirrors the failure branch of onListResponse for thrown errors, then passes the exception to
     * handleException.
     */
    private void onListError(Throwable e) {
        activity.dismissTipDialog();
        if (getView() != null && getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }
        if (pageIndex == 0) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
            pageIndex--;
        }

        handleException(e);
        loading = false;
    }

    /**
     * Runs when the list loading dialog is dismissed through its listener; the request is dropped
     * only on page 0, which is the only page loaded with a dialog.
     */
    private void cancelListRequest(LoadingDialog dialog) {
        if (getView() != null && getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().setRefreshing(false);
            getView().getRefreshLayout().setEnabled(true);
        }

        if (pageIndex == 0) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    /**
     * Reports a failed counts request with the load failed text, shown through showLoadingDialog.
     */
    private void onAttCountError(Throwable e) {
        activity.dismissTipDialog();
        activity.showLoadingDialog(ResourceUtils.getString(R.string.load_failed));
    }

    /**
     * Shows a student's leave detail; position and studentName were captured when the request was
     * made.
     */
    private void onLeaveDetailResponse(int position, String studentName, GetLeaveDetailResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            if (response.data == null) {
                activity.showLoadingDialog("无请假信息");
                return;
            }

            AttendanceForStudentAdpaterBean.LeaveBean bean = new AttendanceForStudentAdpaterBean.LeaveBean();
            GetLeaveDetailResponse.LeaveDetailData data = response.data;
            // Leave type codes 0, 1 and 2 each set a fixed title; any other code leaves the title
            // unset but still shows the dialog.
            switch (data.Type) {
                case 0: {
                    bean.Title = "事假";
                    break;
                }

                case 1: {
                    bean.Title = "病假";
                    break;
                }

                case 2: {
                    bean.Title = "其他";
                    break;
                }
            }
            bean.Detail = data.Content;
            bean.StartTime = data.Startime;
            bean.EndTime = data.Endtime;

            ((AttendanceForStudentAdpaterBean) adapter.getData().get(position)).leaveInfo = bean;

            new LeaveDialog.LeaveDialogBuilder(activity, studentName, bean).show();
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    /**
     * The cancel listeners here and below each unsubscribe studentSubscription as it stands when
     * the dialog is dismissed.
     */
    private void cancelLeaveDetailRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Builds one dial entry per parent, labelled with the student's name joined to the relation,
     * and caches the list on the row.
     */
    private void onParentsResponse(String studentName, int position, GetStudentParentsResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            // Both a null and an empty parent list show the no parents message and leave the row's
            // cached list unset, so the next tap requests again.
            if (response.data == null || response.data.size() == 0) {
                activity.showLoadingDialog(activity.getString(R.string.no_parents_found));
                return;
            }

            ArrayList<PhoneBean> phoneBeans = new ArrayList<>();
            for (GetStudentParentsResponse.StudentParentsData info :
                    response.data) {
                PhoneBean bean = new PhoneBean(studentName + "的" + info.Relation, info.CellPhone);
                phoneBeans.add(bean);
            }
            ((AttendanceForStudentAdpaterBean) adapter.getData().get(position)).PhoneList = phoneBeans;

            showPhoneDialog(phoneBeans);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void cancelParentsRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Opens a dialog of numbers; choosing one starts the dialer with that number filled in through
     * ACTION_DIAL, which does not place the call.
     */
    private void showPhoneDialog(List<PhoneBean> phoneBeans) {
        new PhoneCallDialog(activity, phoneBeans) {
            @Override
            public void onDial(String phone) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    AttendancePresenter2.this.activity.launchIntent(intent);
                } catch (Exception e) {
                }
            }

            // Cancelling the dialog needs no extra work here.
            @Override
            public void onCancel() {
            }
        }.show();
    }

    /**
     * The parents, leave detail, arrival, leave and undo requests all store their handle in
     * studentSubscription, and each cancel listener unsubscribes whatever handle it holds at that time.
     */
    private void loadParents(String studentId, int position, String studentName) {
        // Parents request; a thrown error goes straight to handleException without dismissing the
        // loading dialog here.
        studentSubscription = TeacherApi.getInstance()
                .getStudentParents(studentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onParentsResponse(studentName, position, response), error -> handleException(error));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelParentsRequest(dialog));
    }

    private void loadLeaveDetail(String studentId, int position, String studentName) {
        // Leave detail request for this student on currentDate.
        studentSubscription = TeacherApi.getInstance()
                .getLeaveDetail(studentId, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLeaveDetailResponse(position, studentName, response), error -> handleException(error));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelLeaveDetailRequest(dialog));
    }

    /**
     * Handles the reply to an undo of an arrival or departure; success needs both code 200 and
     * data true, and a false data value is reported with the server message like an error code.
     */
    private void onSubmitResponse(int position, CustomResponse response) {
        int code = response.code;

        activity.dismissTipDialog();

        if (code == 200) {
            if (response.data == true) {
                activity.showSuccessTip(activity.getString(R.string.attendance_succeed));

                // Removes the row from the list; for example, removing position 3 of 10 rows
                // leaves 9, and the range notice refreshes the 6 rows from position 3 to 8 so
                // later rows bind to their new positions.
                adapter.getData()
                        .remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);

                // Reloads the counts so the labels match the list after the change.
                loadAttCount();
                dataChanged = true;
            } else {
                String msg = response.msg;
                if (msg == null) {
                    msg = ResourceUtils.getString(R.string.network_error);
                }
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void cancelSubmitRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Undo request for an in or out mark; onUndoConfirm passes type 0 when the list's category is
     * 1 and type 1 when it is 2.
     */
    private void submitAttendance(String studentId, int type, int position) {
        studentSubscription = TeacherApi.getInstance()
                .cancelStudentInOut(studentId, type, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSubmitResponse(position, response), error -> handleException(error));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelSubmitRequest(dialog));
    }

    /**
     * Records an in or out mark; the arrived button passes type 0 and the departure button passes
     * type 1.
     */
    private void markArrival(String studentId, int type, int position) {
        studentSubscription = TeacherApi.getInstance()
                .setStudentInOut(studentId, type, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onArrivalResponse(position, response), error -> handleException(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelArrivalRequest(dialog));
    }

    /**
     * Marks the student as on leave for currentDate.
     */
    private void submitLeave(String studentId, int position) {
        studentSubscription = TeacherApi.getInstance()
                .setStudentLeave(studentId, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onLeaveResponse(position, response), error -> handleException(error));
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelLeaveRequest(dialog));
    }

    /**
     * Reverses a leave mark; onUndoConfirm uses it when the category is 3.
     */
    private void cancelAttendance(String studentId, int position) {
        studentSubscription = TeacherApi.getInstance()
                .cancelStudentLeave(studentId, currentDate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelResponse(position, response), error -> handleException(error));

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.data_is_loading), dialog -> cancelCancelRequest(dialog));
    }

    /**
     * Same success rule and row removal as onSubmitResponse, applied to an in or out mark.
     */
    private void onArrivalResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();

        if (code == 200) {
            if (response.data == true) {
                activity.showSuccessTip(activity.getString(R.string.attendance_succeed));
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);

                loadAttCount();
                dataChanged = true;
            } else {
                String msg = response.msg;
                if (msg == null) {
                    msg = ResourceUtils.getString(R.string.network_error);
                }
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void cancelArrivalRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Same success rule and row removal as onSubmitResponse, applied to a leave mark.
     */
    private void onLeaveResponse(int position, CustomResponse response) {
        int code = response.code;

        activity.dismissTipDialog();

        if (code == 200) {
            if (response.data == true) {
                activity.showSuccessTip(activity.getString(R.string.attendance_succeed));
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);

                loadAttCount();
                dataChanged = true;
            } else {
                String msg = response.msg;
                if (msg == null) {
                    msg = ResourceUtils.getString(R.string.network_error);
                }
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void cancelLeaveRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Same success rule and row removal as onSubmitResponse, applied to undoing a leave mark.
     */
    private void onCancelResponse(int position, CustomResponse response) {
        int code = response.code;

        activity.dismissTipDialog();

        if (code == 200) {
            if (response.data == true) {
                activity.showSuccessTip(activity.getString(R.string.attendance_succeed));
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getData().size() - position);

                loadAttCount();
                dataChanged = true;
            } else {
                String msg = response.msg;
                if (msg == null) {
                    msg = ResourceUtils.getString(R.string.network_error);
                }
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
            }
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = ResourceUtils.getString(R.string.network_error);
            }
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }

    private void cancelCancelRequest(LoadingDialog dialog) {
        studentSubscription.unsubscribe();
    }

    /**
     * Maps server student records to adapter rows, stamping each with the class name and the
     * current attendance category; a null or empty source gives an empty list.
     */
    private List<AttendanceForStudentAdpaterBean> convertStudents(List<AttendStudentBean> source) {
        List<AttendanceForStudentAdpaterBean> beans = new ArrayList<>();
        if (source == null || source.size() == 0) {
            return beans;
        }

        try {
            for (AttendStudentBean originBean : source) {
                AttendanceForStudentAdpaterBean bean = new AttendanceForStudentAdpaterBean();
                bean.Name = originBean.Name;
                bean.ClassName = className;
                bean.HeadImg = originBean.ImgPath;
                bean.ID = originBean.StudentId;
                bean.type = attendType;
                // The server's integer flag becomes true only for the value 1; any other value
                // gives false.
                bean.IsArtificial = originBean.IsArtificial == 1;

                beans.add(bean);
            }
        } catch (Exception e) {
            return beans;
        }

        return beans;
    }

    /**
     * Opens the daily detail screen for one student and passes the selected day as separate year,
     * month and day extras.
     */
    private void openDailyDetail(String studentId, String studentName, String studentHeadImage) {
        Intent intent = new Intent(activity, BabyAttendanceDailyMainActivity.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        intent.putExtra("studentHeadImage", studentHeadImage);

        Calendar selectDate = Calendar.getInstance();
        selectDate.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));

        intent.putExtra("year", selectDate.get(Calendar.YEAR));
        // Calendar months start at zero, so March has MONTH 2 and is sent as 3.
        intent.putExtra("month", selectDate.get(Calendar.MONTH) + 1);
        intent.putExtra("day", selectDate.get(Calendar.DAY_OF_MONTH));
        activity.startActivity(intent);
    }

    /**
     * Opens the date picker, accepting a tap only when more than 500 ms have passed since the last
     * accepted one.
     */
    public void showDatePicker() {
        if (dateView == null) {
            dateView = new TextView(activity);
        }

        dateView.setText(currentDate);

        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > 500) {
            // While the picker is already showing, the tap returns without updating lastClickTime.
            if (activity.timePicker != null && activity.timePicker.isShowing()) {
                return;
            }

            lastClickTime = currentClickTime;
            // The picker's latest selectable day is the current moment, so future dates cannot be
            // picked; the earliest is the fixed parsed date.
            activity.showTimePicker(dateView, (date, v) -> onDatePicked(date, v),
                    DateUtils2.parseDate("2018-01-01"),
                    Calendar.getInstance(),
                    dateFormat,
                    new boolean[]{true, true, true, false, false, false});
        }
    }

    /**
     * Moves one day forward unless that day is in the future; parsing a date gives its local
     * midnight, so from yesterday the step to today passes (midnight is not after now), while from
     * today the next midnight is after now and only the toast is shown.
     */
    public void nextDay() {
        Calendar selectDate = Calendar.getInstance();
        selectDate.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        selectDate.add(Calendar.DAY_OF_YEAR, 1);
        if (selectDate.getTimeInMillis() <= System.currentTimeMillis()) {
            currentDate = TimeUtils.millis2String(selectDate.getTimeInMillis(), dateFormat);
        } else {
            ToastUtils.showShort(R.string.is_new_day);
            return;
        }

        updateDateLabel();
        reloadList();
    }

    /**
     * Moves one day back with no lower limit, unlike the picker's fixed earliest day.
     */
    public void previousDay() {
        Calendar selectDate = Calendar.getInstance();
        selectDate.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));
        selectDate.add(Calendar.DAY_OF_YEAR, -1);

        currentDate = TimeUtils.millis2String(selectDate.getTimeInMillis(), dateFormat);

        updateDateLabel();
        reloadList();
    }

    /**
     * Shows month and day alone when the selected date is in the current year, and adds the year
     * otherwise.
     */
    private void updateDateLabel() {
        Calendar currentYearCalendar = Calendar.getInstance();
        int year = currentYearCalendar.get(Calendar.YEAR);

        Calendar selectDate = Calendar.getInstance();
        selectDate.setTimeInMillis(TimeUtils.string2Millis(currentDate, dateFormat));

        if (year == selectDate.get(Calendar.YEAR)) {
            if (getView() != null && getView().getSixthTextView() != null) {
                {
                    getView().getSixthTextView().setText(TimeUtils.millis2String(selectDate.getTimeInMillis(), new SimpleDateFormat("MM月dd日")));
                }
            }
        } else {
            if (getView() != null && getView().getSixthTextView() != null) {
                {
                    getView().getSixthTextView().setText(TimeUtils.millis2String(selectDate.getTimeInMillis(), new SimpleDateFormat("yyyy年MM月dd日")));
                }
            }
        }
    }

    /**
     * Scrolls to the top, resets paging to the first page and loads it with a cancellable loading
     * dialog.
     */
    public void reloadList() {
        if (getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getLayoutManager() != null) {
            getView().getRecyclerView().scrollToPosition(0);
        }

        pageIndex = 0;
        loadList(true);
    }

    /**
     * Must run before any load: it reads classId and className from shared preferences, binds the
     * adapter and registers every listener, and does nothing unless both the refresh layout and
     * recycler view exist.
     */
    public void initView() {
        if (getView() != null && getView().getRefreshLayout() != null && getView().getRecyclerView() != null) {
            classId = SPUtils.getInstance().getString("classId");
            className = SPUtils.getInstance().getString("className");

            updateDateLabel();
            getView().getRefreshLayout().setColorSchemeResources(R.color.colorAccent);
            getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
            getView().getRecyclerView().setAdapter(adapter);

            // Only these child views raise child click events; the confirm actions and cached
            // dialogs in onItemChildClick depend on this list.
            adapter.addChildClickViewIds(R.id.tv_parents_phone, R.id.tv_baby_leave_time, R.id.tv_leave, R.id.tv_arrived, R.id.tv_go, R.id.tv_cancel);
            adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        }
    }

    /**
     * Ends load-more first so a load-more cannot start during the pull refresh; the pull spinner
     * stands in for the loading dialog.
     */
    private void onRefresh() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
        pageIndex = 0;
        loadList(false);
    }

    /**
     * Disables pull-to-refresh while a later page loads; the list response, error and cancel
     * handlers each re-enable it.
     */
    private void onLoadMore() {
        if (getView() != null && getView().getRefreshLayout() != null) {
            getView().getRefreshLayout().setEnabled(false);
        }
        pageIndex++;
        loadList(false);
    }

    /**
     * Runs the action for the tapped child view; phone and leave taps use the row's cached data
     * when present, and the status buttons ask for confirmation first.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttendanceForStudentAdpaterBean bean = (AttendanceForStudentAdpaterBean) adapter.getItem(position);

            switch (view.getId()) {
                case R.id.tv_parents_phone: {
                    if (bean.PhoneList == null || bean.PhoneList.size() == 0) {
                        loadParents(bean.ID, position, bean.Name);
                    } else {
                        showPhoneDialog(bean.PhoneList);
                    }
                    break;
                }

                case R.id.tv_baby_leave_time: {
                    if (bean.leaveInfo == null) {
                        loadLeaveDetail(bean.ID, position, bean.Name);
                    } else {
                        new LeaveDialog.LeaveDialogBuilder(activity, bean.Name, bean.leaveInfo).show();
                    }
                    break;
                }

                case R.id.tv_arrived: {
                    activity.showTwoButtonDialog("确认" + bean.Name + "已到园？", "确认", "取消", clickView -> onArrivalConfirm(bean, position, clickView), clickView -> onArrivalCancel(clickView));
                    break;
                }

                case R.id.tv_leave: {
                    activity.showTwoButtonDialog("确认" + bean.Name + "已请假？", "确认", "取消", clickView -> onLeaveConfirm(bean, position, clickView), clickView -> onLeaveCancel(clickView));
                    break;
                }

                case R.id.tv_go: {
                    activity.showTwoButtonDialog("确认" + bean.Name + "已离园？", "确认", "取消", clickView -> onLeaveOutConfirm(bean, position, clickView), clickView -> onLeaveOutCancel(clickView));
                    break;
                }

                case R.id.tv_cancel: {
                    // The row's category is copied at tap time, so the undo uses the category the
                    // row was loaded with.
                    int type = bean.type;
                    activity.showTwoButtonDialog("确认撤回该操作？", "确认", "取消", clickView -> onUndoConfirm(type, bean, position, clickView), clickView -> onUndoCancel(clickView));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A tap on the row itself opens that student's daily detail for the selected date; exceptions
     * are caught and the tap ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AttendanceForStudentAdpaterBean bean = (AttendanceForStudentAdpaterBean) adapter.getItem(position);

            openDailyDetail(bean.ID, bean.Name, bean.HeadImg);
        } catch (Exception e) {
        }
    }

    /**
     * Closes the confirm dialog and records the arrival with type 0.
     */
    private void onArrivalConfirm(AttendanceForStudentAdpaterBean bean, int position, View v) {
        activity.dismissDialog();
        markArrival(bean.ID, 0, position);
    }

    private void onArrivalCancel(View v) {
        activity.dismissDialog();
    }

    /**
     * Closes the confirm dialog and sends the leave mark.
     */
    private void onLeaveConfirm(AttendanceForStudentAdpaterBean bean, int position, View v) {
        activity.dismissDialog();
        submitLeave(bean.ID, position);
    }

    private void onLeaveCancel(View v) {
        activity.dismissDialog();
    }

    // Reverts the previous action according to the item's attendance type.
    private void onUndoConfirm(int type, AttendanceForStudentAdpaterBean bean, int position, View v) {
        // Categories 1 and 2 undo the in mark (type 0) and out mark (type 1); category 3 undoes a
        // leave, and any other value only closes the dialog.
        activity.dismissDialog();
        switch (type) {
            case 1: {
                submitAttendance(bean.ID, 0, position);
                break;
            }

            case 2: {
                submitAttendance(bean.ID, 1, position);
                break;
            }

            case 3: {
                cancelAttendance(bean.ID, position);
                break;
            }
        }
    }

    private void onUndoCancel(View v) {
        activity.dismissDialog();
    }

    /**
     * Closes the confirm dialog and records the departure with type 1 through the same request as
     * an arrival.
     */
    private void onLeaveOutConfirm(AttendanceForStudentAdpaterBean bean, int position, View v) {
        activity.dismissDialog();
        markArrival(bean.ID, 1, position);
    }

    private void onLeaveOutCancel(View v) {
        activity.dismissDialog();
    }

    /**
     * Takes the picked date, which the picker already limits to today or earlier, then refreshes
     * the label and reloads from the first page.
     */
    private void onDatePicked(Date date, View v) {
        currentDate = TimeUtils.date2String(date, dateFormat);

        updateDateLabel();
        reloadList();
    }
}
