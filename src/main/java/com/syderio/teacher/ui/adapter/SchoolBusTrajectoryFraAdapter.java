package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.data.SchoolBusTarjectoryStudentItem;
import com.syderio.teacher.presenter.SchoolBusTrajectoryPresenter;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of one bus trip (校车轨迹), those still on the bus
 * (State != 1) first, then those who got off (State 1); the first row of each part carries the
 * part's header. The on-bus header has the edit switch (scswitch, 批量下车) and, in edit mode, the
 * select-all text (tv_state); each on-bus row then shows its select mark (tv_out). Clicks are
 * handled by SchoolBusTrajectoryPresenter.
 */
public class SchoolBusTrajectoryFraAdapter extends BaseQuickAdapter<SchoolBusTarjectoryStudentItem, BaseViewHolder> {

    private final SchoolBusTrajectoryPresenter presenter;
    private final List<String> selectedIds = new ArrayList<>();
    public boolean isEditMode = false;

    public SchoolBusTrajectoryFraAdapter(SchoolBusTrajectoryPresenter presenter, List<SchoolBusTarjectoryStudentItem> list) {
        super(R.layout.item_school_bus_trajectory_fra, list);
        this.presenter = presenter;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Selects every student still on the bus.
     */
    public void selectAll() {
        selectedIds.clear();
        for (SchoolBusTarjectoryStudentItem item : getData()) {
            if (item.State != 1) {
                selectedIds.add(item.StudentId);
            }
        }
    }

    public boolean isAllSelected() {
        int onBus = 0;
        for (SchoolBusTarjectoryStudentItem item : getData()) {
            if (item.State != 1) {
                onBus++;
                if (!selectedIds.contains(item.StudentId)) {
                    return false;
                }
            }
        }
        return onBus > 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBusTarjectoryStudentItem item) {
        boolean onBus = item.State != 1;
        holder.setGone(R.id.ll_header, !item.isFirst);
        holder.setText(R.id.tv_section, onBus ? "乘车中" : "已下车");
        SwitchCompat editSwitch = holder.getView(R.id.scswitch);
        editSwitch.setChecked(isEditMode);
        holder.setGone(R.id.scswitch, !onBus);
        holder.setGone(R.id.tv_state, !(onBus && isEditMode));
        holder.setText(R.id.tv_state, isAllSelected() ? "取消全选" : "全选");

        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.StudentImg, 0), 1, 0,
                (ImageView) holder.getView(R.id.iv_head), R.drawable.ic_empty_avatar);
        holder.setText(R.id.tv_name, item.StudentName);
        holder.setText(R.id.tv_class_name, item.ClassName);
        holder.setText(R.id.tv_place, item.TerminaName == null ? "" : item.TerminaName);
        holder.setText(R.id.tv_time, onBus ? "上车 " + nonNull(item.OnTime) : "下车 " + nonNull(item.OffTime));

        TextView tvOut = holder.getView(R.id.tv_out);
        holder.setGone(R.id.tv_out, !(onBus && isEditMode));
        tvOut.setSelected(selectedIds.contains(item.StudentId));
    }

    private String nonNull(String text) {
        return text == null ? "" : text;
    }
}
