/*
 * Loads one record by id through MedicineFeedDetailPresenter and gives the presenter the views
 * through the ProfileViews getters: four round images, thirteen text views and three layouts. The
 * id comes either from a JSON string in extras or from a plain intent extra. Apart from setting
 * the toolbar title, the activity has no other logic.
 */
package com.syderio.teacher.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.MedicineFeedDetailPresenter;
import com.syderio.teacher.view.ProfileViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineFeedDetailMainActivity extends BaseActivity<ProfileViews, MedicineFeedDetailPresenter> implements ProfileViews {


    @BindView(R.id.round_iv_01)
    MyRoundImageView round_iv_01;
    @BindView(R.id.round_iv_02)
    MyRoundImageView round_iv_02;
    @BindView(R.id.round_iv_03)
    MyRoundImageView round_iv_03;
    @BindView(R.id.round_iv_04)
    MyRoundImageView round_iv_04;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_symptoms)
    TextView tv_symptoms;
    @BindView(R.id.tv_medicine_name)
    TextView tv_medicine_name;
    @BindView(R.id.tv_name_creator)
    TextView tv_name_creator;
    @BindView(R.id.tv_instructions)
    TextView tv_instructions;
    @BindView(R.id.tv_name_handle)
    TextView tv_name_handle;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    @Override
    protected MedicineFeedDetailPresenter createPresenter() {
        return new MedicineFeedDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_detail_main;
    }

    @Override
    public void initData() {
        setToolbarTitle("喂药详情");
        // extras takes precedence: when it is non-empty, the intent's plain id extra is never
        // consulted, even if the JSON cannot be read.
        if (!StringUtils.isEmpty(extras)) {
            try {
                // Any JSONException, from parsing or from a missing key, is swallowed below, so
                // the screen stays unfilled and no error is shown.
                JSONObject json = new JSONObject(extras);
                // getString throws when the key is absent, so extras such as {"name":"x"} load
                // nothing, while {"id":"42"} calls loadDetail("42").
                String residentId = json.getString("id");

                presenter.loadDetail(residentId);
            } catch (JSONException e) {
            }
        } else {
            // Without extras, loading runs only when the intent carries a non-null string extra
            // named id; otherwise nothing is requested.
            if (getIntent() != null && getIntent().getStringExtra("id") != null) {
                presenter.loadDetail(getIntent().getStringExtra("id"));
            }
        }
    }

    /**
     * The image getters run in reverse field order, from getRoundedImageView returning round_iv_04
     * down to getRoundedImageView4 returning round_iv_01. The numbered text getters likewise skip
     * around the declaration order, so each number must match the view the presenter writes into.
     */
    @Override
    public MyRoundImageView getRoundedImageView() {
        return round_iv_04;
    }

    @Override
    public TextView getTextView() {
        return tv_name_creator;
    }

    @Override
    public TextView getTextView2() {
        return tv_name_handle;
    }

    @Override
    public TextView getTextView3() {
        return tv_instructions;
    }

    @Override
    public TextView getTextView4() {
        return tv_medicine_name;
    }

    @Override
    public TextView getTextView5() {
        return tv_sure;
    }

    @Override
    public TextView getTextView6() {
        return tv_sign;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_time;
    }

    @Override
    public MyRoundImageView getRoundedImageView2() {
        return round_iv_03;
    }

    @Override
    public TextView getTextView7() {
        return tv_class_name;
    }

    @Override
    public TextView getTextView8() {
        return tv_status;
    }

    @Override
    public TextView getTextView9() {
        return tv_apply_time;
    }

    @Override
    public TextView getTextView10() {
        return tv_approve_time;
    }

    @Override
    public LinearLayout getLinearLayout2() {
        return ll_02;
    }

    @Override
    public MyRoundImageView getRoundedImageView3() {
        return round_iv_02;
    }

    @Override
    public TextView getTextView11() {
        return tv_time_name;
    }

    @Override
    public TextView getTextView12() {
        return tv_symptoms;
    }

    @Override
    public TextView getTextView13() {
        return tv_appointment_name;
    }

    @Override
    public LinearLayout getLinearLayout3() {
        return ll_03;
    }

    @Override
    public MyRoundImageView getRoundedImageView4() {
        return round_iv_01;
    }
}
