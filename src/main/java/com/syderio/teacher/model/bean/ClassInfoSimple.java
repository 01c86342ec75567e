/*
 * Class summary that also serves as the first level of a two-level picker. getId gives ClassId,
 * getName gives ClassName, and getSeconds gives the StudentDetailInfo list that forms the second
 * level. Counts, images and teacher names ride along for display.
 */
package com.syderio.teacher.model.bean;

import cn.qqtheme.framework.entity.LinkageFirst;
import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;
import java.util.List;

public class ClassInfoSimple implements Serializable, LinkageFirst, WheelItem {
    @Override
    public Object getId() {
        return ClassId;
    }

    @Override
    public String getName() {
        return ClassName;
    }

    /**
     * ClassId : c52ef6ff21574541a334df3a02b65343
     * ClassName : 校级
     * Grade : 1
     * ImgPath : 05725afa-edb8-4227-8bc1-300da4bb3a1d
     * Headmaster :
     * TeacherName : ""
     * CommentCount : 0
     * PicCount : 0
     * VideoCount : 0
     */

    public String ClassId;
    public String ClassName;
    public int Grade;
    public String ImgPath;
    public String Headmaster;
    public String TeacherName;
    public int CommentCount;
    public int PicCount;
    public int VideoCount;

    public String HeadmasterImageUrl;
    public String TeacherImgPath;

    public int StudentCount;


    /**
     * Key and Name are separate from ClassId and ClassName, and none of the picker methods read
     * them.
     */
    public String Key; // 唯一key字段
    public String Name; // 名称
    public boolean isChecked;

    public List<StudentDetailInfo> listSeconds;

    @Override
    public List getSeconds() {
        return listSeconds;
    }
}
