// Stand-in for XUI's PreviewBuilder (XUI is not served by the registry): only the members this app
// calls. The chosen image opens in the system viewer.
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PreviewBuilder {

    public enum IndicatorType {Dot, Number}

    private final Activity activity;
    private final List<LocalMedia> images = new ArrayList<>();
    private int index;

    private PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setImgs(List<? extends LocalMedia> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * This and setType do nothing here, while XUI's builder hands the progress colour and the
     * indicator style to its own preview screen.
     */
    public PreviewBuilder setProgressColor(int color) {
        return this;
    }

    public PreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        if (index < 0 || index >= images.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.get(index).getPath()), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
