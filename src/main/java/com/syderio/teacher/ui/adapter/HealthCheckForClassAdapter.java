/*
 * Fills one row per student in a class health check with name, temperature, two state columns and
 * two columns for trauma and other notes. Each cell text is passed through styledText, which
 * colours the whole string orange-red when its state is 2 and dark otherwise. The trauma and
 * other-notes columns reuse state 2 just to get the highlight whenever they have content.
 */
package com.syderio.teacher.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StedentHealthBean;

import java.util.List;

public class HealthCheckForClassAdapter extends BaseQuickAdapter<StedentHealthBean, BaseViewHolder> implements LoadMoreModule {


    public HealthCheckForClassAdapter(List<StedentHealthBean> data) {
        super(R.layout.item_health_check, data);
    }

    private String checkLabel(String content){
        // Any non-empty content gets the same fixed label rather than the content itself, and an
        // empty or null value shows "-".
        return TextUtils.isEmpty(content) ? "-" : "查看";
    }

    /**
     * Unknown states fall through to "-", the same as state 0.
     */
    private String stateLabel(int state) {
        switch (state) {
            case 1:
                return "正常";
            case 2:
                return "异常";
            case 3:
                return "未测出";
            case 0:
                return "-";
        }
        return "-";
    }

    // state 2 (abnormal) is highlighted
    private CharSequence styledText(String content, int state) {
        SpannableString ss = new SpannableString(content);
        int color = state == 2 ? R.color.colorOrangeyRed : R.color.colorBlack3;
        // The span covers the entire string, from index 0 to its length.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(color)),0,content.length(), 0);
        return ss;
    }

    @Override
    protected void convert(BaseViewHolder helper, StedentHealthBean item) {
        // Temperature shows the reading only for states 1 and 2. For example, state 2 with
        // Temperature 38.5 gives "38.5°C" in orange-red, while state 3 shows its label in the dark
        // colour.
        helper.setText(R.id.tv_name, item.StudentName)
                .setText(R.id.tv_temperature, styledText(item.TemperatureState == 1 || item.TemperatureState==2 ? (item.Temperature +"°C") : stateLabel(item.TemperatureState), item.TemperatureState))
                .setText(R.id.tv_cheek, styledText(stateLabel(item.MouthState),item.MouthState))
                .setText(R.id.tv_out, styledText(stateLabel(item.HandState),item.HandState))
                .setText(R.id.tv_trauma, styledText(checkLabel(item.TraumaImg), !TextUtils.isEmpty(item.TraumaImg) ? 2 : 0))
                .setText(R.id.tv_others, styledText(checkLabel(item.Others), TextUtils.isEmpty(item.Others) ? 0 : 2));
    }

}
