/*
 * Lets the user edit an ordered list of survey questions passed in the "data" extra, add questions
 * of six types from a type dialog, and return the list as the "data" result once it passes
 * validation. initView loads the list, or starts an empty one, and hands that same list instance
 * to the adapter and the drag recycler view. The title listener and the add methods change that
 * list in place, so list indexes and adapter positions stay the same. initView must run before
 * afterInitView, because the dialog is built from the builder that initView creates.
 */
package com.syderio.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.syderio.teacher.R;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.model.bean.SurveyQuestion;
import com.syderio.teacher.ui.adapter.QuestionItemsManagerRecycleAdapter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.ui.base.BasePresenter2;
import com.syderio.teacher.widget.DragRecyclerView;
import com.syderio.teacher.widget.QuestionTypeDialog;

import java.util.ArrayList;

public class AddQuestionManagerMainActivity extends BaseActivity {
    /**
     * Created in initView and used once in afterInitView to build the dialog whose six callbacks
     * add the six question types.
     */
    private QuestionTypeDialog.Builder questionTypeDialogBuilder;
    private QuestionTypeDialog questionTypeDialog;


    @BindView(R.id.ll_add_question)
    LinearLayout ll_add_question;
    /**
     * The single list shared with the adapter and the drag view; every index used by
     * setQuestionTitle, validateQuestions and scrollToPosition refers to it.
     */
    private ArrayList<SurveyQuestion> questions;
    private QuestionItemsManagerRecycleAdapter adapter;

    @BindView(R.id.dragRecyclerView)
    DragRecyclerView dragRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_manager_main;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle("编辑问题");

        setToolbarSubTitle("完成");
        // The subtitle acts as the submit button, so the result is only returned from here.
        setToolbarSubTitleClickListener(this::submitQuestions);

        questionTypeDialogBuilder = new QuestionTypeDialog.Builder(this);

        // Unchecked cast: an extra that is not an ArrayList throws ClassCastException. A missing
        // extra gives null, which is replaced by an empty list so questions can still be added.
        questions = (ArrayList<SurveyQuestion>) getIntent().getSerializableExtra("data");
        if (questions == null) questions = new ArrayList<>();

        adapter = new QuestionItemsManagerRecycleAdapter(this,questions);
        dragRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        dragRecyclerView.setDragAdapter(adapter,questions);
        // Title edits from the rows are written straight into the shared list by position.
        adapter.setQuestionTextListener(this::setQuestionTitle);
    }

    /**
     * The position must be a valid index into questions, otherwise get throws
     * IndexOutOfBoundsException.
     */
    private void setQuestionTitle(int position, String s) {
        questions.get(position).Question = s;
    }

    @Override
    public void afterInitView() {
        // The dialog must be assigned before the click listener below is set, since
        // showAddQuestionDialog calls questionTypeDialog.show() and would fail on a null dialog.
        questionTypeDialog = questionTypeDialogBuilder
                .create(this::addType1Question,
                        this::addType2Question,
                        this::addType3Question,
                        this::addType4Question,
                        this::addType5Question, this::addType6Question);
        ll_add_question.setOnClickListener(this::showAddQuestionDialog);
    }

    private void submitQuestions(View view) {
        // On failure the message has already been shown and the list scrolled, so the screen just
        // stays open.
        if (!validateQuestions()) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole edited list, in its current order, goes back under the same "data" key it
        // arrived with.
        bundle.putSerializable("data", questions);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void showAddQuestionDialog(View view) {
        questionTypeDialog.show();
    }

    // Every question needs a title; questions of type 1 and 2 also need non-empty options.
    private boolean validateQuestions() {
        // pos holds the 1-based number of the first untitled question, for the message.
        boolean found = false;
        int pos=0;
        if (questions!=null && questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                // For example, with titles "a", "" and "" the loop stops at i = 1, so pos = 2, the
                // message names question 2 and the list scrolls to index 1.
                if (StringUtils.isEmpty(questions.get(i).Question)) {
                    found = true;
                    pos = i + 1;
                    break;
                }
            }
            // Options are checked only when every title is present, so a title error wins even if
            // an earlier question has empty options.
            if(!found) {
                for (int i = 0; i < questions.size(); i++) {
                    int type = questions.get(i).Type;
                    if (type == 1 || type == 2) {
                        // A type 1 or 2 question with a null or empty option list is rejected, and
                        // the check stops at the first such question.
                        if (questions.get(i).QuestionItems==null ||
                                questions.get(i).QuestionItems.size() == 0) {
                            showLoadingDialog("问题" + (i+1) + "的选项不能为空");
                            dragRecyclerView.scrollToPosition(i);
                            return false;
                        }
                        // Each option text must be non-empty; for example, question 3 with options
                        // "x" and "" reports option 2 of question 3.
                        for (int ii=0;ii<questions.get(i).QuestionItems.size();ii++) {
                            if (StringUtils.isEmpty(questions.get(i).QuestionItems.get(ii))) {
                                showLoadingDialog("问题" + (i + 1)+"的第"+(ii+1)+"个选项不能为空");
                                dragRecyclerView.scrollToPosition(i);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // found can only be set by the title pass, so this branch covers only missing titles.
        if (found) {
            showLoadingDialog("问题"+pos+"的标题不能为空");
            dragRecyclerView.scrollToPosition(pos - 1);
            return false;
        }

        // A null or empty list reaches here and counts as valid.
        return true;
    }


    /**
     * Dismisses the dialog, then appends a type 1 question with an empty option list, so
     * validation requires at least one option before submit.
     */
    private void addType1Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 1;
        // The id is the list size before the add; for example, with three questions the new one
        // gets "3".
        q.QuestionId=String.valueOf(questions.size());
        q.QuestionItems=new ArrayList<>();
        questions.add(q);
        adapter.resetLastRequired();
        // The insert is reported at the last index, which is where add placed it, and the next
        // line scrolls to it.
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Same steps as the type 1 add, but with type 2; both are the types whose options
     * validateQuestions checks.
     */
    private void addType2Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 2;
        q.QuestionId=String.valueOf(questions.size());
        q.QuestionItems=new ArrayList<>();
        questions.add(q);
        adapter.resetLastRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }



    /**
     * Types 3 to 6 get no option list here, and validation skips options for them.
     */
    private void addType3Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 3;
        q.QuestionId=String.valueOf(questions.size());
        questions.add(q);
        adapter.resetLastRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Same steps as the type 3 add, with type 4.
     */
    private void addType4Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 4;
        q.QuestionId=String.valueOf(questions.size());
        questions.add(q);
        adapter.resetLastRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Same steps as the type 3 add, with type 5.
     */
    private void addType5Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 5;
        q.QuestionId=String.valueOf(questions.size());
        questions.add(q);
        adapter.resetLastRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }

    /**
     * Same steps as the type 3 add, with type 6.
     */
    private void addType6Question(View v) {
        questionTypeDialog.dismiss();
        SurveyQuestion q = new SurveyQuestion();
        q.Type = 6;
        q.QuestionId=String.valueOf(questions.size());
        questions.add(q);
        adapter.resetLastRequired();
        adapter.notifyItemInserted(questions.size() - 1);
        dragRecyclerView.scrollToPosition(questions.size() - 1);
    }


}
