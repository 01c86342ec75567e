package com.syderio.teacher.mvp.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The device picker: its presenter fills this list and reads back the tapped row's position.
 */
public interface CampusDeviceSelectView {
    RecyclerView getRecyclerView();
}
