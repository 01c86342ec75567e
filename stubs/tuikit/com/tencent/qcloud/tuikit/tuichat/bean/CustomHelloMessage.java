// Stand-in for TUIKit's CustomHelloMessage (TUIKit is not served by the registry): the fields this
// app fills before turning the message into JSON.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomHelloMessage {
    public String businessID = "text_link";
    public String text;
    public String link;
    public int version = 0;
}
