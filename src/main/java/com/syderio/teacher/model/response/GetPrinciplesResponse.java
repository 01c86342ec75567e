/*
 * Carries code and msg with an ArrayList of CustomKeyValue pairs as data.
 */
package com.syderio.teacher.model.response;

import com.syderio.teacher.model.bean.CustomKeyValue;

import java.util.ArrayList;

public class GetPrinciplesResponse {
    public int code;
    public String msg;
    public ArrayList<CustomKeyValue> data;
}
