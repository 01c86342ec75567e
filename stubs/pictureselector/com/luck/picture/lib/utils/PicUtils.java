// Stand-in for PictureSelector's (locally modified) PicUtils (not in any served version): only the
// members this app calls.
package com.luck.picture.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PicUtils {
    private PicUtils() {
    }

    /**
     * Decodes the image at srcPath and writes it to destPath as a JPEG (quality 100). Transparent
     * areas become white. Returns false when the source cannot be decoded or written.
     */
    public static boolean convertToJpg(String srcPath, String destPath) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Bitmap opaque = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            return opaque.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            source.recycle();
            opaque.recycle();
        }
    }
}
