// Stand-in for Tencent IM's V2TIMGroupInfo (the served imsdk 5.1.62 is older than the API this app
// uses): the profile of an IM group.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID;

    public String getGroupID() {
        return groupID;
    }
}
