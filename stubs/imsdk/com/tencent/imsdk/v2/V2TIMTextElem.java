// Stand-in for Tencent IM's V2TIMTextElem (the served imsdk 5.1.62 is older than the API this app
// uses): the text of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
