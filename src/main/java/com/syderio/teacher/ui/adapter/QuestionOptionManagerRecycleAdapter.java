/*
 * Edits the option strings of one survey question. Each row is an EditText with a delete button.
 * The adapter works directly on the list it is given: deletions remove entries from it, while
 * typed text is only passed to the listener registered with setOnOptionChangedListener. As in the
 * question adapter, the text watcher is attached only while the field has focus and is detached
 * before each rebind.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.syderio.teacher.R;

public class QuestionOptionManagerRecycleAdapter extends RecyclerView.Adapter<QuestionOptionManagerRecycleAdapter.OptionViewHolder> {

    private Context context;
    /**
     * This is the caller's list, not a copy, so removals here are seen by whoever owns it.
     */
    private List<String> options;
    private OnOptionChangedListener listener;

    public QuestionOptionManagerRecycleAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Returns the same list instance, so a caller can write into it or adopt it.
     */
    public List<String> getOptions(){
        return this.options;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_options,parent,false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OptionViewHolder holder, int position) {
        final int pos = position;
        // Detaches the old watcher so that the setText below is not reported as a user edit.
        if (holder.textWatcher != null){
            holder.optionEdit.removeTextChangedListener(holder.textWatcher);
        }
        holder.optionEdit.setText(this.options.get(position));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called without a null check, so it must be set before the user
                // can type.
                if (holder.optionEdit.hasFocus()){
                    listener.onOptionChanged(pos,holder.optionEdit.getText().toString());
                }
            }
        };
        holder.textWatcher = textWatcher;
        // Covers a row that is rebound while already focused, since no focus change will fire to
        // attach the watcher.
        if (holder.optionEdit.hasFocus()){
            holder.optionEdit.addTextChangedListener(textWatcher);
        }
        // Attaches the watcher on focus gain and detaches it on focus loss, so only user edits
        // reach the listener.
        holder.optionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    holder.optionEdit.addTextChangedListener(textWatcher);
                }else{
                    holder.optionEdit.removeTextChangedListener(textWatcher);
                }
            }
        });
        // Uses the position at click time and then rebinds the rows that follow, so their captured
        // pos values match the shortened list. For example, deleting index 0 of 4 options rebinds
        // 3 rows from index 0.
        holder.deleteButton.setOnClickListener(v->{
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            options.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index,options.size()-index);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder{
        EditText  optionEdit;
        AppCompatImageView deleteButton;
        TextWatcher textWatcher;

        OptionViewHolder(View view){
            super(view);
            optionEdit = view.findViewById(R.id.optionEdit);
            deleteButton = view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnOptionChangedListener{
        void onOptionChanged(int position,String text);
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener){
        this.listener = listener;
    }
}
