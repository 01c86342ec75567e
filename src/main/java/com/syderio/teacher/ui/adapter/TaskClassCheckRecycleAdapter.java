/*
 * Shows a list of teaching classes as checkboxes and records which ones are ticked. Binding first
 * detaches the checkbox listener. It then restores the tick from checkedStates and forces a tick
 * for any class whose ClassId matches an entry in selectedClasses. Only then does it reattach the
 * listener, so the listener records only user toggles into the shared checkedStates map.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.syderio.teacher.R;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.response.LoginResponse;

import java.util.HashMap;
import java.util.List;

public class TaskClassCheckRecycleAdapter extends RecyclerView.Adapter<TaskClassCheckRecycleAdapter.CheckViewHolder> {
    List<LoginResponse.TeachClass> classes;
    List<LoginResponse.TeachClass> selectedClasses;
    /**
     * Tick state per class, written both by binding and by the checkbox listener; it outlives view
     * recycling, so a row scrolled away and back comes back with the same tick.
     */
    private HashMap<LoginResponse.TeachClass, Boolean> checkedStates = new HashMap<>();
    private Context context;

    class CheckViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;

        CheckViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tack_check_class, parent, false);
        return new CheckViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(CheckViewHolder holder, int position) {
        // Detaching first stops the setChecked calls below from running the listener left over
        // from the row this view showed before, which would store this tick under that old
        // position's class.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A class without an entry in checkedStates is shown unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(classes.get(position))));
        // Matching is by ClassId, not by object identity, and a match is also written into
        // checkedStates as true, so on every bind a preselected class is shown ticked.
        if (selectedClasses != null) {
            for (LoginResponse.TeachClass teachClass : selectedClasses) {
                if (teachClass.ClassId.equals(classes.get(position).ClassId)) {
                    holder.checkBox.setChecked(true);
                    checkedStates.put(classes.get(position), true);
                }
            }
        }
        // The lambda captures this bind's position; a recycled view is rebound before reuse, so
        // the captured position always matches the class shown.
        holder.checkBox.setOnCheckedChangeListener((buttonView, checked) -> onItemChecked(position,buttonView,checked));
        holder.checkBox.setText(classes.get(position).ClassName);
    }

    /**
     * Stores the new tick under the class at the captured position, replacing any earlier value
     * for that class.
     */
    private void onItemChecked(int position, CompoundButton buttonView, boolean checked) {
        checkedStates.put(classes.get(position), checked);
    }


}
