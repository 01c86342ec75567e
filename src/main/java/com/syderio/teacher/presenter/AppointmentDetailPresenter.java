/*
 * Loads one visit appointment by id, fills the ProfileHolder views, and, while Status is 0, wires
 * the approve, reject and reschedule buttons. Each action goes through an optional confirmation or
 * time picker, then check, which calls checkAppointment, then onChecked. On success onChecked
 * posts the event and calls loadAppointmentDetail again, so the views and buttons are refilled
 * from the new status. The appointment field is set in onDetailLoaded and read by check and
 * onChecked; the buttons are wired only after it is set.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetAppointmentDetailResponse;
import com.syderio.teacher.model.response.GetPageAppointmentResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.ProfileHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of one visit appointment (AppointmentDetailMainActivity). Shows the
 * visitor and the request; while it is unhandled (Status 0) the action row offers approve (type 1),
 * reject (type 2, confirmed first) and reschedule (type 3, after picking a new time), the same
 * checkAppointment actions as the appointment list. A handled request shows the handling time.
 */
public class AppointmentDetailPresenter extends BasePresenter2<ProfileHolder> {

    /**
     * This stays null until a detail response carries data, and the action listeners that read it
     * are attached only after that.
     */
    private GetPageAppointmentResponse.Appointment appointment;

    public AppointmentDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadAppointmentDetail(String id) {
        subscription = TeacherApi.getInstance().getAppointmentDetail(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    private void onDetailLoaded(GetAppointmentDetailResponse response) {
        activity.dismissTipDialog();
        // The loading dialog is closed before this check, so a detached screen doesn't keep it
        // open.
        if (getView() == null) return;
        if (response.code != 200) {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
            return;
        }
        appointment = response.data;
        // A 200 response with no data leaves the views as they were.
        if (appointment == null) return;
        ProfileHolder v = getView();
        v.getEleventhTextView().setText(appointment.Name);
        v.getFirstTextView().setText(appointment.Cellphone);
        v.getEighthTextView().setText(appointment.CID);
        v.getSecondTextView().setText(appointment.AdmUserName);
        v.getTwelfthTextView().setText(appointment.Reason);
        v.getThirteenthTextView().setText(appointment.VisitTime);
        v.getSeventhTextView().setText(appointment.CreateTime);
        ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(appointment.ImgPath, 200), 1, 0,
                v.getAvatarView(), 0);
        // Any nonzero Status counts as handled and shows the handling time in place of the action
        // row.
        if (appointment.Status == 0) {
            v.getSixthTextView().setText("待处理");
            v.getSecondContainer().setVisibility(View.VISIBLE);
            v.getContainer().setVisibility(View.GONE);
            // Approve sends the current VisitTime as the period, reject sends an empty string, and
            // reschedule sends the picked time. setOnClickListener replaces the listeners on each
            // reload.
            v.getFifthTextView().setOnClickListener(view -> check(1, appointment.VisitTime));
            v.getFourthTextView().setOnClickListener(view -> activity.showTwoButtonDialog("确认拒绝吗？", "确认", "取消",
                    b -> check(2, ""), b -> activity.dismissDialog()));
            v.getThirdTextView().setOnClickListener(view -> pickNewTime());
        } else {
            v.getSixthTextView().setText("已处理");
            v.getSecondContainer().setVisibility(View.GONE);
            v.getContainer().setVisibility(View.VISIBLE);
            v.getTenthTextView().setText("处理时间");
            v.getNinthTextView().setText(appointment.UpdateTime);
        }
    }

    /**
     * Reschedule: the new visit time is picked (today onwards), then confirmed.
     */
    private void pickNewTime() {
        // The picker range starts at the current time and has no end, so past times can't be
        // chosen.
        new TimePickerBuilder(activity, (Date date, View view) -> {
            // The format is year-month-day hour:minute. Seconds are dropped, matching the picker's
            // last type flag, which is false.
            String period = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            activity.showTwoButtonDialog("确认改期吗？", "确认", "取消",
                    b -> check(3, period), b -> activity.dismissDialog());
        })
                .isDialog(true)
                .setRangDate(Calendar.getInstance(), null)
                .setType(new boolean[]{true, true, true, true, true, false}).build().show();
    }

    private void check(int actionType, String period) {
        // Closes the reject or reschedule confirmation before the request is sent.
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().checkAppointment(appointment.AppointmentId, actionType, period)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onChecked(response), this::handleException);
        // The loading dialog opens after subscribing, so cancelling it stops the check request.
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), dialog -> subscription.unsubscribe());
    }

    /**
     * On success the detail is reloaded and the lists are told to refresh (20004).
     */
    private void onChecked(CustomResponse response) {
        activity.dismissTipDialog();
        if (response.code == 200) {
            activity.showSuccessTip("操作成功");
            EventBus.getDefault().post(new MessageEvent(20004));
            // The reload reuses the current AppointmentId. If the new Status is nonzero, the
            // action row hides.
            loadAppointmentDetail(appointment.AppointmentId);
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg != null ? response.msg : ResourceUtils.getString(R.string.request_failed)));
        }
    }
}
