/*
 * Holds a meal edit for one date and meal type: a list of CookBookModel food entries plus a Files
 * string.
 */
package com.syderio.teacher.model.request;

import com.syderio.teacher.model.bean.CookBookModel;

import java.io.Serializable;
import java.util.ArrayList;

public class EditMealPiontDLRequest implements Serializable {
    private String  Date;
    private String  MealTypeId;
    private String  Files;
    /**
     * The field is named Foods, but its accessors are getMealFoods and setMealFoods, and the
     * constructor parameter is mealFoods. The list is stored by reference.
     */
    private ArrayList<CookBookModel>Foods;

    /**
     * Files is the last argument, although it sits before Foods among the fields.
     */
    public EditMealPiontDLRequest(String date, String mealTypeId, ArrayList<CookBookModel> mealFoods, String files) {
        Date = date;
        MealTypeId = mealTypeId;
        Foods = mealFoods;
        Files=files;
    }

    public String getDate() {
        return Date;
    }

    public String getFiles() {
        return Files;
    }

    public ArrayList<CookBookModel> getMealFoods() {
        return Foods;
    }

    public String getMealTypeId() {
        return MealTypeId;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setFiles(String files) {
        Files = files;
    }

    public void setMealFoods(ArrayList<CookBookModel> mealFoods) {
        Foods = mealFoods;
    }

    public void setMealTypeId(String mealTypeId) {
        MealTypeId = mealTypeId;
    }
}
