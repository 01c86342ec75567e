/*
 * Shows one child's attendance or pickup details. The host can push attendance records in with
 * showAttendanceRecords, set an empty state, or call setBabyAndLoad to fetch one day's pickup
 * records from TeacherApi. Results toggle three regions: the status header, the list and the empty
 * panel. babyId is shared state, set by both data entry points and read by requestFeedRecords. The
 * pending request is kept in feedSubscription so onDestroyView can cancel it.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.api.TeacherApi;
import com.syderio.teacher.model.response.FeederRecordListResponse;
import com.syderio.teacher.model.response.GetAttenDailyAsyncResponse;
import com.syderio.teacher.ui.adapter.BabyAttendanceFeedRecordAdapter;
import com.syderio.teacher.ui.adapter.BabyAttendanceRecordAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.util.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class BabyAttendanceDetailFragment extends BaseFragment {

  @BindView(R.id.recycleView)
  RecyclerView recycleView;

  BabyAttendanceRecordAdapter recordAdapter;
  BabyAttendanceFeedRecordAdapter feedRecordAdapter;

  LinearLayoutManager layoutManager;

  @BindView(R.id.tv_date)
  TextView tv_date;
  @BindView(R.id.tv_status_1)
  TextView tv_status1;
  @BindView(R.id.tv_status_2)
  TextView tv_status2;
  @BindView(R.id.rl_head)
  RelativeLayout rl_head;
  @BindView(R.id.ll_no_data)
  LinearLayout ll_no_data;
  @BindView(R.id.tv_no)
  TextView tv_no;

  private String babyId;

  private Subscription feedSubscription;

  @Override protected int getLayoutId() {
    return R.layout.fragment_baby_attendance_main;
  }

  /**
   * There is no presenter because this fragment calls TeacherApi directly.
   */
  @Override protected BasePresenter2 createPresenter() {
    return null;
  }

  @Override public void initView(View rootView) {
    layoutManager = new LinearLayoutManager(getActivity());
    recycleView.setLayoutManager(layoutManager);
  }

  @Override public void onDestroyView() {
    // Unsubscribing before the views are released keeps a late response from touching them.
    if (feedSubscription != null) {
      feedSubscription.unsubscribe();
    }
    super.onDestroyView();
  }

  public void requestFeedRecords(boolean showProgress, String date) {
    // Without an id no request is sent; the activity's loading dialog shows the message text
    // instead.
    if (StringUtils.isEmpty(babyId)) {
      ((BaseActivity) getActivity()).showLoadingDialog("没有宝宝记录");
      return;
    }

    // The same date is passed as both range ends, so only that day is requested. The work runs on
    // the io scheduler and results return on the main thread, where the callbacks update views.
    Subscription subscription = TeacherApi.getInstance()
        .getPagePickRecord(babyId, "", date, date, 0, 1, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onFeedRecordsLoaded, this::onFeedRecordsError);
    // Only the latest request is kept for cancellation in onDestroyView.
    feedSubscription = subscription;

    // When the dialog's listener fires it unsubscribes this request, so neither callback runs
    // afterwards.
    if (showProgress) {
      ((BaseActivity) getActivity()).showLoadingDialogWithListener(
          ResourceUtils.getString(R.string.please_wait), (d) -> subscription.unsubscribe());
    }
  }

  private void onFeedRecordsLoaded(FeederRecordListResponse response) {
    int code = response.code;
    ((BaseActivity) getActivity()).dismissTipDialog();
    // Only code 200 with a non-empty ListObj fills the list. For example, code 200 with zero items
    // and code 500 both end on the same empty-panel text.
    if (code == 200) {
      if (response.data != null && response.data.ListObj != null && response.data.ListObj.size() > 0) {
        ll_no_data.setVisibility(View.GONE);
        // A fresh adapter is built per response, so the list shows only this day's records.
        feedRecordAdapter = new BabyAttendanceFeedRecordAdapter(getActivity(), response.data.ListObj);
        recycleView.setAdapter(feedRecordAdapter);
        recycleView.setVisibility(View.VISIBLE);
      } else {
        recycleView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no.setText("今天还没有接送记录哟～");
      }
    } else {
      recycleView.setVisibility(View.GONE);
      ll_no_data.setVisibility(View.VISIBLE);
      tv_no.setText("今天还没有接送记录哟～");
    }
  }

  /**
   * Errors fall back to the same empty panel as an empty response.
   */
  private void onFeedRecordsError(Throwable e) {
    ((BaseActivity) getActivity()).dismissTipDialog();
    recycleView.setVisibility(View.GONE);
    ll_no_data.setVisibility(View.VISIBLE);
    tv_no.setText("今天还没有接送记录哟～");
  }

  /**
   * Hides the header and loads without a progress dialog.
   */
  public void setBabyAndLoad(String curDate, String baby) {
    babyId = baby;
    rl_head.setVisibility(View.GONE);
    requestFeedRecords(false, curDate);
  }

  public void showEmptyState(int method) {
    rl_head.setVisibility(View.GONE);
    recycleView.setVisibility(View.GONE);
    ll_no_data.setVisibility(View.VISIBLE);
    // A method of 0 selects the attendance empty text; every other value selects the pickup text.
    if (method == 0) {
      tv_no.setText("没有考勤记录哟～");
    } else {
      tv_no.setText("今天还没有接送记录哟～");
    }
  }

  public void showAttendanceRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> records,
      int status,
      String name,
      String day,
      String babyId) {
    // Stored so a later requestFeedRecords fetches for this child.
    this.babyId = babyId;
    // For status == 2 only the header is shown, with a fixed status text and the day. The list and the
    // empty panel stay hidden.
    if (status == 2) {
      rl_head.setVisibility(View.VISIBLE);
      recycleView.setVisibility(View.GONE);
      tv_status2.setVisibility(View.GONE);
      tv_status1.setText("缺勤");
      tv_status1.setTextColor(getActivity().getResources().getColor(R.color.color_0284));
      tv_date.setText(day == null ? "" : day);
      ll_no_data.setVisibility(View.GONE);
    } else {
      rl_head.setVisibility(View.GONE);
      // Any status other than 2 shows the list. The adapter starts empty, receives name and date,
      // and is then filled by setData.
      recycleView.setVisibility(View.VISIBLE);
      recordAdapter = new BabyAttendanceRecordAdapter(getActivity(), new ArrayList<>());
      recycleView.setAdapter(recordAdapter);
      recordAdapter.name = name;
      recordAdapter.date = day;
      recordAdapter.setData(records);
      // For null or empty records the empty panel is shown alongside the still-visible, empty
      // list.
      if (records == null || records.size() == 0) {
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no.setText("没有考勤记录哟～");
      } else {
        ll_no_data.setVisibility(View.GONE);
      }
    }
  }
}
