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
import androidx.fragment.app.Fragment;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.AlbumMadePersonalPhoto;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.WebJsBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Bottom sheet of the customised-album H5 page (WebJsBridge.showAlbumPhotoPage) to fill a page with
 * up to picCount photos. Tab 宝贝照片 is AlbumBabyPictureSelectorFragment, the student's own photos
 * (its adapter reads maxSelectCount and selectedCount and reports each tick by event 30035 / 30039);
 * tab 相册照片 is AlbumReplacePictureSelectorFragment, the photos already in this album, one tap of
 * which goes straight to the page (event 30036). 本地上传 picks photos from the phone
 * (WebJsBridge.selectPic, which uploads them). 确定 hands the ticked photos to the page in the
 * bridge's result format "1^ImgPath^FileId,…".
 */
public class AlbumMadePicSelectMainFragment extends DialogFragment {

    public static int maxSelectCount;
    public static int selectedCount;

    private String albumId;
    private String userId;
    private String sortData;
    private String studentName;
    private WebJsBridge bridge;

    private AlbumBabyPictureSelectorFragment babyFragment;
    private AlbumReplacePictureSelectorFragment albumFragment;
    private TextView tv_count;

    public AlbumMadePicSelectMainFragment() {
    }

    public AlbumMadePicSelectMainFragment(double ratio, boolean isFree, String albumId, String userId, int picCount,
                                          String sortData, String studentName, WebJsBridge bridge) {
        this.albumId = albumId;
        this.userId = userId;
        this.sortData = sortData;
        this.studentName = studentName;
        this.bridge = bridge;
        maxSelectCount = picCount;
        selectedCount = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has lost the page's bridge and could not hand photos to the
        // page: it closes, and the page's next request opens a new one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_made_select_pic_main, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText((studentName == null ? "" : studentName) + "的照片");
        tv_count = view.findViewById(R.id.tv_count);
        // sortData is the photo already in this place of the page: not ticked again, marked in the album.
        Bundle args = new Bundle();
        args.putString("originPath", sortData);
        args.putString("originPid", sortData);
        args.putString("studentId", userId);
        args.putString("albumId", albumId);
        babyFragment = new AlbumBabyPictureSelectorFragment();
        babyFragment.setArguments(args);
        albumFragment = new AlbumReplacePictureSelectorFragment();
        albumFragment.setArguments(args);
        view.findViewById(R.id.tv_tab_baby).setOnClickListener(v -> showTab(babyFragment, albumFragment));
        view.findViewById(R.id.tv_tab_album).setOnClickListener(v -> showTab(albumFragment, babyFragment));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_local).setOnClickListener(v -> pickFromPhone());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> confirm());
        updateCount();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction().add(R.id.frame, babyFragment).commit();
    }

    private void showTab(Fragment show, Fragment hide) {
        if (show.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(hide).show(show).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(hide).add(R.id.frame, show).commit();
        }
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
        ArrayList<AlbumMadePersonalPhoto> photos = babyFragment.getSelectedPhotos();
        if (photos != null) {
            for (AlbumMadePersonalPhoto photo : photos) {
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
        super.onDestroyView();
    }
}
