/*
 * Loads a paged list of appointments, 20 per page, and lets the teacher act on single entries.
 * requestRecords starts a request on the IO scheduler. handleRecordResponse or handleRecordError
 * then runs on the main thread, adjusts pageIndex and the refresh widgets, and hands the page to
 * showRecords, which merges it into items and binds the adapter. confirmAction either asks for
 * confirmation through a two-button dialog that leads to performAction, or sends the action at
 * once; the result handlers then change items in place and notify the adapter. Every request is
 * stored in the one inherited subscription field, so each cancel listener unsubscribes whichever
 * request was started last.
 */
package com.syderio.teacher.presenter;

import android.view.View;

import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.bean.Appointment;
import com.syderio.teacher.model.bean.MessageFinishedEvent;
import com.syderio.teacher.model.response.CustomResponse;
import com.syderio.teacher.model.response.GetPageTeachAppointmentResponse;
import com.syderio.teacher.view.RefreshListFooterViews;
import com.syderio.teacher.ui.activity.AppointmentApproveMainActivity;
import com.syderio.teacher.ui.adapter.AppointmentRecordRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ErrorMessageUtil;
import com.syderio.teacher.util.ResourceUtils;
import com.syderio.teacher.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppointmentRecordPresenter extends BasePresenter2<RefreshListFooterViews> {

    /**
     * Built again by showRecords each time a first page is shown, always constructed over items;
     * later pages only append to items.
     */
    AppointmentRecordRecycleAdapter recordAdapter;
    /**
     * Rows shown so far across all pages; positions passed to confirmAction and the result
     * handlers index into this list.
     */
    ArrayList<Appointment> items;
    /**
     * Rows of the latest page only, replaced by response.data.ListObj on each successful reply.
     */
    ArrayList<Appointment> pageItems;
    /**
     * Zero-based page number sent with the next request; it is moved back by one when a later page
     * fails, so the next loadNextPage asks for the same page again.
     */
    int pageIndex = 0;


    public AppointmentRecordPresenter(BaseActivity activity) {
        super(activity);
        items = new ArrayList<>();
        pageItems = new ArrayList<>();
    }

    /**
     * Cancel listener for the loading dialog shown when an action is sent without confirmation;
     * the dialog argument is not used.
     */
    private void cancelFetch(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs on the main thread for each page reply, and does nothing at all once the view is gone.
     * The EventBus event is posted before the code is checked, so listeners hear of completion on
     * success and on a server error alike.
     */
    private void handleRecordResponse(GetPageTeachAppointmentResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (getView() != null) {
            if (getView() != null)
                if (getView().getSwipeRefreshLayout() != null) {
                    getView().getSwipeRefreshLayout().setRefreshing(false);
                }
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            if (code == 200) {
                // A first page replaces the list, so old rows are cleared before showRecords adds
                // the new ones.
                if (pageIndex == 0) {
                    if (items != null && items.size() > 0)
                        items.clear();
                    if (pageItems != null && pageItems.size() > 0)
                        pageItems.clear();
                } else {
                    activity.dismissTipDialog();
                    if (getView() != null)
                        if (getView().getSwipeRefreshLayout() != null) {
                            getView().getSwipeRefreshLayout().setRefreshing(false);
                        }
                }
                ((AppointmentApproveMainActivity) activity).setUnSureCount(response.data.Total);
                // The activity has just been given data.Total; ListObj becomes the current page,
                // which showRecords merges into items.
                pageItems = response.data.ListObj;
                showRecords();
            } else {
                if (getView() != null)
                    if (getView().getSwipeRefreshLayout() != null) {
                        getView().getSwipeRefreshLayout().setRefreshing(false);
                    }
                // A failed later page is taken back; for example, a failure while fetching page 3
                // leaves pageIndex at 2 and closes the load-more footer.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                    if (getView().getRefreshRecyclerView() != null)
                        getView().getRefreshRecyclerView().loadMoreComplete();
                }
                // Falls back to the generic request-failed text when the server sends no message.
                handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                        ? ResourceUtils.getString(R.string.request_failed)
                        : response.msg));
            }
        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 错误处理
     */
    private void handleRecordError(Throwable e) {
        // Rolls back a later page in the same way as a failed reply; the exception reaches
        // handleException only while a view is attached.
        activity.dismissTipDialog();
        if (pageIndex > 0) {
            pageIndex -= 1;
            if (getView() != null && getView().getRefreshRecyclerView() != null)
                getView().getRefreshRecyclerView().loadMoreComplete();
        }
        if (getView() != null) {
            if (getView().getSwipeRefreshLayout() != null) {
                getView().getSwipeRefreshLayout().setRefreshing(false);
            }
            handleException(e);
        }
    }

    /**
     * The page size of 20 here is the same 20 that showRecords compares against to decide whether
     * more pages can follow. The loading dialog is shown after subscribing, and its cancel
     * listener unsubscribes this request.
     */
    public void requestRecords(boolean showDialog) {
        subscription = TeacherApi.getInstance().getPageTeachAppointment(pageIndex, 20, 0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleRecordResponse(response), this::handleRecordError
                );
        if (showDialog) {
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelLoad);
        }
    }

    /**
     * Advances the index first, so the request reads the new value; either handler moves it back
     * on failure.
     */
    public void loadNextPage() {
        pageIndex += 1;
        requestRecords(false);
    }

    /**
     * Resetting to 0 makes handleRecordResponse clear items before the new rows arrive.
     */
    public void reloadFirstPage() {
        pageIndex = 0;
        requestRecords(false);
    }

    /**
     * Acts only when the view, its recycler and its swipe layout all exist. A page of exactly 20
     * rows keeps load-more on; a shorter page is the last one, so 13 rows turn it off. On page 0
     * the adapter is built again over items, while on later pages rows are appended to the same
     * list and the footer is closed.
     */
    public void showRecords() {
        if (getView() != null)
            if (getView().getRefreshRecyclerView() != null)
                if (getView().getSwipeRefreshLayout() != null) {
                    if (pageIndex == 0) {
                        if (pageItems != null && pageItems.size() != 0) {
                            if (pageItems.size() < 20) {
                                getView().getLinearLayout().setVisibility(View.GONE);
                                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                                items.addAll(pageItems);
                                recordAdapter = new AppointmentRecordRecycleAdapter(activity, items, this);
                                getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                            } else if (pageItems.size() == 20) {
                                getView().getLinearLayout().setVisibility(View.GONE);
                                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                                items.addAll(pageItems);
                                recordAdapter = new AppointmentRecordRecycleAdapter(activity, items, this);
                                getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                            }
                        } else {
                            // The layout from getLinearLayout is shown only when the first page is
                            // empty and hidden otherwise; the adapter is then bound to a new empty
                            // list with null as its third argument.
                            getView().getLinearLayout().setVisibility(View.VISIBLE);
                            items = new ArrayList<>();
                            recordAdapter = new AppointmentRecordRecycleAdapter(activity, items, null);
                            getView().getRefreshRecyclerView().setAdapter(recordAdapter);
                        }

                    } else {
                        if (pageItems != null && pageItems.size() != 0) {
                            if (pageItems.size() < 20) {
                                getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                                items.addAll(pageItems);
                            } else if (pageItems.size() == 20) {
                                getView().getRefreshRecyclerView().setLoadMoreEnable(true);
                                items.addAll(pageItems);
                            }
                        } else {
                            // An empty later page means no more rows, so load-more is switched
                            // off.
                            getView().getRefreshRecyclerView().setLoadMoreEnable(false);
                        }
                        getView().getRefreshRecyclerView().loadMoreComplete();
                    }
                }
    }


    /**
     * actionType 2 and 3 first show a two-button dialog whose accept button calls performAction.
     * Any other type is sent straight away and handled by handleActionResponse. The position must
     * still be valid in items when the request is built.
     */
    public void confirmAction(int position, int actionType, String period) {
        String label = "";
        // 是否需要弹框确认
        boolean needToNotify = false;
        if (actionType == 2) {
            label = "\u786e\u8ba4\u62d2\u7edd\u5417\uff1f";
            needToNotify = true;
        } else if (actionType == 3) {
            label = "\u786e\u8ba4\u6539\u671f\u5417\uff1f";
            needToNotify = true;
        }

        if (needToNotify) {
            activity.showTwoButtonDialog(label, "\u786e\u8ba4", "\u53d6\u6d88",
                    (View view) -> performAction(position, actionType, period),
                    (View view) -> onDialogNegative(view)
            );
        } else {
            // The row's AppointmentId is read from items at call time; the row leaves the list
            // only after a 200 reply.
            subscription = TeacherApi.getInstance()
                    .checkAppointment(items.get(position).AppointmentId, actionType, period)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> handleActionResponse(position, response), this::handleException
                    );
            activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelFetch);
        }
    }


    /**
     * Cancel listener for the loading dialog shown by performAction.
     */
    private void cancelAction(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Closes the confirmation dialog before sending, then shows a loading dialog whose cancel
     * unsubscribes this request.
     */
    private void performAction(int position, int actionType, String period) {
        activity.dismissDialog();
        subscription = TeacherApi.getInstance().checkAppointment(items.get
                        (position).AppointmentId, actionType, period)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleAppointmentResult(actionType, position, period, response), this::handleException
                );
        activity.showLoadingDialogWithListener(ResourceUtils.getString(R.string.please_wait), this::cancelAction);
    }

    /**
     * 处理选择操作后的预约申请
     */
    private void handleAppointmentResult(int actionType, int position, String period, CustomResponse response) {
        // For type 2, removes the row and lowers the activity's count. Any other confirmed type
        // keeps the row, sets its Status to 1 and its VisitTime to period, and redraws only that
        // position.
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("\u64cd\u4f5c\u6210\u529f");

            if (actionType == 2) {
                items.remove(position);
                recordAdapter.notifyItemRemoved(position);
                // Rebinds the rows that moved up. For example, removing index 4 from 10 rows
                // leaves 9, so 9 − 4 = 5 rows at positions 4..8 are rebound.
                recordAdapter.notifyItemRangeChanged(position, items.size() - position);
                ((AppointmentApproveMainActivity) activity).decreaseUnSureCount();
                // 发出预约审批主页面刷新状态的事件
                EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            } else {
                Appointment appointment = items.get(position);
                appointment.Status = 1;
                appointment.VisitTime = period;
                items.set(position, appointment);
                recordAdapter.notifyItemChanged(position);
            }
            getView().getRefreshRecyclerView().loadMoreComplete();//收起刷新
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_failed)
                    : response.msg));
        }
    }

    private void onDialogNegative(View view) {
        activity.dismissDialog();
    }

    /**
     * Handles actions sent without confirmation: on a 200 reply the row always leaves the list and
     * the activity's count drops by one, whatever the action type.
     */
    private void handleActionResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.dismissTipDialog();
        if (code == 200) {
            activity.showSuccessTip("\u9884\u7ea6\u6210\u529f");

            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            items.remove(position);
            recordAdapter.notifyItemRemoved(position);
            getView().getRefreshRecyclerView().loadMoreComplete();//收起刷新

            recordAdapter.notifyItemRangeChanged(position, items.size() - position);

            ((AppointmentApproveMainActivity) activity).decreaseUnSureCount();
        } else {
            handleError(code, ErrorMessageUtil.getErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_failed)
                    : response.msg));
        }
    }

}
