/*
 * Wires the eighteen @BindView fields of TaskResultMainActivity to views in its layout and
 * releases them again. The constructor resolves each id in source and stores the view on target.
 * unbind nulls every field in the same order and then lets BaseActivity_ViewBinding finish.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class TaskResultMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; its null value marks the binding as released.
   */
  private TaskResultMainActivity target;

  @UiThread
  public TaskResultMainActivity_ViewBinding(TaskResultMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type. A layout change that drops or retypes a view therefore breaks here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The layout must declare IDs named rl, image and tv_content.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // image must be a RoundedImageView, which getRoundedImageView hands to the presenter.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The nine image views and three linear layouts are bound in id order, while the activity's
    // getters reach them in a different order.
    target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", ImageView.class);
    target.image_02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image_02'", ImageView.class);
    target.image_03 = Utils.findRequiredViewAsType(source, R.id.image_03, "field 'image_03'", ImageView.class);
    target.image_04 = Utils.findRequiredViewAsType(source, R.id.image_04, "field 'image_04'", ImageView.class);
    target.image_05 = Utils.findRequiredViewAsType(source, R.id.image_05, "field 'image_05'", ImageView.class);
    target.image_06 = Utils.findRequiredViewAsType(source, R.id.image_06, "field 'image_06'", ImageView.class);
    target.image_07 = Utils.findRequiredViewAsType(source, R.id.image_07, "field 'image_07'", ImageView.class);
    target.image_08 = Utils.findRequiredViewAsType(source, R.id.image_08, "field 'image_08'", ImageView.class);
    target.image_09 = Utils.findRequiredViewAsType(source, R.id.image_09, "field 'image_09'", ImageView.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskResultMainActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.recyclerView = null;
    target.rl = null;
    target.image = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.image_01 = null;
    target.image_02 = null;
    target.image_03 = null;
    target.image_04 = null;
    target.image_05 = null;
    target.image_06 = null;
    target.image_07 = null;
    target.image_08 = null;
    target.image_09 = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.ll_03 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
