// Stand-in for Aliyun short-video SDK's MediaType (not served by the registry).
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType {
    ANY_VIDEO_TYPE, ANY_IMAGE_TYPE
}
