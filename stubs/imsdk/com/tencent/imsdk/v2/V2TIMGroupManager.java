// Stand-in for Tencent IM's V2TIMGroupManager (the served imsdk 5.1.62 is older than the API this app
// uses). Group profiles live on the IM service, which can't be had, so asking for them fails
// through the callback; the app's group lists come from the school server.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        callback.onError(V2TIMManager.ERR_NO_SERVICE, "聊天服务不可用");
    }
}
