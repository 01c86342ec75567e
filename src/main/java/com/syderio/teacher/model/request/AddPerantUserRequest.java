/*
 * Serializable request for one user with name, image string and phone, linked to students through
 * the Children list; each StudentRelation holds a relation label, license key and student id.
 */
package com.syderio.teacher.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class AddPerantUserRequest implements Serializable {

    public String PName;
    public String ImgStr;
    public String Cellphone;
    public ArrayList<StudentRelation> Children;

    public static class StudentRelation implements Serializable {
        /**
         * Relation : 妈妈
         * LicenseKey : 6BA0625EB66843DFAC2BB53AB95E986C
         * StudentId : ACB1F0BB365B4AAD97E6693B9075956D
         */
        public String Relation;
        public String LicenseKey;
        public String StudentId;
    }
}
