package com.syderio.teacher.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.teacher.ui.adapter.AlbumMadePictureSelectorRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.WebJsBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Bottom sheet of the customised-album H5 page
 * (WebJsBridge.showAlbumPhotoPage) to fill a page with up to picCount photos: the student's own
 * photos in a five-column grid (AlbumMadePictureSelectorRecycleViewAdapter, which reads
 * maxSelectCount and selectedCount and reports each tick by event 30035 / 30039), or photos from
 * the phone (WebJsBridge.selectPic, which uploads them). 确定 hands the ticked photos to the page
 * in the bridge's result format "1^ImgPath^FileId,…".
 */
public class AlbumMadePicSelectMainFragment extends DialogFragment {

    public static int maxSelectCount;
    public static int selectedCount;

    private String albumId;
    private String userId;
    private String sortData;
    private String studentName;
    private WebJsBridge bridge;

    private final ArrayList<AlbumMadePersonalPhoto> photos = new ArrayList<>();
    private AlbumMadePictureSelectorRecycleViewAdapter adapter;
    private TextView tv_count;
    private Subscription subscription;

    public AlbumMadePicSelectMainFragment(double ratio, boolean isFree, String albumId, String userId, int picCount,
                                          String sortData, String studentName, WebJsBridge bridge) {
        this.albumId = albumId;
        this.userId = userId;
        this.sortData = sortData;
        this.studentName = studentName;
        this.bridge = bridge;
        maxSelectCount = picCount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_made_select_pic_main, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText((studentName == null ? "" : studentName) + "的照片");
        tv_count = view.findViewById(R.id.tv_count);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // sortData carries the photo already on this album page; that one cannot be ticked again.
        adapter = new AlbumMadePictureSelectorRecycleViewAdapter(photos, sortData);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_local).setOnClickListener(v -> pickFromPhone());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> confirm());
        updateCount();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadPhotos();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void loadPhotos() {
        subscription = TeacherApi.getInstance().getPageStudentFileAlbumMade(userId, albumId, 0, 100, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPhotosLoaded, e -> ((BaseActivity) requireActivity()).showLoadingDialog("网络异常，请检查网络"));
    }

    private void onPhotosLoaded(GetPageStudentFileAlbumMadeResponse response) {
        if (response.code == 200 && response.data != null && response.data.ListObj != null) {
            photos.clear();
            photos.addAll(response.data.ListObj);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The phone's photos are uploaded by the bridge, which then closes this sheet.
     */
    private void pickFromPhone() {
        int left = maxSelectCount - selectedCount;
        if (left <= 0) {
            ((BaseActivity) requireActivity()).showLoadingDialog("最多只能选择" + maxSelectCount + "张照片");
            return;
        }
        bridge.selectPic(left);
    }

    private void confirm() {
        StringBuilder result = new StringBuilder();
        for (AlbumMadePersonalPhoto photo : photos) {
            if (photo.selected) {
                if (result.length() > 0) result.append(",");
                result.append("1").append("^").append(photo.ImgPath).append("^").append(photo.FileId);
            }
        }
        if (result.length() == 0) {
            dismiss();
            return;
        }
        // Category 0 is the image result; the bridge closes this sheet.
        bridge.dispatchResult(result.toString(), 0);
    }

    private void updateCount() {
        if (tv_count != null) {
            tv_count.setText(selectedCount + "/" + maxSelectCount);
        }
    }

    /**
     * 30035: a photo was ticked (+1) or unticked (-1). 30039: single choice cleared the others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 30035) {
            selectedCount = Math.max(0, selectedCount + event.getMessageCount());
            updateCount();
        } else if (event.getMessage() == 30039) {
            selectedCount = 0;
            updateCount();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
