/*
 * A visitor record with name, sex code, image, the booker's ID, creation time and Id.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class GetPageVisitorBean implements Serializable{

    /**
     * Name :
     * Sex : 1
     * ImgPath :
     * CID : "预约人ID"
     * CreateTime :
     */

    public String Name;
    public int Sex;
    public String ImgPath;
    public String CID;
    public String CreateTime;
    /**
     * Id does not appear in the sample above, so it may be null.
     */
    public String Id;
}
