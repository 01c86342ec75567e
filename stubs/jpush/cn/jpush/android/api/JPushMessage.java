// Stand-in for JPush's JPushMessage (not served by the registry): the result of an alias, tag or
// mobile-number operation as the SDK hands it to the receiver; the SDK fills it, and nothing here
// creates one (a test hands one to a receiver as the SDK would).
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;

    public int getSequence() {
        return sequence;
    }


    /** 0 on success, else the SDK's error code. */
    public int getErrorCode() {
        return errorCode;
    }


    public String getAlias() {
        return alias;
    }


    public Set<String> getTags() {
        return tags;
    }

}
