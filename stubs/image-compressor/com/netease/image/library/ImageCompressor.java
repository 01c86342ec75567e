// Stand-in for the private "netease" image compressor's entry point (no registry serves it): the
// builder calls this app makes. Each image is scaled down to the maximum width/height (pixel
// compression) and re-encoded as JPEG with falling quality until it fits the maximum size (quality
// compression); results go to the cache folder and are reported to the listener.
package com.netease.image.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.image.library.bean.Photo;
import com.netease.image.library.listener.CompressImageListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The chained setters only store settings, which are read when compress() runs, by default on a
 * new thread, so the listener may be called off the main thread. Each Photo is downsampled by
 * powers of two and then scaled exactly to fit. It is re-encoded as JPEG, with quality falling
 * from 90 in steps of 10 to no lower than 10, and written to a uniquely named file. A failing
 * Photo does not stop the rest, but only the first reason reaches onCompressFailed. An empty list
 * also fails, and the listener is called without a null check, so it must be set before
 * compress().
 */
public class ImageCompressor {
    private final Context context;
    private int maxSize = 200 * 1024;
    private int maxWidth;
    private int maxHeight;
    private boolean pixelCompress = true;
    private boolean qualityCompress = true;
    private boolean reserveRaw = true;
    private boolean async = true;
    private String cacheDir;
    private ArrayList<Photo> images = new ArrayList<>();
    private CompressImageListener listener;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /** Largest output file in bytes. Width and height are unlimited until set. */
    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor enablePixelCompress(boolean enable) {
        pixelCompress = enable;
        return this;
    }

    public ImageCompressor enableQualityCompress(boolean enable) {
        qualityCompress = enable;
        return this;
    }

    /** When false, the original file is deleted once its compressed copy is written. */
    public ImageCompressor enableReserveRaw(boolean reserve) {
        reserveRaw = reserve;
        return this;
    }

    /** Output folder: an absolute path, or a folder name inside the app's external files folder. */
    public ImageCompressor setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    /** When true, compresses on a new thread; otherwise on the calling thread. */
    public ImageCompressor setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public ImageCompressor setImages(ArrayList<Photo> images) {
        this.images = images == null ? new ArrayList<Photo>() : images;
        return this;
    }

    public ImageCompressor setListener(CompressImageListener listener) {
        this.listener = listener;
        return this;
    }

    public void compress() {
        if (async) {
            new Thread(this::compressAll, "ImageCompressor").start();
        } else {
            compressAll();
        }
    }

    private void compressAll() {
        if (images.isEmpty()) {
            listener.onCompressFailed(images, "没有需要压缩的图片");
            return;
        }
        File dir = outputDir();
        dir.mkdirs();
        String error = null;
        for (Photo photo : images) {
            String message = compressOne(photo, dir);
            if (message != null && error == null) {
                error = message;
            }
        }
        if (error == null) {
            listener.onCompressSuccess(images);
        } else {
            listener.onCompressFailed(images, error);
        }
    }

    private File outputDir() {
        if (!TextUtils.isEmpty(cacheDir) && new File(cacheDir).isAbsolute()) {
            return new File(cacheDir);
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return TextUtils.isEmpty(cacheDir) ? new File(base, "compress") : new File(base, cacheDir);
    }

    /** Returns null on success, else the reason. */
    private String compressOne(Photo photo, File dir) {
        String path = photo.getOriginalPath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "图片无法读取: " + path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (pixelCompress) {
            int sample = 1;
            while ((maxWidth > 0 && bounds.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && bounds.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "图片无法读取: " + path;
        }
        if (pixelCompress) {
            float scale = 1f;
            if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
            }
            if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
                scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
            }
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (qualityCompress && maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        } catch (IOException e) {
            return "压缩图片保存失败: " + e.getMessage();
        }
        photo.setCompressPath(out.getAbsolutePath());
        photo.setCompressed(true);
        if (!reserveRaw) {
            new File(path).delete();
        }
        return null;
    }
}
