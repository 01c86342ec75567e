/*
 * Serializable person entry for a student with public contact, card, relation and account fields;
 * the ints IsPicPerson and IsEnable and the booleans IsPerson and IsChecked stay 0 or false until
 * set.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class MyFamilyBean implements Serializable {
    //头像
    public String ImgUrl ;
    //图片监护人
    public int IsPicPerson;
    //姓名
    public String Name ;
    //电话
    public String CellPhone ;
    //监护关系
    public String Relation ;
    //卡号
    public String Card ;
    public String  Licensekey ;
    /**
     * 用来判断是家属，还是授权人
     */
    public boolean   IsPerson ;


    public String  RelationId ;
    public String UserId ;
    public String HeadImgUrl ;
    public int     IsEnable;
    public String PhoneNum ;
    public String PersonId;
    public boolean IsChecked;//有没有被选中


}
