/*
 * One dish: id, name, category, int Type and its ingredient list.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CookBookModel implements Serializable {
    public String Id;
    public String Name;
    public String Classify;
    public ArrayList<CookBookMaterialPhr> MaterialList;
    public int Type;
}
