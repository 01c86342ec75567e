// Stand-in for JPush's NotificationMessage (not served by the registry): a notification as the SDK
// hands it to the receiver; notificationExtras is the JSON the server attached.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", extras=" + notificationExtras + "}";
    }
}
