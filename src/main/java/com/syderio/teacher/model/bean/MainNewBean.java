/*
 * Describes one menu entry: a display name, an icon resource id and, optionally, an activity class
 * to open. The bounded wildcard on openClass admits only BaseActivity subclasses. Each constructor
 * and setter assigns its field directly, with no checks.
 */
package com.syderio.teacher.model.bean;

import com.syderio.teacher.ui.base.BaseActivity;

public class MainNewBean {
    public String name;
    public int  iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    /**
     * The setter for name is called setNames, not setName, so it is not the usual pair of getName.
     */
    public void setNames(String name) {
        this.name = name;
    }

    public Class<? extends BaseActivity> openClass;

    public Class<? extends BaseActivity> getOpenClass() {
        return openClass;
    }

    public void setOpenClass(Class<? extends BaseActivity> openClass) {
        this.openClass = openClass;
    }

    /**
     * With this constructor openClass stays null until setOpenClass is called.
     */
    public MainNewBean(String name,int iconRes){
        this.name = name;
        this.iconRes = iconRes;
    }

    public MainNewBean(String name,int iconRes,Class<? extends BaseActivity> openClass){
        this.name = name;
        this.iconRes = iconRes;
        this.openClass = openClass;
    }
}
