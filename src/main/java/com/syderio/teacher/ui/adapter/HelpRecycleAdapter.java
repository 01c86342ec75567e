/*
 * Lists help topics by title, and a tap on a row opens HelpDetailMainActivity with that entry's
 * title, content and file path as extras. The constructor's context is used both to inflate rows
 * and to start the activity.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.Help;
import com.syderio.teacher.ui.activity.HelpDetailMainActivity;

import java.util.List;

public class HelpRecycleAdapter extends RecyclerView.Adapter<HelpRecycleAdapter.HelpItemHolder> {

    private Context context;
    /**
     * Shared with the caller and indexed directly by adapter position.
     */
    List<Help> helpList;

    public HelpRecycleAdapter(Context context, List<Help> mList) {
        this.context = context;
        this.helpList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull HelpRecycleAdapter.HelpItemHolder holder, int position) {

        // A null title is shown as "-", but an empty string is sent to the detail screen.
        holder.titleView.setText(helpList.get(position).TITLE != null ? helpList.get(position).TITLE : "-");

        // The lambda captures the bind-time position and reads the list again when tapped.
        holder.itemLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, HelpDetailMainActivity.class);
            intent.putExtra("title", helpList.get(position).TITLE != null ? helpList.get(position).TITLE : "");
            intent.putExtra("content", helpList.get(position).CONTENT != null ? helpList.get(position).CONTENT : "");
            // Passed without a null check, so the extra may be null.
            intent.putExtra("path", helpList.get(position).FilePath);
            context.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public HelpRecycleAdapter.HelpItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_list, parent, false);

        return new HelpItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return helpList.size();
    }

    class HelpItemHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        RelativeLayout itemLayout;

        HelpItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemLayout = itemView.findViewById(R.id.rl);
        }

    }
}
