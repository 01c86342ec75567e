// Stand-in for AndroidPicker's SinglePicker (not served by the registry): only the members this app
// calls. A dialog with a "取消" top bar and the list of items; a tap picks the item and closes the
// dialog. WheelItem entries show their name, others their toString().
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.popup.BasicPopup;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends BasicPopup {
    private final List<T> items;
    private OnItemPickListener<T> onItemPickListener;
    private int selectedIndex;
    private int topBackgroundColor = Color.WHITE;
    private int selectedTextColor = 0xFF0288CE;
    private int dividerColor = 0xFFDDDDDD;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    /** Colour of the currently selected item. */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /** Like the library's WheelPicker.setTextColor(int): the colour of the selected item. */
    public void setTextColor(int color) {
        setSelectedTextColor(color);
    }

    /** Item shown as selected; an index outside the list is ignored. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /** Colour of the lines between the items. */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    @Override
    protected View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        cancel.setBackgroundColor(topBackgroundColor);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        ListView list = new ListView(activity);
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item));
        }
        list.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(position == selectedIndex ? selectedTextColor : Color.GRAY);
                return view;
            }
        });
        list.setDivider(new android.graphics.drawable.ColorDrawable(dividerColor));
        list.setDividerHeight(1);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            dismiss();
            if (onItemPickListener != null) {
                onItemPickListener.onItemPicked(position, items.get(position));
            }
        });
        root.addView(list);
        return root;
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
