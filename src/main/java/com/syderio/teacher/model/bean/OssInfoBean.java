/*
 * Serializable holder of an access key id and secret, bucket name and endpoint, all as strings.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class OssInfoBean implements Serializable{
    public String accessKeySecret;
    public String accessKeyId;
    public String bucketName;
    public String endpoint;
}
