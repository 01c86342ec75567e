package com.syderio.teacher.util;

/**
 * Process-wide flags that the push handling reads.
 */
public class AppStateHolder {

    public static final AppStateHolder state = new AppStateHolder();

    /** When set, a forced logout clears the login without opening the login screen. */
    public boolean skipLoginRedirect;
}
