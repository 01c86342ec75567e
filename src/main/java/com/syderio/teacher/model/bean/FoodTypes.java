/*
 * One meal type with its id, its name and its dishes as a single string.
 */
package com.syderio.teacher.model.bean;

import java.io.Serializable;

public class FoodTypes implements Serializable {
    public String MealTypeId; // 餐类型id
    public String MealTypeName; // 餐类型名称
    public String FoodNames; //菜品

    /**
     * This is the only constructor, so all three values are needed when creating an instance.
     */
    public FoodTypes(String mealTypeId, String mealTypeName, String foodNames) {
        MealTypeId = mealTypeId;
        MealTypeName = mealTypeName;
        FoodNames = foodNames;
    }
}
