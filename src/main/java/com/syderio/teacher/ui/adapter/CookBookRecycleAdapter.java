/*
 * Shows one card per meal with free-text food names and two photo grids, and lets users whose
 * OperationType is 3 switch a card into editing. Edit mode swaps the text for an EditText
 * prefilled with FoodNames, and the read-only grid for an editable one capped at 8. Save passes
 * the bean, the edited text, the holder and the position to presenter.uploadAndSubmit. Photo
 * picking is handed to presenter.pickImages together with both adapters and grids. Edit mode is
 * not stored on the bean, so every bind starts a card in view mode.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.presenter.CookBookPresenter;
import com.syderio.teacher.model.bean.CookBookBean;
import com.syderio.teacher.ui.activity.CookBookShowActivity;
import com.syderio.teacher.util.KeyboardUtils2;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class CookBookRecycleAdapter extends RecyclerView.Adapter<CookBookRecycleAdapter.Holder> {


    private Context context;

    /**
     * Indexed by position inside each bind's listeners, so the list must still match the rows when
     * a button is tapped.
     */
    List<CookBookBean> cookBooks;
    CookBookPresenter presenter;


    /**
     * Reassigned on every bind, so these refer only to the grids of the row bound last.
     */
    FullyGridLayoutManager imageLayoutManager, imageLayoutManager2;

    public CookBookRecycleAdapter(Context context, List<CookBookBean> cookBooks, CookBookPresenter presenter) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.presenter = presenter;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
        holder.mealTypeText.setText(cookBooks.get(position).MealTypeName != null ? cookBooks.get(position).MealTypeName : "");
        holder.foodNamesText.setText(cookBooks.get(position).FoodNames != null ? cookBooks.get(position).FoodNames : "");
        // Cycles four header backgrounds by row: (position + 5) % 4 maps positions 0, 1, 2 and 3
        // to ic_0704, ic_0705, ic_0706 and ic_0707, then repeats.
        switch ((position + 5) % 4) {
            case 1:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0704);
                break;
            case 2:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0705);
                break;
            case 3:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0706);
                break;
            case 0:
                holder.headerLayout.setBackgroundResource(R.drawable.ic_0707);
                break;
        }
        // View mode is set explicitly because a recycled holder may still be in edit mode from its
        // previous row.
        holder.editButton.setVisibility(View.VISIBLE);
        holder.saveButton.setVisibility(View.GONE);
        holder.secondPictureList.setVisibility(View.GONE);
        holder.pictureList.setVisibility(View.VISIBLE);
        holder.foodNamesEdit.setVisibility(View.GONE);
        holder.foodNamesText.setVisibility(View.VISIBLE);
        holder.editButton.setOnClickListener(view -> {
                    holder.editButton.setVisibility(View.GONE);
                    holder.saveButton.setVisibility(View.VISIBLE);
                    holder.secondPictureList.setVisibility(View.VISIBLE);
                    holder.pictureList.setVisibility(View.GONE);
                    holder.foodNamesEdit.setVisibility(View.VISIBLE);
                    holder.foodNamesText.setVisibility(View.GONE);

                    // Prefills the text from the bean each time edit is tapped, replacing any text
                    // typed earlier and not saved.
                    holder.foodNamesEdit.setText(cookBooks.get(position).FoodNames);
                }
        );
        SelectGridImageAdapter adapter = new SelectGridImageAdapter(context);
        SelectGridImageAdapter adapter2 = new SelectGridImageAdapter(context);

        holder.saveButton.setOnClickListener(view -> {
            // The edited text is read only when Save is tapped; this adapter does not write it
            // into the bean's FoodNames.
            presenter.uploadAndSubmit(cookBooks.get(position), holder.foodNamesEdit.getText().toString(), holder, position);
            // The cast requires the adapter to be created with a CookBookShowActivity as its
            // context.
            KeyboardUtils2.hideKeyboard((CookBookShowActivity) context);
        });


        imageLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.pictureList.setLayoutManager(imageLayoutManager);
        // The spacing decoration is added only once per RecyclerView. A recycled holder keeps the
        // decorations from earlier binds, and each extra one would widen the gaps again.
        if (holder.pictureList.getItemDecorationCount() == 0) {
            holder.pictureList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true,false));
        }
        adapter2.setShowDelete(false);
        // The presenter receives the bean and both adapters and grids so it can update this row
        // after a pick.
        adapter.setOnAddPicClickListener(() -> presenter.pickImages(cookBooks.get(position), adapter2, adapter, holder.pictureList,holder.secondPictureList));
        // A tap previews the photo at the tapped index, from the meal's list; nothing happens when
        // the list is empty.
        adapter2.setOnItemClickListener((position1, v) -> {
            if (cookBooks.get(position).localMediaArrayList.size() > 0) {
                ImagePreviewHelper.preview(context, position1, cookBooks.get(position).localMediaArrayList, false);
            }
        });
        // The read-only grid's max equals the current photo count, or 0 for a null list, and
        // setShowDelete(false) above hides its delete icons.
        adapter2.setSelectMax(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0);
        adapter2.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
        holder.pictureList.setAdapter(adapter2);


        imageLayoutManager2 = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.secondPictureList.setLayoutManager(imageLayoutManager2);
        holder.secondPictureList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true,false));

        adapter.setOnItemClickListener((position1, v) -> {
            if (cookBooks.get(position).localMediaArrayList.size() > 0) {
                ImagePreviewHelper.preview(context, position1, cookBooks.get(position).localMediaArrayList, false);
            }
        });
        // The editable grid accepts up to 8 photos.
        adapter.setSelectMax(8);
        adapter.setList(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());
        holder.secondPictureList.setAdapter(adapter);
        //OperationType 为 3 时才可编辑
        if (SPUtils.getInstance().getInt("OperationType") != 3) {
            holder.editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cookbook_recycleview, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        RecyclerView pictureList, secondPictureList;
        TextView mealTypeText;
        TextView foodNamesText;
        TextView editButton;
        TextView saveButton;
        EditText foodNamesEdit;
        RelativeLayout headerLayout;


        Holder(View itemView) {
            super(itemView);
            mealTypeText = itemView.findViewById(R.id.mealTypeText);
            foodNamesText = itemView.findViewById(R.id.tv_content);
            editButton = itemView.findViewById(R.id.tv_cook_edit);
            saveButton = itemView.findViewById(R.id.addButton);
            foodNamesEdit = itemView.findViewById(R.id.foodNamesEdit);
            headerLayout = itemView.findViewById(R.id.rl_child_item);
            pictureList = itemView.findViewById(R.id.recycler);
            secondPictureList = itemView.findViewById(R.id.recyclerView2);

        }
    }


    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

}
