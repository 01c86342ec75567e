/*
 * Screen for adding a student, with the work handed to an AddStudentPresenter. The activity wires
 * clicks and exposes its RecyclerView through the RecyclerFieldViews interface. initView sets the
 * toolbar, prepares the list and gives the container ll to the presenter through initView2. The
 * add-parent button and the toolbar confirm action call the presenter's addParent and submit. The
 * share row opens SchoolCodeShareMainActivity.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.AddStudentPresenter;
import com.syderio.teacher.view.RecyclerFieldViews;
import com.syderio.teacher.ui.base.BaseActivity;

import java.util.Objects;

/**
 * Serves as its own view interface, so the presenter reaches the list only through
 * getRecyclerView.
 */
public class AddEditStudentMainActivity extends BaseActivity<RecyclerFieldViews, AddStudentPresenter>
        implements RecyclerFieldViews {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btn_add_Parent)
    Button btn_add_Parent;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    @Override
    protected AddStudentPresenter createPresenter() {
        return new AddStudentPresenter(this);
    }

    @Override
    public void afterInitView() {

        // Listeners go through method references, so each click simply forwards to a private
        // handler.
        btn_add_Parent.setOnClickListener(this::onAddParentClick);

        ll_share.setOnClickListener(this::onShareClick);

    }

    private void onShareClick(View view) {
        Intent intent = new Intent(this, SchoolCodeShareMainActivity.class);
        startActivity(intent);
    }

    private void onAddParentClick(View view) {
        presenter.addParent();
    }

    /**
     * Lets the presenter fill and update the list without holding a reference to the activity's
     * fields.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public void initView() {
        setToolbarTitle("添加学生");
        setToolbarSubTitle("确定");
        setToolbarSubTitleClickListener(this::onToolbarSubClick);

        // requireNonNull throws if the list has no item animator. A change duration of 0 makes
        // item-change updates appear at once instead of animating.
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0L);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Runs after the layout manager is set, so the presenter receives a list that is ready for
        // an adapter.
        presenter.initView2(ll);
    }

    /**
     * The toolbar subtitle acts as the confirm button and passes control to the presenter's
     * submit.
     */
    private void onToolbarSubClick(View view) {
        presenter.submit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_student_main;
    }

}
