/*
 * Called with the activity and its root view, the constructor first lets BaseActivity_ViewBinding
 * bind the base fields, then looks up each of MainActivity's view ids in source and stores it in
 * the matching field. unbind reverses this: it drops the target, nulls the same fields and only
 * then calls the base unbind, so subclass and base fields are cleared in the reverse order of
 * binding.
 */
package com.syderio.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.teacher.ui.base.BaseActivity_ViewBinding;

/**
 * Binds MainActivity's view fields to views in the given source. It must be unbound once when the
 * views go away.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; null marks the binding as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the quoted field in its error. Every id here, the photos tab views
    // included, must therefore exist in the layout that source comes from.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", ViewPager.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'mLlMessage'", LinearLayout.class);
    target.mTvMessageNormal = Utils.findRequiredViewAsType(source, R.id.tvMessageNormal, "field 'mTvMessageNormal'", TextView.class);
    target.mTvMessagePress = Utils.findRequiredViewAsType(source, R.id.tvMessagePress, "field 'mTvMessagePress'", TextView.class);
    target.mTvMessageTextNormal = Utils.findRequiredViewAsType(source, R.id.tvMessageTextNormal, "field 'mTvMessageTextNormal'", TextView.class);
    target.mTvMessageTextPress = Utils.findRequiredViewAsType(source, R.id.tvMessageTextPress, "field 'mTvMessageTextPress'", TextView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'mTvMessageCount'", TextView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'mLlMain'", LinearLayout.class);
    target.mTvMainNormal = Utils.findRequiredViewAsType(source, R.id.tvMainNormal, "field 'mTvMainNormal'", TextView.class);
    target.mTvMainPress = Utils.findRequiredViewAsType(source, R.id.tvMainPress, "field 'mTvMainPress'", TextView.class);
    target.mTvMainTextNormal = Utils.findRequiredViewAsType(source, R.id.tvMainTextNormal, "field 'mTvMainTextNormal'", TextView.class);
    target.mTvMainTextPress = Utils.findRequiredViewAsType(source, R.id.tvMainTextPress, "field 'mTvMainTextPress'", TextView.class);
    target.mTvMainCount = Utils.findRequiredViewAsType(source, R.id.tvMainCount, "field 'mTvMainCount'", TextView.class);
    target.mTvMainRedDot = Utils.findRequiredViewAsType(source, R.id.tvMainRedDot, "field 'mTvMainRedDot'", TextView.class);
    target.mLlPhotos = Utils.findRequiredViewAsType(source, R.id.llPhotos, "field 'mLlPhotos'", LinearLayout.class);
    target.mTvPhotosNormal = Utils.findRequiredViewAsType(source, R.id.tvPhotosNormal, "field 'mTvPhotosNormal'", TextView.class);
    target.mTvPhotosPress = Utils.findRequiredViewAsType(source, R.id.tvPhotosPress, "field 'mTvPhotosPress'", TextView.class);
    target.mTvPhotosTextNormal = Utils.findRequiredViewAsType(source, R.id.tvPhotosTextNormal, "field 'mTvPhotosTextNormal'", TextView.class);
    target.mTvPhotosTextPress = Utils.findRequiredViewAsType(source, R.id.tvPhotosTextPress, "field 'mTvPhotosTextPress'", TextView.class);
    target.mTvPhotosCount = Utils.findRequiredViewAsType(source, R.id.tvPhotosCount, "field 'mTvPhotosCount'", TextView.class);
    target.mTvPhotosRedDot = Utils.findRequiredViewAsType(source, R.id.tvPhotosRedDot, "field 'mTvPhotosRedDot'", TextView.class);
    target.mLlMe = Utils.findRequiredViewAsType(source, R.id.llMe, "field 'mLlMe'", LinearLayout.class);
    target.mTvMeNormal = Utils.findRequiredViewAsType(source, R.id.tvMeNormal, "field 'mTvMeNormal'", TextView.class);
    target.mTvMePress = Utils.findRequiredViewAsType(source, R.id.tvMePress, "field 'mTvMePress'", TextView.class);
    target.mTvMeTextNormal = Utils.findRequiredViewAsType(source, R.id.tvMeTextNormal, "field 'mTvMeTextNormal'", TextView.class);
    target.mTvMeTextPress = Utils.findRequiredViewAsType(source, R.id.tvMeTextPress, "field 'mTvMeTextPress'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from this point the binding counts as unbound.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity holds none of these views
    // after unbinding.
    target.mVpContent = null;
    target.mLlMessage = null;
    target.mTvMessageNormal = null;
    target.mTvMessagePress = null;
    target.mTvMessageTextNormal = null;
    target.mTvMessageTextPress = null;
    target.mTvMessageCount = null;
    target.mLlMain = null;
    target.mTvMainNormal = null;
    target.mTvMainPress = null;
    target.mTvMainTextNormal = null;
    target.mTvMainTextPress = null;
    target.mTvMainCount = null;
    target.mTvMainRedDot = null;
    target.mLlPhotos = null;
    target.mTvPhotosNormal = null;
    target.mTvPhotosPress = null;
    target.mTvPhotosTextNormal = null;
    target.mTvPhotosTextPress = null;
    target.mTvPhotosCount = null;
    target.mTvPhotosRedDot = null;
    target.mLlMe = null;
    target.mTvMeNormal = null;
    target.mTvMePress = null;
    target.mTvMeTextNormal = null;
    target.mTvMeTextPress = null;

    // Base fields are cleared last, mirroring the constructor, which binds them first through
    // super.
    super.unbind();
  }
}
