/*
 * Shows a student's files grouped by month, with one row per month. Each row has a year-month
 * header and a nested four-column grid of that month's photos, shown by a fresh
 * AlbumAIAllChildImageAdapter. Every child adapter is kept in childAdapters under its row
 * position, so notifyChildRemoved can update a single grid. Selection lives on each
 * StudentFileBean's isChecked flag, and the select-mode flag is pushed to the children only when
 * rows rebind. Tapping a header or the overflow cell opens the month page with that month's start
 * and end; any other tap opens the photo viewer.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.model.bean.StudentFileBean;
import com.syderio.teacher.model.bean.StudentFileDateBean;
import com.syderio.teacher.model.data.PhotoItem;
import com.syderio.teacher.ui.activity.AlbumAIClassMonthMainActivity;
import com.syderio.teacher.ui.activity.ShowPhotoStudentActivity;
import com.syderio.teacher.util.DateUtils2;
import com.syderio.teacher.widget.FullyGridLayoutManager;
import com.syderio.teacher.widget.GridSpacingItemNotBothDecoration;
import com.syderio.teacher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 全部第一级图片列表 适配器
 */
public class AlbumAIAllRecycleViewAdapter extends BaseQuickAdapter<StudentFileDateBean, BaseViewHolder> {
    /**
     * Not shown in the rows; passed unchanged to the month activity by openMonthMain.
     */
    private String classId;
    private String className;
    
    /**
     * Keyed by getItemPosition(item) at bind time. A rebind of the same position replaces the
     * entry, so it holds the child adapter that was bound last for that row.
     */
    private HashMap<Integer, AlbumAIAllChildImageAdapter> childAdapters = new HashMap<>();
    /**
     * Read only inside convert, so a change reaches visible rows only after a rebind, which
     * setSelectMode triggers.
     */
    private boolean isSelectMode = false;
    
