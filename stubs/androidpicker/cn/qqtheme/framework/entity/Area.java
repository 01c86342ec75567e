// Stand-in for AndroidPicker's Area (JitPack-only, not served by the registry): only the members
// this app and its area picker use.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public abstract class Area implements Serializable {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
