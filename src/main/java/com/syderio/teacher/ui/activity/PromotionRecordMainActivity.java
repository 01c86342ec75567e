/*
 * A paged, searchable list of promotion records. Pull-to-refresh, load-more at the end of the list
 * and the search button each call one presenter method. The presenter fills the list and the
 * empty-state image and text that it gets through the RefreshImageCardHolder getters. initData
 * asks for the first page once the views are set up.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.PromotionRecordPresenter;
import com.syderio.teacher.view.RefreshImageCardHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.syderio.teacher.R;

public class PromotionRecordMainActivity
  extends BaseActivity<RefreshImageCardHolder, PromotionRecordPresenter>
  implements RefreshImageCardHolder {
  @BindView(R.id.recycleView)
  RefreshRecyclerView     recycleView;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout      swipeRefreshLayout;
  @BindView(R.id.imageView)
  ImageView               imageView;
  @BindView(R.id.textView)
  TextView                textView;
  @BindView(R.id.edt_search)
  EditText edt_search;
  @BindView(R.id.tv_search)
  TextView tv_search;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_promotion_record_main;
  }

  @Override
  protected PromotionRecordPresenter createPresenter() {
    return new PromotionRecordPresenter(this);
  }

  @Override
  public void afterInitView() {
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    recycleView.setOnLoadMoreListener(this::onLoadMore);
    // Sets the footer layout that the list shows for load-more, alongside the listener registered
    // just above.
    recycleView.setFooterResource(R.layout.layout_refresh_footer);
  }

  @Override
  public RefreshRecyclerView getRefreshRecyclerView() {
    return recycleView;
  }

  @Override
  public SwipeRefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public TextView getTextView() {
    return textView;
  }

  @Override
  public ImageView getImageView() {
    return imageView;
  }

  @Override
  public void initData() {
    presenter.requestPage(true);
  }

  @Override
  public void initView() {
    setToolbarTitle(getResources().getString(R.string.promotion_record));
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    tv_search.setOnClickListener(this::onSearchClick);
  }

  private void onRefresh() {
    presenter.refresh();
    // Refreshing also clears the search box, so the box no longer shows a term after the list is
    // reloaded.
    edt_search.setText("");
  }

  private void onLoadMore() {
    presenter.loadNextPage();
  }

  private void onSearchClick(View v) {
    // The keyboard is hidden before searching, and the raw text is sent untrimmed, even when the
    // box is empty.
    KeyboardUtils2.hideKeyboard(this);
    presenter.search(edt_search.getText().toString());
  }

}
