/*
 * Shows the details of one appointment. initData takes the appointment id from extras, read as
 * JSON, or else from the intent's "id" extra, and asks AppointmentDetailPresenter to load it. The
 * presenter fills the screen through the ProfileHolder getters, which hand it this activity's
 * bound views. The ordinal getter names do not follow the field names, so the mapping here decides
 * which view receives which value.
 */
package com.syderio.teacher.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.presenter.AppointmentDetailPresenter;
import com.syderio.teacher.view.ProfileHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentDetailMainActivity extends BaseActivity<ProfileHolder, AppointmentDetailPresenter>
        implements ProfileHolder {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.iv_head)
    MyRoundImageView iv_head;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_detail_main;
    }

    @Override
    protected AppointmentDetailPresenter createPresenter() {
        return new AppointmentDetailPresenter(this);
    }

    /**
     * The title is set before loading. A JSON string without an "id" key makes getString throw,
     * and because the catch is empty, nothing loads and no error is shown.
     */
    @Override
    public void initData() {
        setToolbarTitle("预约详情");
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String id = jsonObject.getString("id");
                presenter.loadAppointmentDetail(id);
            } catch (JSONException e) {
            }
        } else {
            // Fallback used when extras is empty. If there is no "id" extra either, the screen
            // keeps its layout defaults.
            if(getIntent()!=null&&getIntent().getStringExtra("id")!=null) {
                presenter.loadAppointmentDetail(getIntent().getStringExtra("id"));
            }
        }

    }

    /**
     * Mapping the presenter relies on: First is the phone field, Second the target, Third the
     * modify button, Fourth cancel, Fifth sure, Sixth the status, Seventh the apply time and
     * Eighth the card field. Changing a return value here moves that value to another view.
     */
    @Override
    public LinearLayout getContainer() {
        return ll_time;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_phone;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_cancel;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_sure;
    }

    @Override
    public TextView getSixthTextView() {
        return tv_status;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_target;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_modify;
    }

    @Override
    public TextView getSeventhTextView() {
        return tv_apply_time;
    }

    @Override
    public LinearLayout getSecondContainer() {
        return ll_03;
    }

    @Override
    public TextView getEighthTextView() {
        return tv_card;
    }

    @Override
    public MyRoundImageView getAvatarView() {
        return iv_head;
    }


    /**
     * Ninth is the approval time, Tenth the time label, Eleventh the appointment name, Twelfth the
     * reason and Thirteenth the time value.
     */
    @Override
    public TextView getNinthTextView() {
        return tv_approve_time;
    }

    @Override
    public TextView getTenthTextView() {
        return tv_time_name;
    }

    @Override
    public TextView getEleventhTextView() {
        return tv_appointment_name;
    }

    @Override
    public TextView getTwelfthTextView() {
        return tv_reason;
    }

    @Override
    public TextView getThirteenthTextView() {
        return tv_time;
    }

}
