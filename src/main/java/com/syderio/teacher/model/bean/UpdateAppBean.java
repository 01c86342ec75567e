/*
 * Serializable update description: version, log, size, APK URL and md5 strings, plus goMarket and
 * constraint flags that default to false.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class UpdateAppBean implements Serializable{

    public String new_version ;
    public String update_log ;
    public String target_size ;
    public String apk_file_url ;
    public String new_md5 ;
    public String update;
    public boolean goMarket;
    public boolean  constraint;

}
