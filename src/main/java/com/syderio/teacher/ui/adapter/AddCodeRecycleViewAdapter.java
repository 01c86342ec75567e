/*
 * Shows one editable row per entry of a CustomKeyValue list, each row labelled by its position.
 * Binding only reads each entry's Value. Edits go out through the listener as a position and
 * trimmed text, so the caller must write them back itself. Each holder owns a single watcher,
 * which is detached while stored text is put back and attached again after. Subclasses use the
 * protected constructor to swap in their own layout and label.
 */
package com.syderio.teacher.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CustomKeyValue;

import java.util.ArrayList;

/**
 * One input row per 服务码 ("第N个服务码"). Typing reports the row
 * position and the new text to the listener; the list itself is not changed here.
 */
public class AddCodeRecycleViewAdapter extends RecyclerView.Adapter<AddCodeRecycleViewAdapter.ViewHolder> {

    private final ArrayList<CustomKeyValue> values;
    private final int layoutId;
    private final String label;
    /**
     * When no listener is set, edits are dropped and the list keeps its old values.
     */
    private OnTextChangeListener listener;

    public AddCodeRecycleViewAdapter(ArrayList<CustomKeyValue> values) {
        this(values, R.layout.item_add_code_recycleview, "服务码");
    }

    /** Same rows with another layout and another label ("第N个" + label). */
    protected AddCodeRecycleViewAdapter(ArrayList<CustomKeyValue> values, int layoutId, String label) {
        this.values = values;
        this.layoutId = layoutId;
        this.label = label;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomKeyValue value = values.get(position);
        // Labels count from 1: position 0 with the label 服务码 reads 第1个服务码.
        holder.tv_name.setText("第" + (position + 1) + "个" + label);
        // The watcher is detached while the stored text is put back, so rebinding reports nothing.
        holder.edt_value.removeTextChangedListener(holder.watcher);
        // A null Value is shown as an empty field.
        holder.edt_value.setText(value.Value == null ? "" : value.Value);
        holder.edt_value.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return values == null ? 0 : values.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        EditText edt_value;
        /**
         * The watcher is created once per holder, so rebinding never piles up more listeners on
         * the same EditText.
         */
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is taken when the text changes, so a recycled holder reports the
                // row it shows now; NO_POSITION, which occurs during removal or before layout, is
                // skipped.
                int pos = getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // Only the trimmed text is reported: " A12 " goes out as "A12", while the
                    // field still shows the spaces.
                    listener.onTextChange(pos, s.toString().trim());
                }
            }
        };

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            edt_value = view.findViewById(R.id.edt_value);
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(int position, String text);
    }
}
