/*
 * Assigns each view field of PersonalInformationMainActivity from the source view by its layout
 * id, and clears those fields again on unbind. The base binding class handles its own fields
 * through the super calls. Each lookup fails as soon as an id is missing or its view has another
 * type, so the layout and the field types must be kept in step.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syderio.teacher.R;

public class PersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; it also serves as the marker that the
   * bindings are still live.
   */
  private PersonalInformationMainActivity activity;

  @UiThread
  public PersonalInformationMainActivity_ViewBinding(PersonalInformationMainActivity activity,
      View source) {
    super(activity, source);
    this.activity = activity;

    // The quoted text names the field in the exception Butter Knife throws when a view is absent
    // or has the wrong class. For example, a layout without ll_01 fails here at bind time rather
    // than later on a click.
    activity.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    activity.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    activity.ll_03 = Utils.findRequiredViewAsType(source, R.id.ll_03, "field 'll_03'", LinearLayout.class);
    activity.ll_04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll_04'", LinearLayout.class);
    activity.ll_05 = Utils.findRequiredViewAsType(source, R.id.ll_05, "field 'll_05'", LinearLayout.class);
    activity.ll_06 = Utils.findRequiredViewAsType(source, R.id.ll_06, "field 'll_06'", LinearLayout.class);
    activity.ll_07 = Utils.findRequiredViewAsType(source, R.id.ll_07, "field 'll_07'", LinearLayout.class);
    activity.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    activity.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    activity.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    activity.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    activity.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    activity.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    activity.btn_account_cancel = Utils.findRequiredViewAsType(source, R.id.btn_account_cancel, "field 'btn_account_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInformationMainActivity target = activity;
    // A second call to unbind fails here, because the first call set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.ll_01 = null;
    target.ll_02 = null;
    target.ll_03 = null;
    target.ll_04 = null;
    target.ll_05 = null;
    target.ll_06 = null;
    target.ll_07 = null;
    target.image = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_remark = null;
    target.tv_weixin = null;
    target.btn_account_cancel = null;

    // This class's own fields are cleared first, and then the base class clears its fields.
    super.unbind();
  }
}
