/*
 * Carries a login result: code, message and one LoginData record with the user's identity, school,
 * Ticket, expiry string and a list of TeachClass entries. TeachClass is a static nested class, so
 * SwitchSchoolResponse can reuse it without needing a LoginResponse instance.
 */
package com.syderio.teacher.model.response;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResponse implements Serializable {
    public String msg;
    public int code;
    public LoginData data;

    public class LoginData implements Serializable{
        public String UserId;
        public String TrueName;
        public String UserName;
        public String SchoolId;
        public String SchoolName;
        public String Ticket;
        public String Sign;
        public String CellPhone;
        public int OperationType;
        public String RoleName;
        public String HeadImgUrl;
        public String PersonId;
        public String ExpiryDateTime;

        public ArrayList<TeachClass> TeachClasses;
    }

    public static class TeachClass implements Serializable{
        public String ClassId;
        public String ClassName;
        public String Course;
        public int Type;
        public int Grade;
        /**
         * Defaults to false, unlike TeachClassesData.selected, which starts true.
         */
        public boolean selected;

        @NonNull
        @Override
        public String toString() {
            // Converting a class entry to a string yields ClassName, or null if it was never set.
            return ClassName;
        }
    }
}
