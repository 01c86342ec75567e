/*
 * Shows the PhotoItem list from the intent in a ViewPager, one zoomable PhotoView per page. A
 * page-change listener keeps currentPos on the visible page. The bar's download and delete go
 * through protected hooks that act on currentPhoto(), so a subclass can send them to another
 * presenter. Share fetches the bitmap on a background thread and sends it to WeChat. After a
 * deletion, refreshPhotoList removes the current item, clamps the position and has the adapter
 * rebuild its pages.
 */
package com.syderio.teacher.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.presenter.PhotoItemPresenter;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.widget.PhotoViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * Full-screen pager over a student's album photos, opened from the
 * smart album with the extras "urlList" (PhotoItem list), "pos" (start index) and optionally
 * "studentName" (the title). The bottom bar goes back, downloads the photo on screen
 * (PhotoItemPresenter), shares it to WeChat, or deletes it after confirmation; a deleted photo
 * leaves the pager through refreshPhotoList.
 */
public class ShowPhotoStudentActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;
    @BindView(R.id.tv_pager)
    TextView tv_pager;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Starts empty so the pager, page number and currentPhoto work when the intent carries no
     * list; the intent's list replaces it when present.
     */
    private ArrayList<PhotoItem> photoList = new ArrayList<>();
    /**
     * Index of the page on screen; each bar action reads it through currentPhoto().
     */
    private int currentPos;
    private PhotoPager pagerAdapter;
    private IWXAPI wxApi;

    @Override
    protected BasePresenter2 createPresenter() {
        return new PhotoItemPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto_student;
    }

    @Override
    public void initView() {
        super.initView();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("urlList");
        if (list != null) {
            photoList = list;
        }
        // Clamps the start index into the list: pos 12 with 10 photos gives 9, a negative pos
        // gives 0, and an empty list gives max(0, -1) = 0.
        currentPos = Math.max(0, Math.min(getIntent().getIntExtra("pos", 0), photoList.size() - 1));
        String studentName = getIntent().getStringExtra("studentName");
        setToolbarTitle(studentName != null ? studentName : "");

        pagerAdapter = new PhotoPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPos on the visible page so download, share and delete act on that
                // photo.
                currentPos = position;
                showPageNumber();
            }
        });
        // Moves to the start page without animation; showPageNumber is also called directly
        // because moving to the page already shown, such as position 0, reports no selection.
        viewPager.setCurrentItem(currentPos, false);
        showPageNumber();

        ll_back.setOnClickListener(v -> finish());
        ll_download.setOnClickListener(v -> onDownloadClick());
        ll_share.setOnClickListener(v -> onShareClick());
        ll_delete.setOnClickListener(v -> onDeleteClick());
    }

    /**
     * "(3/10)" for the third of ten photos.
     */
    private void showPageNumber() {
        tv_pager.setText(photoList.isEmpty() ? "" : "(" + (currentPos + 1) + "/" + photoList.size() + ")");
    }

    protected PhotoItem currentPhoto() {
        // Null when the list is empty or the index is out of range; each bar action checks for
        // null before use.
        return currentPos >= 0 && currentPos < photoList.size() ? photoList.get(currentPos) : null;
    }

    protected void onDownloadClick() {
        if (currentPhoto() != null) {
            ((PhotoItemPresenter) presenter).downloadPhoto(currentPhoto());
        }
    }

    protected void onDeleteClick() {
        if (currentPhoto() != null) {
            ((PhotoItemPresenter) presenter).confirmDelete(currentPhoto().getPHOTO_ID());
        }
    }

    /**
     * The image is fetched off the main thread and sent to a WeChat chat with a 150x150 thumbnail.
     */
    private void onShareClick() {
        PhotoItem photo = currentPhoto();
        if (photo == null || StringUtils.isEmpty(photo.getIMGPATH())) return;
        String url = ImageLoader.getImageUrl(photo.getIMGPATH(), 0);
        // The dialog's cancel listener is empty, so cancelling it does not stop the background
        // fetch.
        showLoadingDialogWithListener("请稍等", dialog -> {
        });
        ThreadUtil.execute(() -> {
            Bitmap bitmap = ResourceUtils.getBitmapFromUrl(url);
            ThreadUtil.runOnUi(() -> {
                dismissTipDialog();
                // A null bitmap from the fetch ends in a share-failed message and nothing is sent.
                if (bitmap == null) {
                    showLoadingDialog("分享失败");
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                // The full bitmap is the shared image, and the thumbnail is a scaled 150x150 copy
                // converted to bytes.
                msg.thumbData = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp gives each request its own transaction id.
                req.transaction = "img" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            });
        });
    }

    /**
     * Called after the photo on screen was deleted: it leaves the pager, and the screen closes
     * when no photo is left.
     */
    public void refreshPhotoList() {
        // Does nothing when no photo is on screen, so a call on an empty list cannot throw.
        if (currentPhoto() == null) return;
        photoList.remove(currentPos);
        if (photoList.isEmpty()) {
            finish();
            return;
        }
        // Deleting the last page moves back one: with 5 photos and currentPos 4, removal leaves 4
        // photos and currentPos becomes 3. Deleting a middle page keeps the index, which then
        // shows the following photo.
        if (currentPos >= photoList.size()) {
            currentPos = photoList.size() - 1;
        }
        // The adapter's getItemPosition returns POSITION_NONE, so this drops and recreates every
        // page and no stale page shows the removed photo.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPos, false);
        showPageNumber();
    }

    private class PhotoPager extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().load(ShowPhotoStudentActivity.this,
                    ImageLoader.getImageUrl(photoList.get(position).getIMGPATH(), 0), 0, 0, photoView, R.drawable.empty_photo);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the PhotoView that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after a deletion.
            return POSITION_NONE;
        }
    }
}
