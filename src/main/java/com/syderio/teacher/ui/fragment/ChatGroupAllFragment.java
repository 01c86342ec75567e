/*
 * Shows three collapsible sections of chat groups, each with a header row, a count, an icon and a
 * list. All three lists start hidden and pull-to-refresh is off. The presenter then fills the
 * views through the getters in setupViews, and each header click asks the presenter to toggle its
 * section. The getters are the only way the presenter reaches these views.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.ChatGroupListPresenter2;
import com.syderio.teacher.view.ListTabViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

public class ChatGroupAllFragment extends BaseFragment<ListTabViews, ChatGroupListPresenter2>
implements ListTabViews {

  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srl_refresh;
  @BindView(R.id.ll_work)
  LinearLayout ll_work;
  @BindView(R.id.tv_num_work)
  TextView tv_work_count;
  @BindView(R.id.iv_work)
  ImageView iv_work;
  @BindView(R.id.rv_work)
  RecyclerView rv_work;

  @BindView(R.id.ll_class)
  LinearLayout ll_class;
  @BindView(R.id.tv_num_class)
  TextView tv_class_count;
  @BindView(R.id.iv_class)
  ImageView iv_class;
  @BindView(R.id.rv_class)
  RecyclerView rv_class;
  @BindView(R.id.ll_student)
  LinearLayout ll_student;
  @BindView(R.id.tv_num_student)
  TextView tv_student_count;
  @BindView(R.id.iv_student)
  ImageView iv_student;
  @BindView(R.id.rv_student)
  RecyclerView rv_student;

  @Override protected int getLayoutId() {
    return R.layout.fragment_chat_group_all;
  }

  @Override protected ChatGroupListPresenter2 createPresenter() {
    return new ChatGroupListPresenter2(((BaseActivity) getActivity()));
  }

  @Override public void initView(View rootView) {
    super.initView(rootView);
    rv_work.setVisibility(View.GONE);
    rv_class.setVisibility(View.GONE);
    rv_student.setVisibility(View.GONE);
    // The refresh gesture is off; the layout is still handed out through getSwipeRefreshLayout.
    srl_refresh.setEnabled(false);

    // Runs after the lists are hidden and before clicks are wired, working through the getters
    // below.
    presenter.setupViews();

    // Each header goes to its own presenter toggle; what each toggle shows is decided in the
    // presenter.
    ll_work.setOnClickListener(this::onWorkClick);
    ll_class.setOnClickListener(this::onClassClick);
    ll_student.setOnClickListener(this::onStudentClick);
  }

  private void onWorkClick(View view) {
    presenter.toggleAllGroups();
  }

  private void onClassClick(View view) {
    presenter.toggleJoinedGroups();
  }

  private void onStudentClick(View view) {
    presenter.toggleOtherGroups();
  }

  /**
   * Getter numbers map to sections as follows: getTextView, getTextView2 and getTextView3 go to
   * work, student and class counts. getImageView, getImageView2 and getImageView3 go to work,
   * class and student icons. getRecyclerView, getRecyclerView2 and getRecyclerView3 go to class,
   * student and work lists. Changing any pairing moves presenter updates to another section.
   */
  @Override public TextView getTextView() {
    return tv_work_count;
  }

  @Override public RecyclerView getRecyclerView() {
    return rv_class;
  }

  @Override public TextView getTextView2() {
    return tv_student_count;
  }

  @Override public TextView getTextView3() {
    return tv_class_count;
  }

  @Override public ImageView getImageView() {
    return iv_work;
  }

  @Override public ImageView getImageView2() {
    return iv_class;
  }

  @Override public RecyclerView getRecyclerView2() {
    return rv_student;
  }

  @Override public SwipeRefreshLayout getSwipeRefreshLayout() {
    return srl_refresh;
  }

  @Override public ImageView getImageView3() {
    return iv_student;
  }

  @Override public RecyclerView getRecyclerView3() {
    return rv_work;
  }
}
