/*
 * One ingredient with id, name and an int Phr value.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class CookBookMaterialPhr implements Serializable {
    public String Id;
    public String Name;
    public int Phr;
}
