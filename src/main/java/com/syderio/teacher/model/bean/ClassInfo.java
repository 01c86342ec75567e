/*
 * Class profile with school and class ids, grade, and name, id, phone and image for each of three
 * staff roles: headmaster, deputy head and nurse. School_id and Class_id use underscores, unlike
 * every other field, so their keys must match exactly.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class ClassInfo implements Serializable {

    /**
     * ClassName :
     * Grade : 0
     * DeputyheadImage : ""
     * Deputyhead :
     * DeputyheadPhone :
     * Nurse : ""
     * NursePhone :
     * NurseImage : ""
     * HeadmasterPhone : ""
     * Headmaster :
     * HeadmasterImage : 573da06052e24f58b85e33c5a9aeeb73
     */

    public String ClassName;
    public String School_id;
    public String Class_id;
    public int Grade;
    public String DeputyheadImage;
    public String Deputyhead;
    public String DeputyheadId;
    public String DeputyheadPhone;
    public String Nurse;
    public String NursePhone;
    public String NurseId;
    /**
     * Each role keeps its own four fields, so filling one role leaves the other two null.
     */
    public String NurseImage;
    public String HeadmasterPhone;
    public String Headmaster;
    public String HeadmasterId;
    public String HeadmasterImage;
}
