package com.syderio.teacher.util;

/**
 * Turns a server result code and message into the text shown to the user. The server's own
 * message wins; when it is empty a text for the code is used.
 */
public class ErrorMessageUtil {

    public static String getErrorMessage(int code, String msg) {
        if (msg != null && !msg.trim().isEmpty()) {
            return msg;
        }
        switch (code) {
            case 401:
            case 10010:
            case 10011:
            case 10020:
                return "登录状态已过期，请重新登录";
            case 403:
                return "没有操作权限";
            case 404:
                return "请求的内容不存在";
            case 500:
                return "服务器异常，请稍后重试";
            default:
                return "请求失败（" + code + "）";
        }
    }

    public static String getMessage(int code, String msg) {
        return getErrorMessage(code, msg);
    }
}
