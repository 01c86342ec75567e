package com.syderio.teacher.app.config;

/**
 * Runtime state kept beside the settings. It extends app.AppConfig, so baseUrl read through this
 * class is the same static field the API client and the server switcher use.
 */
public class AppConfig extends com.syderio.teacher.app.AppConfig {
    /**
     * True while MainActivity is resumed.
     */
    public static boolean isForeground = false;
}
