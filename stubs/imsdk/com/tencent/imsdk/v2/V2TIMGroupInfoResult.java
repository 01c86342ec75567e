// Stand-in for Tencent IM's V2TIMGroupInfoResult (the served imsdk 5.1.62 is older than the API this
// app uses).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    V2TIMGroupInfo groupInfo;

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
