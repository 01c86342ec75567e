/*
 * Shows the chosen foods in a row, each with a delete icon that removes the item from the list
 * passed to the constructor, the same list the caller holds. Before the removal, a
 * MessageEventSelectFoodMaterial carrying the removed food is posted on the default EventBus so
 * subscribers can react.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEventSelectFoodMaterial;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectedFoodHorRecycleViewRecycleAdapter extends RecyclerView.Adapter<SelectedFoodHorRecycleViewRecycleAdapter.FoodViewHolder> {

    private Context context;
    ArrayList<CookBookModel> foods;

    public SelectedFoodHorRecycleViewRecycleAdapter(Context context, ArrayList<CookBookModel> foods) {
        this.context = context;
        this.foods = foods;
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_food, parent, false);
        return new FoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoodViewHolder holder, int position) {
        holder.nameText.setText(foods.get(position).Name != null ? foods.get(position).Name : "");

        holder.deleteButton.setOnClickListener(v -> {
            // Reads the holder's current position rather than the position it was bound at, since
            // earlier deletions shift items. NO_POSITION means the holder is no longer bound, and
            // the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Posted before the removal so that foods.get(pos) still returns the deleted item.
            EventBus.getDefault().post(new MessageEventSelectFoodMaterial(20202, foods.get(pos)));
            foods.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds the items after the gap, e.g. with 5 foods, deleting position 1 leaves 4 and
            // refreshes positions 1 to 3.
            notifyItemRangeChanged(pos, foods.size() - pos);
        });

    }

    class FoodViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView deleteButton;

        FoodViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            deleteButton = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }
}
