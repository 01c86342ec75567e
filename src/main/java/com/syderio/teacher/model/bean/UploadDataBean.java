/*
 * Serializable holder of AId, upload address, upload auth and request id strings.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * 获取阿里云端点的Bean
 */

public class UploadDataBean implements Serializable {
    public String AId;
    public String UploadAddress;
    public String UploadAuth;
    public String RequestId;
}
