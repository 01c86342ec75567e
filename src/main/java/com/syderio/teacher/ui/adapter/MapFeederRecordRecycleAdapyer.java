/*
 * Binds PageBusRecordBean entries to rows showing when each record was captured, a name, and a
 * photo loaded from ImagePath that opens a full preview on tap. CatchTime is parsed once per bind
 * into a Calendar, and month, day and time are formatted from it into three text views. Records
 * with Type 10 show a fixed 上车 label in red and use a different placeholder image. All other
 * records show PersonName in the layout's original colour, which the holder saved when it was
 * created.
 */
package com.syderio.teacher.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.teacher.R;
import com.syderio.picselector_util.ImagePreviewHelper;
import com.syderio.teacher.model.bean.PageBusRecordBean;
import com.syderio.teacher.util.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MapFeederRecordRecycleAdapyer extends RecyclerView.Adapter<MapFeederRecordRecycleAdapyer.MapFeederRecordViewHolder> {
  private Context context;

  List<PageBusRecordBean> records;

  public MapFeederRecordRecycleAdapyer(Context context, List<PageBusRecordBean> records) {
    this.context = context;
    this.records = records;
  }

  @SuppressLint("WrongConstant")
  @Override
  public void onBindViewHolder(MapFeederRecordViewHolder holder, int position) {
    // CatchTime is converted with TimeUtils.string2Date, so it has to be in the format that call
    // parses.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(TimeUtils.string2Date(records.get(position).CatchTime));

    // Calendar.MONTH is zero-based, hence the +1; single digits get a leading zero, so month index
    // 2 shows "03/".
    holder.monthText.setText((calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : calendar.get(Calendar.MONTH) + 1 + "") + "/");
    holder.dayText.setText((calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + calendar.get(Calendar.DAY_OF_MONTH)) : calendar.get(Calendar.DAY_OF_MONTH) + "") + "");
    // Minutes are padded to two digits but the hour is not, so 8 hours and 5 minutes shows "8:05".
    holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) + "" : ("0" + calendar.get(Calendar.MINUTE))) + "");

    // The preview is built from a one-item LocalMedia list whose path is the same URL loaded into
    // photoView, opened at index 0.
    holder.photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(ImageLoader.buildImageUrl(records.get(position).ImagePath, 0));
        selectList.add(media);
        ImagePreviewHelper.preview(context, 0, selectList, false);
      }
    });

    // Type 10 sets a red text colour; other rows restore the layout's original colour.
    // The two image loads differ only in the placeholder resource.
    if (records.get(position).Type == 10) {
      holder.nameText.setText("上车");
      holder.nameText.setTextColor(Color.parseColor("#FF6F61"));
      ImageLoader.getInstance().loadImage(context, ImageLoader.buildImageUrl(records.get(position).ImagePath, 0), 2, 10,
          holder.photoView, R.drawable.ic_01e6);
    } else {
      // Without this reset, a holder reused after a Type 10 row would keep the red colour.
      holder.nameText.setTextColor(holder.defaultNameColors);
      // A null or empty PersonName shows "".
      holder.nameText.setText(StringUtils.isEmpty(records.get(position).PersonName) ? ""
          : records.get(position).PersonName + "");
      ImageLoader.getInstance().loadImage(context, ImageLoader.buildImageUrl(records.get(position).ImagePath, 0), 2, 10,
          holder.photoView, R.drawable.default_head);
    }
  }

  @Override
  public MapFeederRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflates with the constructor's context.
    View view = LayoutInflater.from(context).inflate(R.layout.item_map_feeder_record_recycleview,
        viewGroup, false);
    return new MapFeederRecordViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  class MapFeederRecordViewHolder extends RecyclerView.ViewHolder {

    TextView monthText;
    TextView dayText;
    TextView timeText;
    TextView nameText;
    android.widget.ImageView photoView;
    ColorStateList defaultNameColors;


    MapFeederRecordViewHolder(View itemView) {
      super(itemView);
      monthText = itemView.findViewById(R.id.monthText);
      dayText = itemView.findViewById(R.id.dayText);
      timeText = itemView.findViewById(R.id.timeText);
      nameText = itemView.findViewById(R.id.tv_name);
      // Captured right after lookup, before any bind changes it, so it always holds the colour
      // from the layout.
      defaultNameColors = nameText.getTextColors();
      photoView = itemView.findViewById(R.id.iv_head);
    }
  }
}
