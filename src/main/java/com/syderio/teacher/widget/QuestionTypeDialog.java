/*
 * A picker of six fixed question types whose rows map by index to six click listeners passed to
 * Builder.create, in the same order as the labels. This class overrides onItemSelected, so
 * onOptionSelected is never reached. A pick calls the matching listener with the window's decor
 * view, or with null when there is no window. A null listener makes its row do nothing.
 */
package com.syderio.teacher.widget;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

/**
 * 添加问题：底部列表选问题类型（多选题、单选题、填空题、日期、城市地区、获取定位），
 * 依次对应类型 1 到 6 的点击回调。
 */
public class QuestionTypeDialog extends OptionPickerDialog<String> {
    private final View.OnClickListener[] listeners;

    private QuestionTypeDialog(Context context, View.OnClickListener[] listeners) {
        super(context, Arrays.asList("多选题", "单选题", "填空题", "日期", "城市地区", "获取定位"), "添加问题");
        this.listeners = listeners;
    }

    @Override
    public void onItemSelected(int position, String type) {
        // Positions 0 to 5 follow the array order from create. For example, position 2 is the
        // blank listener and position 5 is the location listener.
        View.OnClickListener listener = listeners[position];
        if (listener != null) {
            listener.onClick(getWindow() == null ? null : getWindow().getDecorView());
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public QuestionTypeDialog create(View.OnClickListener multiChoice, View.OnClickListener singleChoice,
                                         View.OnClickListener blank, View.OnClickListener date,
                                         View.OnClickListener area, View.OnClickListener location) {
            return new QuestionTypeDialog(context, new View.OnClickListener[]{
                    multiChoice, singleChoice, blank, date, area, location});
        }
    }
}
