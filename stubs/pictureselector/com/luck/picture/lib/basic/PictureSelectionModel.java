// Stand-in for PictureSelector v3's PictureSelectionModel (the served v3.11.1 cannot be used here):
// only the members this app calls. Builds a system picker intent for the media type (several items
// when the selection mode is multiple) and delivers the picked media. The file-size filter applies
// to results delivered to a listener.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** selection modes */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private static final int REQUEST_CODE = 188;

    private final Context activity;
    private final int chooseMode;
    private ImageEngine imageEngine;
    private int selectionMode = MULTIPLE;
    private boolean displayCamera;
    private boolean previewImage;
    private boolean gif;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private ArrayList<LocalMedia> selectedData = new ArrayList<>();

    private long minFileSizeKb;
    private long maxFileSizeKb;

    PictureSelectionModel(Context activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        this.displayCamera = displayCamera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> selectedData) {
        this.selectedData = selectedData == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectedData);
        return this;
    }

    /** Smallest file offered, in KB; 0 for no limit. */
    public PictureSelectionModel setFilterMinFileSize(long kb) {
        minFileSizeKb = kb;
        return this;
    }

    /** Largest file offered, in KB; 0 for no limit. */
    public PictureSelectionModel setFilterMaxFileSize(long kb) {
        maxFileSizeKb = kb;
        return this;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (chooseMode == SelectMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (chooseMode == SelectMimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (chooseMode == SelectMimeType.ofAudio()) {
            intent.setType("audio/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (selectionMode == MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    public void forResult(ActivityResultLauncher<Intent> launcher) {
        launcher.launch(buildIntent());
    }

    public void forResult(int requestCode) {
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(buildIntent(), requestCode);
        }
    }

    /** Delivers through a headless fragment; activities that cannot host one get onCancel. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (!(activity instanceof FragmentActivity)) {
            listener.onCancel();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.intent = buildIntent();
        fragment.listener = listener;
        fragment.maxSelectNum = maxSelectNum;
        fragment.minFileSizeKb = minFileSizeKb;
        fragment.maxFileSizeKb = maxFileSizeKb;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PictureSelector.result").commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        OnResultCallbackListener<LocalMedia> listener;
        int maxSelectNum;
        long minFileSizeKb;
        long maxFileSizeKb;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<LocalMedia> result = resultCode == Activity.RESULT_OK
                    ? PictureSelector.obtainSelectorList(data) : new ArrayList<LocalMedia>();
            if (minFileSizeKb > 0 || maxFileSizeKb > 0) {
                ArrayList<LocalMedia> sized = new ArrayList<>();
                for (LocalMedia media : result) {
                    long kb = sizeOf(Uri.parse(media.getPath())) / 1024;
                    if ((minFileSizeKb <= 0 || kb >= minFileSizeKb) && (maxFileSizeKb <= 0 || kb <= maxFileSizeKb)) {
                        sized.add(media);
                    }
                }
                result = sized;
            }
            while (maxSelectNum > 0 && result.size() > maxSelectNum) {
                result.remove(result.size() - 1);
            }
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }

        private long sizeOf(Uri uri) {
            try (Cursor cursor = requireContext().getContentResolver().query(uri,
                    new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            } catch (RuntimeException ignored) {
            }
            return 0;
        }
    }
}
