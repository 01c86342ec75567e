package com.syderio.teacher.ui.adapter;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Grid of the photos picked for an album (批量上传), with the add cell while fewer than selectMax
 * are picked; a delete mark removes the photo from the caller's list and tells OnListChangeListener.
 */
public class SelectGridImageAdapter3 extends SelectGridImageAdapter {

    public interface OnAddClickListener extends AddClickListener {
    }

    public interface OnListChangeListener {
        void onListChanged();
    }

    private ArrayList<LocalMedia> shown = new ArrayList<>();

    public SelectGridImageAdapter3(Context context, OnAddClickListener addClickListener) {
        super(context, addClickListener);
    }

    @Override
    public void setList(ArrayList<LocalMedia> list) {
        shown = list != null ? list : new ArrayList<>();
        super.setList(shown);
    }

    public void setOnListChangeListener(OnListChangeListener listener) {
        setMediaRemoveListener(media -> {
            shown.remove(media);
            notifyDataSetChanged();
            listener.onListChanged();
        });
    }
}
