/*
 * Lists contact log entries as a vertical timeline with the content text and a reformatted time.
 * The top connector is hidden on the first row and the bottom connector on the last. Both item id
 * and view type equal the position.
 */
package com.syderio.teacher.ui.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.IntendChatLogBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntentParentDetailLogAdapter extends BaseQuickAdapter<IntendChatLogBean, BaseViewHolder> implements LoadMoreModule {
    public IntentParentDetailLogAdapter( @Nullable List<IntendChatLogBean> data) {
        super(R.layout.item_intendchat_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntendChatLogBean item) {
                helper.setText(R.id.tv_content,item.Content)
                        .setText(R.id.tv_time,formatDate(item.Date))
                        .setGone(R.id.vi_top,helper.getAdapterPosition()==0)
                        .setGone(R.id.vi_buttom,helper.getAdapterPosition()==getItemCount()-1);
        String mss="getLayoutPosion="+helper.getAdapterPosition();


    }
    /**
     * Parses with TimeUtils' default pattern and re-prints as "yyyy.MM.dd HH:mm". When parsing
     * returns -1 or anything throws, the fixed fallback label is returned instead.
     */
    private String formatDate(String s){
                String result="未知";

                try {
                    long timeStamp = TimeUtils.string2Millis(s);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

                    if (timeStamp != -1) {
                        result = TimeUtils.millis2String(timeStamp, sdf);
                    }
                }catch (Exception e){

                }

        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow position rather than the entry itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means RecyclerView reuses a holder only for the same
        // position. This keeps each row's connector visibility from carrying over to another row.
        return position;
    }
}
