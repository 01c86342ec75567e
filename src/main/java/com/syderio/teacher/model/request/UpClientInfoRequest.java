/*
 * Holds client device details (a push id, an int brand type, the mobile model, OS version and app
 * version), all set by the one constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class UpClientInfoRequest implements Serializable {
   private  String PushId;
   private int BrandType;
   private  String MobileModel;
   private  String OsVersion;
   private String AppVersion;

    /**
     * Four of the five arguments are Strings, in the order pushId, mobileModel, osVersion,
     * appVersion, with brandType second. Swapped Strings compile silently. The brand type is
     * stored as given, without range checks.
     */
    public UpClientInfoRequest(String pushId, int brandType, String mobileModel, String osVersion, String appVersion) {
        PushId = pushId;
        BrandType = brandType;
        MobileModel = mobileModel;
        OsVersion = osVersion;
        AppVersion = appVersion;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public int getBrandType() {
        return BrandType;
    }

    public String getMobileModel() {
        return MobileModel;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getPushId() {
        return PushId;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setBrandType(int brandType) {
        BrandType = brandType;
    }

    public void setMobileModel(String mobileModel) {
        MobileModel = mobileModel;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }
}
