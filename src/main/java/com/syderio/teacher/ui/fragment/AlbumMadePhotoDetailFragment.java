package com.syderio.teacher.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumMadePage;
import com.syderio.teacher.model.bean.AlbumPagePhoto;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.view.PageScrollListener;

import butterknife.BindView;

/**
 * One page of a customised album in the preview pager
 * (AlbumMadePhotoPagerAdapter). The page is drawn at its own aspect ratio: the page image (or the
 * background when there is none), then each photo and text at its Left/Top/Width/Height, which are
 * in the page's Width/Height units. The other arguments name the album the page belongs to.
 */
public class AlbumMadePhotoDetailFragment extends BaseFragment<Object, BasePresenter2<Object>> {
    @BindView(R.id.fl_page)
    FrameLayout fl_page;
    @BindView(R.id.iv_page)
    ImageView iv_page;

    private AlbumMadePage page;
    /**
     * True once the page has been laid out and drawn.
     */
    private boolean loaded;

    public static AlbumMadePhotoDetailFragment newInstance(AlbumMadePage page, String modeName, String modeDate,
                                                           String studentId, String studentName, String taskId) {
        AlbumMadePhotoDetailFragment fragment = new AlbumMadePhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", page);
        bundle.putString("modeName", modeName);
        bundle.putString("modeDate", modeDate);
        bundle.putString("studentId", studentId);
        bundle.putString("studentName", studentName);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_made_detail_main;
    }

    @Override
    protected BasePresenter2<Object> createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        page = getArguments() != null ? (AlbumMadePage) getArguments().getSerializable("page") : null;
        // The page size is known only after layout.
        fl_page.post(this::drawPage);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Draws the page again and reports its position in the album to the listener.
     */
    public void loadPage(PageScrollListener listener) {
        drawPage();
        if (listener != null && page != null) {
            listener.onPageSelected(page.IndexNumber);
        }
    }

    private void drawPage() {
        if (page == null || fl_page == null || getActivity() == null) return;
        int width = fl_page.getWidth();
        if (width == 0) return;
        // Height follows the page's aspect ratio; a page without a size is drawn square.
        int height = page.Width > 0 ? width * page.Height / page.Width : width;
        fl_page.getLayoutParams().height = height;
        fl_page.requestLayout();
        // Everything but the page image is rebuilt on each draw.
        fl_page.removeViews(1, fl_page.getChildCount() - 1);
        String pageImage = !StringUtils.isEmpty(page.PageImg) ? page.PageImg : page.BackgroundImg;
        if (!StringUtils.isEmpty(pageImage)) {
            ImageLoader.getInstance().load(getActivity(), ImageLoader.getImageUrl(pageImage, 0), 0, 0, iv_page, R.drawable.empty_photo);
        }
        if (page.PagePhotos != null) {
            float scale = page.Width > 0 ? (float) width / page.Width : 1f;
            for (AlbumPagePhoto photo : page.PagePhotos) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) (photo.Width * scale), (int) (photo.Height * scale));
                params.leftMargin = (int) (photo.Left * scale);
                params.topMargin = (int) (photo.Top * scale);
                View item;
                // Type 1 is text; 0 (photo) and 2 (cut-out) are images.
                if (photo.Type == 1) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(photo.Content);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, photo.FontSize * scale);
                    if (!StringUtils.isEmpty(photo.FontColor)) {
                        try {
                            textView.setTextColor(Color.parseColor(photo.FontColor));
                        } catch (IllegalArgumentException e) {
                            // an unreadable colour keeps the default
                        }
                    }
                    textView.getPaint().setFakeBoldText(photo.IsFontBold);
                    item = textView;
                } else {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (!StringUtils.isEmpty(photo.ImgPath)) {
                        ImageLoader.getInstance().load(getActivity(), photo.isLocalPath ? photo.ImgPath : ImageLoader.getImageUrl(photo.ImgPath, 0),
                                0, 0, imageView, R.drawable.empty_photo);
                    }
                    item = imageView;
                }
                item.setRotation(photo.Angle);
                fl_page.addView(item, params);
            }
        }
        loaded = true;
    }
}
