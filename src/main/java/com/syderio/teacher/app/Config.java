package com.syderio.teacher.app;

/**
 * Constants for content shared outside the app.
 */
public class Config {
    /**
     * Public site that links shared to WeChat point at. It is the production address on purpose:
     * people outside the app open these links.
     */
    public static final String SHARE_URL_BASE = "https://www.school.example/";
}
