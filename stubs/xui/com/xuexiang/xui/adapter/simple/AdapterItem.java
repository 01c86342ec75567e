// Stand-in for XUI's AdapterItem (not served by the registry): one row of a simple list popup, a
// title and an icon.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence title;
    private final int icon;

    public AdapterItem(CharSequence title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
