/*
 * Shows the details of one leave request. The id comes either from the base class's extras JSON
 * under "id" or from an intent extra named "leaveId". LeaveDetailPresenter loads the detail and
 * reaches the on-screen views through the numbered TextGridHolder getters. While the activity
 * lives it stays registered on the default EventBus, and a MessageEvent with message 20300 makes
 * it reload the same leave.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.presenter.LeaveDetailPresenter;
import com.syderio.teacher.view.TextGridHolder;
import com.syderio.teacher.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailMainActivity extends BaseActivity<TextGridHolder, LeaveDetailPresenter> implements TextGridHolder {

    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.view_mid)
    View view_mid;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_leave_name)
    TextView tv_leave_name;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.deny_reason)
    TextView deny_reason;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_change)
    TextView tv_change;
    /**
     * Kept so that an event can reload the same leave later; it stays null if neither source
     * supplies an id.
     */
    private String leaveId;

    @Override
    protected LeaveDetailPresenter createPresenter() {
        return new LeaveDetailPresenter(this);
    }

    /**
     * Each holder getter returns one fixed view, and the number in its name does not follow the
     * layout order: getTextView2 is tv_delete and getTextView10 is tv_change.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_1;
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
    public LinearLayout getLinearLayout3() {
        return ll_time;
    }

    @Override
    public TextView getTextView() {
        return tv_type;
    }

    @Override
    public TextView getTextView2() {
        return tv_delete;
    }

    @Override
    public TextView getTextView3() {
        return deny_reason;
    }

    @Override
    public TextView getTextView4() {
        return tv_appointment;
    }

    @Override
    public TextView getTextView5() {
        return tv_leave_name;
    }

    @Override
    public TextView getTextView6() {
        return tv_status;
    }

    @Override
    public TextView getTextView7() {
        return tv_apply_time;
    }

    @Override
    public TextView getTextView8() {
        return tv_approve_time;
    }

    @Override
    public TextView getTextView9() {
        return tv_time_name;
    }

    @Override
    public TextView getTextView10() {
        return tv_change;
    }

    @Override
    public TextView getTextView11() {
        return tv_reason;
    }

    @Override
    public TextView getTextView12() {
        return tv_time;
    }

    @Override
    public void initData() {
        setToolbarTitle("请假详情");
        // Extras take priority. If they are non-empty but not valid JSON, or lack "id", the
        // JSONException is swallowed, nothing loads, and the intent's "leaveId" is not tried.
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                leaveId = jsonObject.getString("id");
                presenter.loadLeaveDetail(leaveId);//加载数据
            } catch (JSONException e) {

            }
        } else if (getIntent() != null && getIntent().getStringExtra("leaveId") != null) {
            leaveId = getIntent().getStringExtra("leaveId");
            presenter.loadLeaveDetail(leaveId);//加载数据
        }

        // The isRegistered check keeps a repeated initData call from registering twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_detailmain;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later event reaches this activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Runs on the main thread, so the reload starts from the UI thread; any other message value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20300) {//收到通知后刷新数据
            presenter.loadLeaveDetail(leaveId);//加载数据
        }
    }
}
