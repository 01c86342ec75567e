// Stand-in for JPush's CmdMessage (not served by the registry): a command result of the SDK, such
// as cmd 10000 carrying a vendor push token in extra.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + "}";
    }
}
