// Stand-in for XUI's XUISimplePopup (not served by the registry): only the members this app calls.
// A popup under the anchor listing the items (icon and title); a tap reports the item and closes it.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

import java.util.List;

public class XUISimplePopup<T extends AdapterItem> {
    private final Context context;
    private final XUISimpleAdapter adapter;
    private OnPopupItemClickListener listener;
    private PopupWindow window;

    public interface OnPopupItemClickListener {
        void onPopupItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }

    public XUISimplePopup(Context context, List<T> items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter(items);
    }

    public XUISimplePopup<T> create(OnPopupItemClickListener listener) {
        this.listener = listener;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            AdapterItem item = adapter.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            row.setCompoundDrawablePadding(pad / 2);
            if (item.getIcon() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            }
            int position = i;
            row.setOnClickListener(v -> {
                window.dismiss();
                if (this.listener != null) {
                    this.listener.onPopupItemClick(adapter, item, position);
                }
            });
            list.addView(row);
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public void showDown(View anchor) {
        if (window == null) {
            create(listener);
        }
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
