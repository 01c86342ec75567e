/*
 * Serializable request describing a new student, plus Parents and LicenseKeys lists.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.StudentParents;

import java.io.Serializable;
import java.util.ArrayList;

public class AddStudentParentNewRequest implements Serializable {

    public String StudentName;
    public String Img;
    public String Address;
    public String Birthday;
    public String ClassId;
    /**
     * Starts at -1, so an unset value differs from an explicit 0.
     */
    public int Sex =-1;

    public ArrayList<StudentParents> Parents;
    public ArrayList<String> LicenseKeys;
}
