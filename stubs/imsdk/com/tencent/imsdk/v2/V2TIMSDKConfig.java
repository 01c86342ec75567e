// Stand-in for Tencent IM's V2TIMSDKConfig (the served imsdk 5.1.62 is older than the API this app
// uses): the default SDK settings are all this app passes.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
