// Stand-in for AndroidPicker's LinkageFirst (not served by the registry): a first-level entry with
// its second-level entries.
package cn.qqtheme.framework.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {
    List<Snd> getSeconds();
}
