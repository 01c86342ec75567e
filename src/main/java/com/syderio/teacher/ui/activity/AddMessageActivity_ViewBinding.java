/*
 * Binds each annotated view field of AddMessageActivity to its view in the layout and clears them
 * again on unbind. The constructor looks up every required view by id and type, and unbind nulls
 * the same fields before calling the base class.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

public class AddMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AddMessageActivity target;

  @UiThread
  public AddMessageActivity_ViewBinding(AddMessageActivity target, View source) {
    // The base binding handles the fields declared in BaseActivity before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup requires a view of the given type for the id; the quoted field name is used in
    // the error if it is missing.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_image_03 = Utils.findRequiredViewAsType(source, R.id.ll_image_03, "field 'll_image_03'", LinearLayout.class);
    target.ll_image_02 = Utils.findRequiredViewAsType(source, R.id.ll_image_02, "field 'll_image_02'", LinearLayout.class);
    target.ll_image_01 = Utils.findRequiredViewAsType(source, R.id.ll_image_01, "field 'll_image_01'", LinearLayout.class);
    target.ll_target_01 = Utils.findRequiredViewAsType(source, R.id.ll_target_01, "field 'll_target_01'", LinearLayout.class);
    target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
    target.tv_add_more = Utils.findRequiredViewAsType(source, R.id.tv_add_more, "field 'tv_add_more'", TextView.class);
    target.tv_target_mame = Utils.findRequiredViewAsType(source, R.id.tv_target_mame, "field 'tv_target_mame'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_tag_mame = Utils.findRequiredViewAsType(source, R.id.tv_tag_mame, "field 'tv_tag_mame'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.edt_url = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edt_url'", EditText.class);
  }

  @Override
  public void unbind() {
    AddMessageActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_title = null;
    target.edt_content = null;
    target.btnSubmit = null;
    target.recyclerView = null;
    target.ll_image_03 = null;
    target.ll_image_02 = null;
    target.ll_image_01 = null;
    target.ll_target_01 = null;
    target.ll_target = null;
    target.tv_add_more = null;
    target.tv_target_mame = null;
    target.iv_bg = null;
    target.tv_tag_mame = null;
    target.tv_date = null;
    target.ll_arrow = null;
    target.edt_url = null;

    // Base fields are released after this class clears its own.
    super.unbind();
  }
}
