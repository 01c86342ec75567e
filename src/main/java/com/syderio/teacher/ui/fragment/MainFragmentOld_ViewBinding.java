/*
 * Binds the views of MainFragmentOld's layout to the fragment's fields and releases them again.
 * The constructor looks up each view by id under the given root view, checks its type and stores
 * it straight into the fragment's field. unbind later sets those same fields back to null. The
 * target field holds the fragment between the two calls and also records whether unbind has
 * already run, so the constructor comes first and unbind may be called at most once.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.teacher.widget.DragFloatActionButton;
import com.syderio.teacher.widget.MyChart;
import com.syderio.teacher.widget.VpSwipeRefreshLayout;
import com.lihang.ShadowLayout;
import com.syderio.teacher.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public class MainFragmentOld_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It is set by the constructor and cleared by the first
   * unbind, after which it stays null and any further unbind call throws.
   */
  private MainFragmentOld target;

  /**
   * Must run on the main thread after source has been inflated, since every lookup searches
   * source's view tree by id. Each findRequiredViewAsType call throws an exception naming the
   * field if the id is absent or the view is not of the given class. A layout change that drops or
   * retypes one of these views therefore fails here, at bind time, rather than later when the view
   * is used.
   */
  @UiThread
  public MainFragmentOld_ViewBinding(MainFragmentOld target, View source) {
    // Stored before the lookups so unbind can reach the fragment. If a lookup throws, the fields
    // assigned above it stay set and the ones below it are left untouched.
    this.target = target;

    // The lookups do not depend on each other. Their order only decides which fields are already
    // set if one of them fails.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    // The lookup succeeds only if the banner in the layout carries this id.
    target.lanner = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'lanner'", SimpleImageBanner.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.ll_school_check = Utils.findRequiredViewAsType(source, R.id.ll_school_check, "field 'll_school_check'", LinearLayout.class);
    // chart4 and fab2 are bound as this app's own widget classes, so the layout must declare those
    // exact classes and not plain Android views.
    target.chart4 = Utils.findRequiredViewAsType(source, R.id.chart4, "field 'chart4'", MyChart.class);
    target.rl_student_bind = Utils.findRequiredViewAsType(source, R.id.rl_student_bind, "field 'rl_student_bind'", RelativeLayout.class);
    target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", DragFloatActionButton.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.ll_class_check = Utils.findRequiredViewAsType(source, R.id.ll_class_check, "field 'll_class_check'", LinearLayout.class);
    // mPager and mLlDot are looked up separately; the binding itself does not connect the pager to
    // the dot row.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.mLlDot, "field 'mLlDot'", LinearLayout.class);
    // A RelativeLayout plus five TextViews, tvTotal through tvLeave. The binding only sets
    // references and leaves their text to the fragment.
    target.srl_attendance = Utils.findRequiredViewAsType(source, R.id.srl_attendance, "field 'srl_attendance'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tvNotArrive, "field 'tvNotArrive'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tvArrive, "field 'tvArrive'", TextView.class);
    target.tvOutSchool = Utils.findRequiredViewAsType(source, R.id.tvOutSchool, "field 'tvOutSchool'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
    // Two ranking containers, teacher and class, each followed by its own _no TextView and
    // ImageView pair.
    target.rl_rank_teacher = Utils.findRequiredViewAsType(source, R.id.rl_rank_teacher, "field 'rl_rank_teacher'", RelativeLayout.class);
    target.rl_rank_class = Utils.findRequiredViewAsType(source, R.id.rl_rank_class, "field 'rl_rank_class'", RelativeLayout.class);
    target.tv_teacher_no = Utils.findRequiredViewAsType(source, R.id.tv_teacher_no, "field 'tv_teacher_no'", TextView.class);
    target.iv_teacher_no = Utils.findRequiredViewAsType(source, R.id.iv_teacher_no, "field 'iv_teacher_no'", ImageView.class);
    target.tv_class_no = Utils.findRequiredViewAsType(source, R.id.tv_class_no, "field 'tv_class_no'", TextView.class);
    target.iv_class_no = Utils.findRequiredViewAsType(source, R.id.iv_class_no, "field 'iv_class_no'", ImageView.class);
    // Six RoundedImageViews numbered 01 to 06 line up by number with the six tv_0N_name TextViews
    // bound below. Keeping that numbering matched is left to the layout and the fragment, since
    // each id is resolved on its own.
    target.roundedImageView01 = Utils.findRequiredViewAsType(source, R.id.roundedImageView01, "field 'roundedImageView01'", RoundedImageView.class);
    target.roundedImageView02 = Utils.findRequiredViewAsType(source, R.id.roundedImageView02, "field 'roundedImageView02'", RoundedImageView.class);
    target.roundedImageView03 = Utils.findRequiredViewAsType(source, R.id.roundedImageView03, "field 'roundedImageView03'", RoundedImageView.class);
    target.roundedImageView04 = Utils.findRequiredViewAsType(source, R.id.roundedImageView04, "field 'roundedImageView04'", RoundedImageView.class);
    target.roundedImageView05 = Utils.findRequiredViewAsType(source, R.id.roundedImageView05, "field 'roundedImageView05'", RoundedImageView.class);
    target.roundedImageView06 = Utils.findRequiredViewAsType(source, R.id.roundedImageView06, "field 'roundedImageView06'", RoundedImageView.class);
    // Three top images each for teacher and class, with the matching three score TextViews further
    // down. Both sets use the parallel suffixes 01 to 03.
    target.iv_top_teacher_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_01, "field 'iv_top_teacher_01'", ImageView.class);
    target.iv_top_teacher_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_02, "field 'iv_top_teacher_02'", ImageView.class);
    target.iv_top_teacher_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_03, "field 'iv_top_teacher_03'", ImageView.class);
    target.iv_top_class_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_01, "field 'iv_top_class_01'", ImageView.class);
    target.iv_top_class_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_02, "field 'iv_top_class_02'", ImageView.class);
    target.iv_top_class_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_03, "field 'iv_top_class_03'", ImageView.class);
    target.tv_01_name = Utils.findRequiredViewAsType(source, R.id.tv_01_name, "field 'tv_01_name'", TextView.class);
    target.tv_02_name = Utils.findRequiredViewAsType(source, R.id.tv_02_name, "field 'tv_02_name'", TextView.class);
    target.tv_03_name = Utils.findRequiredViewAsType(source, R.id.tv_03_name, "field 'tv_03_name'", TextView.class);
    target.tv_04_name = Utils.findRequiredViewAsType(source, R.id.tv_04_name, "field 'tv_04_name'", TextView.class);
    target.tv_05_name = Utils.findRequiredViewAsType(source, R.id.tv_05_name, "field 'tv_05_name'", TextView.class);
    target.tv_06_name = Utils.findRequiredViewAsType(source, R.id.tv_06_name, "field 'tv_06_name'", TextView.class);
    target.tv_score_class_01 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_01, "field 'tv_score_class_01'", TextView.class);
    target.tv_score_class_02 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_02, "field 'tv_score_class_02'", TextView.class);
    target.tv_score_class_03 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_03, "field 'tv_score_class_03'", TextView.class);
    target.tv_score_teacher_01 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_01, "field 'tv_score_teacher_01'", TextView.class);
    target.tv_score_teacher_02 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_02, "field 'tv_score_teacher_02'", TextView.class);
    target.tv_score_teacher_03 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_03, "field 'tv_score_teacher_03'", TextView.class);
    // A container, three ShadowLayout cards, a RecyclerView and three count TextViews numbered
    // like the cards.
    target.rl_health_check = Utils.findRequiredViewAsType(source, R.id.rl_health_check, "field 'rl_health_check'", RelativeLayout.class);
    target.sl_check1 = Utils.findRequiredViewAsType(source, R.id.sl_check1, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, R.id.sl_check2, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, R.id.sl_check3, "field 'sl_check3'", ShadowLayout.class);
    // Bound as a plain RecyclerView; its layout manager and adapter are left for the fragment to
    // set.
    target.rv_check_index = Utils.findRequiredViewAsType(source, R.id.rv_check_index, "field 'rv_check_index'", RecyclerView.class);
    target.tv_check_count1 = Utils.findRequiredViewAsType(source, R.id.tv_check_count1, "field 'tv_check_count1'", TextView.class);
    target.tv_check_count2 = Utils.findRequiredViewAsType(source, R.id.tv_check_count2, "field 'tv_check_count2'", TextView.class);
    target.tv_check_count3 = Utils.findRequiredViewAsType(source, R.id.tv_check_count3, "field 'tv_check_count3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentOld target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which is what makes the check above fire on any later
    // call.
    this.target = null;

    // Fields are nulled through the local copy in the same order they were bound. Any field added
    // to the constructor needs a matching line here, or it keeps its view after unbind.
    target.swipeRefreshLayout = null;
    target.mIvHead = null;
    target.lanner = null;
    target.tvSchoolName = null;
    target.ll_school_check = null;
    target.chart4 = null;
    target.rl_student_bind = null;
    target.fab2 = null;
    target.tv_class_name = null;
    target.ll_class_check = null;
    target.mPager = null;
    target.mLlDot = null;
    target.srl_attendance = null;
    target.tvTotal = null;
    target.tvNotArrive = null;
    target.tvArrive = null;
    target.tvOutSchool = null;
    target.tvLeave = null;
    target.rl_rank_teacher = null;
    target.rl_rank_class = null;
    target.tv_teacher_no = null;
    target.iv_teacher_no = null;
    target.tv_class_no = null;
    target.iv_class_no = null;
    target.roundedImageView01 = null;
    target.roundedImageView02 = null;
    target.roundedImageView03 = null;
    target.roundedImageView04 = null;
    target.roundedImageView05 = null;
    target.roundedImageView06 = null;
    target.iv_top_teacher_01 = null;
    target.iv_top_teacher_02 = null;
    target.iv_top_teacher_03 = null;
    target.iv_top_class_01 = null;
    target.iv_top_class_02 = null;
    target.iv_top_class_03 = null;
    target.tv_01_name = null;
    target.tv_02_name = null;
    target.tv_03_name = null;
    target.tv_04_name = null;
    target.tv_05_name = null;
    target.tv_06_name = null;
    target.tv_score_class_01 = null;
    target.tv_score_class_02 = null;
    target.tv_score_class_03 = null;
    target.tv_score_teacher_01 = null;
    target.tv_score_teacher_02 = null;
    target.tv_score_teacher_03 = null;
    target.rl_health_check = null;
    target.sl_check1 = null;
    target.sl_check2 = null;
    target.sl_check3 = null;
    target.rv_check_index = null;
    target.tv_check_count1 = null;
    target.tv_check_count2 = null;
    target.tv_check_count3 = null;
  }
}
