/*
 * Serializable field-only record pairing a person's name and image with a student's name and
 * image, plus terminal type and time.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class FeederRecord implements Serializable {
    public String PERSON_ID;
    public String CREATETIME;
    public String TerminalType;
    public String StudentImagePath;
    public String PERSONNAME;
    public String StudentName;
    public String PersonType;
    public String IMAGEPATH;
}
