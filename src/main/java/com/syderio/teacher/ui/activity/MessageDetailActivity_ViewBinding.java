/*
 * Copies the content and sender views from the layout into the message detail activity, and
 * releases them on unbind.
 */
package com.syderio.teacher.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;
import com.syderio.teacher.R;

/**
 * Both views, tvContent and tvName, are required.
 */
public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which makes a repeated unbind throw.
   */
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or a view of another type throws here, which stops the activity's initView
    // from calling setText on null.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvName = null;

    super.unbind();
  }
}
