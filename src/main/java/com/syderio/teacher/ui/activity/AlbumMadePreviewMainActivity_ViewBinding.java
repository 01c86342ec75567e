package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.syderio.teacher.R;
import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.widget.viewpager.viewpager.SViewPager;

/**
 * Hand-written ButterKnife binding of AlbumMadePreviewMainActivity (no annotation processor), like the other
 * *_ViewBinding classes. All lookups are required.
 */
public class AlbumMadePreviewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadePreviewMainActivity target;

  @UiThread
  public AlbumMadePreviewMainActivity_ViewBinding(AlbumMadePreviewMainActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SViewPager.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.iv_pre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumMadePreviewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.iv_next = null;
    target.iv_pre = null;
    target.tv_page = null;

    super.unbind();
  }
}
