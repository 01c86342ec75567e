/*
 * Shows one student leave request and leaves loading and filling to LeaveDetailPresenter2. The
 * numbered getters hand each bound view to the presenter through InfoPanelViews. The request id
 * comes from the JSON in extras when that is non-empty, otherwise from the "leaveId" intent extra.
 * When a MessageEvent with code 20300 arrives on the main thread, the same id is used to reload.
 * The EventBus registration made in initData is removed in onDestroy.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.presenter.LeaveDetailPresenter2;
import com.syderio.teacher.view.InfoPanelViews;
import com.syderio.teacher.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveStudentDetailMainActivity extends BaseActivity<InfoPanelViews, LeaveDetailPresenter2> implements InfoPanelViews {
    /**
     * Set in initData and reused by onMessageEvent; it stays null when neither source supplies an
     * id.
     */
    private String leaveId;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.deny_reason)
    TextView deny_reason;
    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.view_mid)
    View view_mid;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_leave_name)
    TextView tv_leave_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * The numbered getters pair with fields out of declaration order, e.g. getTextView returns
     * tv_type and getTextView6 returns tv_leave_name. Changing a pairing changes which view the
     * presenter writes into.
     */
    @Override
    public TextView getTextView() {
        return tv_type;
    }


    @Override
    protected LeaveDetailPresenter2 createPresenter() {
        return new LeaveDetailPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_student_detail_main;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_1;
    }

    @Override
    public TextView getTextView2() {
        return deny_reason;
    }

    @Override
    public LinearLayout getLinearLayout2() {
        return ll_appointment;
    }

    @Override
    public View getView() {
        return view_mid;
    }

    @Override
    public TextView getTextView3() {
        return tv_cancel;
    }

    @Override
    public TextView getTextView4() {
        return tv_appointment;
    }

    @Override
    public TextView getTextView5() {
        return tv_sure;
    }

    @Override
    public LinearLayout getLinearLayout3() {
        return ll_time;
    }

    @Override
    public TextView getTextView6() {
        return tv_leave_name;
    }

    @Override
    public TextView getTextView7() {
        return tv_status;
    }

    @Override
    public void initData() {
        setToolbarTitle("学生请假详情");

        // extras comes from the base activity. A non-empty value is parsed as JSON and its "id"
        // field is used. A parse error or a missing "id" is caught, which leaves leaveId unset and
        // starts no load.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                leaveId = jsonObject.getString("id");
                presenter.loadLeaveDetail(leaveId);
            } catch (JSONException e) {

            }

        } else {
            // In the fallback, a missing intent or a missing "leaveId" extra means no load is
            // started.
            if (getIntent() != null && getIntent().getStringExtra("leaveId") != null) {
                leaveId = getIntent().getStringExtra("leaveId");
                presenter.loadLeaveDetail(leaveId);
            }
        }

        // The check avoids a second registration if initData runs again, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public TextView getTextView8() {
        return tv_apply_time;
    }

    @Override
    public TextView getTextView9() {
        return tv_approve_time;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no event is delivered to an activity being
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20300 triggers a reload, using the stored leaveId; every other code is
        // ignored.
        if (event.getMessage() == 20300) {
            presenter.loadLeaveDetail(leaveId);
        }
    }

    @Override
    public TextView getTextView10() {
        return tv_time_name;
    }

    @Override
    public TextView getTextView11() {
        return tv_class;
    }

    @Override
    public LinearLayout getLinearLayout4() {
        return ll_03;
    }

    @Override
    public TextView getTextView12() {
        return tv_reason;
    }

    @Override
    public TextView getTextView13() {
        return tv_time;
    }


}
