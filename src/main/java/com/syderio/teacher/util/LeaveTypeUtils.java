package com.syderio.teacher.util;

import android.app.Activity;

import com.syderio.teacher.R;
import com.blankj.utilcode.util.SPUtils;

/**
 * Leave type names, album visibility level names, and the client type this app reports to the
 * server.
 */
public class LeaveTypeUtils {
    /**
     * Names by leave type key. Key 2 is "其他", which the apply screen lists last.
     */
    private static final String[] TYPE_NAMES = {
            "事假", "病假", "其他", "年假", "调休", "婚假", "产假", "陪产假", "丧假", "哺乳假", "探亲假"};

    /**
     * Client type of the teacher app; the password login sends the same value as loginType.
     */
    public static final int TEACHER_CLIENT = 2;

    /**
     * An unknown key gives "".
     */
    public static String getTypeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
    }

    /**
     * Names of the album visibility levels the server lists in GetAlbumLevelResponse.Level, by
     * level key: 1 and 3 are class levels (offered only to teachers with a class), 2 is the whole
     * school. An unknown key gives "".
     */
    private static final String[] LEVEL_NAMES = {"", "本班可见", "全校可见", "本班老师可见"};

    public static String getLevelName(String level) {
        int key = parseLevel(level);
        return key > 0 && key < LEVEL_NAMES.length ? LEVEL_NAMES[key] : "";
    }

    /**
     * Icon shown beside a level in the level picker; 0 (none) for an unknown key.
     */
    public static int getLevelIcon(String level) {
        int key = parseLevel(level);
        if (key <= 0 || key >= LEVEL_NAMES.length) {
            return 0;
        }
        return key == 2 ? R.drawable.album_tag_public : R.drawable.album_tag_mine;
    }

    private static int parseLevel(String level) {
        try {
            return level == null ? -1 : Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The teacher app's client type, TEACHER_CLIENT; also the app type under which the article
     * server (AppContent) files categories, banners and articles.
     */
    public static int getClientType(Activity activity) {
        return TEACHER_CLIENT;
    }

    /**
     * The name the logged-in teacher is shown under, e.g. in danmaku: the stored real name plus
     * "老师", or fallback when no name is stored.
     */
    public static String getDisplayName(Activity activity, String fallback) {
        String name = SPUtils.getInstance().getString("trueName");
        return name == null || name.isEmpty() ? fallback : name + "老师";
    }
}
