/*
 * Fetches the help list from TeacherApi and shows it in a RecyclerView under a pull-to-refresh
 * layout. loadHelpList keeps the Rx subscription so the optional loading dialog can cancel it, and
 * refreshHelpList repeats the load without the dialog. Network failures go straight to
 * handleException, so the refresh layout is finished only when a response is parsed.
 */
package com.syderio.teacher.presenter;

import com.syderio.teacher.R;
import com.syderio.teacher.model.response.HelpListResponse;
import com.syderio.teacher.ui.adapter.HelpRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RecyclerAndRefreshHolder;
import com.syderio.teacher.widget.dialog.LoadingDialog;
import com.syderio.teacher.api.TeacherApi;

public class HelpListPresenter extends BasePresenter2<RecyclerAndRefreshHolder> {
    HelpRecycleAdapter adapter;
    public HelpListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadHelpList(boolean showLoading) {
        subscription = TeacherApi.getInstance()
                .getHelper()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onHelpListLoaded, this::handleException);
        if (showLoading) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }
    public void refreshHelpList() {
        loadHelpList(false);
    }
    /**
     * finishRefresh(true) runs before the code check, so the refresh indicator ends for error
     * codes too. On 200 a new adapter over response.data replaces the old one; it is assigned even
     * when the view is gone, but set on the RecyclerView only when the view exists.
     */
    private void onHelpListLoaded(HelpListResponse response) {
    int appCode = response.code;
    activity.dismissTipDialog();
    if (getView() != null) {
        getView().getRefreshLayout().finishRefresh(true);
    }
    if (appCode == 200) {
       adapter = new HelpRecycleAdapter(activity, response.data);
        if (getView() == null) return;
        getView().getRecyclerView().setAdapter(adapter);

    }
    else {
        final String msg = (response.msg != null) ?
        response.msg : ResourceUtils.getString(R.string.unknown_error);
        handleError(appCode, ErrorMessageUtil.getErrorMessage(response.code, msg));
        }
    }
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }



}
