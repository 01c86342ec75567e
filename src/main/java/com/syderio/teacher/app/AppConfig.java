package com.syderio.teacher.app;

import android.Manifest;

/**
 * App-wide settings. baseUrl is the one server address: TeacherApi builds Retrofit with it, and
 * the server switcher on the About detail screen replaces it at runtime.
 */
public class AppConfig {
    /**
     * Production address. AboutUsActivityDetail hides its label only while baseUrl equals it.
     * Must end with "/" because Retrofit requires it.
     */
    public static String baseUrl = "https://www.school.example/";

    /**
     * Video limits; MainOldPresenter overwrites them with the server's album parameters.
     * videoBitrate is in kbit/s (VideoCompressor multiplies it by 1000 for -b:v), maxResolution
     * is the longest side in pixels.
     */
    public static int videoBitrate = 2000;
    public static int frameRate = 30;
    public static int maxResolution = 1280;

    /**
     * Picker and upload limits, also replaced from the server's album parameters by
     * MainOldPresenter. Sizes are in KB (the server sends MB), maxVideoTime is in seconds and
     * maxPhotoLongSide is the longest photo side in pixels.
     */
    public static int maxVideoSize = 100 * 1024;
    public static int maxVideoTime = 60;
    public static int maxSelectPhotoSize = 20 * 1024;
    public static int maxPhotoSize = 2 * 1024;
    public static int maxPhotoLongSide = 1920;

    /**
     * Part of the address of media already stored on the server (as opposed to local files).
     */
    public static final String MEDIA_PATH_MARK = "media.example";

    /**
     * Longest side in pixels that the image compressor keeps.
     */
    public static int maxImageSize = 1920;

    /**
     * Target size in KB for PictureHelper.compressLocalMedia (it multiplies by 1024).
     */
    public static final int COMPRESS_SIZE = 500;

    /**
     * Largest width and height in pixels for PictureHelper.compressLocalMediaResized.
     */
    public static final int COMPRESS_OPTIMIZED_IMAGE_SIZE = 1920;
    public static final int COMPRESS_BITMAP_WIDTH = 1920;

    /**
     * 6 to 12 characters with both letters and digits; callers check the length themselves.
     */
    public static final String passwordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,12}$";
    public static final String PASSWORD_PATTERN = passwordRegex;

    /**
     * SPUtils key: true once the live classroom has shown its landscape hint.
     */
    public static final String KEY_LANDSCAPE_TIP_SHOWN = "landscape_tip_shown";

    public static final String[] LOCATION_PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO};
}
