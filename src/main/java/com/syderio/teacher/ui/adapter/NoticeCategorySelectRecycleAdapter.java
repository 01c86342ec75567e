/*
 * Lists notice categories as a single-choice list; tapping one highlights it and passes its
 * Templates to NoticeTemplatePickPresenter.showTemplates. Selection is kept in two places. The
 * selected flag on each NoticeCategory lasts across rebinds. selectedLayout and selectedText hold
 * the views most recently painted as selected, which selectItem paints back to normal before
 * painting the new ones. onBindViewHolder restores the highlight from the flag, and
 * setItemSelected changes one flag and rebinds every row.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.teacher.model.bean.NoticeCategory;
import com.syderio.teacher.presenter.NoticeTemplatePickPresenter;
import com.syderio.teacher.R;

import java.util.List;

public class NoticeCategorySelectRecycleAdapter extends RecyclerView.Adapter<NoticeCategorySelectRecycleAdapter.CategoryViewHolder> {
    private Context context;
    List<NoticeCategory> categories;
    private NoticeTemplatePickPresenter listener;

    /**
     * Views last painted as selected, null until the first selection; they are only used to undo
     * that highlight.
     */
    private RelativeLayout selectedLayout;
    private TextView selectedText;

    public NoticeCategorySelectRecycleAdapter(Context context, List<NoticeCategory> categories, NoticeTemplatePickPresenter listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_category_recycleview, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int position) {
        categoryViewHolder.nameText.setText(categories.get(position).CategoryName != null ? categories.get(position).CategoryName : "");
        // A tap clears every flag and then sets this row's, so after a tap exactly one category is
        // flagged.
        categoryViewHolder.container.setOnClickListener(v -> {
            for (NoticeCategory category : categories) {
                category.selected = false;
            }
            categories.get(position).selected = true;
            selectItem(categoryViewHolder, position, v);
        });
        // A flagged row goes through selectItem on every bind, so showTemplates is called on such
        // binds as well as on taps. Unflagged rows get a white background and orange text.
        if (categories.get(position).selected) {
            selectItem(categoryViewHolder, position, null);
        } else {
            categoryViewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            categoryViewHolder.nameText.setTextColor(Color.parseColor("#FF9650"));
        }
    }

    private void selectItem(@NonNull CategoryViewHolder categoryViewHolder, int position, View v) {
        // The earlier highlight is undone first. With recycled holders these may be the same views
        // as the new ones, which are painted as selected just after.
        if (selectedLayout != null) {
            selectedLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (selectedText != null) {
            selectedText.setTextColor(Color.parseColor("#FF9650"));
        }
        categoryViewHolder.container.setBackgroundColor(Color.parseColor("#FF9650"));
        selectedLayout = categoryViewHolder.container;
        categoryViewHolder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
        selectedText = categoryViewHolder.nameText;
        // Passes the row's Templates, so the presenter's template list follows the last row
        // painted as selected.
        listener.showTemplates(categories.get(position).Templates);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setItemSelected(boolean selected, int index) {
        categories.get(index).selected = selected;
        // notifyDataSetChanged rebinds every row, and each flagged row's bind calls selectItem and
        // with it showTemplates.
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout container;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.container = itemView.findViewById(R.id.rl);
        }
    }
}
