/*
 * Key, name, value and path entry that a picker wheel can show by its Name.
 */
package com.syderio.teacher.model.bean;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;

/**
 * 自定义的键值对
 */
public class CustomKeyValue implements Serializable, WheelItem {
    public String Key;
    public String Name;
    public String Value;
    public String path;


    @Override
    public String getName() {
        return Name;
    }

    @NonNull
    @Override
    public String toString() {
        return Name;
    }
}
