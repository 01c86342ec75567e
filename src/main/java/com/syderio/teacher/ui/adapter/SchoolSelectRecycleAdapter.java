/*
 * Shows the user's schools and lets one be chosen. onBindViewHolder draws the check on the row
 * whose SchoolId equals selectedSchoolId and remembers that row's icon. onSchoolClick hides the
 * remembered icon, updates the selection and forwards it to the SchoolSelectPresenter. The two
 * methods share selectedSchoolId and selectedIndicator, so a click only needs to change two icons
 * instead of redrawing the whole list.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetUserSchoolResponse;
import com.syderio.teacher.presenter.SchoolSelectPresenter;

import java.util.List;

/**
 * A single-choice school list. The choice is kept as selectedSchoolId, and selectedIndicator is
 * the check icon currently shown.
 */
public class SchoolSelectRecycleAdapter extends RecyclerView.Adapter<SchoolSelectRecycleAdapter.SchoolViewHolder> {
    private Context context;
    private List<GetUserSchoolResponse.SchoolBean> schools;
    private String selectedSchoolId;
    private ImageView selectedIndicator;
    private SchoolSelectPresenter selectListener;

    public SchoolSelectRecycleAdapter(Context context, List<GetUserSchoolResponse.SchoolBean> schools, String schoolId, SchoolSelectPresenter listener) {
        this.context = context;
        this.schools = schools;
        this.selectListener = listener;
        // A null or empty schoolId means no row starts checked.
        this.selectedSchoolId = schoolId;
    }

    /**
     * Hides the currently shown icon and checks this row. The presenter then gets
     * initView, the id, and the name, in that order.
     */
    private void onSchoolClick(int position, SchoolViewHolder holder, View view) {
        // Null until a bound row has matched or a row has been clicked, for example when no
        // initial school was given.
        if (selectedIndicator != null) {
            selectedIndicator.setVisibility(View.GONE);
        }
        selectedSchoolId = schools.get(position).SchoolId;
        holder.checkIcon.setVisibility(View.VISIBLE);
        selectedIndicator = holder.checkIcon;
        selectListener.initView();
        selectListener.setSchoolId(selectedSchoolId);
        selectListener.setSchoolName(schools.get(position).SchoolName);
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        holder.nameText.setText(schools.get(position).SchoolName);

        // A null or empty id on either side never matches, so no row is checked when ids are
        // missing.
        if (!StringUtils.isEmpty(selectedSchoolId) && !StringUtils.isEmpty(schools.get(position).SchoolId) && selectedSchoolId.equals(schools.get(position).SchoolId)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            // Stored so that the next click can hide this icon without rebinding the list.
            selectedIndicator = holder.checkIcon;
        } else {
            // Cleared explicitly because a recycled holder may still show the check from an
            // earlier row.
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The lambda captures this holder, so the click changes the check icon of the row that was
        // tapped.
        holder.itemLayout.setOnClickListener(view -> onSchoolClick(position, holder, view));

    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_school, parent, false);
        return new SchoolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout itemLayout;
        AppCompatImageView checkIcon;
        SchoolViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            itemLayout = itemView.findViewById(R.id.rl_card);
            checkIcon = itemView.findViewById(R.id.iv_Check);
        }

    }

}
