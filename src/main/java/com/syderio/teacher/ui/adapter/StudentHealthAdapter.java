/*
 * Renders a paged list of student health check records through BaseQuickAdapter, with load-more
 * support from LoadMoreModule. Each row shows the record time, temperature, hand, mouth, trauma
 * and other notes. getStateText turns the state codes into text and buildColoredText colors it.
 * The record's Type sets the look of the status label and of the delete icon.
 */
package com.syderio.teacher.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.teacher.R;
import com.syderio.teacher.model.bean.StedentHealthBean;
import com.syderio.teacher.util.DateUtils3;

import java.util.List;

public class StudentHealthAdapter extends BaseQuickAdapter<StedentHealthBean, BaseViewHolder> implements LoadMoreModule {

    public StudentHealthAdapter(List<StedentHealthBean> data) {
        super(R.layout.item_student_health_list, data);
    }

    private CharSequence getTemperatureText(StedentHealthBean stedentHealthBean) {
        String result;
        int state = stedentHealthBean.TemperatureState;
        // Only states 1 and 2 come with a measured reading, so only those include the temperature
        // value.
        boolean isTemperatureOrMouth = state >= 1 && state <= 2;

        // 根据状态码设置结果
        if (isTemperatureOrMouth) {
            // E.g. Temperature 36.8 with state 2 gives "36.8°C（异常）", which is then colored with
            // the red state color.
            result = stedentHealthBean.Temperature + "°C（" + getStateText(stedentHealthBean.TemperatureState) + "）";
        } else {
            // State 0 adds a suffix to the unchecked text. State 3 and any other code use the bare
            // state text, which is a single space for unknown codes.
            if (state == 0) {
                result = getStateText(stedentHealthBean.TemperatureState) + "项目";
            } else {
                result = getStateText(state);
            }
        }

        // 在此处设置颜色
        return buildColoredText(result, stedentHealthBean.TemperatureState);
    }

    private String getStateText(int state) {
        switch (state) {
            case 0:
                return "未检查";
            case 1:
                return "正常";
            case 2:
                return "异常";
            case 3:
                return "未测出";
            default:
                return " ";
        }
    }

    /**
     * Colors the whole text. States 1 and 2 get their own colors, and every other code, 0 and 3
     * included, keeps the default color.
     */
    private CharSequence buildColoredText(String text, int state) {
        SpannableString spannableString = new SpannableString(text);
        int colorRes = R.color.tv_heath_default;
        switch (state) {
            case 1:
                colorRes = R.color.tv_heath_state;
                break;
            case 2:
                colorRes = R.color.tv_heath_red_state;
                break;
            // 默認顏色
        }
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(colorRes)), 0, text.length(), 0);
        return spannableString;
    }

    @Override
    protected void convert(BaseViewHolder helper, StedentHealthBean item) {
        // Trauma is judged only by whether a TraumaImg exists. With no image it shows "无" in the
        // state 1 color; otherwise it shows the state 2 text in the state 2 color. Both image
        // icons are hidden only when the record has no mouth, hand or trauma image at all.
        helper.setText(R.id.tv_time, DateUtils3.formatTime(item.RecordTime))
                .setText(R.id.tv_item_temperature, getTemperatureText(item))
                .setText(R.id.tv_item_hand, buildColoredText(getStateText(item.HandState), item.HandState))
                .setText(R.id.tv_item_mouth, buildColoredText(getStateText(item.MouthState), item.MouthState))
                .setText(R.id.tv_zhiliao, buildColoredText(TextUtils.isEmpty(item.TraumaImg) ? "无" : getStateText(2), TextUtils.isEmpty(item.TraumaImg) ? 1 : 2))
                .setText(R.id.tv_item_else, !TextUtils.isEmpty(item.Others) ? item.Others : "无")
                .setGone(R.id.iv_temperature, !hasImages(item))
                .setGone(R.id.iv_hand, !hasImages(item));

        ImageView way = helper.getView(R.id.iv_way);
        // Only the first item in the data list gets the selected look.
        way.setSelected(getItemPosition(item) == 0);
        ImageView deletView = helper.getView(R.id.iv_del);
        // Type values other than 0, 1 and 2 change none of these views, so a reused holder keeps
        // whatever it last showed.
        switch (item.Type) {
            case 0:
                deletView.setSelected(false);
                deletView.setEnabled(true);
                helper.setTextColorRes(R.id.tv_health_status, R.color.tv_disabled);
                helper.setText(R.id.tv_health_status, R.string.lb_disabled);
                break;
            case 1:
                deletView.setSelected(true);
                deletView.setEnabled(true);
                helper.setTextColorRes(R.id.tv_health_status, R.color.tv_highlight_red);
                helper.setText(R.id.tv_health_status, R.string.lb_not_volunteered);
                break;
            case 2:
                deletView.setSelected(false);
                deletView.setEnabled(false);
                helper.setTextColorRes(R.id.tv_health_status, R.color.tv_volunteered);
                helper.setText(R.id.tv_health_status, R.string.lb_volunteered);
                break;
        }

    }


    /**
     * True when at least one of the three image paths is non-empty; a null record counts as having
     * no images.
     */
    private boolean hasImages(StedentHealthBean record) {
        if (record == null) return false;

        return !TextUtils.isEmpty(record.MouthImg) ||
                !TextUtils.isEmpty(record.HandImg) ||
                !TextUtils.isEmpty(record.TraumaImg);
    }
}
