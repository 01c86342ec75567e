// Stand-in for AndroidPicker's LinkageItem (not served by the registry): an entry of a linked
// (multi-level) picker.
package cn.qqtheme.framework.entity;

public interface LinkageItem extends WheelItem {
    Object getId();
}
