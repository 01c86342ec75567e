/*
 * Serializable field-only record of a person and student, each with name and image, plus terminal
 * type and time.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class PickRecord implements Serializable {

    public String StudentName;
    public String CREATETIME;
    public String IMAGEPATH;
    public int TerminalType;
    public String StudentImagePath;
    public String PERSON_ID;
    public String PERSONNAME;
}
