/*
 * Lets the user supply one photo either by picking a remote photo from a paged, pull-to-refresh
 * grid or by choosing a local JPEG or PNG and cropping it to a ratio given by the caller. Either
 * way the screen finishes with RESULT_OK and an intent holding "local" and "url". The presenter
 * loads the grid, keeps the paging state and the current selection, and confirm reads that
 * selection. For local images, the chooser result leads to startCrop, UCrop crops to a cache file,
 * and handleCropResult turns the output Uri into a file path.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AlbumPhotoPresenter;
import com.syderio.teacher.view.RefreshOnlyHolderD;
import com.syderio.teacher.ui.adapter.SelectGridImageAdapterForAlbum;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.UriPathUtils;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.widget.RefreshRecyclerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class AlbumModeAddPhotoDetailMainActivity extends BaseActivity<RefreshOnlyHolderD, AlbumPhotoPresenter> implements RefreshOnlyHolderD {
    /**
     * Passed to every loadPhotos call; albumId also starts the crop output file name.
     */
    private String albumId;
    private String studentId;
    /**
     * width and height come from intent extras, default to 0, and form the crop aspect ratio.
     */
    private int width;
    private int height;
    private int angel;

    /**
     * Request code for the system image chooser; onActivityResult's parameter has the same name,
     * so the comparison there uses this.requestCode.
     */
    private int requestCode = 1;

    /**
     * Handed to the presenter with each loadPhotos call; the grid's add cell opens the chooser
     * instead of selecting a remote photo.
     */
    private final SelectGridImageAdapterForAlbum.OnAddClickListener itemClickListener = new SelectGridImageAdapterForAlbum.OnAddClickListener() {
        @Override
        public void onAddClick() {
            openGallery();
        }
    };
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 使用传入的宽高设置裁剪比例
     *
     * @param uCrop Cropper
     */
    private UCrop applyAspectRatio(UCrop uCrop) {
        // UCrop stores the ratio on the same builder instance, so startCrop can ignore the
        // returned value; width 3 and height 4 give a 3:4 crop frame.
        return uCrop.withAspectRatio(width, height);
    }

    private void showCropError(@NonNull Intent Intent) {
        // UCrop puts a Throwable into the result intent on RESULT_ERROR; when there is none, a
        // generic string resource is shown.
        final Throwable cropError = UCrop.getError(Intent);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.text_06cc, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(@NonNull Intent Intent) {
        // Gives back the destination Uri that startCrop built.
        final Uri resultUri = UCrop.getOutput(Intent);
        if (resultUri != null) {
            Intent data = new Intent();
            data.putExtra("local", true);
            // The caller gets a file path, not a content Uri, with local=true to set it apart from
            // a remote ImgPath.
            data.putExtra("url", UriPathUtils.getPath(this, resultUri));
            setResult(RESULT_OK, data);
            finish();
        } else {
            // On a null output the screen stays open so the user can try again.
            Toast.makeText(this, "裁剪出错请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_add_photo_detail;
    }

    @Override
    protected AlbumPhotoPresenter createPresenter() {
        return new AlbumPhotoPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initView() {
        setToolbarTitle("替换照片");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(view -> {
            onConfirmClick(view);
        });

        // Extras are read before the loadPhotos call below, which needs albumId and studentId.
        albumId = getIntent().getStringExtra("albumId");
        studentId = getIntent().getStringExtra("studentId");
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        angel = getIntent().getIntExtra("angel", 0);

        // Four-column grid with spacing 10 between cells.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, true));

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshAlbum());
        recyclerView.setOnLoadMoreListener(() -> loadMore());

        // The first load passes true, while pull-to-refresh passes false.
        presenter.loadPhotos(true, albumId, studentId, itemClickListener);
    }

    /**
     * 确定
     */
    private void onConfirmClick(View view) {
        // Confirms only a selected remote photo with a non-empty ImgPath; otherwise a toast asks
        // for one image and the screen stays open.
        if (presenter.getSelectedPhoto() != null &&
                !StringUtils.isEmpty(presenter.getSelectedPhoto().ImgPath)) {//远程图片
            Intent data = new Intent();
            // local=false marks url as the remote ImgPath rather than a cropped file path.
            data.putExtra("local", false);
            data.putExtra("url", presenter.getSelectedPhoto() != null
                    ? presenter.getSelectedPhoto().ImgPath : "");
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshAlbum() {
        presenter.loadPhotos(false, albumId, studentId, itemClickListener);
    }

    private void loadMore() {
        // The presenter holds the paging state, so loading more needs no arguments.
        presenter.loadNextPage();
    }

    /**
     * 打开图片选择
     */
    private void openGallery() {
        // CATEGORY_OPENABLE asks for images that can be opened as a stream; on KitKat and later
        // EXTRA_MIME_TYPES narrows the choice to JPEG and PNG.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        Intent chooseIntent = Intent.createChooser(pickIntent, "选择图片");
        startActivityForResult(chooseIntent, requestCode);
    }

    private void startCrop(@NonNull Uri uri) {
        // The millisecond time keeps crop files of the same album apart; albumId 7 at time 123456
        // gives the cache path followed by 7_123456_edit.png.
        String destinationFileName = FileUtils2.getImageCachePath() + albumId + "_" + TimeUtils.getNowDate().getTime() + "_edit.png";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(destinationFileName)));
        applyAspectRatio(uCrop);
        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A chosen image goes straight into the cropper; a null Uri does nothing.
            if (requestCode == this.requestCode) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(selectedUri);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == 3) {
                handleCropResult(data);
            }
        }
        // Checked outside the RESULT_OK branch, so a crop error shows a toast whatever the request
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }
}
