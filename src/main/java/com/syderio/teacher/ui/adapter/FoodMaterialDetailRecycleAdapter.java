/*
 * Lists food materials as name rows, each with an editable integer field whose edits are written
 * straight back into the matching CookBookMaterialPhr of the shared list. A TextWatcher is built
 * for each bind and kept on the holder. It is attached only while the field has focus, so the
 * bind-time setText and recycled rows never write into the model.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookMaterialPhr;

import java.util.ArrayList;

public class FoodMaterialDetailRecycleAdapter extends RecyclerView.Adapter<FoodMaterialDetailRecycleAdapter.PhrItemHolder> {

    private Context context;
    /**
     * Shared with the caller. Edits change the Phr of these objects in place, so the caller reads
     * the results from its own list.
     */
    ArrayList<CookBookMaterialPhr> phrList;

    public FoodMaterialDetailRecycleAdapter(Context context, ArrayList<CookBookMaterialPhr> mList) {
        this.context = context;
        this.phrList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull PhrItemHolder holder, int position) {

        // Detaches the watcher from the previous bind first; otherwise setText below would copy
        // this row's value into whatever item the recycled holder last showed.
        holder.phrView.removeTextChangedListener(holder.watcher);
        holder.nameView.setText(phrList.get(position).Name);
        holder.phrView.setText(String.valueOf(phrList.get(position).Phr));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text "12" stores 12, and clearing the field stores 0.
                if (!StringUtils.isEmpty(holder.phrView.getText().toString())){
                    phrList.get(position).Phr = Integer.parseInt(holder.phrView.getText().toString());
                }else {
                    phrList.get(position).Phr = 0;
                }
            }
        };
        // Kept on the holder so the next bind of this holder can remove it.
        holder.watcher = watcher;

        // the watcher is only attached while the field has focus
        holder.phrView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    KeyboardUtils.showSoftInput(view);
                    holder.phrView.addTextChangedListener(watcher);
                }else {
                    holder.phrView.removeTextChangedListener(watcher);
                }
            }
        });
        // When a holder is rebound while its field still has focus, no focus change will fire, so
        // the watcher is attached here instead.
        if (holder.phrView.hasFocus()) {
            holder.phrView.addTextChangedListener(watcher);
        }
    }

    @NonNull
    @Override
    public PhrItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_material_phr, parent, false);

        return new PhrItemHolder(view);
    }



    @Override
    public int getItemCount() {
        return phrList.size();
    }

    class PhrItemHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        EditText phrView;
        TextWatcher watcher;


        PhrItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phrView = itemView.findViewById(R.id.et_food_phr);
        }
    }
}
