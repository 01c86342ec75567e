/*
 * Binds the preview screen's background image, title, content, submit button, music icon and item
 * list from the inflated layout, and nulls them in unbind before releasing the superclass binding.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

public class NoticeTemplatePreviewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind; null afterwards so a repeated unbind is detected.
   */
  private NoticeTemplatePreviewMainActivity target;

  @UiThread
  public NoticeTemplatePreviewMainActivity_ViewBinding(NoticeTemplatePreviewMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type, so the
    // preview layout must provide all six views.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", ImageView.class);
    // The list is found under the id recycler, which differs from the field name recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeTemplatePreviewMainActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_title = null;
    target.tv_content = null;
    target.btnSubmit = null;
    target.iv_music = null;
    target.recyclerView = null;

    // Superclass bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
