// Stand-in for AndroidPicker's LinkageSecond (not served by the registry): a second-level entry with
// its third-level entries.
package cn.qqtheme.framework.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {
    List<Trd> getThirds();
}
