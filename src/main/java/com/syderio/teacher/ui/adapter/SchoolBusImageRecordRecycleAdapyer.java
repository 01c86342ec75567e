package com.syderio.teacher.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.BusRecordForBusTrackBean;
import com.syderio.teacher.presenter.BusTrackPresenter;
import com.syderio.teacher.ui.base.BaseActivity;
import com.syderio.teacher.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The boarding records of the school bus, one row per capture with
 * the student's photo, name, class, stop and time. Tapping the photo opens it full screen. On a
 * student's track screen (BusTrackPresenter given) tapping a row shows that record type's route on
 * the map; the bus map screen passes no presenter and rows do nothing.
 */
public class SchoolBusImageRecordRecycleAdapyer extends BaseQuickAdapter<BusRecordForBusTrackBean, BaseViewHolder> {

    private BaseActivity activity;
    private BusTrackPresenter presenter;

    public SchoolBusImageRecordRecycleAdapyer(BaseActivity activity, List<BusRecordForBusTrackBean> data, BusTrackPresenter presenter) {
        super(R.layout.item_school_bus_image_record, data);
        this.activity = activity;
        this.presenter = presenter;
        setOnItemClickListener(this::onRowClick);
    }

    @Override
    protected void convert(BaseViewHolder holder, BusRecordForBusTrackBean item) {
        holder.setText(R.id.tv_name, item.StudentName)
                .setText(R.id.tv_class, item.ClassName)
                .setText(R.id.tv_address, item.TerminaName)
                .setText(R.id.tv_time, item.RecordTime);
        ImageView photo = holder.getView(R.id.iv_photo);
        // The capture photo, or the student's own photo when the capture has none.
        String path = !StringUtils.isEmpty(item.Img) ? item.Img : item.StudentImg;
        ImageLoader.getInstance().load(activity, ImageLoader.getImageUrl(path, 200), 2, 4, photo, R.drawable.empty_photo);
        photo.setOnClickListener(v -> previewPhoto(path));
    }

    private void previewPhoto(String path) {
        if (StringUtils.isEmpty(path)) return;
        LocalMedia media = new LocalMedia();
        media.setPath(ImageLoader.getImageUrl(path, 0));
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        ImagePreviewHelper.preview(activity, 0, list, false);
    }

    private void onRowClick(BaseQuickAdapter adapter, View view, int position) {
        if (presenter != null) {
            presenter.loadTrackMapByType(getData().get(position).Type);
        }
    }
}
