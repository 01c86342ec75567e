/*
 * Shows a refreshable list of praised teachers through a PraisedTeacherPresenter, with a tip view
 * shown while the list is closed. showLikes is the entry point from outside: isOpen 1 loads
 * teachers for the given class id and relative ids, and any other value shows the tip and clears
 * the list. The presenter reaches the refresh layout and recycler through the
 * RefreshRecyclerPairViews getters.
 */
package com.syderio.teacher.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.presenter.PraisedTeacherPresenter;
import com.syderio.teacher.view.RefreshRecyclerPairViews;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.R;

public class VideoClassroomLikeFragment extends BaseFragment<RefreshRecyclerPairViews, PraisedTeacherPresenter> implements RefreshRecyclerPairViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.listView)
    RecyclerView rv_list;


    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_like;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after the base view setup, once the bound views exist for the getters.
        presenter.initView();
    }

    public void showLikes(String classId, String relativeIds, int isOpen) {
        // For example, isOpen 1 hides the tip, while 0 or 2 shows it.
        tv_tip.setVisibility(isOpen == 1 ? View.GONE : View.VISIBLE);
        // The null check lets showLikes run before the presenter exists; in that case only the tip
        // visibility changes.
        if (null != presenter) {
            if (isOpen == 1) {
                presenter.loadPraisedTeachers(classId, relativeIds);
            } else {
                presenter.clearList();
            }
        }

    }

    @Override
    protected PraisedTeacherPresenter createPresenter() {
        return new PraisedTeacherPresenter((BaseActivity) getActivity());
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

}
