/*
 * Lets a user edit a list of survey questions in place. Each row shows a type label, the editable
 * question text, a required checkbox and a delete button. Types 1 and 2 also show a nested
 * QuestionOptionManagerRecycleAdapter over the question's QuestionItems, plus a button that adds
 * an empty option. The required flag lives in requiredMap, keyed by QuestionId: the constructor
 * seeds it from Required, and onRequiredChanged writes each toggle back to both the map and the
 * model. Question text changes are not written here; they go to the listener registered with
 * setQuestionTextListener.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.syderio.teacher.R;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.SurveyQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionItemsManagerRecycleAdapter extends RecyclerView.Adapter<QuestionItemsManagerRecycleAdapter.ItemViewHolder> {

    private Context context;
    List<SurveyQuestion> questions;
    private LinearLayoutManager layoutManager;
    /**
     * Holds one entry per QuestionId. A question added after construction needs an entry, for
     * example through resetLastRequired, before it is bound, because binding unboxes the stored
     * value. Questions sharing an id share one flag.
     */
    private HashMap<String,Boolean> requiredMap = new HashMap<>();
    /**
     * Called from afterTextChanged with no null check, so it must be set before the user can edit
     * a question.
     */
    private OnQuestionTextChangedListener listener;

    public QuestionItemsManagerRecycleAdapter(Context context, List<SurveyQuestion> questions) {
        this.context = context;
        this.questions = questions;

        // Required 1 maps to true; any other value maps to false.
        for (int i=0;i<questions.size();i++){
            if (questions.get(i).Required==1){
                requiredMap.put(questions.get(i).QuestionId,true);
            }else{
                requiredMap.put(questions.get(i).QuestionId,false);
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_manager_recycleview,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        final int pos = position;
        // Hides the option list and add button first, so a row reused from a choice question does
        // not keep them for types 3 to 6.
        holder.optionList.setVisibility(View.GONE);
        holder.addOptionButton.setVisibility(View.GONE);
        // Detaches the previous watcher before setText, so loading the new text is not reported to
        // the listener as an edit.
        if (holder.textWatcher != null){
            holder.questionEdit.removeTextChangedListener(holder.textWatcher);
        }
        holder.questionEdit.setText(questions.get(position).Question);

        // Clears the listener before restoring the checked state, so setChecked does not fire
        // onRequiredChanged for this row.
        holder.requiredCheckBox.setOnCheckedChangeListener(null);
        holder.requiredCheckBox.setChecked(requiredMap.get(questions.get(position).QuestionId));
        holder.requiredCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
            onRequiredChanged(pos,buttonView,isChecked);
        });
        // Reports the text only while the field has focus, which separates user typing from
        // programmatic changes.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.questionEdit.hasFocus()){
                    listener.onQuestionChanged(pos,holder.questionEdit.getText().toString());
                }
            }
        };
        // Stored on the holder so the next bind can detach it.
        holder.textWatcher = textWatcher;
        // The focus listener fires only when focus changes, so a row rebound while already focused
        // attaches the watcher here.
        if (holder.questionEdit.hasFocus()){
            holder.questionEdit.addTextChangedListener(textWatcher);
        }
        // The watcher is only attached while the field is focused, so rebinding does not report text changes
        holder.questionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    holder.questionEdit.addTextChangedListener(textWatcher);
                }else{
                    holder.questionEdit.removeTextChangedListener(textWatcher);
                }
            }
        });

        // Reads the position at click time instead of the captured pos, because earlier removals
        // shift rows. NO_POSITION means the row is being removed or has not been laid out yet.
        holder.deleteButton.setOnClickListener(v->{
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            removeQuestion(holder.getAdapterPosition(),v);
        });
        switch (questions.get(position).Type){
            case 1:
                holder.typeText.setText("多选题");
                // The nested adapter works on the question's own QuestionItems list, so option
                // edits and deletions write into the question. When that list is null, a new empty
                // list is used; it becomes the question's list on the first add.
                QuestionOptionManagerRecycleAdapter multiChoiceAdapter = new QuestionOptionManagerRecycleAdapter(context,
                        (questions.get(pos).QuestionItems==null)?new ArrayList<>():questions.get(pos).QuestionItems);
                // Each bind creates a fresh LayoutManager because one LayoutManager cannot serve
                // two RecyclerViews. The field keeps only the last one created.
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(multiChoiceAdapter);
                // Option text typed into the nested list is written straight into the shared list
                // at that option's index.
                multiChoiceAdapter.setOnOptionChangedListener((position1, text) -> {
                    multiChoiceAdapter.getOptions().set(position1,text);
                });
                holder.optionList.setVisibility(View.VISIBLE);
                holder.addOptionButton.setVisibility(View.VISIBLE);
                holder.addOptionButton.setOnClickListener(v->{
                    addMultiChoiceOption(pos,multiChoiceAdapter,v);
                });
                break;
            case 2:
                holder.typeText.setText("单选题");
                QuestionOptionManagerRecycleAdapter singleChoiceAdapter = new QuestionOptionManagerRecycleAdapter(context,
                        (questions.get(pos).QuestionItems==null)?new ArrayList<>():questions.get(pos).QuestionItems);
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(singleChoiceAdapter);
                singleChoiceAdapter.setOnOptionChangedListener((position1, text) -> {
                    singleChoiceAdapter.getOptions().set(position1,text);
                });
                holder.optionList.setVisibility(View.VISIBLE);
                holder.addOptionButton.setVisibility(View.VISIBLE);
                holder.addOptionButton.setOnClickListener(v->{
                    addSingleChoiceOption(pos,singleChoiceAdapter,v);
                });
                break;
            case 3:
                holder.typeText.setText("填空题");
                break;
            case 4:
                holder.typeText.setText("日期");
                break;
            case 5:
                holder.typeText.setText("城市地区");
                break;
            case 6:
                holder.typeText.setText("获取定位");
                break;
        }
    }

    /**
     * Keeps the map and the model field in step, so either can be read later.
     */
    private void onRequiredChanged(int position,CompoundButton buttonView, boolean isChecked){
        requiredMap.put(questions.get(position).QuestionId,isChecked);
        questions.get(position).Required=(isChecked?1:0);
    }

    /**
     * notifyItemRangeChanged rebinds the rows after the removed one so that their captured
     * positions are refreshed. For example, removing index 1 from 5 questions leaves 4 and rebinds
     * 3 rows starting at index 1.
     */
    private void removeQuestion(int position,View view){
        questions.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,questions.size()-position);
    }

    /**
     * A null QuestionItems takes the adapter's list, the empty list created at bind time, so the
     * question and the nested adapter share one list. An empty option is appended and the insert
     * is reported at the last index; with 2 options this gives size 3 and an insert at 2.
     */
    private void addMultiChoiceOption(int position,QuestionOptionManagerRecycleAdapter adapter,View view){
        if (questions.get(position).QuestionItems==null){
            questions.get(position).QuestionItems = (ArrayList<String>) adapter.getOptions();
        }
        questions.get(position).QuestionItems.add("");
        adapter.notifyItemInserted(questions.get(position).QuestionItems.size()-1);
    }

    /**
     * Same steps as addMultiChoiceOption, for single-choice questions.
     */
    private void addSingleChoiceOption(int position,QuestionOptionManagerRecycleAdapter adapter,View view){
        if (questions.get(position).QuestionItems==null){
            questions.get(position).QuestionItems = (ArrayList<String>) adapter.getOptions();
        }
        questions.get(position).QuestionItems.add("");
        adapter.notifyItemInserted(questions.get(position).QuestionItems.size()-1);
    }

    /**
     * Sets the last question's flag to false. It needs a non-empty list, since an empty one makes
     * the index -1.
     */
    public void resetLastRequired(){
        requiredMap.put(questions.get(questions.size()-1).QuestionId,false);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView typeText;
        EditText questionEdit;
        TextWatcher textWatcher;
        RecyclerView optionList;
        LinearLayout addOptionButton,deleteButton;
        AppCompatCheckBox requiredCheckBox;

        ItemViewHolder(View view){
            super(view);

            questionEdit = view.findViewById(R.id.questionEdit);
            addOptionButton = view.findViewById(R.id.addOptionButton);
            typeText = view.findViewById(R.id.typeText);
            deleteButton = view.findViewById(R.id.iv_item_delete);
            optionList = view.findViewById(R.id.recyclerView);
            requiredCheckBox = view.findViewById(R.id.checkbox);

        }
    }

    public interface OnQuestionTextChangedListener{
        void onQuestionChanged(int position,String text);
    }
    public void setQuestionTextListener(OnQuestionTextChangedListener listener){
        this.listener = listener;
    }
}
