/*
 * Renders article cards with title, description, a read-count line and a preview image. The
 * hideWriter flag switches the layout. When it is set, the writer name gets its own view and the
 * preview URL is requested with 420. Otherwise that view is hidden, the name is prefixed to the
 * read-count line, and 288 is used.
 */
package com.syderio.teacher.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.InformationBean;
import com.syderio.teacher.util.ImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class InformationContentAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> implements LoadMoreModule {
    boolean hideWriter =false;
    public InformationContentAdapter(int layoutResId, @Nullable List<InformationBean> data,boolean hideWriter) {
        super(layoutResId, data);

        this.hideWriter =hideWriter;
    }
    /**
     * Builds "name  " (when not hidden), then the read label and count. Counts below 10000 appear
     * as plain integers.
     */
    private CharSequence readCountText(InformationBean item){
        // The pattern "0.0" always keeps one decimal, and DOWN truncates instead of rounding. So
        // 15678 becomes "1.5w", 19999 becomes "1.9w" and 20000 becomes "2.0w".
        DecimalFormat decimalFormat =new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        StringBuilder stringBuilder =new StringBuilder();
        if (!hideWriter){
            stringBuilder.append(item.WriterName+"  ");
        }
        stringBuilder.append("阅读：");
        if (item.ReadCount<10000){
            stringBuilder.append(String.valueOf(item.ReadCount));
        }else {
            // counts from 10000 up are shown in units of ten thousand
            stringBuilder.append(decimalFormat.format((double)item.ReadCount/10000));
            stringBuilder.append("w");
        }
        return  stringBuilder;

    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        // setGone hides tv_writer when hideWriter is false, so the empty text set there is never
        // seen.
        helper.setText(R.id.tv_title, item.Title)
                .setText(R.id.tv_body, item.Description)
                .setText(R.id.tv_writer, hideWriter?item.WriterName:"")
                .setGone(R.id.tv_writer,!hideWriter)
                .setText(R.id.tv_others, readCountText(item));


        ImageLoader.getInstance().load(getContext(), ImageLoader.getImageUrl(item.PreviewImgPath,hideWriter?420:288), 2, 4, R.drawable.ic_delete_addpics, true, -2, ((ImageView) helper.getView(R.id.iv_preview)));
    }
}
