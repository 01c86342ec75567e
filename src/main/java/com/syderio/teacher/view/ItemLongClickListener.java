/*
 * Callback for a long press on a list item, passing the ViewHolder, an int position and the
 * pressed View.
 */
package com.syderio.teacher.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项长按事件监听接口
 */
public interface ItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder vh,int position,View itemView);
}
