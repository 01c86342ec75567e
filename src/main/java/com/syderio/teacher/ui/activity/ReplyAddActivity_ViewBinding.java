/*
 * Binds ReplyAddActivity's six view fields from the layout root by id, after the base binding has
 * run its own part, and clears them in unbind. A missing view, or one of another type, makes
 * findRequiredViewAsType fail, and unbinding twice throws IllegalStateException.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuicore.R;

public class ReplyAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReplyAddActivity target;

  @UiThread
  public ReplyAddActivity_ViewBinding(ReplyAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // The ids must match the @BindView values on ReplyAddActivity's fields, including
    // recyclerView, which uses R.id.recycler from the imported R.
    target.editText = Utils.findRequiredViewAsType(source, 2131362389, "field 'editText'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, 2131364597, "field 'tv_num'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, 2131362011, "field 'btnSubmit'", Button.class);
    target.tv_03 = Utils.findRequiredViewAsType(source, 2131364304, "field 'tv_03'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, 2131363696, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplyAddActivity target = this.target;
    // target is nulled right after this check, so any repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_num = null;
    target.btnSubmit = null;
    target.tv_03 = null;
    target.recyclerView = null;
    target.recyclerView2 = null;

    // The base unbind runs only after this class's fields are cleared.
    super.unbind();
  }
}
