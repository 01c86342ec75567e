package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * Every field is a String, including CatchTime, so times need parsing before they are compared.
 */
public class GetPagePersonRecordBean implements Serializable {

    /**
     * PersonId : "FaceId"
     * PersonName :
     * CameraName : 前门摄像机
     * ImagePath : 35ed9889f1ae417ba1f168b9df59c886
     * CatchTime :
     */

    public String PersonId;
    public String PersonName;
    public String CameraName;
    public String ImagePath;
    public String CatchTime;
}
