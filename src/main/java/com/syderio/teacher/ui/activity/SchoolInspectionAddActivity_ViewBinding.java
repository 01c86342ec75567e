/*
 * Binds the add screen's six view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and assigns the view to the matching activity field.
 * unbind nulls the same fields and then lets BaseActivity_ViewBinding release its own bindings.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class SchoolInspectionAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolInspectionAddActivity activity;

  @UiThread
  public SchoolInspectionAddActivity_ViewBinding(SchoolInspectionAddActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType throws when an id is missing or its view has another type, and names
    // the field in the message.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    activity.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    activity.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
    activity.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
    activity.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolInspectionAddActivity activity = this.activity;
    // The activity reference is nulled on the first call, so a second unbind throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView = null;
    activity.tv_cancel_upload = null;
    activity.tv_submit_upload = null;
    activity.edt_describe = null;
    activity.edt_title_name = null;
    activity.tv_count = null;

    // The base bindings are released after this class's fields.
    super.unbind();
  }
}
