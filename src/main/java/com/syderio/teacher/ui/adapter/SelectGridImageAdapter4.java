package com.syderio.teacher.ui.adapter;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Read-only grid of an album template's page images (server URLs); a tap is reported with its position.
 */
public class SelectGridImageAdapter4 extends SelectGridImageAdapter2 {

    public SelectGridImageAdapter4(Context context) {
        super(context);
    }

    /** Shows every page of the list. */
    public void setData(ArrayList<LocalMedia> list) {
        setList(list);
        setSelectMax(list == null ? 0 : list.size());
    }
}
