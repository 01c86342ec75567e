/*
 * Presents a list for one student, with StudentHealthPresenter2 loading the data and reaching the
 * refresh layout, the list and the ll_nodata container through the ContainerRecyclerHolder
 * getters. The student id comes from the "id" argument and is bound to the presenter before the
 * first refresh.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.StudentHealthPresenter2;
import com.syderio.teacher.view.ContainerRecyclerHolder;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

public class StudentHealthFragment
        extends BaseFragment<ContainerRecyclerHolder, StudentHealthPresenter2>
        implements ContainerRecyclerHolder {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Colours the refresh spinner with the colorPrimary resource.
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);

        // Requires an arguments bundle; bindStudent runs before refresh so the first load already
        // targets this student, and a missing "id" key passes null to bindStudent.
        String studentId = getArguments().getString("id");
        presenter.bindStudent(studentId);
        presenter.refresh(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_health;
    }

    @Override
    protected StudentHealthPresenter2 createPresenter() {
        return new StudentHealthPresenter2((BaseActivity) getActivity());
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public LinearLayout getContainer() {
        // The ll_nodata layout is what the presenter receives as the container.
        return ll_nodata;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }
}
