/*
 * A bottom picker of preset chat lines where a tapped item goes from onItemSelected to onSelect
 * and then to onContentSelected.
 */
package com.syderio.teacher.widget;

import android.content.Context;

import java.util.List;

/**
 * 选择弹幕内容：底部列表列出预设的弹幕语，点一条即回调并关闭。
 * Screens override onSelect or onContentSelected (the same callback).
 */
public abstract class ChatContentDialog extends OptionPickerDialog<String> {

    public ChatContentDialog(Context context, List<String> contents) {
        super(context, contents, "选择弹幕");
    }

    @Override
    public void onItemSelected(int position, String content) {
        onSelect(content);
    }

    public void onSelect(String content) {
        onContentSelected(content);
    }

    /**
     * Empty by default; it runs only when a screen leaves onSelect as it is.
     */
    public void onContentSelected(String content) {
    }
}
