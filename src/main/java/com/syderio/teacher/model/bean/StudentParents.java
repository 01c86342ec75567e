package com.syderio.teacher.model.bean;

import java.io.Serializable;

/**
 * Sate starts at 1, the first of its listed states. Type starts at 0, and IsPerson starts false.
 */
public class StudentParents implements Serializable {
    public String Name;
    public String CellPhone;
    //关系
    public String Relation;
    public String Card;
    //头像地址
    public String Img;
    //头像地址
    public String ImgUrl;

    /**
     * 授权家长的code
     */
    public String Code;

    /**
     * 这个是监护人的头像
     */

    public String HeadImg;

    //0:监护人 1:授权家长
    public boolean IsPerson;

    //1:家长名下有未绑定手机或授权过的家长 2:家长名下都绑定手机或者已经授权过 3:家长名下都绑定手机，但家长还没有授权 4:家长名下有未绑定手机，但家长已经授权过而已经授权过的家长
    public int Sate = 1;
    /**
     * 0 监护人 0 监授权家长 2 非该学生家长 3 其他监护人
     */
    public  int Type;
}
