/*
 * Loads today's student status for the class stored under "classId" and shows in a four-column
 * grid only the entries whose State is 2. The count of those entries is reported to the host
 * StudentLeaveStatusMainActivity. fetchStatus sends the request, with a cancellable loading dialog
 * when asked, and refresh repeats it without the dialog.
 */
package com.syderio.teacher.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.mvp.view.ReachedRefreshView;
import com.syderio.teacher.model.bean.StudentStatusBean;
import com.syderio.teacher.model.response.GetStudentStatusResponse;
import com.syderio.teacher.ui.activity.StudentLeaveStatusMainActivity;
import com.syderio.teacher.ui.adapter.StudentInOutStatusRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class StudentStatusPresenter3 extends BasePresenter2<ReachedRefreshView> {
	StudentInOutStatusRecycleViewAdapter statusAdapter;
	GridLayoutManager gridLayout;
	public StudentStatusPresenter3(BaseActivity activity) {
		super(activity);
		// One 4-span grid manager is created per presenter and set on the list again on every
		// successful load.
		gridLayout = new GridLayoutManager(activity,4);
	}

	public void fetchStatus(boolean showDialog) {
		subscription = TeacherApi.getInstance()
				.getTodayStudentLeave(SPUtils.getInstance().getString("classId"))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleStatusResponse, this::onStatusError);

		if (showDialog)
			activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelStatusRequest);
	}

	private void handleStatusResponse(GetStudentStatusResponse statusResponse) {
		int code = statusResponse.code;
		activity.dismissTipDialog();
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getSwipeRefreshLayout().setRefreshing(false);

		if (code == 200) {
			getView().getRefreshRecyclerView().setLayoutManager(gridLayout);
			ArrayList<StudentStatusBean> statusBeans = new ArrayList<StudentStatusBean>();
			// Only State 2 is kept; for example, 30 entries with 3 in State 2 give 3 grid cells
			// and a count of 3.
			for (StudentStatusBean statusBean:statusResponse.data){
				if (statusBean.State==2){
					statusBeans.add(statusBean);
				}
			}
			((StudentLeaveStatusMainActivity)activity).setOutSchoolCount(statusBeans.size());
			((StudentLeaveStatusMainActivity)activity).refreshCount();
			// The host must be a StudentLeaveStatusMainActivity for the casts above to succeed,
			// and it gets the count before refreshCount. A new adapter then replaces the old one.
			statusAdapter = new StudentInOutStatusRecycleViewAdapter(activity, statusBeans);
			getView().getRefreshRecyclerView().setAdapter(statusAdapter);
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(statusResponse.code, statusResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : statusResponse.msg));
		}
	}

	private void onStatusError(Throwable throwable) {
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		// A failure only stops the spinner and passes on the error, so the grid keeps what it
		// showed before.
		getView().getSwipeRefreshLayout().setRefreshing(false);
		handleException(throwable);
	}

	private void cancelStatusRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}

	/**
	 * For swipe-to-refresh, where the layout's own spinner stands in for the loading dialog.
	 */
	public void refresh() {
		fetchStatus(false);
	}
}
