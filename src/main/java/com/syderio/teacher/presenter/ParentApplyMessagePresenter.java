package com.syderio.teacher.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.mvp.view.RefreshRecyclerHolder;
import com.syderio.teacher.model.bean.MessageEventMessageLoadNextFragment;
import com.syderio.teacher.model.data.MessageRecord;
import com.syderio.teacher.model.response.MessageCountResponse;
import com.syderio.teacher.model.response.MessageRecordResponse;
import com.syderio.teacher.ui.activity.ParentApplyMessageMainActivity;
import com.syderio.teacher.ui.adapter.ApplyMessageRecycleViewAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for a list paged 20 rows at a time. messageRecords holds every row shown so far and
 * backs the adapter; latestRecords holds only the page just received.
 */
public class ParentApplyMessagePresenter extends BasePresenter2<RefreshRecyclerHolder> {
	ApplyMessageRecycleViewAdapter messageAdapter;
	/**
	 * Zero-based page number. Page 0 means a fresh load: the response handler clears both lists
	 * and reloads the unread count.
	 */
	int pageIndex = 0;
	List<MessageRecord> messageRecords = new ArrayList<>();
	List<MessageRecord> latestRecords = new ArrayList<>();

	public ParentApplyMessagePresenter(BaseActivity activity) {
		super(activity);
	}

	/**
	 * 加载更多
	 */
	public void loadNextPage() {
		// Incremented before the request so the response handler sees the page being loaded.
		pageIndex++;
		fetchMessages(false);
	}

	/**
	 * 刷新
	 */

	public void refresh() {
		pageIndex = 0;
		fetchMessages(false);
	}

	/**
	 * 显示列表数据
	 */
	public void renderMessages() {
		if (getView() == null) {
			return;
		}
		// On the first page an empty result hides the whole list, and any rows get a new adapter.
		// A full page of 20 turns load-more on, since another page may follow; fewer than 20 marks
		// the last page.
		if (pageIndex == 0) {
			if (latestRecords == null || latestRecords.size() == 0) {
				getView().getRefreshLayout().setVisibility(View.GONE);
			} else {
				if (latestRecords.size() < 20) {
					getView().getRefreshLayout().setVisibility(View.VISIBLE);
					//取消load more监听
					getView().getRecyclerView().setLoadMoreEnable(false);
					messageRecords.addAll(latestRecords);
					messageAdapter = new ApplyMessageRecycleViewAdapter(activity, messageRecords);
					getView().getRecyclerView().setAdapter(messageAdapter);
				}
				else if (latestRecords.size() == 20) {
					getView().getRefreshLayout().setVisibility(View.VISIBLE);
					//设置load more监听
					getView().getRecyclerView().setLoadMoreEnable(true);
					messageRecords.addAll(latestRecords);
					messageAdapter = new ApplyMessageRecycleViewAdapter(activity, messageRecords);
					getView().getRecyclerView().setAdapter(messageAdapter);
				}
			}
		} else {
			// Later pages append to the list the current adapter already holds, so no new adapter
			// is set here.
			if (latestRecords == null || latestRecords.size() == 0) {
				getView().getRecyclerView().setLoadMoreEnable(false);
			} else {
				if (latestRecords.size() < 20) {
					getView().getRecyclerView().setLoadMoreEnable(false);
					messageRecords.addAll(latestRecords);
				}
				else if (latestRecords.size() == 20) {
					getView().getRecyclerView().setLoadMoreEnable(true);
					messageRecords.addAll(latestRecords);
				}
			}
			// Runs for every later page, including empty ones, so the load-more spinner always
			// stops.
			getView().getRecyclerView().loadMoreComplete();
		}
	}

	/**
	 * 请求
	 * @param showDialog
	 */
	public void fetchMessages(boolean showDialog) {
		// The page size of 20 must match the 20 checked in renderMessages, or load-more is never
		// turned on.
		subscription = TeacherApi.getInstance()
				.getPageMessage(SPUtils.getInstance().getString("userId"), 3, pageIndex, 20, -1, "")
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleListResponse, this::onListError);

		// The dialog's cancel action unsubscribes whatever request is held in subscription.
		if (showDialog)
			activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.loading_message), this::cancelListRequest);
	}

	private void handleListResponse(MessageRecordResponse response) {
		int code = response.code;
		activity.dismissTipDialog();
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getRefreshLayout().setRefreshing(false);
		if (code == 200) {
			// Both lists are cleared before latestRecords is replaced, so a refresh does not
			// duplicate rows. fetchUnreadCount then replaces subscription, so a later cancel
			// targets the count request.
			if (pageIndex == 0) {
				if (messageRecords!=null&&messageRecords.size() > 0) {
					messageRecords.clear();
				}
				if (latestRecords!=null&&latestRecords.size() > 0) {
					latestRecords.clear();
				}
				fetchUnreadCount();
			}else{
				//消除提示
				activity.dismissTipDialog();
				if (getView() == null) {
					return;
				}
				getView().getRefreshLayout().setRefreshing(false);
			}
			// May be null; renderMessages treats null like an empty page.
			latestRecords = response.data.ListObj;

			renderMessages();
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_unknown) : response.msg));
		}
	}

	private void onListError(Throwable throwable) {
		activity.dismissTipDialog();
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getRefreshLayout().setRefreshing(false);
		handleException(throwable);
	}

	private void cancelListRequest(LoadingDialog loadingDialog) {
		subscription.unsubscribe();
	}

	public void fetchUnreadCount() {

		subscription = TeacherApi.getInstance()
				.getNoReadMsgCount(SPUtils.getInstance().getString("userId"), 3)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(this::handleCountResponse, this::onCountError);
	}

	/**
	 * 消息状态计数处理
	 * @param response
	 */
	private void handleCountResponse(MessageCountResponse response) {
		int code = response.code;
		activity.dismissTipDialog();
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getRefreshLayout().setRefreshing(false);
		// Posted on every response that reaches this point, before the code is checked.
		EventBus.getDefault().post(new MessageEventMessageLoadNextFragment(0));
		if (code == 200) {
			ArrayList<MessageCountResponse.MsgTypeCount> data = response.data;
			// Only the first entry's NoReadCount is used. The cast requires the host to be
			// ParentApplyMessageMainActivity.
			if (data != null && data.size() > 0) {
				((ParentApplyMessageMainActivity)activity).setLeaveCount(response.data.get(0).NoReadCount);
			}
		}

		else {
			handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.error_unknown) : response.msg));
		}
	}

	private void onCountError(Throwable throwable) {
		//解决手动关闭界面时候的异常
		if (getView() == null) {
			return;
		}
		getView().getRefreshLayout().setRefreshing(false);
		handleException(throwable);
	}
}
