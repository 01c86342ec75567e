/*
 * Shows the students of one payment order in a list and opens a detail screen for a student when
 * tapped. initView stores the order id and status and attaches the adapter. setStudents later
 * fills the adapter and stores the order's begin and end dates, which the detail screen receives.
 * With status 2 the adapter switches to select mode and taps are ignored.
 */
package com.syderio.teacher.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.teacher.model.response.GetOrderClassDetailResponse;
import com.syderio.teacher.ui.activity.PaymentManageDetailActivity;
import com.syderio.teacher.ui.adapter.PaymentManageStudentFraAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.view.RecyclerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentStudentPresenter extends BasePresenter2<RecyclerImageHolder> {

    /**
     * Created with an empty list so that initView can attach it before any data arrives.
     */
    private PaymentManageStudentFraAdapter studentAdapter = new PaymentManageStudentFraAdapter(new ArrayList<>());
    private String orderId;
    /**
     * Stays -1 until initView runs; only the value 2 changes behaviour.
     */
    private int status = -1;
    private String beginDate;
    private String endDate;
    public PaymentStudentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * A non-empty list replaces the adapter's data and marks load-more as ended. An empty or null
     * list shows the image and text placeholder without clearing the adapter, and needs a live
     * view.
     */
    public void setStudents(List<GetOrderClassDetailResponse.StudentsBean> students ,String beginDate,String endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        if(students!=null && students.size()!=0){
            studentAdapter.setList(students);
            studentAdapter.getLoadMoreModule().loadMoreEnd(false);
        }else {
            getView().getImageView().setVisibility(View.VISIBLE);
            getView().getTextView().setVisibility(View.VISIBLE);
        }
    }

    public void initView(String classId,int status) {
        // The classId argument is stored as orderId and later sent to the detail screen under the
        // "id" extra.
        this.orderId = classId;
        this.status = status;
        if(status==2){
            studentAdapter.enableSelectMode();
        }
        if (getView() == null) return;
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(studentAdapter);
        // Pull-to-refresh is disabled because the list comes from setStudents, not from a request
        // made here.
        getView().getRefreshLayout().setEnabled(false);
        studentAdapter.setOnItemClickListener(this::onStudentClick);
    }

    private void onStudentClick(BaseQuickAdapter adapter, View view, int position) {
        // Any failure while building or launching the intent is swallowed, so a bad tap does
        // nothing.
        try {
            if(status==2){
                return;
            }
            GetOrderClassDetailResponse.StudentsBean item = (GetOrderClassDetailResponse.StudentsBean) adapter.getItem(position);
            Intent intent = new Intent(activity, PaymentManageDetailActivity.class);
            intent.putExtra("studentId", item.ID);
            intent.putExtra("id", orderId);
            intent.putExtra("name", item.Name);
            intent.putExtra("orderBeginDate", beginDate);
            intent.putExtra("orderEndDate", endDate);
            activity.launchIntent(intent);
        } catch (Exception ignore) {
        }
    }
}
