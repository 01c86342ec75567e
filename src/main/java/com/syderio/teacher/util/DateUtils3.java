package com.syderio.teacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display formatting of server times ("yyyy-MM-dd HH:mm:ss", optionally with "T" between date
 * and time) for lists.
 */
public class DateUtils3 {

    /**
     * Today gives "HH:mm", yesterday "昨天 HH:mm", earlier this year "MM-dd HH:mm" and older
     * times "yyyy-MM-dd". Text that cannot be parsed is returned unchanged, null gives "".
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return formatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
    }

    /**
     * The server time in the given format. Text that cannot be parsed is returned unchanged, null
     * gives "".
     */
    public static String formatTime(String time, SimpleDateFormat format) {
        Date date = time == null ? null : parse(time);
        return date == null ? (time == null ? "" : time) : format.format(date);
    }

    /**
     * The server time moved by amount units of the Calendar field (only when both are given),
     * shown as "yyyy-MM-dd HH:mm". Text that cannot be parsed is returned unchanged, null gives "".
     */
    public static String addAndFormat(String time, Integer field, Integer amount) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (field != null && amount != null) {
            calendar.add(field, amount);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
    }

    private static Date parse(String time) {
        String text = time.trim().replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Whole years from a birthday ("yyyy-MM-dd", a longer value is read by its date part) to
     * today; 0 when it cannot be parsed.
     */
    public static int getAge(String birthday) {
        Date date = birthday == null || birthday.length() < 10 ? null : parse(birthday.substring(0, 10));
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * A duration as "HH:mm:ss" when withHours, else "mm:ss" (minutes may pass 59). 3725 s gives
     * "01:02:05" or "62:05".
     */
    public static String formatSeconds(long seconds, boolean withHours) {
        long s = Math.max(0, seconds);
        if (withHours) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }
}
