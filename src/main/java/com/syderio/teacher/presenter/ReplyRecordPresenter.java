/*
 * Loads reply records with getPageFeedBack(2) and shows them in the view's recycler list, or shows
 * an empty-state image and text when none come back. fetchReplyList starts the request, behind a
 * cancellable loading dialog if asked. handleReplyList or onReplyListError then stops the
 * swipe-refresh spinner if the view is still attached.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.view.RefreshImageListViews;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.bean.ReplyRecord;
import com.syderio.teacher.model.response.RecycleRecordResponse;
import com.syderio.teacher.ui.adapter.ReplyRecordAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyRecordPresenter extends BasePresenter2<RefreshImageListViews> {
	/**
	 * Replaced by the server list on each non-empty load; an empty result leaves the previous list
	 * and adapter as they were.
	 */
	List<ReplyRecord> replies = new ArrayList<ReplyRecord>();
	ReplyRecordAdapter replyAdapter;

	public ReplyRecordPresenter(BaseActivity activity) {
		super(activity);
	}

	/**
	 * 刷新
	 * @param showDialog
	 */
	public void fetchReplyList(boolean showDialog) {
		// Each call overwrites subscription, so the cancel listener of the dialog stops only the
		// latest request.
		subscription = TeacherApi.getInstance()
				.getPageFeedBack(2)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleReplyList, this::onReplyListError);


		if (showDialog)
			activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelReplyRequest);
	}

	private void cancelReplyRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}

	private void handleReplyList(RecycleRecordResponse recycleRecordResponse) {
		int code = recycleRecordResponse.code;
		activity.dismissTipDialog();
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getSwipeRefreshLayout().setRefreshing(false);
		// The finished event is posted for every response that reaches this point, whether or not
		// the code is 200, but not when the view is already gone.
		EventBus.getDefault().post(new MessageFinishedEvent("finished"));
		if (code == 200) {
			List<ReplyRecord> replyRecords = recycleRecordResponse.data.ListObj;
			// Null and empty lists are treated alike: the list view is set to GONE and the
			// placeholder image and text are shown.
			if (replyRecords==null||replyRecords.size()==0){
				getView().getImageView().setVisibility(View.VISIBLE);
				getView().getTextView().setVisibility(View.VISIBLE);
				getView().getView().setVisibility(View.GONE);
			}else{
				getView().getImageView().setVisibility(View.INVISIBLE);
				getView().getTextView().setVisibility(View.INVISIBLE);
				getView().getView().setVisibility(View.VISIBLE);
				replies = recycleRecordResponse.data.ListObj;
				// A new adapter is built on every non-empty load rather than the old one being
				// updated.
				replyAdapter = new ReplyRecordAdapter(activity, replies);
				getView().getRefreshRecyclerView().setAdapter(replyAdapter);
			}
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(recycleRecordResponse.code, recycleRecordResponse.msg == null ? ResourceUtils.getString(R.string.error_unknown) : recycleRecordResponse.msg));
		}
	}

	private void onReplyListError(Throwable throwable) {
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getSwipeRefreshLayout().setRefreshing(false);
		handleException(throwable);
	}
}
