/*
 * Lists a day's nutrition entries, one row per DayNutritionBean, showing its name and intake
 * amount.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.DayNutritionBean;

import java.util.List;

public class CookBookDayNutritionRecycleAdapter extends RecyclerView.Adapter<CookBookDayNutritionRecycleAdapter.Holder> {


    private Context context;
    /**
     * Read on every bind and for the item count; changes to it appear only after the owner
     * notifies the adapter.
     */
    List<DayNutritionBean> nutritionList;


    public CookBookDayNutritionRecycleAdapter(Context context, List<DayNutritionBean> nutritionList) {
        this.context = context;
        this.nutritionList = nutritionList;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameText.setText(nutritionList.get(position).Name);
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        holder.amountText.setText(String.valueOf(nutritionList.get(position).IntakeAmount));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cookbook_day_nutrition, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;


        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            amountText = itemView.findViewById(R.id.tv_count);
        }
    }

    @Override
    public int getItemCount() {
        return nutritionList.size();
    }

}
