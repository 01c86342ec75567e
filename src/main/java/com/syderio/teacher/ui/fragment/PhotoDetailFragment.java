/*
 * Shows one image from a list of LocalMedia entries in a zoomable PhotoView, first as the
 * compressed copy and, on request, as the original fetched through OkDownload. newInstance stores
 * the list and index in the arguments, and onCreate reads them back before initData uses them. The
 * download record for the item's path, the decoded bitmap and the label tv_origin are shared by
 * initData, showLocalIfExists and downloadOrigin. A finished file on disk is shown at once and the
 * label hidden; otherwise the label offers the original and then shows download progress.
 * onDestroy detaches the listener and frees the bitmap.
 */
package com.syderio.teacher.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.app.base.BaseApp;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.BitmapUtils;
import com.syderio.teacher.util.FileUtils2;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.util.ResourceUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class PhotoDetailFragment extends BaseFragment {

    /**
     * Assigned by PhotoDetailFragment_ViewBinding and set to null by its unbind, so it is
     * package-private rather than private.
     */
    @BindView(R.id.mPhotoView)
    PhotoView mPhotoView;

    @BindView(R.id.tv_origin)
    TextView tv_origin;

    /**
     * Only the entry at position is used; its path is the tag for both the stored download record
     * and the OkDownload task.
     */
    private ArrayList<LocalMedia> mediaList;

    private int position;

    /**
     * Read once in initData; null when no record exists or after downloadOrigin discards a
     * finished record whose file is gone.
     */
    Progress downloadProgress;

    /**
     * Decoded at most once, sampled against the screen width for both bounds, and reused by both
     * display paths.
     */
    private  Bitmap bitmap;

    /**
     * Set only when downloadOrigin queues a request, so onDestroy can unregister it from the task.
     */
    private DownloadListener downloadListener;

    private List<Uri> uriList =new ArrayList<>();
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initData() {
        // Looks up an earlier download of this item's original, using the path as the tag, as in
        // downloadOrigin.
        downloadProgress = DownloadManager.getInstance().get(mediaList.get(position).getPath());
        mPhotoView.setMaximumScale(5f);
        // Returning true consumes long presses, so no other long-click handling runs on the image.
        mPhotoView.setOnLongClickListener(v->true);

        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
        });

        if(!showLocalIfExists()) {
            // Loads the compressed path, not the original path that the download uses.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext(), mediaList.get(position).getCompressPath(), 0, 0, mPhotoView, 2131231216);
            tv_origin.setVisibility(View.VISIBLE);
            tv_origin.setOnClickListener(v -> onOriginClick(v));
            // Above 103 the size is divided by 1000 and shown with one decimal: 2480 gives 2.48,
            // formatted "2.5", so the label reads "查看原图 2.5m"; 103 or less gives the bare label.
            if(mediaList.get(position).getSize()> 103){
                double size = mediaList.get(position).getSize() / 1000.00;
                DecimalFormat df = new DecimalFormat("0.0");
                String str = df.format(size);
                tv_origin.setText("查看原图 "+str+"m");
            }else {
                tv_origin.setText("查看原图");
            }
        }else {
            tv_origin.setVisibility(View.GONE);
        }
    }

    private void onOriginClick(View view) {
        downloadOrigin();
    }

    public void downloadOrigin(){
        // A new request is queued unless the stored record is already FINISH. The record is read
        // only once, in initData. A FINISH record whose file is gone is discarded first.
        if(downloadProgress != null && downloadProgress.status == Progress.FINISH && !showLocalIfExists()) {
            OkDownload.getInstance().removeTask(mediaList.get(position).getPath());
            DownloadManager.getInstance().delete(mediaList.get(position).getPath());
            // Clearing the field makes the next check true, so a fresh request follows.
            downloadProgress = null;
        }
        if(downloadProgress == null || downloadProgress.status!= Progress.FINISH) {
            //新建一个下载请求，监听
            GetRequest<File> getRequest = OkGo.get(mediaList.get(position).getPath());
            tv_origin.setText("开始下载");
            // save() writes the task's record to the download database under the path tag, and the
            // listener is kept in the field for onDestroy.
            OkDownload.request(mediaList.get(position).getPath(), getRequest)
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                            tv_origin.setText("0%");
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                            // fraction runs from 0 to 1; 0.456 becomes 45.6, formatted "46" with
                            // no decimals, and is shown as "46%".
                            DecimalFormat df = new DecimalFormat("0");
                            String str = df.format(progress.fraction * 100);
                            tv_origin.setText(Integer.parseInt(str) + "%");
                        }

                        @Override
                        public void onError(Progress progress) {
                            // The label stays visible, so another tap calls downloadOrigin again.
                            tv_origin.setText("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            tv_origin.setVisibility(View.GONE);
                            // A bitmap decoded earlier is reused instead of decoding the
                            // downloaded file again.
                            if (bitmap == null) {
                                bitmap = BitmapUtils.decodeSampledBitmap(getResources(), file,
                                        ResourceUtils.getScreenWidth(), ResourceUtils.getScreenWidth());
                            }
                            mPhotoView.setImageBitmap(bitmap);
                        }
                    }).folder(FileUtils2.getDownloadDir()).start();//设置文件保存的文件夹
        }
    }

    /**
     * Returns true and shows the image only when a record exists, its filePath is non-empty and
     * that file is on disk; in every other case it returns false and leaves the view alone.
     */
    public boolean showLocalIfExists(){
        if(downloadProgress!= null && !StringUtils.isEmpty(downloadProgress.filePath)) {
            File file = new File(downloadProgress.filePath);
            if (file.exists()) {
                if (bitmap == null) {
                    bitmap = BitmapUtils.decodeSampledBitmap(getResources(), file,
                            ResourceUtils.getScreenWidth(), ResourceUtils.getScreenWidth());
                }
                mPhotoView.setImageBitmap(bitmap);
                return true;
            }
        }
        return false;
    }

    /**
     * The list goes in as a Serializable under "url" and the index under "pos", the same keys
     * onCreate reads.
     */
    public static PhotoDetailFragment newInstance(ArrayList<LocalMedia> mediaList,int position) {
        PhotoDetailFragment f = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("url",mediaList);
        args.putInt("pos",position);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaList = (ArrayList<LocalMedia>) getArguments().getSerializable("url");
        position = getArguments().getInt("pos");
    }

    @Override
    public void onDestroy() {
        // The task is looked up by the same path tag; if it has already been removed, lookup
        // yields null and unregistering is skipped.
        if(downloadListener != null){
            DownloadTask task = OkDownload.getInstance().getTask(mediaList.get(position).getPath());
            if(task != null){
                task.unRegister(downloadListener);
            }
            downloadListener = null;
        }
        // The bitmap is decoded only inside this class, so it is recycled here and the field is
        // cleared.
        if(bitmap!= null){
            bitmap.recycle();
            bitmap =null;
        }
        super.onDestroy();
    }
}
