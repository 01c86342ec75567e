// Stand-in for Tencent IM's V2TIMValueCallback (the served imsdk 5.1.62 is older than the API this
// app uses).
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
