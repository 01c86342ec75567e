/*
 * Serializable teacher entry: int type, image URL, name, id and phone.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MyTeachers implements  Serializable {

    public int Type;
    public String ImgUrl;
    public String Name;
    public String Id;
    public String Cellphone;
}
