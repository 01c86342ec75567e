package com.syderio.teacher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.Locale;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a downloaded file in another app (gallery, player, document viewer) through a content
 * URI that the viewer is allowed to read.
 */
public class FileOpenUtils {

    public static void openImage(Context context, String path) {
        open(context, path, "image/*");
    }

    public static void openVideo(Context context, String path) {
        open(context, path, "video/*");
    }

    /**
     * Opens a photo in an image viewer and anything else (a video) in a player.
     */
    public static void openMediaFile(Context context, String path) {
        if (FileTypeUtils.isImage(path)) {
            openImage(context, path);
        } else {
            openVideo(context, path);
        }
    }

    /**
     * The MIME type is taken from the file name; unknown types let the user choose any app.
     */
    public static void openFile(Context context, String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        open(context, path, type == null ? "*/*" : type);
    }

    private static void open(Context context, String path, String type) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        Uri uri = UriUtils.file2Uri(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, "打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开此文件的应用");
        }
    }

    /**
     * Copies a saved picture into the system gallery (Pictures/) so the photo apps show it.
     */
    public static void insertImageToGallery(Context context, String path) {
        insertToGallery(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES);
    }

    /**
     * Copies a saved video into the system gallery (Movies/).
     */
    public static void insertVideoToGallery(Context context, String path) {
        insertToGallery(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES);
    }

    /**
     * Android 10 and later: a copy is added to the media store. Older versions: the file, which
     * lies in shared storage, is scanned into it.
     */
    private static void insertToGallery(Context context, String path, Uri collection, String directory) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        if (type != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        }
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            resolver.delete(uri, null, null);
        }
    }
}
