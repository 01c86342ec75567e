/*
 * Serializable holder of one person record tied to a student through STUDENTNAME and RELATION; it
 * has no methods, so callers read and assign the public fields directly.
 */
package com.syderio.teacher.model.data;

import java.io.Serializable;

public class Feeder implements Serializable {

    public String PERSON_ID;
    public String CREATETIME;
    public String RELATION_ID;
    public String RELATION;
    public String PERSONNAME;
    public String CODE;
    public int TYPE; //0教职，1亲属，2临时，
    public String IMAGEPATH;
    public int STATUS; //0表示在校，1表示已经离校
    public int DELETETYPE;//0表示未删除，1表示已经删除
    public String CELLPHONE;
    public String STUDENTNAME;
    public String EnableDate;
    public String LICENSE_KEY;
}
