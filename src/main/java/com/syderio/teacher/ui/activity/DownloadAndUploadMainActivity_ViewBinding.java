/*
 * Butter Knife binding for the upload and download screen: the constructor runs the base binding
 * and then looks up the tab layout and pager by id. unbind clears both fields before the base
 * clears its own.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DownloadAndUploadMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadAndUploadMainActivity target;

  @UiThread
  public DownloadAndUploadMainActivity_ViewBinding(DownloadAndUploadMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted text names the field in that
    // error.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownloadAndUploadMainActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
