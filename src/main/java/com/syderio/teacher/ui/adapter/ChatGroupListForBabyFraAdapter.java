/*
 * Shows an expandable list of groups, each row holding its own nested RecyclerView of
 * ChatGroupListBean entries. Child adapters are built lazily per row and cached in childAdapters
 * by the row's ID, so check state and listeners survive rebinding and collapsing. Taps on a child
 * are forwarded through ItemClickListener together with the parent row's ID.
 */
package com.syderio.teacher.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.ChatGroupListBean;
import com.syderio.teacher.model.bean.ChatGroupListForBabyBean;

import java.util.Map;

public class ChatGroupListForBabyFraAdapter extends BaseQuickAdapter<ChatGroupListForBabyBean, BaseViewHolder> implements LoadMoreModule {
    private ItemClickListener itemClickListener;
    /**
     * Keyed by the parent item's ID. It is read directly in convert, so it must be assigned before
     * any row binds.
     */
    public Map<String, ChatGroupListForBabyFraChildAdapter> childAdapters;
    public boolean editMode;
    private boolean checkable;

    protected ChatGroupListForBabyFraAdapter() {
        super(0, null);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListForBabyBean item) {
        // The title appends the student count, e.g. "A班（25人）". isShow drives both the arrow icon
        // and the child list's visibility.
        helper.setText(R.id.tv_class_name, item.getName() + "（" + item.getStudentCount() + "人）")
                .setImageResource(R.id.id_04a1, item.isShow() ? R.drawable.ic_00d8 : R.drawable.ic_00d9)
                .setGone(R.id.rv_child, !item.isShow())
                .setGone(R.id.id_0c0a, !editMode)
        ;
        //二级列表，好友
        RecyclerView childRecyclerView = helper.getView(R.id.rv_child);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A cached adapter is reused, and it is detached when the row is collapsed so the hidden
        // list does not bind its rows.
        if (childAdapters.containsKey(item.getID()) && childAdapters.get(item.getID()) != null) {
            if (item.isShow()) {
                childRecyclerView.setAdapter(childAdapters.get(item.getID()));
            } else {
                childRecyclerView.setAdapter(null);
            }

        } else if (item.getData() == null) {
            childRecyclerView.setAdapter(null);
        } else {
            ChatGroupListForBabyFraChildAdapter childAdapter = new ChatGroupListForBabyFraChildAdapter(item.getData(), checkable);
            childAdapter.setOnItemClickListener((adapter, view, position) -> {
                onChildItemClick(item, adapter, view, position);
            });
            childAdapters.put(item.getID(), childAdapter);
            if (item.isShow()) {
                childRecyclerView.setAdapter(childAdapter);
            } else {
                childRecyclerView.setAdapter(null);
            }
        }

    }

    /**
     * The child item is cast to ChatGroupListBean, and any exception from that lookup or cast ends
     * the click without notifying anyone.
     */
    private void onChildItemClick(ChatGroupListForBabyBean item, BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean chatInfo = (ChatGroupListBean) adapter.getItem(position);
            if (itemClickListener != null)
                itemClickListener.onItemSelected(chatInfo, position, item.getID());
        } catch (Exception e) {
            return;
        }
    }


    public interface ItemClickListener {
        /**
         * type receives the parent row's ID, not a group type.
         */
        void onItemSelected(ChatGroupListBean chatInfo, int position, String type);
    }

}
