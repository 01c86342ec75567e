package com.syderio.teacher.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.mvp.view.RefreshRecyclerPairViews;
import com.syderio.teacher.presenter.VideoClassroomPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

/**
 * The 视频区 tab of VideoClassroomActivity. A two-column grid of
 * the class cameras (VideoClassroomPresenter); tapping one posts the 20101 play event, the first
 * load plays the first camera. The player's previous/next buttons step through the same list.
 */
public class VideoClassroomListFragment extends BaseFragment<RefreshRecyclerPairViews, VideoClassroomPresenter>
        implements RefreshRecyclerPairViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_list;
    }

    @Override
    protected VideoClassroomPresenter createPresenter() {
        return new VideoClassroomPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {
        presenter.setupCameraList();
        // 开放时间: shows this week's viewing hours of the selected camera.
        view.findViewById(R.id.tv_open_time).setOnClickListener(v -> presenter.fetchWeekTime());
    }

    @Override
    public void initData() {
        presenter.fetchLiveCameras(true);
    }

    /**
     * Shows the frame just captured from the playing camera as the cover of its row. The cover
     * folder is listed again first, so a cover saved there under the camera id shows too.
     */
    public void showPreviewImage(String path, int position) {
        if (presenter == null) {
            return;
        }
        presenter.cameraAdapter.refreshLocalFiles();
        presenter.updateLocalPath(path, position);
    }

    /**
     * The camera before the selected one (and selects it), or null at the first camera.
     */
    public LiveCamera getLastCamera() {
        return presenter.previousCamera();
    }

    /**
     * The camera after the selected one (and selects it), or null at the last camera.
     */
    public LiveCamera getNextCamera() {
        return presenter.nextCamera();
    }

    public int getCurrentPos() {
        return presenter.getSelectedPos();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }
}
