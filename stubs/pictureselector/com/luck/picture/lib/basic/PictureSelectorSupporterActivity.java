// Stand-in for PictureSelector v3's PictureSelectorSupporterActivity (the served v3.11.1 cannot be
// used here): the picker screen that PictureSelectionModel opens. It opens the system picker given
// as Intent.EXTRA_INTENT, copies each picked item into a cache file named as the provider names the
// item (its display name), one folder a copy so that names never clash (path and real path name
// that file), keeps to the size limits and the count, crops each image with uCrop when asked (cut
// path), and returns the items under PictureSelector.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorSupporterActivity extends Activity {
    static final String EXTRA_MAX_SELECT_NUM = "picture.maxSelectNum";
    static final String EXTRA_MIN_FILE_SIZE_KB = "picture.minFileSizeKb";
    static final String EXTRA_MAX_FILE_SIZE_KB = "picture.maxFileSizeKb";
    static final String EXTRA_CROP = "picture.crop";
    static final String EXTRA_ASPECT_X = "picture.aspectX";
    static final String EXTRA_ASPECT_Y = "picture.aspectY";

    private static final int PICK = 1;
    private static final int CROP = 2;

    private final ArrayList<LocalMedia> result = new ArrayList<>();
    private int cropping = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult((Intent) getIntent().getParcelableExtra(Intent.EXTRA_INTENT), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (requestCode == PICK) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
            // Copying may take a while for a video: off the main thread.
            new Thread(() -> {
                copy(uris);
                runOnUiThread(this::cropNext);
            }).start();
        } else if (requestCode == CROP) {
            LocalMedia media = result.get(cropping);
            media.setCutPath(UCrop.getOutput(data).getPath());
            media.setCut(true);
            cropNext();
        }
    }

    private void copy(ArrayList<Uri> uris) {
        Intent config = getIntent();
        long minKb = config.getLongExtra(EXTRA_MIN_FILE_SIZE_KB, 0);
        long maxKb = config.getLongExtra(EXTRA_MAX_FILE_SIZE_KB, 0);
        int maxNum = config.getIntExtra(EXTRA_MAX_SELECT_NUM, 0);
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (maxNum > 0 && result.size() >= maxNum) {
                break;
            }
            String mimeType = null;
            try {
                mimeType = getContentResolver().getType(uri);
            } catch (RuntimeException e) {
                // the provider knows no type: the item is taken as a photo
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            String name = displayName(uri);
            if (name == null) {
                name = System.currentTimeMillis() + "_" + result.size() + "." + (ext == null ? "jpg" : ext);
            }
            File folder = new File(dir, System.currentTimeMillis() + "_" + result.size());
            folder.mkdirs();
            File file = new File(folder, name);
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                file.delete();
                folder.delete();
                continue;
            }
            long kb = file.length() / 1024;
            if ((minKb > 0 && kb < minKb) || (maxKb > 0 && kb > maxKb)) {
                file.delete();
                folder.delete();
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setMimeType(mimeType);
            result.add(media);
        }
    }

    /** The name the provider gives the item, or null when it gives none. */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // the provider cannot be asked: the copy is named by time
        }
        return null;
    }

    /** Crops the next image when cropping was asked for; returns the items after the last. */
    private void cropNext() {
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            while (++cropping < result.size()) {
                LocalMedia media = result.get(cropping);
                if (media.getMimeType() == null || media.getMimeType().startsWith("image")) {
                    File source = new File(media.getPath());
                    UCrop crop = UCrop.of(Uri.fromFile(source), Uri.fromFile(new File(source.getParent(), "cut_" + source.getName() + ".jpg")));
                    int x = getIntent().getIntExtra(EXTRA_ASPECT_X, 0);
                    int y = getIntent().getIntExtra(EXTRA_ASPECT_Y, 0);
                    if (x > 0 && y > 0) {
                        crop.withAspectRatio(x, y);
                    }
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarTitle("裁剪");
                    crop.withOptions(options);
                    startActivityForResult(crop.getIntent(this), CROP);
                    return;
                }
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
        }
        finish();
    }
}
