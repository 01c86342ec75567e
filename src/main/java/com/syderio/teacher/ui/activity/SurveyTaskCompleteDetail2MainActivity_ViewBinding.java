/*
 * Binds each view field of SurveyTaskCompleteDetail2MainActivity to the view with its id inside
 * the given root, and nulls them again in unbind. The constructor first lets
 * BaseActivity_ViewBinding bind the base fields and then resolves all fifteen ids here.
 * findRequiredViewAsType throws if a view is missing or of another type, so a layout without one
 * of these ids fails at bind time.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class SurveyTaskCompleteDetail2MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SurveyTaskCompleteDetail2MainActivity activity;

    /**
     * Runs on the UI thread while the activity binds. It keeps the activity so unbind can clear
     * the same fields later.
     */
    @UiThread
    public SurveyTaskCompleteDetail2MainActivity_ViewBinding(SurveyTaskCompleteDetail2MainActivity surveyTaskCompleteDetail2Activity, View view) {
        super(surveyTaskCompleteDetail2Activity, view);
        this.activity = surveyTaskCompleteDetail2Activity;
        surveyTaskCompleteDetail2Activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        surveyTaskCompleteDetail2Activity.ll_null = Utils.findRequiredViewAsType(view, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        surveyTaskCompleteDetail2Activity.edt_add_comment = Utils.findRequiredViewAsType(view, R.id.edt_add_comment, "field 'edt_add_comment'", EditText.class);
        surveyTaskCompleteDetail2Activity.tv_submit = Utils.findRequiredViewAsType(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        surveyTaskCompleteDetail2Activity.tv_submit_t = Utils.findRequiredViewAsType(view, R.id.tv_submit_t, "field 'tv_submit_t'", TextView.class);
        surveyTaskCompleteDetail2Activity.rl_add_comment = Utils.findRequiredViewAsType(view, R.id.rl_add_comment, "field 'rl_add_comment'", RelativeLayout.class);
        // view_line is declared as plain View, so the untyped lookup is enough and no cast check
        // happens.
        surveyTaskCompleteDetail2Activity.view_line = Utils.findRequiredView(view, R.id.view_line, "field 'view_line'");
        surveyTaskCompleteDetail2Activity.iv_media = Utils.findRequiredViewAsType(view, R.id.iv_media, "field 'iv_media'", ImageView.class);
        surveyTaskCompleteDetail2Activity.ll_submit = Utils.findRequiredViewAsType(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
        surveyTaskCompleteDetail2Activity.iv_picture = Utils.findRequiredViewAsType(view, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
        surveyTaskCompleteDetail2Activity.iv_video = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
        surveyTaskCompleteDetail2Activity.ll_frame = Utils.findRequiredViewAsType(view, R.id.ll_frame, "field 'll_frame'", LinearLayout.class);
        surveyTaskCompleteDetail2Activity.iv_delete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        surveyTaskCompleteDetail2Activity.frame_data = Utils.findRequiredViewAsType(view, R.id.frame_data, "field 'frame_data'", FrameLayout.class);
        surveyTaskCompleteDetail2Activity.rl_reply = Utils.findRequiredViewAsType(view, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    }

    /**
     * Only one call is allowed: the back reference is nulled first, so a second call throws
     * IllegalStateException. All fields are cleared before the base binding clears its own.
     */
    @Override
    public void unbind() {
        SurveyTaskCompleteDetail2MainActivity surveyTaskCompleteDetail2Activity = this.activity;
        if (surveyTaskCompleteDetail2Activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        surveyTaskCompleteDetail2Activity.recyclerView = null;
        surveyTaskCompleteDetail2Activity.ll_null = null;
        surveyTaskCompleteDetail2Activity.edt_add_comment = null;
        surveyTaskCompleteDetail2Activity.tv_submit = null;
        surveyTaskCompleteDetail2Activity.tv_submit_t = null;
        surveyTaskCompleteDetail2Activity.rl_add_comment = null;
        surveyTaskCompleteDetail2Activity.view_line = null;
        surveyTaskCompleteDetail2Activity.iv_media = null;
        surveyTaskCompleteDetail2Activity.ll_submit = null;
        surveyTaskCompleteDetail2Activity.iv_picture = null;
        surveyTaskCompleteDetail2Activity.iv_video = null;
        surveyTaskCompleteDetail2Activity.ll_frame = null;
        surveyTaskCompleteDetail2Activity.iv_delete = null;
        surveyTaskCompleteDetail2Activity.frame_data = null;
        surveyTaskCompleteDetail2Activity.rl_reply = null;
        super.unbind();
    }
}
