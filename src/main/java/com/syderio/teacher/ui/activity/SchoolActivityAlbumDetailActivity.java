package com.syderio.teacher.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumBean;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.response.GetClassAlbumResponse;
import com.syderio.teacher.model.response.GetPageAlbumPhotoResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Detail page of a school activity album, opened with the extra
 * "albumId". It shows the album's title and remark and the first 40 photos in a three-column
 * grid. The full page (comments, likes, select and download) belongs to SchoolAlbumDetailPresenter,
 * which is outside the current build.
 */
public class SchoolActivityAlbumDetailActivity extends BaseActivity<Object, BasePresenter2<Object>> {
    private TextView remarkText;
    private RecyclerView photoList;
    private final ArrayList<StudentFileBean> photos = new ArrayList<>();
    private BaseQuickAdapter<StudentFileBean, BaseViewHolder> photoAdapter;
    private String albumId;
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_activity_album_detail;
    }

    @Override
    protected BasePresenter2<Object> createPresenter() {
        return new BasePresenter2<>(this);
    }

    @Override
    public void initView() {
        albumId = getIntent().getStringExtra("albumId");
        remarkText = findViewById(R.id.tv_remark);
        photoList = findViewById(R.id.recycler_view);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new BaseQuickAdapter<StudentFileBean, BaseViewHolder>(R.layout.item_album_detail_photo, photos) {
            @Override
            protected void convert(BaseViewHolder holder, StudentFileBean item) {
                String path = StringUtils.isEmpty(item.ThumbnailPath) ? item.ImgPath : item.ThumbnailPath;
                ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(path, 0), (ImageView) holder.getView(R.id.iv_photo));
            }
        };
        photoList.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        subscription = TeacherApi.getInstance().getAlbumDetail(1, albumId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumLoaded, throwable -> presenter.handleException(throwable));
        showLoadingDialogWithListener(ResourceUtils.getString(R.string.api_progress_1000), dialog -> subscription.unsubscribe());
    }

    private void onAlbumLoaded(GetClassAlbumResponse response) {
        if (response.code != 200 || response.data == null) {
            dismissTipDialog();
            presenter.handleError(response.code, response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg);
            return;
        }
        showAlbumInfo(response.data);
        subscription = TeacherApi.getInstance().getPageAlbumPhoto(albumId, 0, 40)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhotosLoaded, throwable -> {
                    dismissTipDialog();
                    presenter.handleException(throwable);
                });
    }

    private void onPhotosLoaded(GetPageAlbumPhotoResponse response) {
        dismissTipDialog();
        if (response.code == 200 && response.data != null && response.data.ListObj != null) {
            photoAdapter.setList(response.data.ListObj);
        } else if (response.code != 200) {
            presenter.handleError(response.code, response.msg == null ? ResourceUtils.getString(R.string.api_tip_1001) : response.msg);
        }
    }

    public void showAlbumInfo(AlbumBean album) {
        setToolbarTitle(album.Title == null ? "" : album.Title);
        remarkText.setText(album.Remark == null ? "" : album.Remark);
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
