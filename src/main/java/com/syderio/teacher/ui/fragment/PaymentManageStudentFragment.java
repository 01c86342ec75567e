/*
 * Shows a refreshable list of students with an empty-state image and text, all driven by
 * PaymentStudentPresenter through the RecyclerImageHolder getters. initView reads an order id and
 * a source code from the arguments and passes both to the presenter. The host can later push a
 * student list with a date range through showStudents. When the source code is 2, the fragment
 * also posts MessageEvent 20080 on the default EventBus.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.PaymentStudentPresenter;
import com.syderio.teacher.view.RecyclerImageHolder;
import com.syderio.teacher.model.bean.MessageEvent;
import com.syderio.teacher.model.response.GetOrderClassDetailResponse;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentManageStudentFragment extends BaseFragment<RecyclerImageHolder, PaymentStudentPresenter> implements RecyclerImageHolder {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv_list)
    RecyclerView list;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    private String orderId;
    /**
     * -99 is also the default when the arguments lack "PMSF", so an absent key looks the same as
     * this initial value.
     */
    private int source = -99;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The fragment must be created with an arguments bundle; without one, getArguments returns
        // null and this line throws.
        orderId = getArguments().getString("id");
        source = getArguments().getInt("PMSF", -99);
        presenter.initView(orderId, source);
        if (source == 2) {
            EventBus.getDefault().post(new MessageEvent(20080));
        }
    }

    @Override
    protected PaymentStudentPresenter createPresenter() {
        return new PaymentStudentPresenter((BaseActivity) getActivity());
    }

    public void showStudents(List<GetOrderClassDetailResponse.StudentsBean> students, String beginDate, String endDate) {
        presenter.setStudents(students, beginDate, endDate);
    }


    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public ImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTextView() {
        return tv_no;
    }


}
