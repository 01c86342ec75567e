/*
 * Each start command turns one meal's selected media into VOD upload files and appends them to the
 * single client queue the service owns. The meal's date, END/START marker and save arguments ride
 * on each file's VodInfo rather than in fields, so several meals can wait in the queue at once.
 * The callbacks share urlBuilder and failed, which collect the URLs and any failure of the meal
 * whose files are uploading, and both are reset at that meal's END file. An END success leads to
 * saveMeal, whose response handlers post the result event and stop the service for that meal's
 * start id.
 */
package com.syderio.teacher.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.MessageEventEditMealResult;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.util.FileUtils2;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads the new photos of one meal (CookBookPresenter) through
 * the VOD client, then saves the meal with the already-uploaded paths (originUrl) followed by the
 * new URLs, comma-joined. Posts MessageEventEditMealResult 30007 (pos, foodNames) on success and
 * 30008 on failure, as CookBookShowActivity expects. A meal started while another one uploads
 * waits behind it on the same client, as in UploadToAliService; its fields travel in its files'
 * tags (3 mealTypeId, 4 foodNames, 5 pos, 6 originUrl, 7 startId).
 */
public class UploadToAliServiceEditMeal extends Service {

    public static String region = "cn-shanghai"; // 点播服务所在的地域（中国-上海）

    /**
     * Created once in onCreate and reused by every start command, so meals queue on it in the
     * order they arrive.
     */
    public VODUploadClient uploadClient;
    /**
     * Comma-joined URLs of the meal now uploading; it holds one meal at a time only because each
     * meal's files are queued together and the builder is reset at its END file.
     */
    private StringBuilder urlBuilder;
    /**
     * Set by any failed file of the current meal and read and cleared when that meal's END file
     * finishes, so one failed photo turns the whole meal into a 30008 result.
     */
    private boolean failed;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadClient = VodUploadHelper.createClient(this, region, uploadCallback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) bundle.getSerializable("selectListActivity");
        ArrayList<UploadDataBean> uploadData = (ArrayList<UploadDataBean>) bundle.getSerializable("data");
        String date = bundle.getString("date");
        String mealTypeId = bundle.getString("mealTypeId");
        String foodNames = bundle.getString("foodNames");
        // Bundle.getInt gives 0 when "pos" is missing.
        int pos = bundle.getInt("pos");
        String originUrl = bundle.getString("originUrl");
        // Each file needs the upload credentials at the same position.
        if (selectList == null || selectList.isEmpty() || uploadData == null || uploadData.size() < selectList.size()) {
            // Nothing has been queued yet, so the failure is reported at once; this branch does
            // not stop the service.
            EventBus.getDefault().post(new MessageEventEditMealResult(30008, pos, foodNames));
            return super.onStartCommand(intent, flags, startId);
        }
        // STARTED means another meal is still uploading; its builder, flag and queue are left
        // untouched and these files go in behind it.
        boolean busy = uploadClient.getStatus() == VodUploadStateType.STARTED;
        if (!busy) {
            urlBuilder = new StringBuilder();
            failed = false;
            // Only an idle client is cleared, so the files of earlier, finished meals leave the
            // queue before this meal's are added.
            uploadClient.clearFiles();
        }
        for (int i = 0; i < selectList.size(); i++) {
            // Only the last file is marked "END"; its success saves the meal.
            String marker = i == selectList.size() - 1 ? "END" : "START";
            UploadDataBean data = uploadData.get(i);
            // The title carries the date and the file name carries the marker; startId goes last
            // so the END callback can stop exactly this start.
            uploadClient.addFile(FileUtils2.getMediaPath(selectList.get(i)), VodUploadHelper.createVodInfo(date, marker, data.AId, data.UploadAuth, data.UploadAddress,
                    mealTypeId, foodNames, String.valueOf(pos), originUrl, String.valueOf(startId)));
        }
        if (!busy) {
            uploadClient.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    VODUploadCallback uploadCallback = new VODUploadCallback() {

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            // Credentials come from tags 1 and 2 of the file being started, so each file uses the
            // auth of its own slot.
            VodUploadHelper.setAuthFromTags(uploadClient, info);
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            // With objects a and b the builder ends as host/a,host/b, with a comma only between
            // entries.
            if (urlBuilder.length() > 0) {
                urlBuilder.append(",");
            }
            urlBuilder.append("https://cv2.media.example/").append(info.getObject());
            // START files only add their URL; the END file, queued last for its meal, decides
            // between saving and reporting failure.
            if ("END".equals(info.getVodInfo().getFileName())) {
                List<String> meal = info.getVodInfo().getTags();
                if (failed) {
                    EventBus.getDefault().post(new MessageEventEditMealResult(30008, Integer.parseInt(meal.get(5)), meal.get(4)));
                    // stopSelf(int) stops the service only when this is the latest start id, so a
                    // meal queued after this one keeps the service running.
                    stopSelf(Integer.parseInt(meal.get(7)));
                } else {
                    // The title set on the file is the meal's date.
                    saveMeal(info.getVodInfo().getTitle(), meal);
                }
                // The next queued meal starts empty.
                urlBuilder = new StringBuilder();
                failed = false;
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            // A failed START file does not stop the queue; the meal's other files still upload,
            // and the END success then reports 30008 instead of saving.
            failed = true;
            if ("END".equals(info.getVodInfo().getFileName())) {
                List<String> meal = info.getVodInfo().getTags();
                // When the END file itself fails no save runs, so the failure event and the stop
                // happen here, and the shared state is reset for the next meal.
                EventBus.getDefault().post(new MessageEventEditMealResult(30008, Integer.parseInt(meal.get(5)), meal.get(4)));
                stopSelf(Integer.parseInt(meal.get(7)));
                urlBuilder = new StringBuilder();
                failed = false;
            }
        }
    };

    /**
     * 保存用餐计划: the earlier images go first, e.g. "old1,old2,new1".
     */
    private void saveMeal(String date, List<String> meal) {
        String originUrl = meal.get(6);
        // Without earlier images only the new URLs are saved: an empty originUrl and a builder of
        // "u1,u2" give "u1,u2".
        String filePath = StringUtils.isEmpty(originUrl) ? urlBuilder.toString() : originUrl + "," + urlBuilder;
        // The request runs on an IO thread and both result handlers run on the main thread.
        TeacherApi.getInstance().editMeals(date, meal.get(3), meal.get(4), filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSaveResponse(meal, response), e -> onSaveError(meal, e));
    }

    private void onSaveResponse(List<String> meal, CustomResponse response) {
        // Both the 200 code and a true data flag are needed for 30007; anything else posts 30008.
        boolean success = response.code == 200 && response.data;
        EventBus.getDefault().post(new MessageEventEditMealResult(success ? 30007 : 30008, Integer.parseInt(meal.get(5)), meal.get(4)));
        stopSelf(Integer.parseInt(meal.get(7)));
    }

    private void onSaveError(List<String> meal, Throwable e) {
        // The error goes to Bugly before the failure event is posted, and then the service stops
        // for this meal's start id.
        CrashReport.postCatchedException(e);
        EventBus.getDefault().post(new MessageEventEditMealResult(30008, Integer.parseInt(meal.get(5)), meal.get(4)));
        stopSelf(Integer.parseInt(meal.get(7)));
    }
}
