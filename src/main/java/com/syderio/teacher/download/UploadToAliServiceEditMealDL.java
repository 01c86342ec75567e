package com.syderio.teacher.download;

/**
 * Upload settings of the meal photos of the second menu layout (CookBookShowDLActivity), which
 * AliVodUploadUtil uploads one by one: the VOD region, as the other upload services use it.
 */
public class UploadToAliServiceEditMealDL {
    public static String REGION = "cn-shanghai";
    public static String region = REGION;
}
