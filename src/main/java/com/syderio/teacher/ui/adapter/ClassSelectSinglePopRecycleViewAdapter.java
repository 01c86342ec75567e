/*
 * Single-select list of teaching classes on BaseQuickAdapter, keeping the selection in each item's
 * selected flag. A click clears every flag and then selects the clicked item, unless it was
 * already selected, in which case nothing stays selected. The whole list is then redrawn.
 * getSelectedKeys collects keys but never includes the item named "全部班级".
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.response.GetTeachClassesResponse;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

import java.util.List;

public class ClassSelectSinglePopRecycleViewAdapter extends BaseQuickAdapter<GetTeachClassesResponse.TeachClassesData,BaseViewHolder> implements LoadMoreModule{
    //只能进行单选
    public ClassSelectSinglePopRecycleViewAdapter(List<GetTeachClassesResponse.TeachClassesData> data) {
        super(R.layout.item_class_select_single, data);
    }

    /**
     * For example, with A selected, clicking B clears A and selects B; clicking B again clears
     * everything.
     */
    private void onItemSelected(GetTeachClassesResponse.TeachClassesData item,View v){
        //先取消所有选中
        if(!item.selected){
            setAllSelected(false);
            item.selected = true;
        }else{
            setAllSelected(false);
        }
        // A full refresh is needed because setAllSelected changes other rows' flags without
        // redrawing them.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void convert(BaseViewHolder helper, GetTeachClassesResponse.TeachClassesData item) {
        if(item==null) return;
        XUIAlphaButton tvItem = helper.getView(R.id.id_00f1);
        tvItem.setText(item.Name);

        tvItem.setOnClickListener(view -> onItemSelected(item,view));

        // Styles from the flag on every bind, since selection changes arrive only through full
        // refreshes.
        if(item.selected) {
            tvItem.setBackgroundResource(R.drawable.ic_077d);
           tvItem.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            tvItem.setBackgroundResource(R.drawable.ic_071c);
            tvItem.setTextColor(Color.parseColor("#666666"));
        }
    }

    public String getSelectedKeys(){
        StringBuilder key= new StringBuilder();

        for(GetTeachClassesResponse.TeachClassesData data : this.getData()){
            // Items named "全部班级" never contribute a key, so selecting only that item returns "".
            if(!data.Name.equals("全部班级") && data.selected){
                if(key.toString().isEmpty()){
                    key.append(data.Key);
                }else{
                    key.append(",").append(data.Key);
                }
            }
        }

        return key.toString();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAllSelected(boolean all) {
        for (GetTeachClassesResponse.TeachClassesData data : this.getData()) {
            data.selected = all;
        }
    }
}
