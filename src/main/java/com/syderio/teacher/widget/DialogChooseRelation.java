/*
 * A bottom picker of relations to a student; each tapped item is passed to onRelationChosen, which
 * subclasses must implement.
 */
package com.syderio.teacher.widget;

import android.content.Context;

import java.util.List;

/**
 * 选择与学生关系的底部单选框：点一项即把该关系交给 onRelationChosen。
 */
public abstract class DialogChooseRelation extends OptionPickerDialog<String> {

    public DialogChooseRelation(Context context, List<String> relations) {
        super(context, relations, "请选择关系");
    }

    @Override
    public void onItemSelected(int position, String relation) {
        onRelationChosen(relation);
    }

    public abstract void onRelationChosen(String relation);
}
