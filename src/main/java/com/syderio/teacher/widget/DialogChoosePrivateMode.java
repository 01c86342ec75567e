/*
 * A bottom sheet that lists visibility modes by their Value text, built by
 * Dialogchoosephoto.setUp. Tapping a row closes the sheet and passes the matching CustomKeyValue
 * to onModeSelected.
 */
package com.syderio.teacher.widget;

import android.app.Dialog;
import android.content.Context;

import com.syderio.teacher.model.bean.CustomKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择框：列出可见范围（隐私模式）选项，显示每项的 Value，点一项即回调 onModeSelected 并关闭。
 * 与 Dialogchoosephoto 同一个面板。
 */
public abstract class DialogChoosePrivateMode extends Dialog {

    public DialogChoosePrivateMode(Context context, List<CustomKeyValue> modes) {
        super(context);
        List<String> names = new ArrayList<>();
        if (modes != null) {
            for (CustomKeyValue mode : modes) {
                // The names keep the order of modes, so a row index maps back to the same entry; a
                // null list gives no rows and so no callback.
                names.add(mode.Value);
            }
        }
        Dialogchoosephoto.setUp(this, context, "选择可见范围", names, 0xFF333333,
                index -> onModeSelected(modes.get(index)));
    }

    public abstract void onModeSelected(CustomKeyValue mode);
}
