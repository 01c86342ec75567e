// Stand-in for Aliyun short-video SDK's AlivcSdkConfig (not served by the registry): the default
// configuration is all this app uses.
package com.aliyun.svideosdk.common;

public class AlivcSdkConfig {
}
