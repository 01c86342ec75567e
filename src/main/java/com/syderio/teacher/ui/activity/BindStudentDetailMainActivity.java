/*
 * Shows one student binding application, identified by an id, and lets the user answer it.
 * initData takes the id from the inherited extras JSON string or, failing that, from the "id"
 * intent extra, and asks StudentDetailPresenter2 to load the detail; the presenter then fills the
 * screen through the RoundedProfileHolder getters. The two bottom buttons pass the same applyId to
 * showApproveConfirm with different codes.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentDetailPresenter2;
import com.syderio.teacher.view.RoundedProfileHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStudentDetailMainActivity extends BaseActivity<RoundedProfileHolder, StudentDetailPresenter2> implements RoundedProfileHolder  {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.image_01)
    RoundedImageView image_01;
    @BindView(R.id.image_02)
    RoundedImageView image_02;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_parent_name)
    TextView tv_parent_name;
    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.tv_cellphone)
    TextView tv_cellphone;
    @BindView(R.id.tv_classname)
    TextView tv_classname;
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
    /**
     * Id of the application, set in initData; it stays null when no id is found, and the button
     * handlers pass it on as is.
     */
    private String applyId;


    private void onRejectClick(View view){
        // tv_cancel sends code 2 and tv_sure sends code 1 as the second argument of
        // showApproveConfirm.
        presenter.showApproveConfirm(applyId,2);
    }

    private void onApproveClick(View view){
        presenter.showApproveConfirm(applyId,1);
    }



    @Override
    protected StudentDetailPresenter2 createPresenter() {
        return new StudentDetailPresenter2(this);
    }


    /**
     * Getter numbering does not follow the view ids: getRoundedImageView returns image_02 and
     * getRoundedImageView2 returns image_01.
     */
    @Override
    public RoundedImageView getRoundedImageView() {
        return image_02;
    }

    @Override
    public TextView getTextView() {
        return tv_relation;
    }

    @Override
    public TextView getTextView2() {
        return tv_cellphone;
    }

    @Override
    public RoundedImageView getRoundedImageView2() {
        return image_01;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_bind_detail_main;
    }

    @Override
    public void afterInitView() {
        tv_cancel.setOnClickListener(this::onRejectClick);
        tv_sure.setOnClickListener(this::onApproveClick);
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_time;
    }

    @Override
    public TextView getTextView3() {
        return tv_classname;
    }

    @Override
    public TextView getTextView4() {
        return tv_status;
    }

    @Override
    public void initData() {
        this.setToolbarTitle("学生绑定审批详情");
        // The extras string takes priority; the intent extra is consulted only when extras is null
        // or empty.
        if(!StringUtils.isEmpty(extras)){
            try{
                JSONObject js = new JSONObject(extras);
                // getString throws when "id" is absent, so malformed JSON and JSON without an id
                // both end in the empty catch with no detail loaded.
                applyId = js.getString("id");
                presenter.loadDetail(applyId);
            } catch (JSONException ex){
            }
        } else if(getIntent()!=null&&getIntent().getStringExtra("id")!=null){
            // Reached only when extras is empty and the intent carries a non-null "id".
            applyId = getIntent().getStringExtra("id");
            presenter.loadDetail(applyId);
        }
    }

    @Override
    public TextView getTextView5() {
        return tv_parent_name;
    }

    @Override
    public TextView getTextView6() {
        return tv_student_name;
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
    public LinearLayout getLinearLayout2() {
        return ll_03;
    }


}
