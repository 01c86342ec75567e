// Stand-in for Aliyun short-video SDK's VideoDisplayMode (not served by the registry).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
