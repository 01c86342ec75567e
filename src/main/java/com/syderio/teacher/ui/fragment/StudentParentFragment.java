/*
 * Lists a student's parents for FamilyMainPresenter and starts the screens that add, edit,
 * photograph, card-scan or license a parent, each through its own result launcher. initView reads
 * the student id, name and face type from the arguments, wires the list and refresh controls, and
 * registers the launchers; initData then hands the four per-row launchers to the presenter so row
 * actions can start those screens. Each result handler unpacks its extras and calls the matching
 * presenter update by list position. A license result stores the key and then chains into the
 * photo screen for the same parent.
 */
package com.syderio.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.FamilyMainPresenter;
import com.syderio.teacher.view.RefreshImageHolder;
import com.syderio.teacher.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.teacher.ui.activity.MyFamilyAddMainActivity;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BaseFragment;

/**
 * 家长列表Fragment
 */
public class StudentParentFragment extends BaseFragment<RefreshImageHolder, FamilyMainPresenter> implements RefreshImageHolder {

    /**
     * Read from the "id" argument in initView; sent to the add screen and passed to the presenter.
     */
    private String studentId;                               //学生id
    /**
     * Comes from the "ParentFaceType" argument, 0 when absent, and reaches the presenter only
     * through initData.
     */
    private int parentFaceType;
    @BindView(R.id.iv_no_msg)
    AppCompatImageView iv_no_msg;                 //无信息显示
    @BindView(R.id.tv_no)
    TextView tv_no;                               //无信息显示标题
    @BindView(R.id.iv_add)
    ImageView iv_add;                             //添加

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * All five stay null when the fragment has no arguments, because they are registered only
     * inside that branch of initView.
     */
    private ActivityResultLauncher<Intent> addLauncher;
    private ActivityResultLauncher<Intent> updateLauncher;
    private ActivityResultLauncher<Intent> photoLauncher;
    private ActivityResultLauncher<Intent> cardLauncher;
    private ActivityResultLauncher<Intent> licenseLauncher;

    /**
     * The StartActivityForResult contract returns the raw result code and Intent, which each
     * handler below checks itself.
     */
    private ActivityResultLauncher<Intent> createAddLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onAddResult
        );
    }

    private ActivityResultLauncher<Intent> createUpdateLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onUpdateResult
        );
    }

    private ActivityResultLauncher<Intent> createPhotoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPhotoResult
        );
    }

    private ActivityResultLauncher<Intent> createCardLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCardResult
        );
    }

    private ActivityResultLauncher<Intent> createLicenseLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onLicenseResult
        );
    }

    /**
     * Any RESULT_OK triggers a full reload of the parent list; the returned Intent is not read.
     */
    private void onAddResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reloadFamilies();
        }
    }

    /**
     * The data null check avoids reading extras when the edit screen finishes without an Intent.
     */
    private void onUpdateResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String studentName = result.getData().getStringExtra("name");
            String relation = result.getData().getStringExtra("relation");
            // A missing "pos" defaults to 0, so such a result updates the first row: with pos 2,
            // name and relation extras, it becomes updateMemberInfo(2, name, relation).
            int pos = result.getData().getIntExtra("pos", 0);
            presenter.updateMemberInfo(pos, studentName, relation);
        }
    }

    /**
     * Also receives the photo step chained from onLicenseResult, which passes on the same pos and
     * parentId extras.
     */
    private void onPhotoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String picture = result.getData().getStringExtra("path");
            String parentId = result.getData().getStringExtra("parentId");
            int pos = result.getData().getIntExtra("pos", 0);
            presenter.uploadPhoto(picture, parentId, pos);
        }
    }

    /**
     * Stores the returned "card" string on the member at pos, first row when pos is missing.
     */
    private void onCardResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String idCard = result.getData().getStringExtra("card");
            int pos = result.getData().getIntExtra("pos", 0);
            presenter.setMemberCard(idCard, pos);
        }
    }

    /**
     * Handles the license step, then continues straight into the photo step for the same parent.
     */
    private void onLicenseResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            int pos = result.getData().getIntExtra("pos", 0);
            String parentId = result.getData().getStringExtra("parentId");
            String licenseKey = result.getData().getStringExtra("licenseKey");
            // The key is saved before the photo screen opens, so it is already recorded whatever
            // that screen returns.
            presenter.setMemberLicenseKey(licenseKey, pos);

            // Carrying pos and parentId forward lets onPhotoResult upload to the same row and
            // parent the license was set for.
            Intent intent = new Intent(getActivity(), CustomAddPhotoNewActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("parentId", parentId);
            photoLauncher.launch(intent);
        }
    }

    private void onRefresh() {
        presenter.reloadFamilies();
    }

    /**
     * Reachable only once initView has set this listener, which happens in the same block that
     * registers addLauncher.
     */
    private void onAddClick(View view) {
        Intent intent = new Intent(getActivity(), MyFamilyAddMainActivity.class);
        intent.putExtra("studentId", studentId);
        addLauncher.launch(intent);
    }

    //---------------------------------------------------------------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_parent;
    }

    @Override
    protected FamilyMainPresenter createPresenter() {
        // Casts to BaseActivity, so a host of any other type throws ClassCastException.
        return new FamilyMainPresenter((BaseActivity) getActivity());
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public void initView(View view) {
        // Without arguments, nothing below runs: no list layout manager, no refresh listener, no
        // add button and no launchers.
        if (getArguments() != null) {
            studentId = getArguments().getString("id");
            String studentName = getArguments().getString("studentName");
            parentFaceType = getArguments().getInt("ParentFaceType", 0);

            rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            srl_refresh.setColorSchemeColors(Color.BLUE);
            srl_refresh.setOnRefreshListener(this::onRefresh);
            iv_add.setVisibility(View.VISIBLE);
            presenter.setStudentId(studentId);
            // The student name from the arguments is what setFamilyId receives.
            presenter.setFamilyId(studentName);
            iv_add.setOnClickListener(this::onAddClick);

            // 初始化ActivityResultLaunchers
            addLauncher = createAddLauncher();
            // registerForActivityResult must run before the fragment reaches STARTED, otherwise it
            // throws, so these calls cannot move to a later callback.
            updateLauncher = createUpdateLauncher();
            photoLauncher = createPhotoLauncher();
            cardLauncher = createCardLauncher();
            licenseLauncher = createLicenseLauncher();

        }
    }

    @Override
    public void initData() {
        // Passes true as the first argument and hands over the launchers created in initView,
        // which are null when there were no arguments.
        presenter.loadFamiliesWithLaunchers(true, updateLauncher, photoLauncher, cardLauncher, licenseLauncher, parentFaceType);
    }



    //---------------------------------------------------------------------------------------------

    @Override
    public AppCompatImageView getImageView() {
        // The image view and title below are given to the presenter for an empty list, going by
        // the field comments.
        return iv_no_msg;
    }

    @Override
    public TextView getTitleView() {
        return tv_no;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }
}
