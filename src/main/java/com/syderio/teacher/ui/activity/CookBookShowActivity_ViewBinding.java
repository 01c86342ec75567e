/*
 * Connects each bound field of CookBookShowActivity to its view in the inflated layout and clears
 * those fields again. The constructor looks up every view by id after the base binding has done
 * its own work, and unbind nulls the same fields before handing over to the base class. The field
 * list here has to match the @BindView fields in the activity.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.RefreshRecyclerView;

public class CookBookShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already cleared.
   */
  private CookBookShowActivity target;

  /**
   * The superclass binds its own views first, so base fields are set before this class's.
   */
  @UiThread
  public CookBookShowActivity_ViewBinding(CookBookShowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the view to exist with the given type; if it is missing or of the wrong
    // type, binding fails with an error that names the field in the quoted text.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tvChecked, "field 'tvChecked'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_11'", TextView.class);
    target.tv_22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv_22'", TextView.class);
    target.tv_33 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv_33'", TextView.class);
    target.tv_44 = Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'tv_44'", TextView.class);
    target.tv_55 = Utils.findRequiredViewAsType(source, R.id.tv_55, "field 'tv_55'", TextView.class);
    target.tv_66 = Utils.findRequiredViewAsType(source, R.id.tv_66, "field 'tv_66'", TextView.class);
    target.tv_77 = Utils.findRequiredViewAsType(source, R.id.tv_77, "field 'tv_77'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'll_11'", LinearLayout.class);
    target.ll_22 = Utils.findRequiredViewAsType(source, R.id.ll_22, "field 'll_22'", LinearLayout.class);
    target.ll_33 = Utils.findRequiredViewAsType(source, R.id.ll_33, "field 'll_33'", LinearLayout.class);
    target.ll_44 = Utils.findRequiredViewAsType(source, R.id.ll_44, "field 'll_44'", LinearLayout.class);
    target.ll_55 = Utils.findRequiredViewAsType(source, R.id.ll_55, "field 'll_55'", LinearLayout.class);
    target.ll_66 = Utils.findRequiredViewAsType(source, R.id.ll_66, "field 'll_66'", LinearLayout.class);
    target.ll_77 = Utils.findRequiredViewAsType(source, R.id.ll_77, "field 'll_77'", LinearLayout.class);
    // The floating button must be a DragFloatActionButton in the layout, not a plain view.
    target.dfab_week = Utils.findRequiredViewAsType(source, R.id.dfab_week, "field 'dfab_week'", DragFloatActionButton.class);
    target.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);
    target.sv_layout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'sv_layout'", ScrollView.class);
  }

  /**
   * Can be called only once; a second call finds the target already null and throws.
   */
  @Override
  public void unbind() {
    CookBookShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails at the check
    // above instead of touching the fields again.
    this.target = null;

    // Nulling every field lets the destroyed activity stop holding its views.
    target.recycleView = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvChecked = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_11 = null;
    target.tv_22 = null;
    target.tv_33 = null;
    target.tv_44 = null;
    target.tv_55 = null;
    target.tv_66 = null;
    target.tv_77 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_11 = null;
    target.ll_22 = null;
    target.ll_33 = null;
    target.ll_44 = null;
    target.ll_55 = null;
    target.ll_66 = null;
    target.ll_77 = null;
    target.dfab_week = null;
    target.pv_image = null;
    target.sv_layout = null;

    // The base binding is cleared last, after this class has released its own fields.
    super.unbind();
  }
}