    public AlbumAIAllRecycleViewAdapter(List<StudentFileDateBean> data, String classId, String className) {
        super(R.layout.item_ai_all_date, data);
        this.classId = classId;
        this.className = className;
    }
    
    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void convert(BaseViewHolder holder, StudentFileDateBean item) {
        if (!StringUtils.isEmpty(item.UpDate)) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(TimeUtils.string2Date(item.UpDate));
            // Calendar.MONTH counts from zero. A March date gives 2, so month is 3 and is padded
            // below to "03", which makes the header year + "-03".
            int month = ca.get(Calendar.MONTH) + 1;
            String monthString;
            if (month < 10) {
                monthString = "0" + month;
            } else {
                monthString = String.valueOf(month);
            }
            
            holder.setText(R.id.tv_monthStr, ca.get(Calendar.YEAR) + "-" + monthString);
        }
        
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new child adapter is built on every bind, and the month's full Total is passed along
        // with the file list.
        final AlbumAIAllChildImageAdapter adapter = new AlbumAIAllChildImageAdapter(getContext(), item.Total);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The RecyclerView is reused when a row is recycled. Without this check, each bind would
        // add one more spacing decoration and the gaps would keep growing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 1, true, true));
        }
        adapter.setData(item.StudentFiles);
        // pos is the tapped cell's index in the child grid. onPhotoClick uses it as an index into
        // item.StudentFiles.
        adapter.setOnItemClickListener((pos, view) -> onPhotoClick(item, pos, view));
        // The long-click listener is given both this parent adapter and the row's child adapter.
        adapter.setOnItemLongClickListener(new AlbumAIChildClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
        
        // Recorded after setAdapter so notifyChildRemoved can find this row's grid later.
        childAdapters.put(getItemPosition(item), adapter);
        
        holder.getView(R.id.ll_monthHead).setOnClickListener(view -> onHeaderClick(item, view));
        // Applied last, after the data and listeners are set, so the new grid starts in the
        // current selection mode.
        adapter.setCheckMode(isSelectMode);
    }
    
    private void onPhotoClick(StudentFileDateBean item, int pos, View view) {
        // the eighth cell stands for "more" when the month holds more than eight photos
        if (pos == 7 && item.Total > 8) {
            openMonthMain(item.UpDate);
        } else {
            openPhotoViewer(item.StudentFiles, pos);
        }
    }
    
    private void onHeaderClick(StudentFileDateBean item, View view) {
        openMonthMain(item.UpDate);
    }
    
    /**
     * Parses the row's UpDate string with TimeUtils.string2Date. It passes the class extras plus
     * "star" and "end", which DateUtils2 computes for that year and one-based month.
     */
    public void openMonthMain(String item) {
        Intent intent = new Intent(getContext(), AlbumAIClassMonthMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        
        Calendar ca = Calendar.getInstance();
        ca.setTime(TimeUtils.string2Date(item));
        // Uses the same +1 month conversion as the header, so the range matches the row's label.
        intent.putExtra("star", DateUtils2.getMonthStart(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1));
        intent.putExtra("end", DateUtils2.getMonthEnd(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1));
        getContext().startActivity(intent);
    }
    
    /**
     * 显示图片预览
     *
     * @param images    图片资源
     * @param position  位置
     */
    public void openPhotoViewer(List<StudentFileBean> images, int position) {
        // Copies each file into a PhotoItem, setting both IMGPATH and path to ImgPath. hasPoint is
        // true only when IsPointed is exactly 1. The whole month list goes to the viewer, with
        // position as the starting index.
        ArrayList<PhotoItem> urlList = new ArrayList<>();
        
        for (StudentFileBean file : images) {
            PhotoItem photo = new PhotoItem();
            photo.setTHUMBNAILPATH(file.ThumbnailPath);
            photo.setPHOTO_ID(file.FileId);
            photo.setIMGPATH(file.ImgPath);
            photo.setPath(file.ImgPath);
            photo.setCONTENT(file.Name);
            photo.setCREATETIME(file.CreateTime);
            photo.setHasPoint(file.IsPointed == 1);
            photo.setRemark(file.Remark);
            urlList.add(photo);
        }
        
        Intent intent = new Intent(getContext(), ShowPhotoStudentActivity.class);
        // Sent through the Serializable overload of putExtra, so every PhotoItem in the list must
        // serialize.
        intent.putExtra("urlList", urlList);
        intent.putExtra("pos", position);
        getContext().startActivity(intent);
    }
    
    /**
     * Only notifies the child grid. Under the RecyclerView contract, the file must already be
     * removed from that child's data. An unknown row position or a null entry does nothing.
     */
    public void notifyChildRemoved(int parentPosition, int childPosition, StudentFileBean item) {
        if (childAdapters.containsKey(parentPosition)) {
            AlbumAIAllChildImageAdapter adapter = childAdapters.get(parentPosition);
            if (adapter != null) {
                adapter.notifyItemRemoved(childPosition);
            }
        }
    }
    
    /**
     * A full refresh rebinds every row, and each rebind builds a new child adapter that gets the
     * new mode in convert.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        notifyDataSetChanged();
    }
    
    /**
     * Unchecks every file in every month. Months with a null StudentFiles list are skipped, then
     * everything is redrawn.
     */
    public void clearSelection() {
        for (StudentFileDateBean fileBean : getData()) {
            if (fileBean.StudentFiles != null) {
                for (StudentFileBean childFileBean : fileBean.StudentFiles) {
                    childFileBean.isChecked = false;
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Returns checked files in row order, then file order within each month. The list is empty,
     * not null, when nothing is checked.
     */
    public ArrayList<StudentFileBean> getCheckedFiles() {
        ArrayList<StudentFileBean> checkedFiles = new ArrayList<>();
        for (StudentFileDateBean fileBean : getData()) {
            if (fileBean.StudentFiles != null) {
                for (StudentFileBean childFileBean : fileBean.StudentFiles) {
                    if (childFileBean.isChecked) {
                        checkedFiles.add(childFileBean);
                    }
                }
            }
        }
        return checkedFiles;
    }
}
