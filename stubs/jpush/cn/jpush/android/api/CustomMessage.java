// Stand-in for JPush's CustomMessage (not served by the registry): an in-app (custom) message;
// extra is the JSON the server attached.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
