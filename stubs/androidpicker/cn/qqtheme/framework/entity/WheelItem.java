// Stand-in for AndroidPicker's WheelItem (cn.qqtheme.framework:WheelPicker is not served by the
// registry): an entry that shows its name in a picker.
package cn.qqtheme.framework.entity;

public interface WheelItem extends java.io.Serializable {
    String getName();
}
