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

/**
 * Binds every view field of MainFragmentOld from the inflated layout and clears them again in
 * unbind. A field added to the fragment needs both a lookup here and a null assignment in unbind.
 * Without the lookup it stays null. Without the null assignment it keeps the old view alive after
 * unbinding.
 */
public class MainFragmentOld_ViewBinding implements Unbinder {
  private MainFragmentOld target;

  /**
   * Must run on the main thread after the layout is inflated into source. Each lookup throws if
   * source lacks the id or the view there is not of the given class, so every id below must exist
   * in the fragment's layout. The quoted field name only appears in that error message.
   */
  @UiThread
  public MainFragmentOld_ViewBinding(MainFragmentOld target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131364126, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, 2131362935, "field 'mIvHead'", RoundedImageView.class);
    // This id is read from the picture library's R class, not the app's own, so the lookup
    // succeeds only if the banner in the layout carries that same id.
    target.lanner = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'lanner'", SimpleImageBanner.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, 2131364687, "field 'tvSchoolName'", TextView.class);
    target.ll_school_check = Utils.findRequiredViewAsType(source, 2131363271, "field 'll_school_check'", LinearLayout.class);
    target.chart4 = Utils.findRequiredViewAsType(source, 2131362133, "field 'chart4'", MyChart.class);
    target.rl_student_bind = Utils.findRequiredViewAsType(source, 2131363849, "field 'rl_student_bind'", RelativeLayout.class);
    target.fab2 = Utils.findRequiredViewAsType(source, 2131362499, "field 'fab2'", DragFloatActionButton.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, 2131364384, "field 'tv_class_name'", TextView.class);
    target.ll_class_check = Utils.findRequiredViewAsType(source, 2131363161, "field 'll_class_check'", LinearLayout.class);
    // As with lanner, the pager's id comes from the picture library's R class.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, 2131363186, "field 'mLlDot'", LinearLayout.class);
    target.srl_attendance = Utils.findRequiredViewAsType(source, 2131364055, "field 'srl_attendance'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, 2131364793, "field 'tvTotal'", TextView.class);
    target.tvNotArrive = Utils.findRequiredViewAsType(source, 2131364593, "field 'tvNotArrive'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, 2131364345, "field 'tvArrive'", TextView.class);
    target.tvOutSchool = Utils.findRequiredViewAsType(source, 2131364615, "field 'tvOutSchool'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, 2131364520, "field 'tvLeave'", TextView.class);
    target.rl_rank_teacher = Utils.findRequiredViewAsType(source, 2131363836, "field 'rl_rank_teacher'", RelativeLayout.class);
    target.rl_rank_class = Utils.findRequiredViewAsType(source, 2131363835, "field 'rl_rank_class'", RelativeLayout.class);
    // The ranking views come in fixed counts: one number label and icon each for teacher and
    // class, six avatars and six name labels, and three top icons and three score labels per side.
    // Code that fills them by index must stay within these counts.
    target.tv_teacher_no = Utils.findRequiredViewAsType(source, 2131364750, "field 'tv_teacher_no'", TextView.class);
    target.iv_teacher_no = Utils.findRequiredViewAsType(source, 2131363016, "field 'iv_teacher_no'", ImageView.class);
    target.tv_class_no = Utils.findRequiredViewAsType(source, 2131364385, "field 'tv_class_no'", TextView.class);
    target.iv_class_no = Utils.findRequiredViewAsType(source, 2131362915, "field 'iv_class_no'", ImageView.class);
    target.roundedImageView01 = Utils.findRequiredViewAsType(source, 2131363893, "field 'roundedImageView01'", RoundedImageView.class);
    target.roundedImageView02 = Utils.findRequiredViewAsType(source, 2131363894, "field 'roundedImageView02'", RoundedImageView.class);
    target.roundedImageView03 = Utils.findRequiredViewAsType(source, 2131363895, "field 'roundedImageView03'", RoundedImageView.class);
    target.roundedImageView04 = Utils.findRequiredViewAsType(source, 2131363896, "field 'roundedImageView04'", RoundedImageView.class);
    target.roundedImageView05 = Utils.findRequiredViewAsType(source, 2131363897, "field 'roundedImageView05'", RoundedImageView.class);
    target.roundedImageView06 = Utils.findRequiredViewAsType(source, 2131363898, "field 'roundedImageView06'", RoundedImageView.class);
    target.iv_top_teacher_01 = Utils.findRequiredViewAsType(source, 2131363026, "field 'iv_top_teacher_01'", ImageView.class);
    target.iv_top_teacher_02 = Utils.findRequiredViewAsType(source, 2131363027, "field 'iv_top_teacher_02'", ImageView.class);
    target.iv_top_teacher_03 = Utils.findRequiredViewAsType(source, 2131363028, "field 'iv_top_teacher_03'", ImageView.class);
    target.iv_top_class_01 = Utils.findRequiredViewAsType(source, 2131363023, "field 'iv_top_class_01'", ImageView.class);
    target.iv_top_class_02 = Utils.findRequiredViewAsType(source, 2131363024, "field 'iv_top_class_02'", ImageView.class);
    target.iv_top_class_03 = Utils.findRequiredViewAsType(source, 2131363025, "field 'iv_top_class_03'", ImageView.class);
    target.tv_01_name = Utils.findRequiredViewAsType(source, 2131364301, "field 'tv_01_name'", TextView.class);
    target.tv_02_name = Utils.findRequiredViewAsType(source, 2131364303, "field 'tv_02_name'", TextView.class);
    target.tv_03_name = Utils.findRequiredViewAsType(source, 2131364305, "field 'tv_03_name'", TextView.class);
    target.tv_04_name = Utils.findRequiredViewAsType(source, 2131364307, "field 'tv_04_name'", TextView.class);
    target.tv_05_name = Utils.findRequiredViewAsType(source, 2131364309, "field 'tv_05_name'", TextView.class);
    target.tv_06_name = Utils.findRequiredViewAsType(source, 2131364310, "field 'tv_06_name'", TextView.class);
    target.tv_score_class_01 = Utils.findRequiredViewAsType(source, 2131364690, "field 'tv_score_class_01'", TextView.class);
    target.tv_score_class_02 = Utils.findRequiredViewAsType(source, 2131364691, "field 'tv_score_class_02'", TextView.class);
    target.tv_score_class_03 = Utils.findRequiredViewAsType(source, 2131364692, "field 'tv_score_class_03'", TextView.class);
    target.tv_score_teacher_01 = Utils.findRequiredViewAsType(source, 2131364693, "field 'tv_score_teacher_01'", TextView.class);
    target.tv_score_teacher_02 = Utils.findRequiredViewAsType(source, 2131364694, "field 'tv_score_teacher_02'", TextView.class);
    target.tv_score_teacher_03 = Utils.findRequiredViewAsType(source, 2131364695, "field 'tv_score_teacher_03'", TextView.class);
    // The health-check block binds three shadow cards and three count labels, addressed by their 1
    // to 3 suffix, plus one list.
    target.rl_health_check = Utils.findRequiredViewAsType(source, 2131363799, "field 'rl_health_check'", RelativeLayout.class);
    target.sl_check1 = Utils.findRequiredViewAsType(source, 2131364014, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, 2131364015, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, 2131364016, "field 'sl_check3'", ShadowLayout.class);
    target.rv_check_index = Utils.findRequiredViewAsType(source, 2131363905, "field 'rv_check_index'", RecyclerView.class);
    target.tv_check_count1 = Utils.findRequiredViewAsType(source, 2131364376, "field 'tv_check_count1'", TextView.class);
    target.tv_check_count2 = Utils.findRequiredViewAsType(source, 2131364377, "field 'tv_check_count2'", TextView.class);
    target.tv_check_count3 = Utils.findRequiredViewAsType(source, 2131364378, "field 'tv_check_count3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentOld target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // fragment even if it lives on.
    this.target = null;

    // Nulling every field lets the old view hierarchy be collected while the fragment survives.
    // Any use of these fields after this point reads null.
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
