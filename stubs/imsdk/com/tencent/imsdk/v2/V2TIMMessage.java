// Stand-in for Tencent IM's V2TIMMessage (the served imsdk 5.1.62 is older than the API this app
// uses). A message; this app only passes it around.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
}
