/*
 * Shows photos for picking in a five-column grid with pull-to-refresh and load-more.
 * AlbumMadePhotoPresenter does the loading and paging and tracks the selection; the host reads the
 * chosen photos back through getSelectedPhotos. initView reads the origin path, student id and
 * album id from the arguments. initData uses them for the first load, so initView has to run
 * before it.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumMadePhotoPresenter;
import com.syderio.teacher.view.RecyclerTextHolder;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumBabyPictureSelectorFragment extends BaseFragment<RecyclerTextHolder, AlbumMadePhotoPresenter> implements RecyclerTextHolder {

  @BindView(R.id.swipeRefreshLayout)
  RefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.image_view)
  ImageView imageView;
  @BindView(R.id.text_view)
  TextView textView;

  private String originPath;
  private String studentId;
  private String albumId;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_album_made_baby_photo_main;
  }

  @Override
  public void initData() {
    // Uses the fields set in initView; if initView has not run yet, all three values are still
    // null.
    presenter.loadPhotos(true, originPath,studentId,albumId);
  }

  @Override
  public void initView(View view) {
    if (getArguments() != null) {
      // Missing keys default to empty strings rather than null; with no arguments at all the three
      // fields stay null.
      originPath = getArguments().getString("originPath","");
      studentId = getArguments().getString("studentId","");
      albumId = getArguments().getString("albumId","");
    }
    // The spacing decoration uses the same five columns as the layout manager, with 10 dp
    // converted to pixels; requireNonNull throws if the fragment is no longer attached to an
    // activity.
    recycleView.addItemDecoration(new GridSpacingItemDecoration(5,
        DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10), false));
    recycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));
    // onRefresh reloads the photos and onLoadMore loads the next page.
    swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.reloadPhotos();
      }

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadNextPage();
      }
    });
  }

  public void refreshList() {
    // No null check here, so this must only be called after the presenter is created.
    presenter.refreshAdapter();
  }

  @Override
  protected AlbumMadePhotoPresenter createPresenter() {
    return new AlbumMadePhotoPresenter((BaseActivity)getActivity());
  }

  @Override
  public RecyclerView getRecyclerView() {
    return recycleView;
  }


  public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos(){
    if (presenter!=null){
      // Returns null before the presenter exists, so callers must handle a null result as well as
      // an empty list.
      return presenter.getSelectedPhotos();
    }
    return null;
  }

  @Override
  public RefreshLayout getRefreshLayout() {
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

}
