/*
 * Request body carrying a school id, a parent id and a list of license keys.
 */
package com.syderio.teacher.model.bean;

import java.util.ArrayList;

/**
 * 补录人脸的请求bean
 */

public class SupplementPersonLicenseBean {

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in this
     * request.
     */
    public SupplementPersonLicenseBean(String schoolId, String parentId, ArrayList<String> licenseKeys) {
        SchoolId = schoolId;
        ParentId = parentId;
        LicenseKeys = licenseKeys;
    }

    public String SchoolId;
    public String ParentId;
    public ArrayList<String> LicenseKeys;
}
