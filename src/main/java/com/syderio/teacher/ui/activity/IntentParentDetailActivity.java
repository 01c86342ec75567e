/*
 * Shows a form to add or edit one intended parent, chosen by the "id" extra. An empty id means a
 * new entry; otherwise the record is loaded and a delete action is offered. Pickers for sex,
 * status, birthday and relation, as well as saving and deleting, are handed to
 * IntendedStudentPresenter. Follow-up records are added through IntentParentDetailAddLogActivity.
 * For a new entry the record comes back in the result and goes to the presenter; for an existing
 * one the add-log screen submits it itself and this screen reloads.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.teacher.R;
import com.syderio.teacher.presenter.IntendedStudentPresenter;
import com.syderio.teacher.view.EditTextListHolder;
import com.syderio.teacher.ui.base.BaseActivity;

public class IntentParentDetailActivity extends BaseActivity<EditTextListHolder, IntendedStudentPresenter> implements EditTextListHolder {
    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.mEtPhone)
    EditText edt_phone;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.tv_parent)
    TextView tv_parent;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_noRecord)
    TextView tv_noRecord;

    @BindView(R.id.rv_record)
    RecyclerView rv_record;

    @BindView(R.id.btn_addRecord)
    Button btn_addRecord;

    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Null or empty for a new entry; read from the intent in initView and passed to save, delete
     * and the add-log screen.
     */
    public String parentId;


    /**
     * The two request codes tell onActivityResult which branch applies: 20093 hands the returned
     * record to the presenter, and 20094 reloads the entry.
     */
    private void onAddRecordClicked(View view) {
        //ID为空时是新建页面，新加的记录通过返回结果交给本页面处理
        if (TextUtils.isEmpty(parentId)) {
            Intent intent = new Intent(this, IntentParentDetailAddLogActivity.class);
            startActivityForResult(intent, 20093);
        } else {
            Intent intent = new Intent(this, IntentParentDetailAddLogActivity.class);
            intent.putExtra("id", parentId);
            startActivityForResult(intent, 20094);
        }

    }

    private void onSaveClicked(View view) {
        presenter.saveIntend(parentId);
    }

    private void onSexClicked(View view) {
        presenter.showSexPicker();
    }

    private void onStatusClicked(View view) {
        presenter.showVisitStatePicker();
    }

    private void onBirthdayClicked(View view) {
        presenter.showBirthdayPicker();
    }

    private void onParentClicked(View view) {
        presenter.showRelationPicker();
    }

    private void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    /**
     * Only reachable for an existing entry, since the delete subtitle and its listener are added
     * only when parentId is set.
     */
    private void onDeleteConfirmed(View view) {
        dismissDialog();
        presenter.deleteIntend(parentId);
    }

    private void onDeleteCancelled(View view) {
        dismissDialog();
    }

    private void showDeleteDialog() {
        showTwoButtonDialog("是否删除该意向家长？",
                "确定", "取消",
                this::onDeleteConfirmed,
                this::onDeleteCancelled);

    }


    @Override
    protected IntendedStudentPresenter createPresenter() {
        return new IntendedStudentPresenter(this);
    }

    /**
     * The numbered getters map to status, relation, no-record text, sex and birthday in that
     * order, and getEditText2 is the phone field. The presenter writes to views by these numbers.
     */
    @Override
    public TextView getTextView() {
        return tv_status;
    }

    @Override
    public TextView getTextView2() {
        return tv_parent;
    }

    @Override
    public TextView getTextView3() {
        return tv_noRecord;
    }

    @Override
    public EditText getEditText() {
        return edt_name;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_record;
    }

    @Override
    public TextView getTextView4() {
        return tv_sex;
    }

    @Override
    public TextView getTextView5() {
        return tv_birthday;
    }

    @Override
    public EditText getEditText2() {
        return edt_phone;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent_detail;
    }

    @Override
    public void initView() {
        super.initView();

        parentId = getIntent().getStringExtra("id");
        boolean isNew = TextUtils.isEmpty(parentId);
        // Called for both new and existing entries, and before any load, so the presenter has the
        // id before loadIntend runs.
        presenter.initWithId(parentId);

        if (isNew) {
            setToolbarTitle(getString(R.string.add_intent_parent));
            // A new entry starts with a fixed default status text, which the status picker can
            // later change.
            tv_status.setText("待回访");
        } else {
            setToolbarTitle(getString(R.string.intent_parent_detail));
            setToolbarSubTitle("删除");
            setToolbarSubTitleClickListener(this::onDeleteClicked);
            presenter.loadIntend(parentId, true);
        }
    }

    @Override
    public void afterInitView() {
        super.afterInitView();

        btn_addRecord.setOnClickListener(this::onAddRecordClicked);
        btn_save.setOnClickListener(this::onSaveClicked);

        tv_sex.setOnClickListener(this::onSexClicked);
        tv_status.setOnClickListener(this::onStatusClicked);
        tv_birthday.setOnClickListener(this::onBirthdayClicked);
        tv_parent.setOnClickListener(this::onParentClicked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add-log screen returns no OK result, so nothing changes.
        if (resultCode == RESULT_OK) {

            if (requestCode == 20093) {

                // For a new entry the added record arrives in data, read by the presenter.
                presenter.onChatLogAdded(data);

            } else if (requestCode == 20094) {

                // The add-log screen has already submitted the record for this id, so the entry is
                // reloaded; an exception from the reload is swallowed.
                try {
                    if (presenter != null) {
                        presenter.loadIntend(parentId, false);
                    }
                } catch (Exception e) {
                    //no message need to show.
                }

            }
        }
    }
}
