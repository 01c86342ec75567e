/*
 * Carries a login-shaped result: code, message and one AdmLoginInfo record. Its fields match
 * LoginResponse.LoginData but add Type and ClassId and leave out PersonId, and its class list
 * reuses LoginResponse.TeachClass, so both responses share one class-entry type.
 */
package com.syderio.teacher.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class SwitchSchoolResponse implements Serializable {
    public String msg;
    public int code;
    public AdmLoginInfo data;

    public class AdmLoginInfo {
        public String UserId;
        public String TrueName;
        public String UserName;
        public String SchoolId;
        public String SchoolName;
        public String Ticket;
        public String Sign;
        public String CellPhone;
        public int Type;
        public int OperationType;
        public String RoleName;
        public String HeadImgUrl;
        public String ExpiryDateTime;
        public String ClassId;
        public ArrayList<LoginResponse.TeachClass> TeachClasses;
    }
}
