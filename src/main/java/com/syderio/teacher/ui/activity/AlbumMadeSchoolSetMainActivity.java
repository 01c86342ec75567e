/*
 * Edits a school's profile: name, phone, address, a region picked in a dialog, a description
 * capped at 400 characters, and two images (a logo and a picture). Tapping an image opens a picker
 * through an activity-result launcher. A picked result is stored in selectedMedia, then compressed
 * on a worker thread by logoSelectTask or picSelectTask, and the result is shown back on the main
 * thread. Compressed results land in logoMedia and picMedia, which Save passes to the presenter.
 * The delete icons clear these again. The region names double as the picker's starting selection
 * and as its latest result.
 */
package com.syderio.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.presenter.SchoolInfoPresenter;
import com.syderio.teacher.view.ImageEditHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ThreadUtil;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.PictureHelper;
import com.syderio.teacher.widget.AreaPickerDialog;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class AlbumMadeSchoolSetMainActivity extends BaseActivity<ImageEditHolder, SchoolInfoPresenter> implements ImageEditHolder {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_del_01)
    ImageView iv_del_01;
    @BindView(R.id.iv_del_02)
    ImageView iv_del_02;
    /**
     * Its character count is mirrored into tv_count by the watcher set up in afterInitView.
     */
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private AreaPickerDialog areaPicker;
    /**
     * These three names seed the area picker through execute, so reopening the dialog starts at
     * the last choice; the literals only set the first opening.
     */
    private String provinceName = "广东";
    private String cityName = "广州";
    private String countyName = "天河";
    /**
     * Shared by both image flows: each result callback overwrites it before starting its task, and
     * the task replaces it with the compressed list.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Empty string means no logo is chosen; the delete handler resets it to this state.
     */
    private String logoPath = "";
    /**
     * Passed as-is to saveSchool, so it is null until a compression succeeds or after the logo is
     * deleted.
     */
    private LocalMedia logoMedia;
    private String picPath = "";
    private LocalMedia picMedia;
    private ActivityResultLauncher<Intent> logoPickerLauncher;
    private ActivityResultLauncher<Intent> picPickerLauncher;

    @Override
    protected SchoolInfoPresenter createPresenter() {
        return new SchoolInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_school_set_main;
    }

    @Override
    public void afterInitView() {
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // For example, 25 typed characters show "25/400字"; the text is rebuilt from
                    // the full length on every edit rather than counted incrementally.
                    tv_count.setText(s.length() + "/400字");
                } else {
                    tv_count.setText("0/400字");
                }
            }
        });

        tv_area.setOnClickListener(this::onAreaClick);
        iv_del_01.setOnClickListener(this::onLogoDeleteClick);
        iv_del_02.setOnClickListener(this::onPicDeleteClick);
        iv_logo.setOnClickListener(this::onLogoClick);
        iv_pic.setOnClickListener(this::onPicClick);
    }

    public void showAreaPicker() {
        // A fresh dialog is built on every tap, so the only state carried between openings is the
        // three name fields passed to execute.
        areaPicker = new AreaPickerDialog(this);
        areaPicker.setCyclic(false);
        areaPicker.setShowDivider(false);
        // 设置回调
        areaPicker.setOnAreaPickListener(new AreaPickerDialog.AreaPickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAreaSelected(Province province, City city, County county) {
                provinceName = province.getAreaName();
                cityName = city.getAreaName();

                // With no county level the label joins only province and city, and countyName is
                // cleared so the next opening does not preselect a stale county.
                if (county == null) {
                    tv_area.setText(province.getAreaName() + city.getAreaName());
                    countyName = "";
                } else {
                    tv_area.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    countyName = county.getAreaName();
                }
            }

            @Override
            public void onDataInitFailed() {
                showLoadingDialog("数据初始化失败");
            }
        });
        areaPicker.execute(new String[]{provinceName, cityName, countyName});
    }

    @Override
    public void initData() {
        presenter.loadSchoolConfig();
    }

    @Override
    public void initView() {
        setToolbarTitle("园所设置");
        setToolbarSubTitle("保存");
        setToolbarSubTitleClickListener(this::onSaveClick);

        // Activity-result launchers must be registered before the activity is started, so both are
        // created here and kept in fields rather than made when an image is tapped.
        logoPickerLauncher = createLogoLauncher();
        picPickerLauncher = createPicLauncher();
    }

    /**
     * These getters expose the bound views through ImageEditHolder; the numbering does not follow
     * the screen: the first EditText is the phone, the fourth is the name, the first ImageView is
     * the picture and the third is the logo.
     */
    @Override
    public EditText getSecondEditText() {
        return edt_address;
    }

    @Override
    public EditText getFirstEditText() {
        return edt_phone;
    }

    @Override
    public EditText getThirdEditText() {
        return edt_content;
    }

    @Override
    public ImageView getFirstImageView() {
        return iv_pic;
    }

    @Override
    public TextView getTextView() {
        return tv_area;
    }

    @Override
    public ImageView getSecondImageView() {
        return iv_del_02;
    }

    @Override
    public ImageView getThirdImageView() {
        return iv_logo;
    }

    @Override
    public ImageView getFourthImageView() {
        return iv_del_01;
    }

    @Override
    public EditText getFourthEditText() {
        return edt_name;
    }

    private ActivityResultLauncher<Intent> createLogoLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onLogoResult);
    }

    private ActivityResultLauncher<Intent> createPicLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPicResult);
    }

    /**
     * Listener for the loading dialog. A user cancel stops the logo compression.
     */
    private void startLogoCompression(LoadingDialog dialog) {
        // Passed as the loading dialog's listener, so the dialog reports a user cancel here and
        // the queued or running logo task is cancelled.
        ThreadUtil.cancel(logoSelectTask);
    }

    private void onLogoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The picker's result replaces the shared list; an empty list stops here with a toast
            // so the task never reads index 0 of nothing.
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showToastTip("选取照片出错，请重新选择");
                return;
            }

            // 开始读取并处理图片并显示加载Dialog
            showLoadingDialogWithListener("图片处理中，请稍等", this::startLogoCompression);
            // Runs only after selectedMedia has been set above, because the task reads that field
            // when it starts.
            ThreadUtil.execute(logoSelectTask);
        }
    }

    private void startPicCompression(LoadingDialog dialog) {
        // Picture counterpart of startLogoCompression: cancelling the dialog cancels
        // picSelectTask.
        ThreadUtil.cancel(picSelectTask);
    }

    private void onPicResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                showToastTip("选取照片出错，请重新选择");
                return;
            }

            // 开始读取并处理图片并显示加载Dialog
            showLoadingDialogWithListener("图片处理中，请稍等", this::startPicCompression);
            ThreadUtil.execute(picSelectTask);
        }
    }

    private void onAreaClick(View view) {
        showAreaPicker();
    }

    private void onLogoDeleteClick(View view) {
        // Hides the delete icon, clears both the path and the media, and reloads the add-frame
        // placeholder, so a later Save sends a null logo.
        iv_del_01.setVisibility(View.GONE);
        logoPath = "";
        logoMedia = null;
        ImageLoader.getInstance().loadImage(this, null, 0, 0, iv_logo, R.drawable.frame_add);
    }

    private void onPicDeleteClick(View view) {
        iv_del_02.setVisibility(View.GONE);
        picPath = "";
        picMedia = null;
        ImageLoader.getInstance().loadImage(this, null, 0, 0, iv_pic, R.drawable.frame_add);
    }

    private void onLogoClick(View view) {
        launchPicker(logoPickerLauncher);
    }

    private void onPicClick(View view) {
        launchPicker(picPickerLauncher);
    }

    public void launchPicker(ActivityResultLauncher<Intent> launcher) {
    }

    private void onSaveClick(View view) {
        // Either argument may be null when that image was never chosen or was deleted.
        presenter.saveSchool(logoMedia, picMedia);
    }

    private final Runnable logoSelectTask = new Runnable() {
        @Override
        public void run() {
            // Compresses the picked list to AppConfig.COMPRESS_SIZE off the main thread; the
            // listener callbacks may arrive on a background thread, so view work is posted back
            // with runOnMainThread.
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedImageList) {
                    // The compressed photos are converted back to LocalMedia and replace the
                    // shared list before the main-thread step reads its first entry.
                    selectedMedia = PictureHelper.toLocalMedia(compressedImageList);
                    ThreadUtil.runOnMainThread(() -> onCompressed());
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> selectImageList, String msg) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("选取照片出错，请重新选择");
                    });
                }

                private void onCompressed() {
                    // Only the first entry is used; its cut path becomes the logo path.
                    logoPath = selectedMedia.get(0).getCutPath();
                    logoMedia = selectedMedia.get(0);
                    // The file is decoded only to check that it is readable: the delete icon and
                    // preview appear only if the path is non-empty and the decode gives a bitmap,
                    // while the dialog is dismissed in every case.
                    Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                    if (!StringUtils.isEmpty(logoPath) && (bitmap != null)) {
                        iv_del_01.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(AlbumMadeSchoolSetMainActivity.this, new File(logoPath),
                                2, 8, iv_logo, R.drawable.default_head);
                    }
                    dismissTipDialog();
                }
            });

        }
    };

    private final Runnable picSelectTask = new Runnable() {
        @Override
        public void run() {
            // Same flow as logoSelectTask, but the result goes to picPath and picMedia and is
            // shown in iv_pic with the iv_del_02 delete icon.
            PictureHelper.compressLocalMedia(selectedMedia, AppConfig.COMPRESS_SIZE, false, new com.netease.image.library.listener.CompressImageListener() {
                @Override
                public void onCompressSuccess(ArrayList<com.netease.image.library.bean.Photo> compressedImageList) {
                    selectedMedia = PictureHelper.toLocalMedia(compressedImageList);
                    ThreadUtil.runOnMainThread(() -> onCompressed());
                }

                @Override
                public void onCompressFailed(ArrayList<com.netease.image.library.bean.Photo> selectImageList, String msg) {
                    ThreadUtil.runOnMainThread(() -> {
                        dismissTipDialog();
                        showLoadingDialog("选取照片出错，请重新选择");
                    });
                }

                private void onCompressed() {
                    picPath = selectedMedia.get(0).getCutPath();
                    picMedia = selectedMedia.get(0);
                    // As with the logo, the bitmap only checks that the file can be read before
                    // showing the preview.
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    if (!StringUtils.isEmpty(picPath) && (bitmap != null)) {
                        iv_del_02.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(AlbumMadeSchoolSetMainActivity.this, new File(picPath),
                                2, 8, iv_pic, R.drawable.default_head);
                    }
                    dismissTipDialog();
                }
            });

        }
    };
}
