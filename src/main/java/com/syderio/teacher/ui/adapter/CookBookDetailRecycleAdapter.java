/*
 * Lists the foods of one meal, each as a single line with its name followed by its materials and
 * their gram weights. While the list is editable, each row shows an arrow. Tapping a row then
 * opens FoodMaterialEditMainActivity for a result (request 2000) through the fragment, passing the
 * food, its index in this list and the meal's index. The editable flag comes from the constructor
 * and from setEditable, which leaves refreshing to the caller.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.ui.activity.FoodMaterialEditMainActivity;
import com.syderio.teacher.ui.fragment.CookBookDLOneFragment;
import com.syderio.teacher.R;

import java.util.ArrayList;

public class CookBookDetailRecycleAdapter extends RecyclerView.Adapter<CookBookDetailRecycleAdapter.DetailHolder> {

    private Context context;
    ArrayList<CookBookModel> foods;
    CookBookDLOneFragment fragment;
    /**
     * Index of the meal in the outer list, sent as the "position" extra. The bind parameter with
     * the same name is the food's index.
     */
    private int position;
    private boolean editable;

    public CookBookDetailRecycleAdapter(Context context, ArrayList<CookBookModel> foods, CookBookDLOneFragment fragment, int position, boolean editable) {
        this.context = context;
        this.foods = foods;
        this.fragment = fragment;
        this.position = position;
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(foods.get(position).Name != null ? foods.get(position).Name : "");
        // Example: Name "Rice" with materials (Rice, 100) and (Egg, 50) becomes "Rice(Rice
        // 100克、Egg 50克)". The separator goes only between materials, and no parentheses are added
        // when the material list is null or empty.
        if (foods.get(position).MaterialList != null && foods.get(position).MaterialList.size() > 0) {
            nameBuilder.append("(");
            for (int i = 0; i < foods.get(position).MaterialList.size(); i++) {
                nameBuilder.append(foods.get(position).MaterialList.get(i).Name);
                nameBuilder.append(" ");
                nameBuilder.append(foods.get(position).MaterialList.get(i).Phr);
                nameBuilder.append("克");
                if (i != foods.get(position).MaterialList.size() - 1) {
                    nameBuilder.append("、");
                }
            }
            nameBuilder.append(")");
        }
        holder.nameText.setText(nameBuilder.toString());
        holder.rootLayout.setOnClickListener(view -> {
            // The listener is always set, but editable is read at click time, so a later
            // setEditable changes tap behaviour without a rebind. The arrow, by contrast, updates
            // only on the next bind.
            if (!editable) return;

            Intent intent = new Intent(fragment.getActivity(), FoodMaterialEditMainActivity.class);
            intent.putExtra("data", foods.get(position));

            // "pos" is the food's index within this meal and "data" the food itself, so the result
            // can be matched back to this row.
            intent.putExtra("pos", position);
            intent.putExtra("position", this.position);

            fragment.startActivityForResult(intent, 2000);
        });
        holder.arrowImage.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cookbook_detail_list, parent, false);
        return new DetailHolder(view);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout rootLayout;
        ImageView arrowImage;

        DetailHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            rootLayout = itemView.findViewById(R.id.rl);
            arrowImage = itemView.findViewById(R.id.image);
        }
    }
}
