/*
 * Shows a student's StudentPickeds entries in a pager and lets the user add or edit one in
 * FeederAddNewActivity. initView reads the list and student id from the fragment arguments, then
 * hands display and the edit launcher to the presenter and hooks up the add button. Both launchers
 * reload the list through the presenter when the launched screen returns RESULT_OK. They are
 * created as field initializers because the Activity Result API requires registration before the
 * fragment starts.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.mvp.presenter.StudentFeederPresenter;
import com.syderio.teacher.mvp.view.StudentFeederView;
import com.syderio.teacher.model.bean.StudentPickeds;
import com.syderio.teacher.ui.activity.FeederAddNewActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;
import com.syderio.teacher.widget.gallery_viewpager.InfiniteViewPager;

import java.util.List;

public class StudentFeederFragment extends BaseFragment<StudentFeederView, StudentFeederPresenter> implements StudentFeederView {

    @BindView(R.id.view_pager)
    InfiniteViewPager viewPager;
    @BindView(R.id.guide_ll_point)
    LinearLayout guide_ll_point;
    @BindView(R.id.iv_no_msg)
    AppCompatImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    private String studentId;
    private List<StudentPickeds> students;
    /**
     * The contract ignores its Boolean input; the add button passes true only to start it.
     */
    ActivityResultLauncher<Boolean> addFeederLauncher = registerForActivityResult(new AddFeederContract(),
            // 回调
            (result) -> {
                // parseResult returns the result code as text, so the list reloads only after a
                // confirmed save.
                if (Integer.parseInt(result) == Activity.RESULT_OK) {
                    presenter.loadFeeders(studentId);
                }
            });
    /**
     * Handed to the presenter in initView so the presenter can open the editor with a chosen
     * entry.
     */
    ActivityResultLauncher<StudentPickeds> editFeederLauncher = registerForActivityResult(new AddFeederWithDataContract(),
            // 回调
            (result) -> {
                // RESULT_OK is -1, so a save returns "-1", parses back to -1 and triggers a
                // reload; a cancel returns "0" and leaves the list as it is.
                if (Integer.parseInt(result) == Activity.RESULT_OK) {
                    presenter.loadFeeders(studentId);
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.student_feeder_view_pager;
    }

    @Override
    protected StudentFeederPresenter createPresenter() {
        return new StudentFeederPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initView(View view) {

        // 获取数据
        students = (List<StudentPickeds>) getArguments().getSerializable("data");
        studentId = getArguments().getString("id");

        // An empty or absent list shows the no-data image and text instead of the pager and dots.
        if (students != null && students.size() != 0) {
            viewPager.setVisibility(View.VISIBLE);
            guide_ll_point.setVisibility(View.VISIBLE);

            presenter.showFeeders(students, 1);

        } else {
            iv_no_msg.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.VISIBLE);
        }

        // Set even when there is no data, so later adds and edits can still reload by id.
        presenter.setStudentId(studentId);
        presenter.setEditFeederLauncher(editFeederLauncher);

        iv_add.setOnClickListener(v -> {
            addFeederLauncher.launch(true);
        });
    }

    @Override
    public AppCompatImageView getNoMsgImage() {
        return iv_no_msg;
    }

    @Override
    public LinearLayout getPointLayout() {
        return guide_ll_point;
    }

    @Override
    public TextView getNoDataText() {
        return tv_no;
    }

    @Override
    public InfiniteViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 结果回调监听
     */
    class AddFeederContract extends ActivityResultContract<Boolean, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            // Reads the fragment's studentId at launch time, which is why the contract is an inner
            // class; the Boolean input is not used.
            Intent intent = new Intent(getActivity(), FeederAddNewActivity.class);
            intent.putExtra("studentId", studentId);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            return String.valueOf(resultCode);
        }
    }

    class AddFeederWithDataContract extends ActivityResultContract<StudentPickeds, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, StudentPickeds data) {
            // Opens the same screen as the add contract, but with the entry serialized under
            // "feeder".
            Intent intent = new Intent(getActivity(), FeederAddNewActivity.class);
            intent.putExtra("studentId", studentId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("feeder", data);
            intent.putExtras(bundle);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Hands back only the result code as text; the returned Intent is not read.
            return String.valueOf(resultCode);
        }
    }
}
