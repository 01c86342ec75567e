/*
 * Wraps a code and a message around a list of BookData entries, each pairing a Date string with
 * its CookBookBean list.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CookBookBean;

import java.io.Serializable;
import java.util.List;

public class CookBookResponse implements Serializable {

    public int code;
    public String msg;
    public List<BookData> data;

    public class BookData implements Serializable{

        public String Date;
        public List<CookBookBean> MealFoods;

    }
}
