/*
 * Multi-select list of teaching classes built on BaseQuickAdapter. The selected flag is stored on
 * each TeachClassesData object, and a click toggles it and restyles only that row. The getters
 * scan getData() to return the selected objects or their Key or Name values joined with commas.
 */
package com.syderio.teacher.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetTeachClassesResponse;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectPopRecycleViewAdapter extends BaseQuickAdapter<GetTeachClassesResponse.TeachClassesData,BaseViewHolder> implements LoadMoreModule{

    public ClassSelectPopRecycleViewAdapter(List<GetTeachClassesResponse.TeachClassesData> data) {
        super(R.layout.item_class_select, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */

    @Override
    protected void convert(BaseViewHolder helper, GetTeachClassesResponse.TeachClassesData item) {
        // Null items are left unbound.
        if(item==null) return;
        helper.setText(R.id.classNameView,item.Name);
        // The click flips the flag and restyles the view directly, without notifying the adapter,
        // so no other row is redrawn.
        helper.getView(R.id.classNameView).setOnClickListener(view -> {
            if (item.selected) {
                item.selected = false;
                helper.getView(R.id.classNameView).setBackgroundResource(R.drawable.ic_06f8);
                helper.setTextColor(R.id.classNameView, Color.parseColor("#666666"));
            } else {
                item.selected = true;
                helper.getView(R.id.classNameView).setBackgroundResource(R.drawable.ic_06f7);
                helper.setTextColor(R.id.classNameView, Color.parseColor("#ffffff"));
            }
        });

        // Each bind restyles from the flag, because a recycled holder may still show another
        // item's state.
        if(item.selected) {
            helper.getView(R.id.classNameView).setBackgroundResource(R.drawable.ic_06f7);
            helper.setTextColor(R.id.classNameView, Color.parseColor("#ffffff"));
        }
        else {
            helper.getView(R.id.classNameView).setBackgroundResource(R.drawable.ic_06f8);
            helper.setTextColor(R.id.classNameView, Color.parseColor("#666666"));
        }

    }

    /**
     * Returns a new list in data order; it is empty when nothing is selected.
     */
    public List<GetTeachClassesResponse.TeachClassesData> getSelectedClasses(){
        List<GetTeachClassesResponse.TeachClassesData> list = new ArrayList<>();
        for (GetTeachClassesResponse.TeachClassesData data : this.getData()) {
            if (data.selected) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * The comma is added before every key after the first one. For example, with classes A, B and
     * C where A and C are selected, the result is "A,C"; with none selected, it is "".
     */
    public String getSelectedKeys(){
        StringBuilder key= new StringBuilder();

        for(GetTeachClassesResponse.TeachClassesData data : this.getData()){
            if(data.selected){
                if(key.toString().isEmpty()){
                    key.append(data.Key);
                }else{
                    key.append(",").append(data.Key);
                }
            }
        }

        return key.toString();
    }

    /**
     * Builds the result the same way as getSelectedKeys, but from each selected item's Name.
     */
    public String getSelectedNames(){
        StringBuilder value= new StringBuilder();

        for(GetTeachClassesResponse.TeachClassesData data : this.getData()){
            if(data.selected){
                if(value.toString().isEmpty()){
                    value.append(data.Name);
                }else{
                    value.append(",").append(data.Name);
                }
            }
        }

        return value.toString();
    }
}
