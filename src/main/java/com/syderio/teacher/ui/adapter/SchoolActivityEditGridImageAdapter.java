package com.syderio.teacher.ui.adapter;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * The picked-media grid of the upload forms (campus inspection,
 * campus video). The grid of SelectGridImageAdapter: while fewer than maxCount items are shown, a
 * last cell is the add button (OnAddClickListener), and each item has a delete mark that removes it
 * from the caller's list.
 */
public class SchoolActivityEditGridImageAdapter extends SelectGridImageAdapter {

    public interface OnAddClickListener {
        void onAddClick();
    }

    public SchoolActivityEditGridImageAdapter(Context context, OnAddClickListener addClickListener) {
        super(context, addClickListener == null ? null : addClickListener::onAddClick);
    }

    /**
     * The grid shows this list itself; callers notify after changing it.
     */
    public void setData(ArrayList<LocalMedia> list) {
        setList(list);
    }

    public void setMaxCount(int maxCount) {
        setSelectMax(maxCount);
    }
}
