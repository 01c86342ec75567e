/*
 * Binds the ten views BusMapActivity uses to their layout ids and releases them again. The
 * constructor lets the base class bind its views first, then looks up each id in source and casts
 * the view to the field's type. A missing view or a wrong type makes the lookup throw, so the
 * layout must contain every id listed here.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

public class BusMapActivity_ViewBinding
  extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; once it is null, the binding counts as released.
   */
  private BusMapActivity target;

  @UiThread
  public BusMapActivity_ViewBinding(BusMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mScrollLayout =
        Utils.findRequiredViewAsType(source, R.id.scrollLayout, "field 'mScrollLayout'",
            ScrollLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'",
        RelativeLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            ContentRecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'",
        LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'",
        LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'",
        TextView.class);
    target.ll_student_pop =
        Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'",
            LinearLayout.class);
    // tv_name_student is bound to R.id.tv_name, so the field name and the id name differ.
    target.tv_name_student =
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name_student'",
            TextView.class);
    target.image_head =
        Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'",
            RoundedImageView.class);
  }

  /**
   * Nulls target before clearing the fields, so a second call throws at the check instead of
   * clearing again. The base class unbinds last, the reverse of the constructor's order.
   */
  @Override public void unbind() {
    BusMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollLayout = null;
    target.rl_head = null;
    target.recyclerView = null;
    target.ll_content = null;
    target.tv_no = null;
    target.ll_date = null;
    target.tv_date = null;
    target.ll_student_pop = null;
    target.tv_name_student = null;
    target.image_head = null;

    super.unbind();
  }
}
