/*
 * Shows the detail of one overtime record and reloads it on request. The record id comes either
 * from the inherited `extras` JSON string or from the intent's "id" extra, and is passed to
 * OvertimeWorkDetailPresenter.loadWorkExtraDetail. The activity implements InfoGridHolder by
 * returning its bound views from slot getters, and the presenter is created with this activity as
 * that holder. It registers on the default EventBus in initData and unregisters in onDestroy.
 * While registered, a MessageEvent with message 20400 reloads the same record through the shared
 * recordId.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.OvertimeWorkDetailPresenter;
import com.syderio.teacher.view.InfoGridHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OverTimeWorkDetailMainActivity extends BaseActivity<InfoGridHolder, OvertimeWorkDetailPresenter> implements InfoGridHolder {

    /**
     * Set in initData and reused by onMessageEvent; stays null when neither source yields an id,
     * and a later 20400 event then passes null to the presenter.
     */
    private String recordId;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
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
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.view_mid)
    View view_mid;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_overtime_work_detail_main;
    }



    @Override
    public void initData() {
        setToolbarTitle("加班详情");
        // A non-empty extras string takes priority, and the intent's "id" extra is not consulted
        // at all.
        if (!StringUtils.isEmpty(extras)) {
            // A JSONException, from malformed JSON or a missing "id" key, is swallowed, so nothing
            // is loaded and recordId stays null.
            try {
                JSONObject json = new JSONObject(extras);
                recordId = json.getString("id");
                presenter.loadWorkExtraDetail(recordId);
            } catch (JSONException e) {

            }

        } else {
            // Fallback path: loads only when the intent carries a non-null "id" string.
            if (getIntent() != null) {
                if (getIntent().getStringExtra("id") != null) {
                    recordId=getIntent().getStringExtra("id");
                    presenter.loadWorkExtraDetail(recordId);
                }
            }

        }
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * The slot getters do not follow the field order; for example, the sixth slot is the apply
     * time and the second is the delete view.
     */
    @Override
    public TextView getSixthTextView() {
        return tv_apply_time;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_approve_time;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_time_name;
    }

    @Override
    public TextView getNinthTextView() {
        return tv_change;
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // Reload the detail when a refresh event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages other than 20400 are ignored.
        if (event.getMessage() == 20400) {
            presenter.loadWorkExtraDetail(recordId);
        }
    }

    @Override
    protected OvertimeWorkDetailPresenter createPresenter() {
        // Hands the presenter this activity, through which it reaches the views exposed by the
        // getters.
        return new OvertimeWorkDetailPresenter(this);
    }

    @Override
    public TextView getTitleView() {
        return tv_type;
    }

    @Override
    public TextView getThirdTextView() {
        return deny_reason;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_appointment;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_status;
    }

    @Override
    public TextView getTenthTextView() {
        return tv_reason;
    }

    @Override
    public TextView getEleventhTextView() {
        return tv_time;
    }

    @Override
    public LinearLayout getFirstRow() {
        return ll_1;
    }

    @Override
    public LinearLayout getSecondRow() {
        return ll_appointment;
    }

    @Override
    public LinearLayout getThirdRow() {
        return ll_time;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_delete;
    }

    @Override
    public View getDividerView() {
        return view_mid;
    }



}
