/*
 * One ranking row: order index, id, name, class, head image, int score and date.
 */
package com.syderio.teacher.model.bean;

public class RankDetailBean  {
    public int OrderIndex;
    public String Id;
    public String Name;
    public String ClassName;
    public String HeadImg;
    public int Score;
    public String Date;
}
