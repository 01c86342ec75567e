// Stand-in for AndroidPicker's County (JitPack-only, not served by the registry).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
