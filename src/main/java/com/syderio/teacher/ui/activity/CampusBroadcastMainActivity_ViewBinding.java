/*
 * Finds the seven views of CampusBroadcastMainActivity's layout by id and puts them into its
 * fields when the binding is constructed, then sets those fields back to null on unbind. The base
 * binding handles the views it declares.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.view.MP3RecordView;

public class CampusBroadcastMainActivity_ViewBinding extends BaseActivity_ViewBinding {

  private CampusBroadcastMainActivity target;

  @UiThread
  public CampusBroadcastMainActivity_ViewBinding(CampusBroadcastMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error message.
    target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btn_speak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btn_speak'", Button.class);
    // The field name in the message is the id ll, not the Java name layoutRecord.
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.layoutAnchor = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll_'", LinearLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.mViewRecord = Utils.findRequiredViewAsType(source, R.id.mViewRecord, "field 'mViewRecord'", MP3RecordView.class);
  }

  @Override
  public void unbind() {
    CampusBroadcastMainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device = null;
    target.recycleView = null;
    target.btn_speak = null;
    target.layoutRecord = null;
    target.layoutAnchor = null;
    target.iv_add = null;
    target.mViewRecord = null;

    // The base binding is released only after this class's fields are cleared.
    super.unbind();
  }
}
