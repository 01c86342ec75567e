/*
 * Butter Knife binding for the video upload screen. The constructor looks up each view by id in
 * the source view and assigns it to the matching field of the activity, after the base class has
 * done its own bindings. unbind clears those fields and then lets the base class release its part.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class SchoolVideoAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolVideoAddMainActivity target;

  @UiThread
  public SchoolVideoAddMainActivity_ViewBinding(SchoolVideoAddMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolVideoAddMainActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_title = null;
    target.ll_mode = null;
    target.tv_mode_name = null;
    target.tv_count = null;
    target.iv_video = null;

    super.unbind();
  }
}
