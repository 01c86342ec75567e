/*
 * Prepares picked images for upload. compressLocalMedia and compressLocalMediaResized clear the
 * temp directory and write each LocalMedia, or its cut version, there as a JPEG. They then
 * compress every file in that directory through the netease ImageCompressor on the main thread,
 * with or without width and height limits. toLocalMedia maps compressed Photo results back to
 * LocalMedia. The lazily created singleton shows three-button PromptDialog sheets. The temp
 * directory is shared state: each conversion run begins by emptying it and ends by compressing
 * whatever it holds.
 */
package com.syderio.teacher.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.app.AppConfig;
import com.syderio.teacher.app.base.BaseApp;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.utils.PicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class PictureHelper {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PictureHelper instance;

    /**
     * Created together with the first instance inside getInstance.
     */
    public static PictureWindowAnimationStyle animationStyle;

    /**
     * Removes only the direct children of path. A missing or empty directory returns at once. A
     * child that fails to delete, such as a non-empty subdirectory, is instead scheduled for
     * deletion when the JVM exits.
     */
    public static void deleteDirFiles(String path) {
        File file = new File(path);
        File[] childFile = file.listFiles();
        if (childFile == null || childFile.length == 0) {
            return;
        }
        for (File f : childFile) {
            // Permissions on each child are opened to 777 before its delete is tried.
            FileUtils2.chmod(f.getPath(), "777");
            if (!f.delete()) {
                f.deleteOnExit();
            }
        }
    }

    /**
     * 压缩图片，按宽高像素来压缩
     * @param images
     * @param quality
     * @param maxWidth
     * @param maxHeight
     * @param listener
     */
    public static void compressImagesResized(ArrayList<com.netease.image.library.bean.Photo> images,
                                             int quality,int maxWidth,int maxHeight,
                                             com.netease.image.library.listener.CompressImageListener listener) {
        // The directory passed to setCacheDir below is created first, under the same name.
        FileUtils2.ensureDir("drhConvertResultDic");
        // setMaxSize gets quality * 1024, so quality 200 passes 204800. Both pixel and quality
        // compression are on, originals are not kept, and the listener is called asynchronously.
        com.netease.image.library.ImageCompressor.with(BaseApp.getAppContext())
                .setMaxSize(
                        quality * 1024)
                .enablePixelCompress(true)
                .enableQualityCompress(true)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .enableReserveRaw(false)
                .setCacheDir("drhConvertResultDic")
                .setAsync(true)
                .setImages(images)
                .setListener(listener)
                .compress();
    }
    /**
     * 压缩图片
     * @param images
     * @param quality
     * @param listener
     */
    public static void compressImages(ArrayList<com.netease.image.library.bean.Photo> images,
                                      int quality, com.netease.image.library.listener.CompressImageListener listener) {
        // Unlike compressImagesResized, this variant does not call ensureDir. It passes
        // AppConfig.maxImageSize to setMaxHeight and never calls setMaxWidth.
        com.netease.image.library.ImageCompressor.with(BaseApp.getAppContext())
                .setMaxSize(
                        quality * 1024)
                .enablePixelCompress(true)
                .enableQualityCompress(true)
                .enableReserveRaw(false)
                .setMaxHeight(AppConfig.maxImageSize)
                .setCacheDir("drhConvertResultDic")
                .setAsync(true)
                .setImages(images)
                .setListener(listener)
                .compress();
    }

    /**
     * A null list yields an empty list. Each Photo uses its compress path when non-empty, else its
     * original path, as both path and real path.
     */
    public static ArrayList<LocalMedia> toLocalMedia(ArrayList<com.netease.image.library.bean.Photo> images){
        ArrayList<LocalMedia> tempMedias = new ArrayList<>();
        if (images != null) {
            for (com.netease.image.library.bean.Photo image : images) {
                LocalMedia media = new LocalMedia();
                String compressPath = StringUtils.isEmpty(image.getCompressPath())?image.getOriginalPath(): image.getCompressPath();
                media.setPath(compressPath);
                media.setRealPath( StringUtils.isEmpty(image.getCompressPath())?image.getOriginalPath(): image.getCompressPath());
                tempMedias.add(media);
            }
        }
        return tempMedias;
    }

    /**
     * 转为jpg后压缩图片
     *
     * @param images
     * @param quality
     * @param listener
     */
    public static void compressLocalMedia(ArrayList<LocalMedia> images,
                                          int quality, boolean cut, com.netease.image.library.listener.CompressImageListener listener) {
        DateUtils2.resetTimestamp();
        // Emptying the temp directory first leaves only this run's outputs for the listing below.
        deleteDirFiles(FileUtils2.getTempPath());
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                // An entry with an empty path shows a toast and produces no temp file, so it drops
                // out of the result.
                if (StringUtils.isEmpty(media.getPath())) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
                    continue;
                }
                // Name is current millis + "_" + a random UUID + ".jpg", so images converted
                // within the same millisecond still get distinct temp files.
                String tempPath = FileUtils2.getTempPath() + File.separator + TimeUtils.getNowMills() + "_"
                        + UUID.randomUUID() + ".jpg";

                // cut picks getCutPath, else getMediaPath. Bitmap files are re-encoded as JPEG at
                // quality 100, files with a jpg extension are copied as they are, and all others
                // go through PicUtils.convertToJpg.
                if (FileUtils2.isBitmapFile(cut ? media.getCutPath() : FileUtils2.getMediaPath(media))) {
                    FileUtils2.compressBitmap(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath, Bitmap.CompressFormat.JPEG, 100);
                } else {
                    String format = FileUtils2.getFileExtension(new File(cut ? media.getCutPath() : FileUtils2.getMediaPath(media)).getName());
                    if (format.equals("jpg")) {
                        FileUtils2.copyFile(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath, false);
                    } else {
                        PicUtils.convertToJpg(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath);
                    }
                }
            }
        }
        //进行图片压缩
        ArrayList<com.netease.image.library.bean.Photo> mImages = new ArrayList<>();

        // The temp directory is read back instead of collecting the tempPath values. Output order
        // therefore follows listFiles, which need not match input order.
        File tempDir = new File(FileUtils2.getTempPath());
        File[] files = tempDir.listFiles();
        if(files != null) {
            for (File file : files) {
                com.netease.image.library.bean.Photo image = new com.netease.image.library.bean.Photo(file.getAbsolutePath());
                mImages.add(image);
            }
        }

        // With no output, onCompressFailed runs on the calling thread with an empty list and an
        // empty message.
        if (mImages.size() == 0) {
            listener.onCompressFailed(new ArrayList<com.netease.image.library.bean.Photo>(), "");
            return;
        }
        // Compression itself is started on the main thread.
        BaseApp.runOnMainThread(() -> PictureHelper.compressImages(mImages, quality, listener));
    }

    /**
     * 转为jpg后按宽高压缩图片
     *
     * @param images
     * @param quality
     * @param listener
     */
    public static void compressLocalMediaResized(ArrayList<LocalMedia> images,
                                          int quality,int maxWidth,int maxHeight, boolean cut, com.netease.image.library.listener.CompressImageListener listener) {
        // Same steps as compressLocalMedia except that resetTimestamp is not called and there is
        // no empty check. An empty temp directory still reaches compressImagesResized.
        deleteDirFiles(FileUtils2.getTempPath());
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                if (StringUtils.isEmpty(media.getPath())) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
                    continue;
                }

                String tempPath = FileUtils2.getTempPath() + File.separator + TimeUtils.getNowMills() + "_"
                        + UUID.randomUUID() + ".jpg";


                if (FileUtils2.isBitmapFile(cut ? media.getCutPath() : FileUtils2.getMediaPath(media))) {
                    FileUtils2.compressBitmap(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath, Bitmap.CompressFormat.JPEG, 100);
                } else {
                    String format = FileUtils2.getFileExtension(new File(cut ? media.getCutPath() : FileUtils2.getMediaPath(media)).getName());
                    if (format.equals("jpg")) {
                        FileUtils2.copyFile(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath, false);
                    } else {
                        PicUtils.convertToJpg(cut ? media.getCutPath() : FileUtils2.getMediaPath(media), tempPath);
                    }
                }
            }
        }
        //进行图片压缩
        ArrayList<com.netease.image.library.bean.Photo> mImages = new ArrayList<>();

        File tempDir = new File(FileUtils2.getTempPath());
        File[] files = tempDir.listFiles();
        if(files != null) {
            for (File file : files) {
                com.netease.image.library.bean.Photo image = new com.netease.image.library.bean.Photo(file.getAbsolutePath());
                mImages.add(image);
            }
        }

        // Width and height limits are passed through to compressImagesResized.
        BaseApp.runOnMainThread(() -> PictureHelper.compressImagesResized(mImages, quality,maxWidth,maxHeight, listener));
    }


    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from both creating one.
     */
    public static PictureHelper getInstance() {
//对实例化的方法加以同步
        if (instance == null) {
            synchronized (PictureHelper.class) {
                if (instance == null) {
                    animationStyle = new PictureWindowAnimationStyle();
                    instance = new PictureHelper();
                }
            }
        }
        //返回生成的唯一实例
        return instance;
    }


    /**
     * 两个选项的弹窗
     * @param uiMessageDialog
     * @param cancelUIMessageDialogClickListener
     * @param okUIMessageDialogClickListener
     */
    public void showOptionsDialog(PromptDialog uiMessageDialog, String okBtnText,String cancelBtnText,
                                  PromptButtonListener cancelUIMessageDialogClickListener, PromptButtonListener okUIMessageDialogClickListener) {
        // The first button, 取消, has no listener. The second shows okBtnText and runs
        // cancelUIMessageDialogClickListener, and the third shows cancelBtnText and runs
        // okUIMessageDialogClickListener.
        uiMessageDialog.showAlertSheet(
                "",
                true,
                new PromptButton("取消", null),
                new PromptButton(okBtnText, cancelUIMessageDialogClickListener),
                new PromptButton(cancelBtnText, okUIMessageDialogClickListener));
    }


    /**
     * 储存或修改
     * @param uiMessageDialog
     * @param saveOkUIMessageDialogClickListener
     * @param saveCancelUIMessageDialogClickListener
     */
    public void showSaveOrEditPhotoDialog(PromptDialog uiMessageDialog, PromptButtonListener saveOkUIMessageDialogClickListener,
                                          PromptButtonListener saveCancelUIMessageDialogClickListener) {
        // saveOkUIMessageDialogClickListener runs on 储存照片, and
        // saveCancelUIMessageDialogClickListener runs on 修改照片.
        uiMessageDialog.showAlertSheet(
                "",
                true,
                new PromptButton("取消", null),
                new PromptButton("储存照片", saveOkUIMessageDialogClickListener),
                new PromptButton("修改照片", saveCancelUIMessageDialogClickListener));
    }

    /**
     * 选取照片或视频
     * @param uiMessageDialog
     * @param saveOkUIMessageDialogClickListener
     * @param saveCancelUIMessageDialogClickListener
     */
    public void showCameraOrVideoDialog(PromptDialog uiMessageDialog, PromptButtonListener saveOkUIMessageDialogClickListener,
                                        PromptButtonListener saveCancelUIMessageDialogClickListener) {
        // saveOkUIMessageDialogClickListener runs on 选取照片, and
        // saveCancelUIMessageDialogClickListener runs on 选取视频.
        uiMessageDialog.showAlertSheet(
                "",
                true,
                new PromptButton("取消", null),
                new PromptButton("选取照片", saveOkUIMessageDialogClickListener),
                new PromptButton("选取视频", saveCancelUIMessageDialogClickListener));
    }
}
