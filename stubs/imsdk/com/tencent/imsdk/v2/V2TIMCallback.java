// Stand-in for Tencent IM's V2TIMCallback (the served imsdk 5.1.62 is older than the API this app
// uses).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
