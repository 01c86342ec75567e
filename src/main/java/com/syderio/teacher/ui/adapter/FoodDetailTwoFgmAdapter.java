/*
 * Shows a list of cookbook food materials, each with a checkbox background and a name, and tracks
 * which ids are checked in a map keyed by id. Ids start out checked when they appear in the
 * selectedItems list given at construction. Tapping the checkbox or the name only posts a
 * MessageEventSelectFoodMaterial event carrying the item and its current checked flag. The shown
 * state changes through selectItem, deselectItem or a new data set, each of which rebinds every
 * row.
 */
package com.syderio.teacher.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.CookBookModel;
import com.syderio.teacher.model.bean.MessageEventSelectFoodMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoodDetailTwoFgmAdapter extends BaseQuickAdapter<CookBookModel, BaseViewHolder> implements LoadMoreModule {


    /**
     * Checked flag per item Id. An Id missing from the map counts as unchecked, because every read
     * goes through Boolean.TRUE.equals.
     */
    HashMap<String, Boolean> selectedIds = new HashMap<>();

    /**
     * Items treated as already selected; may be null, in which case markSelected marks every row
     * unchecked.
     */
    ArrayList<CookBookModel> selectedItems;

    public FoodDetailTwoFgmAdapter(ArrayList<CookBookModel> data, ArrayList<CookBookModel> selectedItems) {
        super(R.layout.item_cookbook_food_material, data);
        this.selectedItems = selectedItems;
        if (data != null) {
            markSelected(data);
        }
    }

    @Override
    public void setNewInstance(@Nullable List<CookBookModel> newData) {
        // A non-empty map is kept, so flags for ids from earlier data sets survive a new page;
        // only the ids in newData are reset below.
        if (selectedIds == null || selectedIds.isEmpty()) {
            selectedIds = new HashMap<>();
        }
        if (newData == null) {
            newData = new ArrayList<>();
        }
        markSelected(newData);
        super.setNewInstance(newData);
    }

    /**
     * Sets each row's id to false, then to true if any entry of selectedItems has an equal Id. For
     * example, data ids A and B with selectedItems holding B leaves A false and B true. Every
     * item's Id must be non-null, since it is compared with equals.
     */
    public void markSelected(List<CookBookModel> data) {
        for (int i = 0; i < data.size(); i++) {
            selectedIds.put(data.get(i).Id, false);
            if (selectedItems != null) {
                for (CookBookModel cookBookModel : selectedItems) {
                    if (data.get(i).Id.equals(cookBookModel.Id)) {
                        selectedIds.put(data.get(i).Id,true);
                    }
                }
            }
        }
    }

    /**
     * Rebinds the whole list so the checkbox background of the affected row is redrawn.
     */
    public void selectItem(CookBookModel item) {
        selectedIds.put(item.Id, true);
        notifyDataSetChanged();
    }

    public void deselectItem(CookBookModel item) {
        selectedIds.put(item.Id, false);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CookBookModel model) {
        if (model == null) return;

        // Neither click handler toggles selectedIds. It reports the flag as it was when tapped,
        // using event code 20201.
        helper.getView(R.id.ll_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(
                        new MessageEventSelectFoodMaterial(
                                20201,
                                Boolean.TRUE.equals(selectedIds.get(model.Id)),
                                model
                        )
                );
            }
        });

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(
                        new MessageEventSelectFoodMaterial(
                                20201,
                                Boolean.TRUE.equals(selectedIds.get(model.Id)),
                                model
                        )
                );
            }
        });

        // The background drawable is the only visible sign of selection.
        if (Boolean.TRUE.equals(selectedIds.get(model.Id))) {
            helper.getView(R.id.ll_checkbox).setBackgroundResource(R.drawable.img_food_upload_checkbox_selected);
        } else {
            helper.getView(R.id.ll_checkbox).setBackgroundResource(R.drawable.img_food_upload_checkbox);
        }
        helper.setText(R.id.tv_name, model.Name);

    }
}
