/*
 * Province, city and county chooser built on three NumberPickers. Each call to execute reads and
 * parses the area list on a new thread, then posts back to the main thread. There it either
 * reports failure or stores the list and calls show. show fills the wheels from the stored list,
 * opening on the given names, and refills the lower wheels whenever a higher one turns. The
 * confirm button maps the three current positions back to area objects. The setters take effect on
 * the next show.
 */
package com.syderio.teacher.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * 省市区选择：reads the area list from the app's assets (city.json: provinces with their cities and
 * counties) off the main thread, then shows three wheels opened on the given names. A missing or
 * empty list reports onDataInitFailed.
 */
public class AreaPickerDialog {

    public interface AreaPickListener {
        void onAreaSelected(Province province, City city, County county);

        void onDataInitFailed();
    }

    private final Activity activity;
    private boolean cyclic = true;
    private boolean showDivider = true;
    private AreaPickListener listener;
    /**
     * The last list loaded by execute. Wheel positions are indexes into this list and its nested
     * lists.
     */
    private List<Province> provinces;

    public AreaPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setOnAreaPickListener(AreaPickListener listener) {
        this.listener = listener;
    }

    /**
     * names: province, city and county to open on; any may be empty.
     */
    public void execute(String... names) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Province> loaded = null;
            try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), StandardCharsets.UTF_8)) {
                // Any read or parse error ends in a null list, which the main-thread step treats
                // as a failure.
                loaded = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            } catch (Exception e) {
                loaded = null;
            }
            List<Province> result = loaded;
            main.post(() -> {
                if (result == null || result.isEmpty()) {
                    // Neither outcome reaches the screen once the activity is finishing. A failure
                    // is also silent when no listener is set.
                    if (listener != null && !activity.isFinishing()) {
                        listener.onDataInitFailed();
                    }
                } else if (!activity.isFinishing()) {
                    provinces = result;
                    show(names);
                }
            });
        }).start();
    }

    private void show(String[] names) {
        NumberPicker provinceWheel = wheel();
        NumberPicker cityWheel = wheel();
        NumberPicker countyWheel = wheel();
        fill(provinceWheel, provinces, name(names, 0));
        fill(cityWheel, cities(provinceWheel), name(names, 1));
        fill(countyWheel, counties(provinceWheel, cityWheel), name(names, 2));
        // Turning the province rebuilds the city wheel and then the county wheel. The empty name
        // sends both wheels to their first entry.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cityWheel, cities(provinceWheel), "");
            fill(countyWheel, counties(provinceWheel, cityWheel), "");
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(countyWheel, counties(provinceWheel, cityWheel), ""));
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provinceWheel, params);
        layout.addView(cityWheel, params);
        layout.addView(countyWheel, params);
        if (showDivider) {
            // Reads the theme's vertical divider, then releases the attribute array once the
            // drawable has been taken.
            TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.dividerVertical});
            layout.setDividerDrawable(attrs.getDrawable(0));
            attrs.recycle();
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // When the chosen province has no cities, city is null and the listener is not
                    // called. county can be null for a city that has no counties.
                    Province province = provinces.get(provinceWheel.getValue());
                    List<City> cities = cities(provinceWheel);
                    City city = cities.isEmpty() ? null : cities.get(cityWheel.getValue());
                    List<County> counties = counties(provinceWheel, cityWheel);
                    County county = counties.isEmpty() ? null : counties.get(countyWheel.getValue());
                    if (listener != null && city != null) {
                        listener.onAreaSelected(province, city, county);
                    }
                })
                .show();
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    private static String name(String[] names, int i) {
        // Missing, short or null entries become an empty name. For example, a single argument "X"
        // gives "" for both city and county.
        return names != null && names.length > i && names[i] != null ? names[i] : "";
    }

    private List<City> cities(NumberPicker provinceWheel) {
        List<City> cities = provinces.get(provinceWheel.getValue()).getCities();
        // An absent city list is treated as empty so that callers can simply test isEmpty.
        return cities == null ? new ArrayList<>() : cities;
    }

    private List<County> counties(NumberPicker provinceWheel, NumberPicker cityWheel) {
        List<City> cities = cities(provinceWheel);
        if (cities.isEmpty()) {
            return new ArrayList<>();
        }
        // Clamps the city position into range. For example, a position of 5 with 3 cities reads
        // the third city (index 2).
        List<County> counties = cities.get(Math.min(cityWheel.getValue(), cities.size() - 1)).getCounties();
        return counties == null ? new ArrayList<>() : counties;
    }

    /** Puts the areas' names on the wheel and turns it to the one named selected, else the first. */
    private static void fill(NumberPicker wheel, List<? extends cn.qqtheme.framework.entity.Area> areas, String selected) {
        // The array always has at least one slot, so an empty list still shows a single blank
        // entry at value 0.
        String[] shown = new String[Math.max(1, areas.size())];
        shown[0] = "";
        int value = 0;
        for (int i = 0; i < areas.size(); i++) {
            shown[i] = areas.get(i).getAreaName();
            // With duplicate names the last match wins; with no match the wheel stays on the first
            // entry. For example, areas A and B with selected B show A and B and turn to value 1.
            if (shown[i] != null && shown[i].equals(selected)) {
                value = i;
            }
        }
        // The old names are detached first, so the new range is never paired with the previous
        // array of a different length.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(value);
    }
}
