// Stand-in for XUI's XUISimpleAdapter (not served by the registry): the rows of a simple list popup.
package com.xuexiang.xui.adapter.simple;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapter {
    private final List<AdapterItem> items;

    public XUISimpleAdapter(List<? extends AdapterItem> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public AdapterItem getItem(int position) {
        return items.get(position);
    }
}
