/*
 * Loads the schools linked to a user and shows them in a list or an empty state, then returns the
 * chosen school to the calling activity. loadSchools starts the request, and handleSchoolResponse
 * builds a SchoolSelectRecycleAdapter that receives this presenter and the current schoolId.
 * initView turns the subtitle view into a confirm button. Its click returns SchoolId and
 * SchoolName extras with RESULT_OK and finishes the activity.
 */
package com.syderio.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.GetUserSchoolResponse;
import com.syderio.teacher.ui.adapter.SchoolSelectRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.view.RefreshImageTextViewsI4;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolSelectPresenter extends BasePresenter2<RefreshImageTextViewsI4> {
    private String schoolId;
    private String schoolName;

    public SchoolSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * The swipe indicator is stopped before the code check, so both success and server error end
     * the refresh. A null or empty list shows the image and second text instead of the list.
     */
    private void handleSchoolResponse(GetUserSchoolResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            if (response.data != null && response.data.size() != 0) {
                getView().getRefreshRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView2().setVisibility(View.GONE);
                // The adapter is rebuilt on every successful response.
                SchoolSelectRecycleAdapter adapter = new SchoolSelectRecycleAdapter(activity, response.data == null ? new ArrayList<>() : response.data, schoolId, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
            } else {
                getView().getRefreshRecyclerView().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getTextView2().setVisibility(View.VISIBLE);
            }
        } else {
            // A missing server message falls back to the unknown-error string before
            // ErrorMessageUtil maps the code.
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void handleError(Throwable e) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleException(e);
    }

    /**
     * Cancelling the loading dialog unsubscribes the shared subscription, which holds the latest
     * loadSchools request.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    public void loadSchools(boolean showDialog, String userId) {
        subscription = TeacherApi.getInstance().getUserSchools(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSchoolResponse, this::handleError);
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    /**
     * Returns whatever schoolId and schoolName currently hold, which may be null if no setter ran.
     */
    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("SchoolId", getSchoolId());
        intent.putExtra("SchoolName", getSchoolName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void initView() {
        if (getView() == null) {
            return;
        }
        // Does nothing until a view is attached.
        getView().getSubTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        getView().getSubTitleView().setOnClickListener(this::onConfirmClick);
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }
}
