/*
 * Recipe entry for one meal type: server fields plus edit state such as the chosen date, list
 * position and picked images.
 */
package com.syderio.teacher.model.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 编辑食谱信息的实体类
 */
public class CookBookBean implements Serializable {
    public String MealTypeId;
    public String MealTypeName;
    public String FoodNames;
    public String FilePath;
    public boolean showArrow;
    public String checkedDate; // yyyy-MM-dd
    public int pos;
    /**
     * Images picked locally, separate from the server FilePath.
     */
    public ArrayList<LocalMedia> localMediaArrayList;// 图片
    public ArrayList<CookBookModel> Foods;
}
