/*
 * Serializable student record that keeps class, bus station, guardian, pick-up, account, group
 * chat and image data in one flat set of public fields. It also implements the picker interfaces
 * LinkageSecond and WheelItem, so a student can serve as a picker item: getId yields StudentId,
 * getName yields StudentName, and getThirds returns null. ImgPath is the only field with a getter
 * and setter; every other field is read and written directly.
 */
package com.syderio.teacher.model.bean;

import cn.qqtheme.framework.entity.LinkageSecond;
import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;
import java.util.List;

public class StudentDetailInfo implements Serializable, LinkageSecond, WheelItem {


    /**
     * PickPerson and Parent are separate lists of the same StudentPickeds type, and each stays
     * null until assigned.
     */
    public List<StudentPickeds> PickPerson;

    public int Total;
    /**
     * 微信未绑定3人支付宝未绑定0人
     */
    public int BindCount;
    public String Birthday;

    public String BusId;

    public String StationId;

    public String StationName;

    public int Sex;

    public String HeadImg;
    public String ClassName;
    public String StudentId;
    public String ClassId;
    /**
     * 学生名字
     */
    public String StudentName;
    public String IsAccount;

    public String UserId;

    public String UserName;

    //学生当前状态
    public int State;

    public String Id;
    public String Address;
    public String Cellphone;

    public List<StudentPickeds> Parent;

    /**
     * 微信绑定监护人人脸状态   0 无 1 有人脸
     */
    public int ParentFaceType;


    /**
     * Returns StudentId, not Id; the two are separate fields, and either may be null.
     */
    @Override
    public Object getId() {

        return StudentId;
    }

    @Override
    public String getName() {
        return StudentName;
    }

    /**
     * Returns null rather than an empty list, so any caller that walks a third level must check
     * for null.
     */
    @Override
    public List getThirds() {
        return null;
    }


    public boolean isChecked;

    public String StudentImgUrl;


    /**
     * 接送卡数量
     */
    public int Status;
    /**
     * 最后更新时间
     */
    public String UpdateTime;
    /**
     * 用户的头像
     */
    public String UserImgUrl;

    /**
     * 学生头像
     */
    public String ImgUrl;
    /**
     * 是否加入群聊
     */
    public boolean IsJoinedImGroup;
    /**
     * 是否创建群聊
     */
    public boolean IsImGroupCreated;
    /**
     * 群聊名称
     */
    public String ImGroupName;
    /**
     * 群聊id
     */
    public String ImGroupId;

    /**
     * 学生的码
     */
    public String Code;
    /**
     * 学生的创建时间
     */
    public String CreateTime;
    /**
     * 在校还是离校
     */
    public String CID;

    public String ReId;
    public String Relation;
    public String CreatTime;

    public String getImgPath() {
        return ImgPath;
    }

    /**
     * 头像
     */
    public String ImgPath;

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }
}
