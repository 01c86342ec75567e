// Stand-in for TUIKit's TUIChatConstants (TUIKit is not served by the registry): only the members
// this app reads.
package com.tencent.qcloud.tuikit.tuichat;

public class TUIChatConstants {
    /** Version number written into custom messages. */
    public static final int version = 4;
}
