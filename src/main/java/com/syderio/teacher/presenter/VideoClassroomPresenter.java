/*
 * Lists the class's live cameras in a two-column grid and tracks which one is selected.
 * fetchLiveCameras requests the live data for the stored class id. onLiveResponse replaces the
 * list, saves the voice setting, sets or clears the secure window flag, and on the first load
 * announces camera 0 over EventBus. Tapping a camera, or stepping with previousCamera and
 * nextCamera, moves selectedPos. fetchWeekTime then asks for the selected camera's open times and
 * shows them in a dialog. setupCameraList must run for clicks and pull-to-refresh to do anything.
 */
package com.syderio.teacher.presenter;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.LiveCamera;
import com.syderio.teacher.model.bean.MessageEventVideoClassroom;
import com.syderio.teacher.model.response.GetCurentWeekTimeResponse;
import com.syderio.teacher.model.response.GetMyLiveResponse;
import com.syderio.teacher.mvp.view.RefreshRecyclerPairViews;
import com.syderio.teacher.ui.adapter.VideoClassroomListAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.DialogShowVideoOpenTiem;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoClassroomPresenter extends BasePresenter2<RefreshRecyclerPairViews> {
    /**
     * Status from the last live reply. Clicks post a play event only while it is 1, which is also
     * its starting value.
     */
    private int liveStatus = 1;
    /**
     * True until the first successful reply, so camera 0 is announced automatically once only.
     */
    private boolean firstLoad = true;
    /**
     * Index into cameraAdapter's list, moved by clicks, the first load and the step methods. A
     * later reply that changes the list does not reset it.
     */
    private int selectedPos = 0;
    /**
     * Sent by fetchWeekTime. It stays null until a first reply or a click sets it.
     */
    private String selectedCameraId;
    public VideoClassroomListAdapter cameraAdapter = new VideoClassroomListAdapter(new ArrayList<LiveCamera>());

    private void onWeekTimeLoaded(GetCurentWeekTimeResponse response) {
        if (response.code == 200) {
            DialogShowVideoOpenTiem dialog = new DialogShowVideoOpenTiem(activity, response.data);
            dialog.show();
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        // Dismissed last, after the dialog is shown or the error is reported.
        activity.dismissTipDialog();
    }

    private void onWeekTimeCancelled(LoadingDialog dialogFragment) {
        // Null until fetchWeekTime has run, hence the check.
        if (liveSubscription != null) {
            liveSubscription.unsubscribe();
        }
    }

    private void onCameraClicked(BaseQuickAdapter adapter, View view, int i) {
        // Any exception, such as a null or non-LiveCamera item, is swallowed, and the click then
        // does nothing more.
        try {
            LiveCamera liveCamera = (LiveCamera) adapter.getItem(i);
            selectedPos = i;
            selectedCameraId = liveCamera.CameraId;
            // With liveStatus other than 1, the selection still moves, so fetchWeekTime uses this
            // camera, but no play event is posted.
            if (liveStatus == 1) {
                MessageEventVideoClassroom messageEventVideoClassroom = new MessageEventVideoClassroom();
                messageEventVideoClassroom.setId(liveCamera.CameraId);
                messageEventVideoClassroom.setName(liveCamera.Name);
                messageEventVideoClassroom.setCurrentPos(i);
                messageEventVideoClassroom.setType(20101);
                messageEventVideoClassroom.setClassId(liveCamera.ClassId);
                messageEventVideoClassroom.setViewLevel(liveCamera.ViewLevel);
                EventBus.getDefault().post(messageEventVideoClassroom);
            }
        } catch (Exception ignored) {
        }
    }

    private void reloadCameras() {
        fetchLiveCameras(false);
    }

    private void onLiveResponse(GetMyLiveResponse response) {
        int respCode = response.code;
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        // A 200 reply with null data skips both branches and only dismisses the dialog.
        if (respCode == 200 && response.data != null) {
            liveStatus = response.data.Status;
            cameraAdapter.refreshLocalFiles();
            cameraAdapter.setNewData(response.data.LiveCameras);
            // The size check guards get(0). An empty list posts nothing but still clears firstLoad
            // below.
            if (response.data != null && response.data.LiveCameras != null && response.data.LiveCameras.size() > 0) {
                LiveCamera currentCamera = response.data.LiveCameras.get(0);
                if (firstLoad) {
                    selectedCameraId = currentCamera.CameraId;
                    selectedPos = 0;
                    MessageEventVideoClassroom messageEvent = new MessageEventVideoClassroom();
                    messageEvent.setId(currentCamera.CameraId);
                    messageEvent.setName(currentCamera.Name);
                    messageEvent.setType(20101);
                    messageEvent.setCurrentPos(0);
                    messageEvent.setClassId(currentCamera.ClassId);
                    messageEvent.setViewLevel(currentCamera.ViewLevel);
                    EventBus.getDefault().post(messageEvent);
                }
            }
            SPUtils.getInstance().put("play_voice", response.data.Voice);
            // Screenshot 0 sets FLAG_SECURE, which blocks screenshots and secure-excluded capture
            // of the window; any other value clears it.
            if (response.data.Screenshot == 0){
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            firstLoad = false;
        } else if (respCode != 200) {
            handleError(respCode, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.request_failed) : response.msg));
        }
        activity.dismissTipDialog();
    }

    /**
     * The exception is reported before the view check, so the error shows even with no view
     * attached.
     */
    private void onLiveFailed(Throwable throwable) {
        handleException(throwable);
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    public VideoClassroomPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Unsubscribes only when the adapter already holds cameras. While the list is empty,
     * cancelling the dialog leaves the request running.
     */
    private void onLiveCancelled(LoadingDialog dialogFragment) {
        if (subscription != null && cameraAdapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * An out-of-range pos throws inside the try and is ignored, leaving the list unchanged.
     */
    public void updateLocalPath(String localPath, int pos) {
        try {
            cameraAdapter.getData().get(pos).localPath = localPath;
            cameraAdapter.notifyItemChanged(pos);
        } catch (Exception ignored) {
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void fetchLiveCameras(boolean showLoading) {
        String classId = SPUtils.getInstance().getString("classId");
        subscription = TeacherApi.getInstance().getMyLive(classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLiveResponse, this::onLiveFailed);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onLiveCancelled);
        }
    }

    /**
     * Steps the selection back and returns that camera. At position 0 it returns null and
     * selectedPos stays where it is. For example, from 2 it returns item 1 and leaves selectedPos
     * at 1.
     */
    public LiveCamera previousCamera() {
        if (cameraAdapter != null) {
            if (selectedPos != 0) {
                selectedPos--;
                return cameraAdapter.getItem(selectedPos);
            }
        }
        return null;
    }

    /**
     * Stops at the last index. For example, with 4 cameras and selectedPos 3 it returns null.
     */
    public LiveCamera nextCamera() {
        if (cameraAdapter != null) {
            if (selectedPos < cameraAdapter.getData().size() - 1) {
                selectedPos++;
                return cameraAdapter.getItem(selectedPos);
            }
        }
        return null;
    }

    /**
     * Kept apart from the inherited subscription, so cancelling the week-time dialog does not
     * touch the camera-list request.
     */
    private Subscription liveSubscription;

    public void fetchWeekTime() {
        // The cancellable dialog is shown on every call, and request errors go straight to
        // handleException.
        liveSubscription = TeacherApi.getInstance().getCurentWeekTime(selectedCameraId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onWeekTimeLoaded, this::handleException);
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::onWeekTimeCancelled);
    }

    /**
     * Without a view nothing is wired, so neither clicks nor pull-to-refresh reach this presenter.
     */
    public void setupCameraList() {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
        getView().getRecyclerView().setAdapter(cameraAdapter);
        cameraAdapter.setOnItemClickListener(this::onCameraClicked);
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::reloadCameras);
    }
}
