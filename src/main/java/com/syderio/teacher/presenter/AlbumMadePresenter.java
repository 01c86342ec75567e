/*
 * Drives a screen that shows album-making counts with a per-class list, and checks the school
 * configuration before task creation can open. loadAlbumCount fetches the counts on an io thread
 * and handles the result on the main thread. On success it fills four text views and a list
 * adapter in the holder returned by getView(). Clicking a class row opens the class task screen
 * with that class's id and name. loadSchoolConfig fetches the configuration for the stored
 * schoolId and opens the add-task screen only when data comes back. Both requests store their
 * Subscription in the shared subscription field, so a dialog's cancel listener unsubscribes
 * whichever request was started last.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshTextHolder;
import com.syderio.teacher.model.response.GetAlbumMadeCountResponse;
import com.syderio.teacher.model.response.GetSchoolConfigResponse;
import com.syderio.teacher.ui.activity.AddAlbumMadeTaskMainActivity;
import com.syderio.teacher.ui.activity.AlbumMadeClassTaskMainActivity;
import com.syderio.teacher.ui.adapter.AlbumMadeTotalMainRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

/**
 * @描述 相册制作pre
 **/
public class AlbumMadePresenter extends BasePresenter2<RefreshTextHolder> {


    /**
     * Holds the adapter built from the last count response that had ClassDatas; onClassItemClick
     * reads rows from it by position, so it stays null until such a response arrives.
     */
    AlbumMadeTotalMainRecycleViewAdapter adapter;

    public AlbumMadePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 加载相册制作数量
     *
     * @param showDialog show
     */
    public void loadAlbumCount(boolean showDialog) {
        subscription = TeacherApi.getInstance().getAlbumMadeCounts()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumCountResponse,
                        this::onAlbumCountError);
        // With showDialog false only the refresh layout's spinner shows progress; the spinner is
        // stopped in both the response handler and the error handler.
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelAlbumCountLoading);
        }
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelAlbumCountLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 解析
     *
     * @param response r
     */
    private void onAlbumCountResponse(GetAlbumMadeCountResponse response) {
        int code = response.code;
        // Dismissed before the view check, so the dialog closes even when no view holder is
        // attached.
        activity.dismissTipDialog();
        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            getView().getSecondTextView().setText(String.valueOf(response.data.ClassCount));
            getView().getFirstTextView().setText(String.valueOf(response.data.Total));
            getView().getThirdTextView().setText(String.valueOf(response.data.MadedNum));
            getView().getFourthTextView().setText(String.valueOf(response.data.BuyNum));
            // When ClassDatas is null the previous adapter and list stay as they were; otherwise a
            // new adapter replaces the old one on every successful load.
            if (null != response.data.ClassDatas) {
                adapter = new AlbumMadeTotalMainRecycleViewAdapter(response.data.ClassDatas);
                adapter.setOnItemClickListener(this::onClassItemClick);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // A null msg falls back to the generic network error string before ErrorMessageUtil
            // maps the code.
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    private void onAlbumCountError(Throwable e) {
        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    /**
     * 班级被点击
     *
     * @param adapter a
     * @param view v
     * @param position p
     */
    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, AlbumMadeClassTaskMainActivity.class);
        // Uses this.adapter, the field, because the parameter with the same name shadows it;
        // position indexes the data list that this adapter was built with.
        intent.putExtra("classId", this.adapter.getData().get(position).ClassId);
        intent.putExtra("className", this.adapter.getData().get(position).ClassName);
        activity.startActivity(intent);
    }

    /**
     * 加载园所设置
     *
     */
    public void loadSchoolConfig() {
        // The school id is the value saved under "schoolId" in SPUtils.
        subscription = TeacherApi.getInstance().getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSchoolConfigResponse,
                        this::onSchoolConfigError);

        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.tip_still_loading), this::cancelSchoolConfigLoading);
    }

    /**
     * 取消加载
     *
     * @param dialog dialog
     */
    private void cancelSchoolConfigLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    /**
     * 园所设置返回
     *
     * @param response response
     */
    private void onSchoolConfigResponse(GetSchoolConfigResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (null == getView()) {
            return;
        }
        if (code == 200) {
            // Code 200 with null data means no configuration exists yet, so the user gets a
            // message instead of the add-task screen.
            if (null != response.data) {
                activity.launchActivity(AddAlbumMadeTaskMainActivity.class);
            } else {
                //需先设置园所
                activity.showLoadingDialog("请先完成园所设置");
            }
        } else {
            handleError(response.code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.tip_network_error) : response.msg));
        }
    }

    private void onSchoolConfigError(Throwable e) {
        if (null == getView()) {
            return;
        }
        handleException(e);
    }

}
