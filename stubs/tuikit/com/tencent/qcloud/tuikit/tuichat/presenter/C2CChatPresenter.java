// Stand-in for TUIKit's C2CChatPresenter (TUIKit is not served by the registry): the presenter of a
// one-to-one chat.
package com.tencent.qcloud.tuikit.tuichat.presenter;

public class C2CChatPresenter extends ChatPresenter {
}
