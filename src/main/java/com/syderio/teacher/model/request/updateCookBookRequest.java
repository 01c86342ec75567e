/*
 * Pairs a Date string with a list of FoodTypes entries in one request.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.FoodTypes;

import java.io.Serializable;
import java.util.List;

public class updateCookBookRequest implements Serializable {

    private String Date;
    private List<FoodTypes> MealFoods;

    /**
     * Both arguments are stored as given: the list is shared with the caller, not copied, and the
     * date is never parsed.
     */
    public updateCookBookRequest(String date,List<FoodTypes> mealFoods) {
        Date = date;
        MealFoods = mealFoods;
    }

    public String getDate() {
        return Date;
    }

    public List<FoodTypes> getMealFoods() {
        return MealFoods;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setMealFoods(List<FoodTypes> mealFoods) {
        MealFoods = mealFoods;
    }
}
