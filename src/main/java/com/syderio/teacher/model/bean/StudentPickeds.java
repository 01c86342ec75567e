/*
 * Serializable person tied to a student: user, person and relation ids, int IsEnable, card, code,
 * name, image, license key, phone and relation.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class StudentPickeds  implements Serializable{

    public String UserId;
    public int IsEnable;
    public String Card;
    public String Code;
    public String Name;
    public String ImgUrl;
    public String PersonId;
    public String Licensekey;
    public String CellPhone;
    public String RelationId;
    public String Relation;

}
