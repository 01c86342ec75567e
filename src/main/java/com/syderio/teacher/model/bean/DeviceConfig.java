/*
 * Device settings: volume and speed as ints.
 */
package com.syderio.teacher.model.bean;

/**
 * 设备配置
 */
public class DeviceConfig {
    public int Volume;
    public int Speed;
}
