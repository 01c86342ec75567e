/*
 * Holds a school id, a PeoId and an image string for a student image update, all three set by the
 * single constructor.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;

public class UpdateStudentImgRequest  implements Serializable {
   private String  SchoolId;
   private  String  PeoId;
   private  String  ImgStr;

    /**
     * Three String arguments, in the order schoolId, peoId, imgStr; a mix-up compiles without
     * error.
     */
    public UpdateStudentImgRequest(String schoolId, String peoId, String imgStr) {
        SchoolId = schoolId;
        PeoId = peoId;
        ImgStr = imgStr;
    }

    public String getImgStr() {
        return ImgStr;
    }

    public String getPeoId() {
        return PeoId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setImgStr(String imgStr) {
        ImgStr = imgStr;
    }

    public void setPeoId(String peoId) {
        PeoId = peoId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }
}
