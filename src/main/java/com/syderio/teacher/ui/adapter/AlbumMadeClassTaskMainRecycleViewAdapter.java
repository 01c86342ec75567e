/*
 * Shows a class's album-customisation tasks as cards, with a checkbox per card for picking tasks
 * to act on. Check state lives in selectedMap, keyed by TaskId. The constructor fills it with
 * false for every task. User taps flip entries, convert reads them back, and getCheckedTasks
 * collects the checked ones. setEditMode shows or hides every checkbox without touching that
 * state. Tapping a card opens the task detail screen, passing the task id, class name, template
 * name, an ended flag and both formatted date ranges as extras.
 */
package com.syderio.teacher.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.AlbumMadeInfo;
import com.syderio.teacher.ui.activity.AlbumMadeClassTaskDetailMainActivity;
import com.syderio.teacher.util.ImageLoader;
import com.syderio.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumMadeClassTaskMainRecycleViewAdapter extends BaseQuickAdapter<AlbumMadeInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Turns parsed start and end times into year-month-day text, both for the card and for the
     * extras sent to the detail screen.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean editMode;
    /**
     * TaskId to checked flag, shared by convert, the checkbox listener and getCheckedTasks;
     * entries start false and change only on user taps.
     */
    HashMap<String, Boolean> selectedMap;
    private String className;

    public AlbumMadeClassTaskMainRecycleViewAdapter(ArrayList<AlbumMadeInfo> albumMadeInfos, String className) {
        super(R.layout.item_class_task_album_made, albumMadeInfos);

        // selectedMap has no initializer, so it is null here and this branch always builds a fresh
        // map; swapping in an empty list only changes the local, since the base adapter already
        // got the original argument.
        if (selectedMap == null || selectedMap.isEmpty()) {
            selectedMap = new HashMap<>();
            if (albumMadeInfos == null) {
                albumMadeInfos = new ArrayList<>();
            }
        }
        if (albumMadeInfos != null) {
            initCheckStates(albumMadeInfos);
        }
        this.className = className;
    }

    /**
     * Redraws every row so each checkbox appears or disappears; the map is not cleared, so ticks
     * survive leaving and re-entering edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Tasks sharing a TaskId end up as one entry; convert reads an entry for each bound task, so
     * tasks added after construction need to pass through here first.
     */
    public void initCheckStates(ArrayList<AlbumMadeInfo> info) {
        for (int i = 0; i < info.size(); i++) {
            selectedMap.put(info.get(i).TaskId, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumMadeInfo item) {
        if (item == null) {
            return;
        }

        ImageLoader.getInstance()
                .loadImage(getContext(), ImageLoader.getImageUrl(item.TempImg, 200), 2, 8, (ImageView) helper.getView(R.id.iv), R.drawable.default_picture);
        // State 0 gets the in-progress label and background; any other value gets the ended one.
        if (item.State == 0) {
            helper.setText(R.id.tv_status, "定制中");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.shape_status_reject);
        } else {
            helper.setText(R.id.tv_status, "已结束");
            helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.ic_0783);
        }
        helper.setText(R.id.tv_name, "模板：" + item.TempName);
        // string2Date parses each raw string with TimeUtils' default pattern before it is
        // reformatted, and the two dates are joined with a hyphen.
        helper.setText(R.id.tv_time, "定制时间：" + dateFormat.format(TimeUtils.string2Date(item.StarTime)) + "-" + dateFormat.format(TimeUtils.string2Date(item.EndTime)));
        // only user taps change the check state; programmatic setChecked is ignored
        ((CheckBox) helper.getView(R.id.id_016a)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                selectedMap.put(item.TaskId, isChecked);
            }
        });
        ((CheckBox) helper.getView(R.id.id_016a)).setChecked(selectedMap.get(item.TaskId));
        helper.getView(R.id.id_016a).setVisibility(editMode ? View.VISIBLE : View.GONE);
        helper.getView(R.id.id_05e0).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AlbumMadeClassTaskDetailMainActivity.class);
            intent.putExtra("taskId", item.TaskId);
            intent.putExtra("className", className);
            intent.putExtra("modeName", item.TempName);
            // The card treats every nonzero State as ended, but this flag is true only when State
            // is exactly 1.
            intent.putExtra("isOutTime", item.State == 1);
            intent.putExtra("startTime", dateFormat.format(TimeUtils.string2Date(item.StarTime)));
            intent.putExtra("endTime", dateFormat.format(TimeUtils.string2Date(item.EndTime)));
            // The second range comes from PhoStar and PhoEnd and is formatted the same way as the
            // first.
            intent.putExtra("startTime2", dateFormat.format(TimeUtils.string2Date(item.PhoStar)));
            intent.putExtra("endTime2", dateFormat.format(TimeUtils.string2Date(item.PhoEnd)));
            getContext().startActivity(intent);
        });

    }

    /**
     * Walks the adapter's current data in order, so the result keeps list order; tasks with no map
     * entry or a false entry are skipped.
     */
    public ArrayList<AlbumMadeInfo> getCheckedTasks() {
        ArrayList<AlbumMadeInfo> infos = new ArrayList<>();
        for (AlbumMadeInfo albumMadeInfo : getData()) {
            if (selectedMap != null && selectedMap.containsKey(albumMadeInfo.TaskId) && selectedMap.get(albumMadeInfo.TaskId)) {
                infos.add(albumMadeInfo);
            }
        }
        return infos;
    }
}
